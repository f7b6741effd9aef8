package lnsc;

import static org.junit.Assert.*;

import org.junit.Test;

/**Tests of the covariance, correlation, sum of squares, TRS, contribution and normalized covariance statistics, and of Stats.*/
public class StatisticsTest
{
	private static final double EPS = 1e-9;

	/**With the default names, A = [1, 3] and B = [2, 6] give covariance 2 and correlation 1, and no "MeanVector" is left.*/
	@Test
	public void testCovarianceAndCorrelationDefaultNames() throws Exception
	{
		DataSet ds = new DataSet (new String[] {"SetA", "SetB"}, new Object[] {new double[][] {{1}, {3}}, new double[][] {{2}, {6}}});
		new CovarianceMatrix().computeStatistic (ds, new String[0]);
		new CorrelationMatrix().computeStatistic (ds, new String[0]);
		assertEquals (2.0, ((double[][])ds.getData ("CovarianceMatrix"))[0][0], EPS);
		assertEquals (1.0, ((double[][])ds.getData ("CorrelationMatrix"))[0][0], EPS);
		assertNull (ds.getData ("MeanVector"));
	}//testCovarianceAndCorrelationDefaultNames

	/**With given names and two columns per set, entry [i][j] pairs column i of A with column j of B.*/
	@Test
	public void testCovarianceAndCorrelationGivenNamesTwoColumns() throws Exception
	{
		DataSet ds = new DataSet (new String[] {"X", "Y"}, new Object[] {
			new double[][] {{3, 6}, {1, 6}, {3, 4}, {1, 4}},
			new double[][] {{5, 6}, {1, 0}, {5, 0}, {1, -2}}});
		new CovarianceMatrix ("Cov", "X", "Y").computeStatistic (ds, new String[0]);
		new CorrelationMatrix ("Corr", "X", "Y").computeStatistic (ds, new String[0]);
		double[][] cov = (double[][])ds.getData ("Cov");
		double[][] corr = (double[][])ds.getData ("Corr");
		assertArrayEquals (new double[] {2.0, 2.0}, cov[0], EPS);
		assertArrayEquals (new double[] {0.0, 2.0}, cov[1], EPS);
		assertArrayEquals (new double[] {1.0, 2.0 / 3}, corr[0], EPS);
		assertArrayEquals (new double[] {0.0, 2.0 / 3}, corr[1], EPS);
		assertNull (ds.getData ("MeanVector"));
	}//testCovarianceAndCorrelationGivenNamesTwoColumns

	/**SSE sums the squares of the error patterns a linear transform records.*/
	@Test
	public void testSSEOfRecordedErrors() throws Exception
	{
		DataSet ds = new DataSet (new String[] {"InputPatterns", "TargetPatterns"}, new Object[] {
			new double[][] {{1, 1}, {2, 0}}, new double[][] {{1}, {5}}});
		new LinearTransform (new double[] {1, 2}).processDataSet (ds, new String[] {"ErrorPatterns"});
		new SSE().computeStatistic (ds, new String[0]);
		assertEquals (13.0, ((Double)ds.getData ("SSE")).doubleValue(), EPS);
	}//testSSEOfRecordedErrors

	/**SumSquared sums every square of a set with rows of several lengths and stores it under its name.*/
	@Test
	public void testSumSquaredGivenName() throws Exception
	{
		DataSet ds = new DataSet (new String[] {"M"}, new Object[] {new double[][] {{1, -2}, {3}, {0, 0, 2}}});
		new SumSquared ("Total", "M").computeStatistic (ds, new String[0]);
		assertEquals (18.0, ((Double)ds.getData ("Total")).doubleValue(), EPS);
	}//testSumSquaredGivenName

	/**TRS counts the patterns whose largest output stands where the largest target does.*/
	@Test
	public void testTRSCount() throws Exception
	{
		DataSet ds = new DataSet (new String[] {"Out", "Tar"}, new Object[] {
			new double[][] {{0.2, 0.7, 0.1}, {0.9, 0.05, 0.05}, {0.1, 0.2, 0.7}, {0.3, 0.3, 0.4}},
			new double[][] {{0, 1, 0}, {0, 1, 0}, {0, 0, 1}, {1, 0, 0}}});
		new TRS ("Out", "Tar").computeStatistic (ds, new String[0]);
		assertEquals (Integer.valueOf (2), ds.getData ("TRS"));
	}//testTRSCount

	/**On a tie TRS takes the first of the largest components, in outputs and targets alike.*/
	@Test
	public void testTRSTiesTakeFirstIndex() throws Exception
	{
		DataSet ds = new DataSet (new String[] {"Out", "Tar"}, new Object[] {
			new double[][] {{0.5, 0.5, 0}, {0, 0.5, 0.5}, {0, 0.1, 0.9}},
			new double[][] {{1, 0, 0}, {0, 0, 1}, {0, 1, 1}}});
		new TRS ("Out", "Tar").computeStatistic (ds, new String[0]);
		assertEquals (Integer.valueOf (1), ds.getData ("TRS"));
	}//testTRSTiesTakeFirstIndex

	/**Contributions holds each internal value times its output weight, indexed [output][pattern][value].*/
	@Test
	public void testContributions() throws Exception
	{
		DataSet ds = new DataSet (new String[] {"InternalOutputs", "OutputWeights"}, new Object[] {
			new double[][] {{0.5, 2}, {1, -1}, {3, 0}}, new double[][] {{2, 3}, {-1, 0.5}}});
		Contributions stat = new Contributions();
		stat.computeStatistic (ds, new String[0]);
		assertTrue (stat.getStatisticType().isInstance (ds.getData ("Contributions")));
		double[][][] c = (double[][][])ds.getData ("Contributions");
		assertEquals (2, c.length);
		assertEquals (3, c[0].length);
		assertArrayEquals (new double[] {1, 6}, c[0][0], EPS);
		assertArrayEquals (new double[] {2, -3}, c[0][1], EPS);
		assertArrayEquals (new double[] {6, 0}, c[0][2], EPS);
		assertArrayEquals (new double[] {-0.5, 1}, c[1][0], EPS);
		assertArrayEquals (new double[] {-1, -0.5}, c[1][1], EPS);
		assertArrayEquals (new double[] {-3, 0}, c[1][2], EPS);
	}//testContributions

	/**The normalized covariance is the absolute sum times the pattern count over the normalizer, rows and columns.*/
	@Test
	public void testRivestNormalizedCovariance() throws Exception
	{
		DataSet ds = new DataSet (new String[] {"CovarianceMatrix", "PatternCount", "Norm"}, new Object[] {
			new double[][] {{1, -2, 3}, {-4, 5, -6}}, Integer.valueOf (10), Double.valueOf (7)});
		new RivestNormalizedCovariance ("Norm").computeStatistic (ds, new String[0]);
		new RivestNormalizedCovariance ("NC", "Norm").computeStatistic (ds, new String[0]);
		assertEquals (5.0, ((Double)ds.getData ("NormalizedCovariance")).doubleValue(), EPS);
		assertEquals (5.0, ((Double)ds.getData ("NC")).doubleValue(), EPS);
	}//testRivestNormalizedCovariance

	/**Stats gives the average, the sample variance over N-1 and its square root.*/
	@Test
	public void testStats()
	{
		double[] v = {-1, 3, 7};
		assertEquals (3.0, Stats.average (v), EPS);
		assertEquals (16.0, Stats.variance (v), EPS);
		assertEquals (4.0, Stats.stdev (v), EPS);
	}//testStats

}//end of StatisticsTest class
