package lnsc;

/**The Minkowski metric of order p: the p-th root of the sum of the absolute values of a vector's components raised to the power p.*/
public final class MinkowskiMetric
{
	/**A library of static methods; it is not instantiated.*/
	private MinkowskiMetric()
	{
	}//MinkowskiMetric constructor

	/**Computes the Minkowski norm of a vector.
	@param v the vector, usually the difference of two points.
	@param p the order of the metric; 1 gives the city-block distance, 2 the Euclidean one.
	@return (sum of |v_i|^p)^(1/p).*/
	public static double computeMetric (double[] v, double p)
	{
		double sum = 0.0;
		for (int i = 0; i < v.length; i++)
			sum += Math.pow (Math.abs (v[i]), p);
		return Math.pow (sum, 1.0 / p);
	}//computeMetric

}//end of MinkowskiMetric class
