package lnsc;

/**An unconstrained optimizer that changes the variables along the negated gradient.
The optimizer has three tunable parameters: a learning rate, which must be strictly positive and indicates how much 
attention to pay to the gradient, a momentum factor, which must be non-negative and indicates how much attention to pay to past changes,
and a decay, which must be non-negative and pulls the variables towards zero.
The user may specify whether to operate in maximization or minimization mode using the optimizer's reset method.*/
public final class BackProp extends AbstractOptimizer
{
	static final long serialVersionUID = -4187206646912020312L;

	/**A parameter that controls how much attention the optimizer should pay to the gradient.
	The changes in the variables at each step are computed as a multiple of the negated gradient.*/
	private double m_LearningRate;

	/**A parameter that controls how much attention the optimizer should pay to previous changes.
	The changes in the variables at each step include a multiple of the previous change.*/
	private double m_MomentumFactor;

	/**A parameter that controls how influential regularization/decay should be over the results.
	If set to zero (the default), the variables do not decay towards zero.
	If set to a positive value, then at each pass the variables will decay.*/
	private double m_Decay;

	/**Stores the previous values of the deltas used to update the variables.*/
	private transient double[] m_PreviousDeltas;

	/**A null constructor.
	Will construct an optimizer using default values of 0.5 for the learning rate, 0.9 for the momentum factor, and 0.0 for the decay.
	These values are not optimal or even guaranteed to work.  
	Users should always set the learning rate for the problem at hand.*/
	public BackProp()
	{
		//initialize variables and fields
		m_LearningRate = 0.5;
		m_MomentumFactor = 0.9;
		m_Decay = 0.0;
		m_RequiresGradient = true;
		// preIterateDataSet negates the gradient whenever the mode given to reset differs from
		// this value, so the update in iterateDataSet always steps along the negated gradient.
		m_InternalMode = -1;
	}//null constructor

	/**Constructs an optimizer using the specified values for the learning rate, momentum factor and decay.
	@param newLearningRate the new value of the learning rate parameter for this optimizer.  Must be strictly positive.
	@param newMomentumFactor the new value of the momentum factor for this optimizer.  Must be non-negative.
	@param newDecay the new value of the decay for this optimizer.  Must be non-negative.
	@throws IllegalArgumentException if newLearningRate is non-positive, newMomentumFactor is negative, or newDecay is negative.*/
	public BackProp (double newLearningRate, double newMomentumFactor, double newDecay)
	{
		// Defaults are set first, then each setter validates its argument and throws on an invalid
		// one, so construction fails.
		this();
		setLearningRate (newLearningRate);
		setMomentumFactor (newMomentumFactor);
		setDecay (newDecay);
	}//constructor

	/**Returns the value of the current learning rate.
	@return the value of the current learning rate.*/
	public double getLearningRate()
	{
		return m_LearningRate;
	}//getLearningRate

	/**Sets the value of the current learning rate.
	@param newLearningRate the new value of the learning rate.  Must be strictly positive.
	@throws IllegalArgumentException if the learning rate is non-positive.*/
	public void setLearningRate (double newLearningRate)
	{
		// Zero is rejected along with negatives: with no learning rate the gradient would have no
		// effect on the changes.
		if (newLearningRate <= 0)
			throw new IllegalArgumentException ("The learning rate must be positive!");

		m_LearningRate = newLearningRate;
	}//setLearningRate

	/**Returns the value of the current decay parameter.
	@return the value of the current decay parameter.*/
	public double getDecay()
	{
		return m_Decay;
	}//getDecay

	/**Sets the value of the current decay parameter.
	If set to zero, the variables do not decay towards zero.
	If set to a positive value, then at each pass the variables will decay.
	@param newDecay the new value of the decay parameter.  Must be non-negative.
	@throws IllegalArgumentException if the decay parameter is negative*/
	public void setDecay (double newDecay)
	{
		if (newDecay < 0)
			throw new IllegalArgumentException ("The decay must be non-negative!");

		m_Decay = newDecay;
	}//setDecay

	/**Returns the value of the current momentum factor.
	@return the value of the current momentum factor.*/
	public double getMomentumFactor()
	{
		return m_MomentumFactor;
	}//getMomentumFactor

	/**Sets the value of the current momentum factor.
	@param newMomentumFactor the new value of the momentum factor.  Must be non-negative.
	@throws IllegalArgumentException if the momentum factor is negative.*/
	public void setMomentumFactor (double newMomentumFactor)
	{
		// Zero disables momentum, so each change depends only on the current gradient and the
		// decay.
		if (newMomentumFactor < 0)
			throw new IllegalArgumentException ("The momentum factor must be non-negative!");

		m_MomentumFactor = newMomentumFactor;
	}//setMomentumFactor

	/**Resets this optimizer.  This call is mandatory before iterate is called.
	@param variableCount the number of variables that will be used with this optimizer.  Must be non-negative.
	@param mode whether the optimize should operate in maximization or minimization mode.
	@throws IllegalArgumentException if variableCount is negative.*/
	public void reset (int variableCount, int mode)
	{
		//call preReset to check the parameters and assign the fields
		preReset (variableCount, mode);

		//allocate the previous deltas array
		m_PreviousDeltas = new double[variableCount];
	}//reset 

	/**Computes the variable changes for one iteration and stores them in the data set's "VariableChanges" entry.
	Calling this method without calling reset first causes unpredictable results.
	@param dataSet the data set to process.  Must contain the following entries: Gradient, of the type double[],
	and Variables, of the type double[].
	@param recordList a set of flags that controls what should be done to the data set.*/
	public void iterateDataSet (DataSet dataSet, String[] recordList)
	{
		//the gradient, decision variables, and variable changes
		double[] grad, vars, deltas;

		//call preIterateDataSet, which adjusts the sign of the gradient and prepares the "VariableChanges" array.
		preIterateDataSet (dataSet, recordList);

		//get the gradient the decision variables, and the variable changes array
		grad = (double[])dataSet.getData ("Gradient");
		// By now the gradient's sign has been adjusted for the mode. Both arrays must hold at
		// least m_VariableCount entries; vars feeds only the decay term.
		vars = (double[])dataSet.getData ("Variables");
		deltas = (double[])dataSet.getData ("VariableChanges");

		//update the variables
		for (int i = 0; i < m_VariableCount; i++)
		{
			// Example with decay 0: learning rate 0.5, momentum 0.9, gradient 2 and previous delta
			// -0.4 give -1.0 - 0.36 = -1.36. Only the changes are written; applying them to the
			// variables is left to the caller.
			deltas[i] = -m_LearningRate * grad[i] + m_MomentumFactor * m_PreviousDeltas[i] - m_Decay * vars[i];
			// Kept for the momentum term of the next call; a new zeroed history is made only by
			// reset and clone.
			m_PreviousDeltas[i] = deltas[i];
		}//for

		//transforms the gradient back to its original format
		postIterateDataSet (dataSet, recordList);

	}//iterateDataSet

	/**Returns a clone of this object.*/
	public Object clone()
	{
		// The clone gets its own zeroed history, so momentum from the original neither carries
		// over nor is shared between the two. If this object is serialized, the transient history
		// is not written, so reset must be called again after reading it back.
		BackProp ret;	//our version of the return object

		//copy this object
		ret = (BackProp)super.clone();

		//give the clone its own, cleared previous deltas array
		ret.m_PreviousDeltas = new double[ret.m_VariableCount];

		//return the object
		return ret;
	}//clone

}//end of BackProp class
