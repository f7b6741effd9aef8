package lnsc;

/**A class that implements a linear transformation with an offset, that is, a linear equation.*/
public final class AffineTransform extends LinearTransform
{
	static final long serialVersionUID = -2057079605357879178L;

	/**Stores the offsets.*/
	protected double[] m_b;

	/**Initializes the linear transform with the set of coefficients.
	@param W a matrix of coefficients of the affine transformation.
	@param b the offset for each of the output rows.
	@throws IllegalArgumentException if the length of b does not equal the output count.*/
	public AffineTransform (double[][] W, double[] b)
	{
		//call the superclass
		super (W);

		//check the offset
		if (b.length != m_OutputCount)
			throw new IllegalArgumentException ("b must be of the right length!");

		//initialize the variables
		m_b = b;
	}//constructor

	/**Initializes the linear transform with a single row and an offset.
	@param w the coefficients of the affine transformation.
	@param b the offset for the inputs.*/
	public AffineTransform (double[] w, double b)
	{
		super (w);
		// Single-row form: a one-element offset array, so the first constructor's length check has
		// no counterpart here.
		m_b = new double[] {b};
	}//constructor

	/**Returns the offsets of the linear transform.
	@return the offsets of the linear transform.*/
	public final double[] getOffset()
	{
		// Returns the stored array itself, not a copy; writing into it changes every later output.
		return m_b;
	}//getOffset

	/**Encodes a pattern and extracts relevant information about the function state.
	@param inputPattern the pattern that this function will encode.
	@param computeDerivative if true, the function should compute the output derivatives at this point.
	@param computeSecondDerivative if true, the function should compute the output second derivatives at this point.
	@return the result of processing this pattern.*/
	public FunctionalUnit.ProcessPatternResult processPattern (double[] inputPattern, boolean computeDerivative, boolean computeSecondDerivative)
	{
		//get the result of processing this pattern with a linear transfrom
		FunctionalUnit.ProcessPatternResult ret = super.processPattern (inputPattern, computeDerivative, computeSecondDerivative);

		//add b to the output
		ret.outputPattern = LinearAlgebra.addeVectors (ret.outputPattern, m_b);

		// The offset is a constant, so the derivatives from the linear part are returned
		// unchanged. Example: linear output [3, 1] with b = [0.5, -1] gives [3.5, 0].
		return ret;
	}//processPattern

	/**Returns a string describing this object.
	@return a string describing this object.*/
	public String toString()
	{
		String ret;

		//get the parent's string
		ret = super.toString() + "\n";

		//describe this object
		ret += "Class: AffineTransform\n";
		ret += "\tb: \n" + Tools.tabText (LinearAlgebra.toString (m_b), 2);
		
		return ret;
	}//toString
	
}//end of AffineTransform class
