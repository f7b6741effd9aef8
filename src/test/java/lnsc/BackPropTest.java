package lnsc;

import static org.junit.Assert.*;

import org.junit.Test;

/**Tests of the BackProp optimizer.*/
public class BackPropTest
{
	private static final double EPS = 1e-9;

	/**Runs one iteration on the gradient and variables and returns the variable changes.*/
	private static double[] iterate (BackProp bp, double[] gradient, double[] variables)
	{
		DataSet ds = new DataSet (new String[] {"Gradient", "Variables"}, new Object[] {gradient, variables});
		bp.iterateDataSet (ds, new String[0]);
		return (double[])ds.getData ("VariableChanges");
	}//iterate

	/**In the internal mode -1 the change is -lr*grad + momentum*previous - decay*variable, which pulls a variable of 4 towards zero.*/
	@Test
	public void testInternalModeTwoIterations()
	{
		BackProp bp = new BackProp (0.5, 0.5, 0.25);
		bp.reset (2, -1);
		double[] gradient = {6, -4};
		assertArrayEquals (new double[] {-4, 2}, iterate (bp, gradient, new double[] {4, 0}), EPS);
		assertArrayEquals (new double[] {-6, 3}, iterate (bp, gradient, new double[] {4, 0}), EPS);
		assertArrayEquals (new double[] {6, -4}, gradient, 0.0);
	}//testInternalModeTwoIterations

	/**In mode 1 the gradient's sign is flipped for the change but not the decay, and the caller's gradient is restored.*/
	@Test
	public void testOtherModeTwoIterations()
	{
		BackProp bp = new BackProp (0.5, 0.5, 0.25);
		bp.reset (2, 1);
		double[] gradient = {6, -4};
		assertArrayEquals (new double[] {2, -2}, iterate (bp, gradient, new double[] {4, 0}), EPS);
		assertArrayEquals (new double[] {6, -4}, gradient, 0.0);
		assertArrayEquals (new double[] {3, -3}, iterate (bp, gradient, new double[] {4, 0}), EPS);
		assertArrayEquals (new double[] {6, -4}, gradient, 0.0);
	}//testOtherModeTwoIterations

	/**Constructs a BackProp that must be refused.*/
	private static void assertRefused (double learningRate, double momentumFactor, double decay)
	{
		try
		{
			new BackProp (learningRate, momentumFactor, decay);
			fail ("IllegalArgumentException expected");
		}
		catch (IllegalArgumentException x)
		{
		}
	}//assertRefused

	/**A learning rate of zero or less, a negative momentum or decay and a negative variable count are refused; the zero bounds are accepted.*/
	@Test
	public void testInvalidParameters()
	{
		assertRefused (0, 0.5, 0);
		assertRefused (-0.1, 0.5, 0);
		assertRefused (0.5, -0.1, 0);
		assertRefused (0.5, 0.5, -0.1);
		BackProp bp = new BackProp (0.5, 0, 0);
		bp.reset (0, -1);
		try
		{
			bp.reset (-1, -1);
			fail ("IllegalArgumentException expected");
		}
		catch (IllegalArgumentException x)
		{
		}
	}//testInvalidParameters

}//end of BackPropTest class
