package lnsc;

/**An abstract base class that implements some of the methods of Optimizer.
This class adds the appropricate sign to any gradient information so that the interract matches what that mode dictates.
Requires subclasses, which should implement the iterateDataSet and reset methods.
It is a subclass's responsibility to compute the change the variables should undergo.
All interface implementers should extend this class.*/
public abstract class AbstractOptimizer implements Optimizer
{
	static final long serialVersionUID = -6226010284390866222L;

	/**Whether or not this optimizer requires gradient information.*/
	protected boolean m_RequiresGradient;

	/**An internal flag storing what kind of mode this optimizer will work in.*/
	protected int m_InternalMode;

	/**A flag storing the desired mode of operation as requested by the user when reset was called.*/
	protected int m_DesiredMode;

	/**The number of variables that are used with this optimizer.*/
	protected int m_VariableCount;

	/**Returns true if this optimizer requires/uses gradient information.
	@return true if this optimizer requires/uses gradient information.*/
	public boolean requiresGradient()
	{
		return m_RequiresGradient;
	}//requiresGradient

	/**Checks that the variable count is non-negative, stores the variable count and the desired mode.
	This method must be called by all subclasses' reset methods.
	@param variableCount the number of variables.
	@param mode whether the problem is a maximization or minimization problem.*/
	protected final void preReset (int variableCount, int mode)
	{
		//test the argument
		if (variableCount < 0)
			throw new IllegalArgumentException ("variableCount must be non-negative!");

		//assign the fields
		m_VariableCount = variableCount;
		// The mode is stored unchecked; the pre and post iterate steps negate the gradient
		// whenever it differs from m_InternalMode.
		m_DesiredMode = mode;
	}//preReset

	/**Extracts the gradient from the data set, converts it to the appropriate mode if necessary, and creates a vector to store variable changes.
	This method must be called by all subclasses' iterateDataSet method before the actual operation.
	It also puts a "VariableChanges" array into the DataSet.
	The array must then be filled with values when the primary part of the iterate method is executed.
	@param dataSet the data set to operate on.  It may contain any values.
	@param recordList a set of flags that controls what should be done done to the data set.*/
	protected final void preIterateDataSet (DataSet dataSet, String[] recordList)
	{
		// Negates the caller's "Gradient" array in place, so postIterateDataSet must follow every
		// call or the caller is left with flipped signs. The array must hold at least
		// m_VariableCount entries. A fresh, zero-filled "VariableChanges" array replaces any
		// earlier one on each call.
		double[] gradient;
		int j;

		//get the gradient
		gradient = (double[])(dataSet.getData ("Gradient"));

		//prepare the "VariableChanges" array
		dataSet.setData ("VariableChanges", new double[m_VariableCount]);

		//check if gradient information needs to be reversed
		if (m_InternalMode != m_DesiredMode)
			for (j = 0; j < m_VariableCount; j++)
				gradient[j] = -gradient[j];

	}//preIterateDataSet

	/**Converts the gradient information back to the format provided by the user.
	This method must be called by all subclasses' iterateDataSet method after the actual operation.
	@param dataSet the data set to process.  It must contain a "Gradient" item, of type double[], to be processed.  It's value will be modified.
	@param recordList a set of flags that controls what should be done done to the data set.*/
	protected final void postIterateDataSet (DataSet dataSet, String[] recordList)
	{
		// Applies the same negation a second time, restoring the original signs; it must run
		// exactly once after each preIterateDataSet.
		double[] gradient;
		int j;

		//get the gradient
		gradient = (double[])(dataSet.getData ("Gradient"));

		//check if gradient information needs to be reversed
		if (m_InternalMode != m_DesiredMode)
			for (j = 0; j < m_VariableCount; j++)
				gradient[j] = -gradient[j];

	}//postIterateDataSet

	/**Returns a clone of this object.*/
	public Object clone()
	{
		try
		{
			// Shallow copy: array fields of subclasses stay shared unless their clone replaces
			// them, as BackProp does.
			return super.clone();
		}
		catch (CloneNotSupportedException x)
		{
			throw new RuntimeException ("Unexpected CloneNotSupportedException!");
		}
	}//clone

}//end of Abstract Optimizer class
