package lnsc;

/**A functional unit that returns the average values over a set of functions.*/
public class AverageMap extends AbstractFunctionalUnit
{
	static final long serialVersionUID = -9083315361285417180L;

	/**The set of functional units over which averaging will be done.*/
	protected FunctionalUnit[] m_Functions;

	/**Creates an average map over a pre-defined set of functions.
	@param newFunctions the set of functions to average.*/
	public AverageMap (FunctionalUnit[] newFunctions)
	{
		//call super
		super();

		//initialize fields
		m_Functions = newFunctions;
		// Sizes come from the first function only; an empty array throws
		// ArrayIndexOutOfBoundsException here, and the rest are assumed to match.
		m_InputCount = m_Functions[0].getInputCount();
		m_OutputCount = m_Functions[0].getOutputCount();
		m_IsDifferentiable = false;
	}//AverageMap constructor

	/**Processes a set of patterns in the provided data set by each function and stores the averaged outputs as "OutputPatterns".
	If "ErrorPatterns" is in the record list, the error patterns are computed as well.
	@param dataSet the set of points to process.
	@param recordList a set of flags that controls what should be done to the data set after processing.
	@return the data set to process, with the averaged output patterns.*/
	public DataSet processDataSet (DataSet dataSet, String[] recordList)
	{
		int patternCount;		//the number of patterns being averaged
		double[][][] outputs;	//the output of each function over each pattern.
		double[][] results;		//the results from each function over each pattern.

		//extract the pattern count and flag any errors
		patternCount = ((Integer)(dataSet.getData ("PatternCount"))).intValue();

		//get the output of each function over the iput set
		outputs = new double [m_Functions.length][][];
		// Every function writes "OutputPatterns" into the same dataSet, so each result is read
		// straight after its call. An empty record list keeps the individual runs from computing
		// extras; error patterns are computed once, from the average. Example: outputs 0.2 and 0.6
		// average to 0.4.
		for (int i = 0; i < m_Functions.length; i++)
		{
			//use the function
			m_Functions[i].processDataSet (dataSet, new String[0]);

			//record the output of this function
			outputs[i] = (double[][])dataSet.getData ("OutputPatterns");
		}//for

		//get the results
		results = LinearAlgebra.multScalarMatrix (1.0 / m_Functions.length, LinearAlgebra.sumMatrices (outputs));

		//set the output in the data set
		dataSet.setData ("OutputPatterns", results);

		//compute the error patterns in the data set
		if (DataNames.isMember ("ErrorPatterns", recordList))
			computeErrorPatterns (dataSet);

		//return the result
		return dataSet;
	}//processDataSet

}//end of AverageMap calss
