package lnsc;

import java.io.Serializable;

/**A function from input patterns to output patterns, possibly with its first and second derivatives.
Units process either a single pattern or a whole data set of patterns.
@see lnsc.AbstractFunctionalUnit*/
public interface FunctionalUnit extends Cloneable, Serializable
{
	/**The result of processing a single pattern.*/
	public static class ProcessPatternResult implements Serializable
	{
		static final long serialVersionUID = -3540893461937526704L;

		/**The output pattern.*/
		public double[] outputPattern;

		/**The derivatives of the outputs, indexed [output][input]; null unless asked for.*/
		public double[][] derivative;

		/**The second derivatives of the outputs, indexed [output][input][input]; null unless asked for.*/
		public double[][][] secondDerivative;

	}//end of ProcessPatternResult class

	/**Returns the number of inputs of this unit.
	@return the number of inputs of this unit.*/
	public int getInputCount();

	/**Returns the number of outputs of this unit.
	@return the number of outputs of this unit.*/
	public int getOutputCount();

	/**Returns true if this unit can compute its derivatives.
	@return true if this unit can compute its derivatives.*/
	public boolean isDifferentiable();

	/**Returns true if this unit can compute its second derivatives.
	@return true if this unit can compute its second derivatives.*/
	public boolean isTwiceDifferentiable();

	/**Processes a single pattern.
	@param inputPattern the pattern to process.
	@param computeDerivative if true, the derivatives of the outputs are computed too.
	@param computeSecondDerivative if true, the second derivatives of the outputs are computed too.
	@return the result of processing this pattern.*/
	public ProcessPatternResult processPattern (double[] inputPattern, boolean computeDerivative, boolean computeSecondDerivative);

	/**Processes the "InputPatterns" of a data set and stores the "OutputPatterns" in it.
	@param dataSet the data set to process.
	@param recordList the names of the further records to compute, such as "Derivatives" or "ErrorPatterns".
	@return the data set, with the records computed.*/
	public DataSet processDataSet (DataSet dataSet, String[] recordList);

	/**Returns a copy of this unit.
	@return a copy of this unit.*/
	public Object clone() throws CloneNotSupportedException;

}//end of FunctionalUnit interface
