package lnsc;

import static org.junit.Assert.*;

import org.junit.Test;

/**Tests of the average map and the average error map.*/
public class AverageMapTest
{
	private static final double EPS = 1e-9;

	/**AverageMap averages the units' outputs, and gives error patterns only when asked for.*/
	@Test
	public void testAverageMap()
	{
		AverageMap map = new AverageMap (new FunctionalUnit[] {
			new LinearTransform (new double[][] {{1.0, 0.0}, {0.0, 1.0}}),
			new LinearTransform (new double[][] {{2.0, 0.0}, {0.0, 0.0}}),
			new LinearTransform (new double[][] {{0.0, 0.0}, {3.0, 3.0}})});
		DataSet ds = new DataSet();
		ds.setData ("InputPatterns", new double[][] {{1.0, 2.0}, {3.0, 0.0}});
		ds.setData ("PatternCount", Integer.valueOf (2));
		ds.setData ("TargetPatterns", new double[][] {{0.0, 4.0}, {3.0, 1.0}});

		map.processDataSet (ds, new String[0]);
		assertNull (ds.getData ("ErrorPatterns"));

		map.processDataSet (ds, new String[] {"ErrorPatterns"});
		double[][] out = (double[][])ds.getData ("OutputPatterns");
		double[][] err = (double[][])ds.getData ("ErrorPatterns");
		assertArrayEquals (new double[] {1.0, 11.0 / 3}, out[0], EPS);
		assertArrayEquals (new double[] {3.0, 3.0}, out[1], EPS);
		assertArrayEquals (new double[] {1.0, -1.0 / 3}, err[0], EPS);
		assertArrayEquals (new double[] {0.0, 2.0}, err[1], EPS);
	}//testAverageMap

	/**AverageErrorMap gives the fraction of units farther than the threshold in city-block distance; equal is no error.*/
	@Test
	public void testAverageErrorMap()
	{
		double[][] I = {{1.0, 0.0}, {0.0, 1.0}};
		FunctionalUnit[] trained = {
			new LinearTransform (I),											//distance 0
			new AffineTransform (I, new double[] {0.5, 0.5}),		//distance 1, equal to the threshold
			new AffineTransform (I, new double[] {0.6, -0.6}),		//distance 1.2, Euclidean under 1
			new LinearTransform (new double[][] {{2.0, 0.0}, {0.0, 2.0}})};	//distance |x0| + |x1|
		AverageErrorMap map = new AverageErrorMap (trained, new LinearTransform (I), 1.0);
		DataSet ds = new DataSet();
		ds.setData ("InputPatterns", new double[][] {{0.0, 0.0}, {1.0, 0.5}});
		ds.setData ("PatternCount", Integer.valueOf (2));

		map.processDataSet (ds, new String[0]);
		double[][] out = (double[][])ds.getData ("OutputPatterns");
		assertEquals (2, out.length);
		assertEquals (0.25, out[0][0], EPS);
		assertEquals (0.5, out[1][0], EPS);
	}//testAverageErrorMap

}//end of AverageMapTest class
