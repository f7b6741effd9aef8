package lnsc;

/**An abstract implementation of the functional unit interface that holds the input and output counts and the differentiability flags.
Processing a pattern and processing a data set are each built on the other by default: a subclass must override one of them.
All interface implementers should extend this class.*/
public abstract class AbstractFunctionalUnit implements FunctionalUnit
{
	static final long serialVersionUID = 2374160857339457023L;

	/**A pattern with no values, for units without inputs.*/
	public static final double[] EMPTY_PATTERN = new double[0];

	/**The number of inputs of this unit.*/
	protected int m_InputCount;

	/**The number of outputs of this unit.*/
	protected int m_OutputCount;

	/**Whether this unit can compute its derivatives.*/
	protected boolean m_IsDifferentiable;

	/**Whether this unit can compute its second derivatives.*/
	protected boolean m_IsTwiceDifferentiable;

	/**Returns the number of inputs of this unit.
	@return the number of inputs of this unit.*/
	public int getInputCount()
	{
		return m_InputCount;
	}//getInputCount

	/**Returns the number of outputs of this unit.
	@return the number of outputs of this unit.*/
	public int getOutputCount()
	{
		return m_OutputCount;
	}//getOutputCount

	/**Returns true if this unit can compute its derivatives.
	@return true if this unit can compute its derivatives.*/
	public boolean isDifferentiable()
	{
		return m_IsDifferentiable;
	}//isDifferentiable

	/**Returns true if this unit can compute its second derivatives.
	@return true if this unit can compute its second derivatives.*/
	public boolean isTwiceDifferentiable()
	{
		return m_IsTwiceDifferentiable;
	}//isTwiceDifferentiable

	/**Processes a single pattern by processing a data set that holds it alone.
	@param inputPattern the pattern to process.
	@param computeDerivative if true, the derivatives of the outputs are computed too.
	@param computeSecondDerivative if true, the second derivatives of the outputs are computed too.
	@return the result of processing this pattern.*/
	public FunctionalUnit.ProcessPatternResult processPattern (double[] inputPattern, boolean computeDerivative, boolean computeSecondDerivative)
	{
		FunctionalUnit.ProcessPatternResult ret = new FunctionalUnit.ProcessPatternResult();
		DataSet dataSet = new DataSet (new String[] {"InputPatterns", "PatternCount"}, new Object[] {new double[][] {inputPattern}, new Integer (1)});

		//process the pattern and read back its records
		processDataSet (dataSet, new String[] {computeDerivative ? "Derivatives" : "", computeSecondDerivative ? "SecondDerivatives" : ""});
		ret.outputPattern = ((double[][])dataSet.getData ("OutputPatterns"))[0];
		if (computeDerivative)
			ret.derivative = ((double[][][])dataSet.getData ("Derivatives"))[0];
		if (computeSecondDerivative)
			ret.secondDerivative = ((double[][][][])dataSet.getData ("SecondDerivatives"))[0];

		return ret;
	}//processPattern

	/**Processes each of the "InputPatterns" of a data set with processPattern and stores the "OutputPatterns".
	"Derivatives", "SecondDerivatives" and "ErrorPatterns" are stored as well when they are in the record list.
	@param dataSet the data set to process.
	@param recordList the names of the further records to compute.
	@return the data set, with the records computed.*/
	public DataSet processDataSet (DataSet dataSet, String[] recordList)
	{
		double[][] inputs;					//the patterns to process
		int patternCount;					//the number of patterns
		boolean computeDerivative = DataNames.isMember ("Derivatives", recordList);
		boolean computeSecondDerivative = DataNames.isMember ("SecondDerivatives", recordList);

		preProcessDataSet (dataSet, recordList);
		inputs = (double[][])dataSet.getData ("InputPatterns");
		patternCount = ((Integer)dataSet.getData ("PatternCount")).intValue();

		double[][] outputs = new double[patternCount][];
		double[][][] derivatives = new double[patternCount][][];
		double[][][][] secondDerivatives = new double[patternCount][][][];

		//process each pattern
		for (int p = 0; p < patternCount; p++)
		{
			FunctionalUnit.ProcessPatternResult ret = processPattern (inputs[p], computeDerivative, computeSecondDerivative);
			outputs[p] = ret.outputPattern;
			derivatives[p] = ret.derivative;
			secondDerivatives[p] = ret.secondDerivative;
		}//for

		//store the records
		dataSet.setData ("OutputPatterns", outputs);
		if (computeDerivative)
			dataSet.setData ("Derivatives", derivatives);
		if (computeSecondDerivative)
			dataSet.setData ("SecondDerivatives", secondDerivatives);
		if (DataNames.isMember ("ErrorPatterns", recordList))
			computeErrorPatterns (dataSet);

		return dataSet;
	}//processDataSet

	/**Stores the "PatternCount", the number of "InputPatterns", when the data set does not hold it yet.
	@param dataSet the data set to process.
	@param recordList the names of the records to compute.*/
	protected void preProcessDataSet (DataSet dataSet, String[] recordList)
	{
		if (dataSet.getData ("PatternCount") == null)
			dataSet.setData ("PatternCount", new Integer (((double[][])dataSet.getData ("InputPatterns")).length));
	}//preProcessDataSet

	/**Stores the "ErrorPatterns", the "OutputPatterns" less the "TargetPatterns", pattern by pattern.
	@param dataSet the data set holding the output and target patterns.*/
	protected void computeErrorPatterns (DataSet dataSet)
	{
		double[][] outputs = (double[][])dataSet.getData ("OutputPatterns");
		double[][] targets = (double[][])dataSet.getData ("TargetPatterns");
		double[][] errors = new double[outputs.length][];

		for (int p = 0; p < outputs.length; p++)
			errors[p] = LinearAlgebra.subVectors (outputs[p], targets[p]);

		dataSet.setData ("ErrorPatterns", errors);
	}//computeErrorPatterns

	/**Returns a text description of this object.
	@return a string containing a description of this object.*/
	public String toString()
	{
		String ret;

		//append the interface name and the fields
		ret = "Interface: FunctionalUnit\n";
		ret += "Class: AbstractFunctionalUnit\n";
		ret += "\tInputCount: " + Integer.toString (m_InputCount) + "\n";
		ret += "\tOutputCount: " + Integer.toString (m_OutputCount) + "\n";
		ret += "\tIsDifferentiable: " + String.valueOf (m_IsDifferentiable) + "\n";
		ret += "\tIsTwiceDifferentiable: " + String.valueOf (m_IsTwiceDifferentiable);

		return ret;
	}//toString

	/**Returns a clone of this object.*/
	public Object clone()
	{
		try
		{
			// Shallow copy; subclasses that hold other units or arrays override it when they need a deep one.
			return super.clone();
		}
		catch (CloneNotSupportedException x)
		{
			throw new RuntimeException ("Unexpected CloneNotSupportedException!");
		}
	}//clone

}//end of AbstractFunctionalUnit class
