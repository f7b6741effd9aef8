package lnsc;

/**A functional unit that measures how often a set of trained functional units is in error.
In particular, given a set of trained functional units and a target functional unit,
it produces for each pattern the fraction of trained functions whose output differs from the target by more than a threshold.*/
public class AverageErrorMap extends AbstractFunctionalUnit
{
	static final long serialVersionUID = 7761097744483648712L;

	/**The set of training units that compute the classes of the test points.*/
	protected FunctionalUnit[] m_TrainedFunctions;

	/**The functional unit used to compute the desired classes of the test points.*/
	protected FunctionalUnit m_TargetFunction;

	/**The distance between a trained unit and the target function beyond which the trained unit is in error.*/
	protected double m_Threshold;

	/**The number of trained units.*/
	protected int m_TrainedFunctionCount;

	/**Creates an average error map from the trained functions, target function, and threshold specified.
	Note that the functions are not copied or cloned so changes in them may cause undesired affects.
	@param newTrainedFunctions the set of functions to compare to newTargetFunction.
	@param newTargetFunction the underlying function used to compute the desired classes of the test points.
	@param newThreshold the distance between a trained function and the target function beyond which the trained function gives the wrong class.*/
	public AverageErrorMap (FunctionalUnit[] newTrainedFunctions, FunctionalUnit newTargetFunction, double newThreshold)
	{
		//initialize the fields
		m_TrainedFunctions = newTrainedFunctions;
		m_TargetFunction = newTargetFunction;
		m_Threshold = newThreshold;
		// An empty array gives a count of zero; processDataSet then runs no comparisons and every
		// pattern's error stays 0, with no division.
		m_TrainedFunctionCount = m_TrainedFunctions.length;

		//initialize derived variables
		m_InputCount = m_TargetFunction.getInputCount();
		// One output per pattern: the fraction of trained units in error, from 0 to 1. Input size
		// is taken from the target only; trained units are assumed to match it.
		m_OutputCount = 1;

		//determine whether this function is differentiable
		m_IsDifferentiable = false;
	}//AverageErrorMap constructor

	/**Processes a set of patterns in the provided data set by the target and trained functional units
	and stores the fraction of trained units in error for each pattern as "OutputPatterns".
	@param dataSet the set of points to process.
	@param recordList a set of flags that is passed on to the target and trained functional units.
	@return the data set to process, with the average error of each pattern as its output patterns.*/
	public DataSet processDataSet (DataSet dataSet, String[] recordList)
	{
		DataSet[] trainedResults;				//results from the trained functional units
		DataSet targetResult;						//result from the target functional unit
		int patternCount;								//number of patterns being processed
		double[][] avrgError;						//struture holding the average number of errors per point
		double[][][] trainedOut;					//the output by each network

		//create the structures
		trainedResults = new DataSet [m_TrainedFunctionCount];
		// Each unit processes its own DataSet, so one unit's "OutputPatterns" cannot overwrite
		// another's, and dataSet ends up holding only the error map.
		targetResult = new DataSet();

		//prepare the average error pattern
		patternCount = ((Integer)(dataSet.getData ("PatternCount"))).intValue();
		// Starts at zero; each trained unit whose output is farther than m_Threshold from the
		// target adds 1/n. Example: 4 trained units, 3 beyond the threshold, gives 0.75. A
		// distance exactly equal to the threshold does not count as an error.
		avrgError = new double [patternCount][1];
		trainedOut = new double [m_TrainedFunctionCount][][];

		//copy the input points into the target result and obtain the desired classes
		targetResult.addDataSet (dataSet, true);
		m_TargetFunction.processDataSet (targetResult, recordList);

		//copy the input points into the trained results and obtain the classes from each network
		double[][] targetOut = (double[][])targetResult.getData ("OutputPatterns");
		for (int i = 0; i < m_TrainedFunctionCount; i++)
		{
			trainedResults[i] = new DataSet();
			trainedResults[i].addDataSet (dataSet, true);
			m_TrainedFunctions[i].processDataSet (trainedResults[i], recordList);
			trainedResults[i].setData ("TargetPatterns", targetOut);
			trainedOut[i] = (double[][])trainedResults[i].getData ("OutputPatterns");
		}//for

		//compare the results and fill the average error array
		for (int i = 0; i < patternCount; i++)
			for (int j = 0; j < m_TrainedFunctionCount; j++)
				if (MinkowskiMetric.computeMetric (LinearAlgebra.subVectors (targetOut[i], trainedOut[j][i]), 1) > m_Threshold)
					avrgError[i][0] += 1.0 / m_TrainedFunctionCount;

		//set the average error map output pattern
		dataSet.setData ("OutputPatterns", avrgError);

		//return the result
		return dataSet;
	}//processDataSet

}//end of AverageErrorMap class
