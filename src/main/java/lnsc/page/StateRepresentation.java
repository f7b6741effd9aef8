package lnsc.page;

/** Represents a State as a pattern of values, such as the input of a
  * FunctionalUnit.
  */
public interface StateRepresentation {
    /** Returns the representation of a state
      *
      * @param state State to represent
      * @returns the pattern representing the state
      */
    public double[] getRepresentation(State state);
}
