package lnsc;

import static org.junit.Assert.*;

import org.junit.Test;

/**Tests of the outputs, derivatives and clones of CascadeNetwork.*/
public class CascadeNetworkTest
{
	/**Runs patterns through a unit with a record list and returns the data set.*/
	private static DataSet run (FunctionalUnit net, double[][] x, String[] records)
	{
		DataSet data = new DataSet();
		data.setData ("InputPatterns", x);
		return net.processDataSet (data, records);
	}//run

	/**Returns the outputs of a unit for a single pattern.*/
	private static double[] out (FunctionalUnit net, double[] x)
	{
		return ((double[][])run (net, new double[][] {x}, new String[0]).getData ("OutputPatterns"))[0];
	}//out

	/**Outputs follow the weights with no hidden unit, after two installUnit calls and after reinstallUnit.*/
	@Test
	public void testOutputsAsUnitsAreInstalled()
	{
		CascadeNetwork net = new CascadeNetwork (2, 2, new LinearUnit());
		double[] x = {0.5, -1.0};
		double s1 = Math.sin (0.1);
		net.setOutputWeights (new double[][] {{0.2, 1, 2}, {-1, 0.5, 0}});
		assertArrayEquals (new double[] {-1.3, -0.75}, out (net, x), 1e-12);
		net.installUnit (new SinUnit(), new double[][] {{0.1, 0.4, 0.2}});
		net.setOutputWeights (new double[][] {{0.2, 1, 2, 3}, {-1, 0.5, 0, -2}});
		assertArrayEquals (new double[] {-1.3 + 3 * s1, -0.75 - 2 * s1}, out (net, x), 1e-12);
		net.installUnit (new SinUnit(), new double[][] {{0, 0, 1, 2}});
		net.setOutputWeights (new double[][] {{0.2, 1, 2, 3, 1}, {-1, 0.5, 0, -2, 0}});
		assertArrayEquals (new double[] {-1.3 + 3 * s1 + Math.sin (2 * s1 - 1), -0.75 - 2 * s1}, out (net, x), 1e-12);
		net.reinstallUnit (new LinearTransform (new double[][] {{1}, {2}}), new double[][] {{0, 1, 0, 1}});
		net.setOutputWeights (new double[][] {{0.2, 1, 2, 3, 1, 1}, {-1, 0.5, 0, -2, 0, -1}});
		assertArrayEquals (new double[] {0.2 + 6 * s1, -1.75 - 4 * s1}, out (net, x), 1e-12);
	}//testOutputsAsUnitsAreInstalled

	/**Derivatives and SecondDerivatives agree with central differences, with and without Derivatives requested.*/
	@Test
	public void testDerivativesMatchFiniteDifferences()
	{
		CascadeNetwork net = new CascadeNetwork (2, 2, new SinUnit());
		net.installUnit (new SinUnit(), new double[][] {{0.3, -0.7, 0.5}});
		net.installUnit (new LayerUnit (2, new SinUnit(), false), new double[][] {{0.1, 0.4, -0.6, 0.9}, {-0.2, 0.8, 0.3, -0.5}});
		net.setOutputWeights (new double[][] {{0.2, -0.4, 0.7, 0.5, -0.3, 0.6}, {-0.1, 0.9, 0.2, -0.8, 0.4, 0.3}});
		double[][] x = {{0.4, -0.3}, {-0.8, 0.6}};
		double h = 1e-4;
		String[][] lists = {{"Derivatives", "SecondDerivatives"}, {"SecondDerivatives"}};
		for (int l = 0; l < lists.length; l++)
		{
			DataSet data = run (net, x, lists[l]);
			double[][][] d = (double[][][])data.getData ("Derivatives");
			double[][][][] d2 = (double[][][][])data.getData ("SecondDerivatives");
			for (int p = 0; p < x.length; p++)
				for (int i = 0; i < 2; i++)
				{
					double[] xp = x[p].clone(), xm = x[p].clone();
					xp[i] += h;
					xm[i] -= h;
					for (int o = 0; o < 2; o++)
						if (l == 0)
							assertEquals ((out (net, xp)[o] - out (net, xm)[o]) / (2 * h), d[p][o][i], 1e-6);
					for (int j = 0; j < 2; j++)
					{
						double[] pp = xp.clone(), pm = xp.clone(), mp = xm.clone(), mm = xm.clone();
						pp[j] += h;
						pm[j] -= h;
						mp[j] += h;
						mm[j] -= h;
						for (int o = 0; o < 2; o++)
							assertEquals ((out (net, pp)[o] - out (net, pm)[o] - out (net, mp)[o] + out (net, mm)[o]) / (4 * h * h), d2[p][o][i][j], 1e-5);
					}//for
				}//for
		}//for
	}//testDerivativesMatchFiniteDifferences

	/**A clone of a network that has processed patterns computes the same, and changing its output weights leaves the original alone.*/
	@Test
	public void testCloneIsEqualAndIndependent()
	{
		CascadeNetwork net = new CascadeNetwork (2, 2, new LinearUnit());
		net.installUnit (new SinUnit(), new double[][] {{0.1, 0.4, 0.2}});
		net.setOutputWeights (new double[][] {{0.2, 1, 2, 3}, {-1, 0.5, 0, -2}});
		double[] x = {0.5, -1.0};
		double s1 = Math.sin (0.1);
		double[] expected = {-1.3 + 3 * s1, -0.75 - 2 * s1};
		assertArrayEquals (expected, out (net, x), 1e-12);
		CascadeNetwork copy = (CascadeNetwork)net.clone();
		assertArrayEquals (expected, out (copy, x), 1e-12);
		copy.getOutputWeights()[0][0] = 1.2;
		assertArrayEquals (new double[] {-0.3 + 3 * s1, -0.75 - 2 * s1}, out (copy, x), 1e-12);
		assertArrayEquals (expected, out (net, x), 1e-12);
	}//testCloneIsEqualAndIndependent

	/**installUnit widens every row of the output weights when the output layer has fewer inputs than outputs.*/
	@Test
	public void testInstallUnitWithNarrowOutputLayer()
	{
		CascadeNetwork net = new CascadeNetwork (1, new LayerUnit (1, new LinearTransform (new double[][] {{1}, {2}}), false));
		net.installUnit (new SinUnit(), new double[][] {{0, 1}});
		net.setOutputWeights (new double[][] {{0.8, 0, 2}});
		double z = 0.8 + 2 * Math.sin (0.3);
		assertArrayEquals (new double[] {z, 2 * z}, out (net, new double[] {0.3}), 1e-12);
	}//testInstallUnitWithNarrowOutputLayer

}//end of CascadeNetworkTest class
