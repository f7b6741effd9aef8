package lnsc.page;

/** A state of a game, as searched by the AI algorithms. The game that
  * defines it implements this interface.
  */
public interface State extends Cloneable {
    /** Returns the actions that can be done in this state
      *
      * @returns the possible actions, none when the game is over
      */
    public Action[] getActions();

    /** Tells whether undoAction can take back the last action done
      *
      * @returns true if doAction changes this state and undoAction
      * restores it
      */
    public boolean supportsUndo();

    /** Does an action in this state
      *
      * @param action Action to do
      */
    public void doAction(Action action);

    /** Takes back the last action done
      */
    public void undoAction();

    /** Returns a copy of this state
      *
      * @returns a copy of this state
      */
    public Object clone();
}
