package lnsc;

import static org.junit.Assert.*;

import org.junit.Test;

/**Tests of the composition of two functional units.*/
public class ComposedFunctionTest
{
	private static final double EPS = 1e-9;

	/**Outputs are B(A(x)), derivatives B'(A(x))*A'(x) and intermediate outputs A(x).*/
	@Test
	public void testOutputsDerivativesAndIntermediateOutputs()
	{
		//A(x) = x0 + 2*x1, B(y) = 2*sin(y) + 1
		ComposedFunction f = new ComposedFunction (new LinearTransform (new double[] {1.0, 2.0}), new SinUnit (2.0, 1.0));
		DataSet ds = new DataSet();
		ds.setData ("InputPatterns", new double[][] {{0.0, Math.PI / 4}, {Math.PI / 2, Math.PI / 4}});

		f.processDataSet (ds, new String[] {"Derivatives", "IntermediateOutputs"});
		double[][] out = (double[][])ds.getData ("OutputPatterns");
		double[][] mid = (double[][])ds.getData ("IntermediateOutputs");
		double[][][] der = (double[][][])ds.getData ("Derivatives");
		assertEquals (2, out.length);
		assertEquals (3.0, out[0][0], EPS);
		assertEquals (1.0, out[1][0], EPS);
		assertEquals (Math.PI / 2, mid[0][0], EPS);
		assertEquals (Math.PI, mid[1][0], EPS);
		assertArrayEquals (new double[] {0.0, 0.0}, der[0][0], EPS);
		assertArrayEquals (new double[] {-2.0, -4.0}, der[1][0], EPS);
	}//testOutputsDerivativesAndIntermediateOutputs

	/**Without "IntermediateOutputs" in the record list, A's outputs are not kept.*/
	@Test
	public void testNoIntermediateOutputsUnlessRequested()
	{
		ComposedFunction f = new ComposedFunction (new LinearTransform (new double[] {1.0, 2.0}), new SinUnit (2.0, 1.0));
		DataSet ds = new DataSet();
		ds.setData ("InputPatterns", new double[][] {{0.0, Math.PI / 4}});

		f.processDataSet (ds, new String[0]);
		assertEquals (3.0, ((double[][])ds.getData ("OutputPatterns"))[0][0], EPS);
		assertNull (ds.getData ("IntermediateOutputs"));
	}//testNoIntermediateOutputsUnlessRequested

	/**A's output count must equal B's input count.*/
	@Test (expected = IllegalArgumentException.class)
	public void testRejectsMismatchedSizes()
	{
		new ComposedFunction (new LinearTransform (new double[][] {{1.0, 2.0}, {0.0, 1.0}}), new SinUnit());
	}//testRejectsMismatchedSizes

}//end of ComposedFunctionTest class
