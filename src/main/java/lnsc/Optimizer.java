package lnsc;

import java.io.Serializable;

/**An optimizer, which computes at each iteration the changes that a set of variables should undergo.
@see lnsc.AbstractOptimizer*/
public interface Optimizer extends Cloneable, Serializable
{
	/**Returns true if this optimizer requires/uses gradient information.
	@return true if this optimizer requires/uses gradient information.*/
	public boolean requiresGradient();

	/**Resets this optimizer.  This call is mandatory before iterate is called.
	@param variableCount the number of variables.
	@param mode whether the problem is a maximization or minimization problem.*/
	public void reset (int variableCount, int mode);

	/**Computes the variable changes for one iteration and stores them in the data set's "VariableChanges" entry.
	@param dataSet the data set to process.
	@param recordList a set of flags that controls what should be done to the data set.*/
	public void iterateDataSet (DataSet dataSet, String[] recordList);

	/**Returns a clone of this object.
	@return a clone of this object.*/
	public Object clone();

}//end of Optimizer interface
