package lnsc;

/**A class that implements a linear transformation: the output is W times the input.*/
public class LinearTransform extends AbstractFunctionalUnit
{
	static final long serialVersionUID = -8027468330187335431L;

	/**Stores the coefficients, one row per output.*/
	protected double[][] m_W;

	/**Initializes the linear transform with a matrix of coefficients.
	@param W a matrix of coefficients, one row per output and one column per input.*/
	public LinearTransform (double[][] W)
	{
		m_W = W;
		m_OutputCount = W.length;
		m_InputCount = W[0].length;
		m_IsDifferentiable = true;
		m_IsTwiceDifferentiable = true;
	}//constructor

	/**Initializes the linear transform with a single row of coefficients.
	@param w the coefficients of the single output.*/
	public LinearTransform (double[] w)
	{
		this (new double[][] {w});
	}//constructor

	/**Encodes a pattern and extracts relevant information about the function state.
	@param inputPattern the pattern that this function will encode.
	@param computeDerivative if true, the derivatives, W itself, are returned too.
	@param computeSecondDerivative if true, the second derivatives, all zero, are returned too.
	@return the result of processing this pattern.*/
	public FunctionalUnit.ProcessPatternResult processPattern (double[] inputPattern, boolean computeDerivative, boolean computeSecondDerivative)
	{
		FunctionalUnit.ProcessPatternResult ret = new FunctionalUnit.ProcessPatternResult();

		ret.outputPattern = LinearAlgebra.multMatrixVector (m_W, inputPattern);
		if (computeDerivative)
			ret.derivative = m_W;
		if (computeSecondDerivative)
			ret.secondDerivative = new double[m_OutputCount][m_InputCount][m_InputCount];

		return ret;
	}//processPattern

	/**Returns a string describing this object.
	@return a string describing this object.*/
	public String toString()
	{
		String ret;

		ret = super.toString() + "\n";
		ret += "Class: LinearTransform\n";
		ret += "\tW: \n" + Tools.tabText (LinearAlgebra.toString (m_W), 2);

		return ret;
	}//toString

}//end of LinearTransform class
