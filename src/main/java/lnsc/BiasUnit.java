package lnsc;

/**A unit with no input and a single output that is always 1.*/
public final class BiasUnit extends AbstractFunctionalUnit
{
	static final long serialVersionUID = 6923014475870365812L;

	/**Creates a bias unit.*/
	public BiasUnit()
	{
		m_InputCount = 0;
		m_OutputCount = 1;
		m_IsDifferentiable = true;
		m_IsTwiceDifferentiable = true;
	}//BiasUnit constructor

	/**Returns the output 1; having no input, its derivatives are empty.
	@param inputPattern an empty pattern.
	@param computeDerivative if true, the (empty) derivative is returned too.
	@param computeSecondDerivative if true, the (empty) second derivative is returned too.
	@return the result of processing this pattern.*/
	public FunctionalUnit.ProcessPatternResult processPattern (double[] inputPattern, boolean computeDerivative, boolean computeSecondDerivative)
	{
		FunctionalUnit.ProcessPatternResult ret = new FunctionalUnit.ProcessPatternResult();

		ret.outputPattern = new double[] {1.0};
		if (computeDerivative)
			ret.derivative = new double[1][0];
		if (computeSecondDerivative)
			ret.secondDerivative = new double[1][0][0];

		return ret;
	}//processPattern

	/**Returns a text description of this object.
	@return a string containing a description of this object.*/
	public String toString()
	{
		return super.toString() + "\nClass: BiasUnit";
	}//toString

}//end of BiasUnit class
