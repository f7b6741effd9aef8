package lnsc;

/**A generic interface specification for analyzers.
Such classes analyze a given functional unit and produce a set of statistics.
The statistics may include information such as are measures of quality retrieved during training,
quality measures computed for test sets, internal parameters of the functional unit, and so on.*/
public interface Analyzer
{
	/**Analyzes a functional unit.
	This method asks the analyzer to analyze the functional unit using the training features defined by an analyzer.  
	A classic example in machine learning would be keeping track of quality measures across cycles through the training set.
	@param target the functional unit to analyze.
	@return a data set of whatever quantities are called for by the analyzer.  No specific format is specified by this interface.*/
	public DataSet runAnalyzer (FunctionalUnit target);

	/**Analyzes a functional unit.
	Unlike the single-argument version of this function, which asks an analyzer to analyze a functional unit as per its training features,
	this function takes a set of problems specified by the user.  A classic example in machine learning is keeping track of quality measures
	for a training set and test set.
	@param target the functional unit to analyze.
	@param trainingSet the set of data that the functional unit is trained on.
	@param testSet the set of data that will be measured as classic "test" data.
	@return a data set of whatever quantities are called for by the analyzer.  No specific format is specified by this interface.*/
	public DataSet runAnalyzer (FunctionalUnit target, DataSet trainingSet, DataSet testSet);

}//end of Analyzer interface
