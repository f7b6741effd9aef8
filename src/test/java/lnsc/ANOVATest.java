package lnsc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**Tests of the printed results of the two-factor ANOVAs.*/
public class ANOVATest
{
	/**A design of 2 A levels by 3 B levels with 2 entries per cell, one row per cell.*/
	private static final double[][] TWO_BY_THREE = {{3, -1}, {4, 0}, {2, 4}, {5, 3}, {7, 5}, {6, 4}};

	/**Runs the statistic on the entries and distribution and returns what it printed.*/
	private static String run (Statistic stat, double[][] entries, int a, int b)
	{
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try
		{
			System.setOut (new PrintStream (buffer, true));
			stat.computeStatistic (new DataSet (new String[] {"Entries", "Distribution"}, new Object[] {entries, new int[] {a, b}}), new String[0]);
		}
		finally
		{
			System.setOut (old);
		}
		return buffer.toString();
	}//run

	/**Checks the tab-separated numbers printed after the label on the one line starting with it.*/
	private static void assertLine (String out, String label, double... expected)
	{
		String found = null;
		for (String line : out.split ("\r?\n"))
			if (line.startsWith (label))
			{
				assertNull ("two lines start with " + label, found);
				found = line;
			}
		assertNotNull ("no line starts with " + label, found);
		String[] parts = found.substring (label.length()).trim().split ("\t");
		double[] actual = new double[parts.length];
		for (int i = 0; i < parts.length; i++)
			actual[i] = Double.parseDouble (parts[i].trim());
		assertArrayEquals (label, expected, actual, 1e-9);
	}//assertLine

	/**The equal-n ANOVA prints the sums of squares, degrees of freedom, mean squares and F values of a 2 by 3 design.*/
	@Test
	public void testEqualN() throws Exception
	{
		String out = run (new ANOVA2DimNEqual(), TWO_BY_THREE, 2, 3);
		assertLine (out, "SSa: ", 174);
		assertLine (out, "SSb: ", 153);
		assertLine (out, "SSab: ", 182);
		assertLine (out, "SSabn: ", 206);
		assertLine (out, "SS1: ", 147);
		assertLine (out, "Observed sum squared: (A, B, AB, Total)", 27, 6, 2, 24, 59);
		assertLine (out, "Observed degrees of freedom: (A, B, AB, S/AB)", 1, 2, 2, 6);
		assertLine (out, "Observed mean squares: (A, B, AB, S/AB)", 27, 3, 1, 4);
		assertLine (out, "Observed Fs: (A, B, AB)", 6.75, 0.75, 0.25);
	}//testEqualN

	/**The mixed ANOVA prints its results for the 2 by 3 design, with 3 B levels summed per subject and A level.*/
	@Test
	public void testMixedThreeBLevels() throws Exception
	{
		String out = run (new ANOVA2DimNEqualMixed(), TWO_BY_THREE, 2, 3);
		assertLine (out, "SSa: ", 174);
		assertLine (out, "SSb: ", 153);
		assertLine (out, "SSab: ", 182);
		assertLine (out, "SSan: ", 186);
		assertLine (out, "SSbn: ", 171);
		assertLine (out, "SSabn: ", 206);
		assertLine (out, "SS1: ", 147);
		assertLine (out, "Observed sum squared: (A, B, AB, AS/B, S/B, Total)", 27, 6, 2, 6, 18, 59);
		assertLine (out, "Observed degrees of freedom: (A, B, AB, AS/B, S/B)", 1, 2, 2, 3, 3);
		assertLine (out, "Observed mean squares: (A, B, AB, AS_B, S_B)", 27, 3, 1, 2, 6);
		assertLine (out, "Observed Fs: (A, B, AB)", 13.5, 1.5, 0.5);
	}//testMixedThreeBLevels

	/**The mixed ANOVA prints its results for 4 A levels by 2 B levels, where SSan and SSbn sum different rows.*/
	@Test
	public void testMixedFourByTwo() throws Exception
	{
		double[][] entries = {{2, 0}, {2, 2}, {4, 2}, {3, -1}, {1, 3}, {3, 5}, {5, 3}, {4, 6}};
		String out = run (new ANOVA2DimNEqualMixed(), entries, 4, 2);
		assertLine (out, "SSa: ", 142);
		assertLine (out, "SSb: ", 122);
		assertLine (out, "SSab: ", 152);
		assertLine (out, "SSan: ", 156);
		assertLine (out, "SSbn: ", 124);
		assertLine (out, "SSabn: ", 172);
		assertLine (out, "SS1: ", 121);
		assertLine (out, "Observed sum squared: (A, B, AB, AS/B, S/B, Total)", 21, 1, 9, 18, 2, 51);
		assertLine (out, "Observed degrees of freedom: (A, B, AB, AS/B, S/B)", 3, 1, 3, 6, 2);
		assertLine (out, "Observed mean squares: (A, B, AB, AS_B, S_B)", 7, 1, 3, 3, 1);
		assertLine (out, "Observed Fs: (A, B, AB)", 7.0 / 3, 1.0 / 3, 1);
	}//testMixedFourByTwo

}//end of ANOVATest class
