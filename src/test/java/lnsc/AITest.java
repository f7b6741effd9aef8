package lnsc;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import lnsc.page.Action;
import lnsc.page.State;
import lnsc.page.StateRepresentation;
import org.junit.Test;

/**Tests of minimax search and action shuffling in AI.*/
public class AITest
{
	/**Takes the coin at the left end of the row.*/
	static final Action LEFT = new Action() {};

	/**Takes the coin at the right end of the row.*/
	static final Action RIGHT = new Action() {};

	/**Represents a game by the scores of the first and second player.*/
	static final StateRepresentation REP = new StateRepresentation()
	{
		public double[] getRepresentation (State s)
		{
			return new double[] {((Coins)s).score[0], ((Coins)s).score[1]};
		}//getRepresentation
	};

	/**The utility is the first player's lead.*/
	static final FunctionalUnit LEAD = new LinearTransform (new double[] {1, -1});

	/**A row of coins; the player to move takes the coin at either end and adds it to his score.*/
	static class Coins implements State
	{
		/**The coins, of which those from lo to hi - 1 are left.*/
		int[] row;

		/**The bounds of the coins left, and the player to move.*/
		int lo, hi, turn;

		/**The scores of both players.*/
		int[] score = new int[2];

		/**Whether undoAction is supported.*/
		boolean undo;

		/**The actions done so far.*/
		ArrayList history = new ArrayList();

		/**Creates a game on a row of coins, first player to move.*/
		Coins (int[] newRow, boolean newUndo)
		{
			row = newRow;
			hi = row.length;
			undo = newUndo;
		}//Coins

		/**Takes an end coin when two or more are left, the last coin, or none at the end.*/
		public Action[] getActions()
		{
			return (hi - lo > 1) ? new Action[] {LEFT, RIGHT} : (hi > lo) ? new Action[] {LEFT} : new Action[0];
		}//getActions

		/**Tells whether undo is allowed.*/
		public boolean supportsUndo()
		{
			return undo;
		}//supportsUndo

		/**Takes a coin for the player to move.*/
		public void doAction (Action action)
		{
			score[turn] += (action == LEFT) ? row[lo++] : row[--hi];
			turn = 1 - turn;
			history.add (action);
		}//doAction

		/**Puts the last coin taken back.*/
		public void undoAction()
		{
			if (!undo)
				throw new UnsupportedOperationException();
			turn = 1 - turn;
			score[turn] -= (history.remove (history.size() - 1) == LEFT) ? row[--lo] : row[hi++];
		}//undoAction

		/**Copies the game.*/
		public Object clone()
		{
			Coins ret = new Coins (row, undo);
			ret.lo = lo;
			ret.hi = hi;
			ret.turn = turn;
			ret.score = score.clone();
			ret.history = new ArrayList (history);
			return ret;
		}//clone
	}//end of Coins class

	/**Depth 1 greedily takes the 4, depth 3 sees that exposes the 5 and takes the 1, a search past the game end works, and the state is left untouched.*/
	@Test
	public void testMinimaxPicksBestMove()
	{
		for (int k = 0; k < 20; k++)
		{
			Coins game = new Coins (new int[] {1, 2, 5, 4}, k % 2 == 0);
			assertSame (RIGHT, AI.minimax (game, REP, LEAD, 1));
			assertSame (LEFT, AI.minimax (game, REP, LEAD, 3));
			assertEquals (Arrays.asList (0, 4, 0, 0, 0, 0), Arrays.asList (game.lo, game.hi, game.turn, game.score[0], game.score[1], game.history.size()));
			assertSame (RIGHT, AI.minimax (new Coins (new int[] {1, 5}, k % 2 == 0), REP, LEAD, 3));
		}//for
	}//testMinimaxPicksBestMove

	/**With no move minimax returns null, and a depth of 0 is refused.*/
	@Test
	public void testMinimaxNoMoveAndZeroDepth()
	{
		assertNull (AI.minimax (new Coins (new int[0], true), REP, LEAD, 2));
		try
		{
			AI.minimax (new Coins (new int[] {3, 9}, true), REP, LEAD, 0);
			fail ("IllegalArgumentException expected");
		}
		catch (IllegalArgumentException x)
		{
		}
	}//testMinimaxNoMoveAndZeroDepth

	/**randomizeActions reorders the given array in place, keeping every action once.*/
	@Test
	public void testRandomizeActions()
	{
		Action[] actions = new Action[5];
		for (int i = 0; i < actions.length; i++)
			actions[i] = new Action() {};
		ArrayList original = new ArrayList (Arrays.asList (actions));
		boolean moved = false;
		for (int k = 0; k < 30; k++)
		{
			Action[] before = actions.clone();
			assertSame (actions, AI.randomizeActions (actions));
			assertTrue (original.containsAll (Arrays.asList (actions)) && new java.util.HashSet (Arrays.asList (actions)).size() == 5);
			moved |= !Arrays.equals (before, actions);
		}//for
		assertTrue (moved);
	}//testRandomizeActions

}//end of AITest class
