package lnsc;

/**Static linear algebra operations on double arrays.
Matrices are indexed [row][column].
Methods that produce a new result leave their arguments unchanged;
methods whose name begins with "adde" change their first argument in place and return it.*/
public final class LinearAlgebra
{
	/**A library of static methods; it is not instantiated.*/
	private LinearAlgebra()
	{
	}//LinearAlgebra constructor

	/**Adds two matrices.
	@return a new matrix A+B.*/
	public static double[][] addMatrices (double[][] A, double[][] B)
	{
		double[][] ret = new double[A.length][];
		for (int i = 0; i < A.length; i++)
		{
			ret[i] = new double[A[i].length];
			for (int j = 0; j < A[i].length; j++)
				ret[i][j] = A[i][j] + B[i][j];
		}//for
		return ret;
	}//addMatrices

	/**Adds B to A in place.
	@return A, now holding A+B.*/
	public static double[][] addeMatrices (double[][] A, double[][] B)
	{
		for (int i = 0; i < A.length; i++)
			addeVectors (A[i], B[i]);
		return A;
	}//addeMatrices

	/**Adds b to a in place.
	@return a, now holding a+b.*/
	public static double[] addeVectors (double[] a, double[] b)
	{
		for (int i = 0; i < a.length; i++)
			a[i] += b[i];
		return a;
	}//addeVectors

	/**Subtracts two vectors.
	@return a new vector a-b.*/
	public static double[] subVectors (double[] a, double[] b)
	{
		double[] ret = new double[a.length];
		for (int i = 0; i < a.length; i++)
			ret[i] = a[i] - b[i];
		return ret;
	}//subVectors

	/**Multiplies two matrices.
	@return a new matrix A*B, with as many rows as A and as many columns as B.*/
	public static double[][] multMatrixMatrix (double[][] A, double[][] B)
	{
		int columnCount = (B.length == 0) ? 0 : B[0].length;
		double[][] ret = new double[A.length][columnCount];
		for (int i = 0; i < A.length; i++)
			for (int j = 0; j < columnCount; j++)
				for (int k = 0; k < B.length; k++)
					ret[i][j] += A[i][k] * B[k][j];
		return ret;
	}//multMatrixMatrix

	/**Multiplies a matrix by a column vector.
	@return a new vector A*x.*/
	public static double[] multMatrixVector (double[][] A, double[] x)
	{
		double[] ret = new double[A.length];
		for (int i = 0; i < A.length; i++)
			for (int j = 0; j < x.length; j++)
				ret[i] += A[i][j] * x[j];
		return ret;
	}//multMatrixVector

	/**Multiplies a row vector by a matrix.
	@return a new vector v'*A, as long as A has columns.*/
	public static double[] multVectorMatrix (double[] v, double[][] A)
	{
		int columnCount = (A.length == 0) ? 0 : A[0].length;
		double[] ret = new double[columnCount];
		for (int i = 0; i < v.length; i++)
			for (int j = 0; j < columnCount; j++)
				ret[j] += v[i] * A[i][j];
		return ret;
	}//multVectorMatrix

	/**Multiplies a matrix by a scalar.
	@return a new matrix s*A.*/
	public static double[][] multScalarMatrix (double s, double[][] A)
	{
		double[][] ret = new double[A.length][];
		for (int i = 0; i < A.length; i++)
		{
			ret[i] = new double[A[i].length];
			for (int j = 0; j < A[i].length; j++)
				ret[i][j] = s * A[i][j];
		}//for
		return ret;
	}//multScalarMatrix

	/**Transposes a matrix.
	@return a new matrix A'.*/
	public static double[][] transposeMatrix (double[][] A)
	{
		int columnCount = (A.length == 0) ? 0 : A[0].length;
		double[][] ret = new double[columnCount][A.length];
		for (int i = 0; i < A.length; i++)
			for (int j = 0; j < columnCount; j++)
				ret[j][i] = A[i][j];
		return ret;
	}//transposeMatrix

	/**Adds a set of matrices of the same size.
	@return a new matrix, the sum of the Ms.*/
	public static double[][] sumMatrices (double[][][] Ms)
	{
		double[] w = new double[Ms.length];
		for (int k = 0; k < Ms.length; k++)
			w[k] = 1.0;
		return weightedSumMatrices (w, Ms);
	}//sumMatrices

	/**Adds a set of matrices of the same size, each multiplied by its weight.
	@return a new matrix, the sum of w[k]*Ms[k].*/
	public static double[][] weightedSumMatrices (double[] w, double[][][] Ms)
	{
		double[][] ret = multScalarMatrix (w[0], Ms[0]);
		for (int k = 1; k < Ms.length; k++)
			addeMatrices (ret, multScalarMatrix (w[k], Ms[k]));
		return ret;
	}//weightedSumMatrices

	/**Sums the squares of every entry of a matrix.
	@return the sum of every entry of A squared.*/
	public static double sumSquares (double[][] A)
	{
		double ret = 0.0;
		for (int i = 0; i < A.length; i++)
			for (int j = 0; j < A[i].length; j++)
				ret += A[i][j] * A[i][j];
		return ret;
	}//sumSquares

	/**Stacks two matrices.
	@return a new matrix holding A's rows and then B's.*/
	public static double[][] appendMatrixBelow (double[][] A, double[][] B)
	{
		double[][] ret = new double[A.length + B.length][];
		System.arraycopy (A, 0, ret, 0, A.length);
		System.arraycopy (B, 0, ret, A.length, B.length);
		return ret;
	}//appendMatrixBelow

	/**Stacks two arrays of matrices.
	@return a new array holding A's matrices and then B's.*/
	public static double[][][] appendMatrixBelow (double[][][] A, double[][][] B)
	{
		double[][][] ret = new double[A.length + B.length][][];
		System.arraycopy (A, 0, ret, 0, A.length);
		System.arraycopy (B, 0, ret, A.length, B.length);
		return ret;
	}//appendMatrixBelow

	/**Widens a matrix.
	@param A the matrix to widen.
	@param count the number of columns to add.
	@return a new matrix, every row of A followed by count zeros.*/
	public static double[][] appendNewColumns (double[][] A, int count)
	{
		double[][] ret = new double[A.length][];
		for (int i = 0; i < A.length; i++)
		{
			ret[i] = new double[A[i].length + count];
			System.arraycopy (A[i], 0, ret[i], 0, A[i].length);
		}//for
		return ret;
	}//appendNewColumns

	/**Copies a matrix into part of another.
	@param row the row of target where source's first row goes.
	@param column the column of target where source's first column goes.
	@param source the matrix copied.
	@param target the matrix changed.*/
	public static void overwriteSubMatrix (int row, int column, double[][] source, double[][] target)
	{
		for (int i = 0; i < source.length; i++)
			System.arraycopy (source[i], 0, target[row + i], column, source[i].length);
	}//overwriteSubMatrix

	/**Describes a vector.
	@return the components separated by tabs.*/
	public static String toString (double[] v)
	{
		String ret = "";
		for (int i = 0; i < v.length; i++)
			ret += ((i == 0) ? "" : "\t") + Double.toString (v[i]);
		return ret;
	}//toString

	/**Describes a matrix.
	@return one line per row, its entries separated by tabs.*/
	public static String toString (double[][] A)
	{
		String ret = "";
		for (int i = 0; i < A.length; i++)
			ret += ((i == 0) ? "" : "\n") + toString (A[i]);
		return ret;
	}//toString

}//end of LinearAlgebra class
