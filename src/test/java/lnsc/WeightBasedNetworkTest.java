package lnsc;

import static org.junit.Assert.*;

import org.junit.Test;

/**Tests of the processing, unit removal, structure checks and clones of WeightBasedNetwork.*/
public class WeightBasedNetworkTest
{
	/**Builds two input units, a sine hidden unit and two output units, with cross connections.*/
	private static WeightBasedNetwork build()
	{
		WeightBasedNetwork net = new WeightBasedNetwork();
		net.insertUnit (new LinearTransform (new double[][] {{2}}), 0);
		net.insertUnit (new LinearTransform (new double[][] {{1, 1}, {1, -1}}), 1);
		net.insertUnit (new SinUnit(), 2);
		net.insertUnit (new AffineTransform (new double[][] {{1, 2}}, new double[] {0.5}), 3);
		net.insertUnit (new LinearTransform (new double[][] {{3}}), 4);
		net.setInputUnitCount (2);
		net.setOutputUnitCount (2);
		net.setWeights (0, 2, new double[][] {{1}});
		net.setWeights (1, 2, new double[][] {{0.5, 0.25}});
		net.setWeights (2, 3, new double[][] {{1}, {2}});
		net.setWeights (1, 3, new double[][] {{1, 0}, {0, 1}});
		net.setWeights (0, 4, new double[][] {{1}});
		net.setWeights (2, 4, new double[][] {{-1}});
		return net;
	}//build

	/**Processes two patterns with the network of build and checks outputs and derivatives.*/
	private static void assertBuiltNetwork (FunctionalUnit net)
	{
		DataSet data = new DataSet();
		data.setData ("InputPatterns", new double[][] {{0.3, 0.2, 0.1}, {0, 0, 0}});
		net.processDataSet (data, new String[] {"Derivatives"});
		double[][] y = (double[][])data.getData ("OutputPatterns");
		double[][][] d = (double[][][])data.getData ("Derivatives");
		double s = Math.sin (0.775), c = Math.cos (0.775);
		assertArrayEquals (new double[] {5 * s + 1.0, 1.8 - 3 * s}, y[0], 1e-12);
		assertArrayEquals (new double[] {10 * c, 3.75 * c + 3, 1.25 * c - 1}, d[0][0], 1e-12);
		assertArrayEquals (new double[] {6 - 6 * c, -2.25 * c, -0.75 * c}, d[0][1], 1e-12);
		assertArrayEquals (new double[] {0.5, 0}, y[1], 1e-12);
		assertArrayEquals (new double[] {10, 6.75, 0.25}, d[1][0], 1e-12);
		assertArrayEquals (new double[] {0, -2.25, -0.75}, d[1][1], 1e-12);
	}//assertBuiltNetwork

	/**Processing a network with a structural fault must raise IllegalNetworkStructureException.*/
	private static void assertRejected (WeightBasedNetwork net)
	{
		DataSet data = new DataSet();
		data.setData ("InputPatterns", new double[][] {{1}});
		try
		{
			net.processDataSet (data, new String[0]);
			fail ("IllegalNetworkStructureException expected");
		}
		catch (IllegalNetworkStructureException x)
		{
		}
	}//assertRejected

	/**A feed-forward network gives the hand-computed OutputPatterns and Derivatives for each pattern.*/
	@Test
	public void testOutputsAndDerivatives()
	{
		assertBuiltNetwork (build());
	}//testOutputsAndDerivatives

	/**Removing a hidden unit moves the remaining weights with their units and the network computes accordingly.*/
	@Test
	public void testRemoveUnitKeepsRemainingWiring()
	{
		WeightBasedNetwork net = new WeightBasedNetwork();
		SinUnit removed = new SinUnit();
		net.insertUnit (new LinearTransform (new double[][] {{2}}), 0);
		net.insertUnit (removed, 1);
		net.insertUnit (new AffineTransform (new double[][] {{3}}, new double[] {1}), 2);
		net.insertUnit (new LinearTransform (new double[][] {{1}}), 3);
		net.setInputUnitCount (1);
		net.setOutputUnitCount (1);
		net.setWeights (0, 1, new double[][] {{1}});
		net.setWeights (1, 2, new double[][] {{1}});
		net.setWeights (0, 2, new double[][] {{0.5}});
		net.setWeights (2, 3, new double[][] {{2}});
		net.setWeights (0, 3, new double[][] {{1}});
		double[][] back = {{7}};
		net.setWeights (3, 0, back);
		assertSame (removed, net.removeUnit (1));
		assertSame (back, net.getWeights (2, 0));
		net.setWeights (2, 0, null);
		DataSet data = new DataSet();
		data.setData ("InputPatterns", new double[][] {{0.4}});
		net.processDataSet (data, new String[] {"Derivatives"});
		assertEquals (5.2, ((double[][])data.getData ("OutputPatterns"))[0][0], 1e-12);
		assertEquals (8, ((double[][][])data.getData ("Derivatives"))[0][0][0], 1e-12);
	}//testRemoveUnitKeepsRemainingWiring

	/**Self and recurrent connections between non-input, non-output units are rejected at processing.*/
	@Test
	public void testSelfAndRecurrentConnectionsRejected()
	{
		WeightBasedNetwork net = new WeightBasedNetwork();
		for (int i = 0; i < 3; i++)
			net.insertUnit (new LinearTransform (new double[][] {{1}}), i);
		net.setInputUnitCount (1);
		net.setOutputUnitCount (1);
		net.setWeights (0, 1, new double[][] {{1}});
		net.setWeights (1, 2, new double[][] {{1}});
		net.setWeights (1, 1, new double[][] {{1}});
		assertRejected (net);
		net.setWeights (1, 1, null);
		net.setWeights (2, 1, new double[][] {{1}});
		assertRejected (net);
	}//testSelfAndRecurrentConnectionsRejected

	/**A clone of a network that has already processed patterns computes the same outputs and derivatives.*/
	@Test
	public void testCloneAfterProcessing()
	{
		WeightBasedNetwork net = build();
		assertBuiltNetwork (net);
		assertBuiltNetwork ((WeightBasedNetwork)net.clone());
	}//testCloneAfterProcessing

	/**A network without units is described with its counts.*/
	@Test
	public void testToStringOfEmptyNetwork()
	{
		assertTrue (new WeightBasedNetwork().toString().indexOf ("\tUnitCount: 0\n") >= 0);
	}//testToStringOfEmptyNetwork

}//end of WeightBasedNetworkTest class
