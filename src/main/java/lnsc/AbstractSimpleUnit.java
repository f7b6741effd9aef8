package lnsc;

/**A unit with one input and one output, computing factor * function(x) + offset.
Subclasses give the function and its first and second derivatives.*/
public abstract class AbstractSimpleUnit extends AbstractFunctionalUnit
{
	static final long serialVersionUID = -1608837652462380531L;

	/**The factor that multiplies the function.*/
	protected double m_Factor;

	/**The offset added to the function.*/
	protected double m_Offset;

	/**Creates a unit with a factor of 1 and an offset of 0.*/
	public AbstractSimpleUnit()
	{
		this (1.0, 0.0);
	}//AbstractSimpleUnit constructor

	/**Creates a unit with the given factor and offset.
	@param newFactor the factor that multiplies the function.
	@param newOffset the offset added to the function.*/
	public AbstractSimpleUnit (double newFactor, double newOffset)
	{
		m_InputCount = 1;
		m_OutputCount = 1;
		m_Factor = newFactor;
		m_Offset = newOffset;
	}//AbstractSimpleUnit constructor

	/**The function of this unit.*/
	protected abstract double function (double x);

	/**The derivative of the function of this unit.*/
	protected abstract double functionDerivative (double x);

	/**The second derivative of the function of this unit.*/
	protected abstract double functionSecondDerivative (double x);

	/**Processes a single pattern.
	@param inputPattern the pattern to process, of length 1.
	@param computeDerivative if true, the derivative is computed too.
	@param computeSecondDerivative if true, the second derivative is computed too.
	@return the result of processing this pattern.*/
	public FunctionalUnit.ProcessPatternResult processPattern (double[] inputPattern, boolean computeDerivative, boolean computeSecondDerivative)
	{
		FunctionalUnit.ProcessPatternResult ret = new FunctionalUnit.ProcessPatternResult();
		double x = inputPattern[0];

		ret.outputPattern = new double[] {m_Factor * function (x) + m_Offset};
		if (computeDerivative)
			ret.derivative = new double[][] {{m_Factor * functionDerivative (x)}};
		if (computeSecondDerivative)
			ret.secondDerivative = new double[][][] {{{m_Factor * functionSecondDerivative (x)}}};

		return ret;
	}//processPattern

	/**Returns a text description of this object.
	@return a string containing a description of this object.*/
	public String toString()
	{
		String ret = super.toString() + "\n";

		ret += "Class: AbstractSimpleUnit\n";
		ret += "\tFactor: " + Double.toString (m_Factor) + "\n";
		ret += "\tOffset: " + Double.toString (m_Offset);

		return ret;
	}//toString

}//end of AbstractSimpleUnit class
