package lnsc;

import java.util.Random;

import lnsc.page.Action;
import lnsc.page.State;
import lnsc.page.StateRepresentation;

/** Contains several AI algorithms that are usefull for playing board
  * games.
  */
public class AI {
    /** rnd is used for randomizing actions that are equally good
      */
    protected static Random rnd = new Random();

    /** Obtain the best action using minimax with a utility value
      * function specified by the specified FunctionUnit with alpha-beta
      * pruning.
      *
      * @param currentState State to simulate the minimax algorithm for
      * @param stateRep StateRepresentation to represent the state for 
      * use with the minimax algorithm
      * @param utilityFun FunctionUnit to compute the utility value for
      * a state
      * @param maxDepth Number of plies to search, must be strictly positive
      * @returns the best Action that can be done in the specified State
      */
    public static Action minimax(State currentState, 
            StateRepresentation stateRep,
            FunctionalUnit utilityFun, 
            int maxDepth) {
	    // A depth of 0 would leave no ply to choose between, so it is rejected before any state is
	    // touched.
	    if (maxDepth <= 0) throw new IllegalArgumentException(
			"Search depth must be strickly positive!");

        // Initialize
        double alpha = Double.NEGATIVE_INFINITY;
        // Index into the shuffled list. It stays -1 until some child value beats alpha.
        int bestAction = -1;

        // Get each action: we randomize for equalview
        Action[] actionList = randomizeActions(currentState.getActions());	

        // We have no actions=> no best action
        if (actionList.length == 0) return null;

        // Loop through each action
        for (int i = 0; i < actionList.length; i++) {
            State nextState;

            // Generate next state
            if (currentState.supportsUndo()) {
			    // With undo support, every child reuses this one State object, so each action must
			    // be undone before the next one is tried.
			    nextState = currentState;	
            } else {
                nextState = (State) currentState.clone();
            }
            nextState.doAction(actionList[i]);
     
            // Evaluate the resulting state with the opponent to move
            double value = minimaxAB(nextState, stateRep, 
                    utilityFun, maxDepth - 1, false, 
                    alpha, Double.POSITIVE_INFINITY);
            // The strict comparison keeps the first of several equally valued actions. Because the
            // list was shuffled, ties go to a random one.
            if (value > alpha) {
                alpha = value;
                bestAction = i;
            }
		
            // Undo moves
		    if (currentState.supportsUndo()) { currentState.undoAction(); }
        }
        // Return the best action
        return actionList[bestAction];
    }

    /**
     * Alpha-beta value of currentState searched maxDepth more plies. maximize says which side
     * moves here. When a cutoff happens, the bound that caused it is returned.
     */
    protected static double minimaxAB(State currentState, 
            StateRepresentation stateRep,
            FunctionalUnit utilityFun, 
            int maxDepth, 
            boolean maximize,
            double alpha,
            double beta) {
        
        // Both the depth limit and a state with no actions are scored by output 0 of the utility
        // unit applied to the state's representation.
        if (maxDepth == 0 ) {
            return utilityFun.processPattern(
			    stateRep.getRepresentation(currentState), 
			    false, false).outputPattern[0];
        }

        // Generate list of possible moves
        Action[] actionList = currentState.getActions();

        // No moves left: evaluate this state directly
        if (actionList.length == 0 )
        {
            return utilityFun.processPattern(
			    stateRep.getRepresentation(currentState), 
			    false, false).outputPattern[0];

		}

    	// Loop through each action
	    for (int i = 0; i < actionList.length; i++) {
		    State nextState;

		    // Generate next state
		    if (currentState.supportsUndo()) {
			    // Only one copy of internal state to avoid 
			    // too much memory usage
			    nextState = currentState;
		    } else {
			    // Copy the current state
			    nextState = (State) currentState.clone();
		    }
		    nextState.doAction(actionList[i]);
	
		    // Update the bound of the side to move
		    if (maximize) {
    			// The recursive call sees the bound already tightened by earlier siblings, which
    			// is what lets later subtrees be cut off.
    			alpha = Math.max(alpha, minimaxAB(nextState, stateRep, 
	    			utilityFun, maxDepth - 1, false, 
		    		alpha, beta));
		    } else {
    			beta = Math.min(beta, minimaxAB(nextState, stateRep, 
	    			utilityFun, maxDepth - 1, true, 
		    		alpha, beta));
		    }
		    // Undo moves if we can't use the old state with the next
		    // action
		    if (currentState.supportsUndo()) { currentState.undoAction(); }

		    // Check the alpha-beta bounds
		    if (maximize) {
			    // The undo above has already run, so returning early leaves the caller's state as
			    // it was.
			    if (alpha >= beta) return beta;
	        }
		    else {
			    if (beta <= alpha) return alpha;
		    }
	    }

	    // Return the correct variable
	    if (maximize) {
		    return alpha;
	    } else {
		    return beta;
	    }
    }

    /** Randomize the elements in an array of actions 
      *
      * @param actionList List of actions to randomize
      * @returns Array with randomized elements for actionList
      */
    public static Action[] randomizeActions(Action[] actionList) {
        Action temp;
        int j=0;

        // Shuffles in place: the caller's array is reordered and that same array is returned.
        for (int i=0; i<actionList.length; i++) {
            // Swap each element with a randomly chosen one
            j=Math.abs(rnd.nextInt() % actionList.length);		

            // j always lies in 0..length-1. The remainder lies in (-length, length) and abs drops
            // the sign, so for length 5 and nextInt -13, j is 3.
            temp = actionList[i];
            actionList[i] = actionList[j];
            actionList[j] = temp; 
        }

        return actionList;
    } 
}
