package lnsc;

import static org.junit.Assert.*;

import org.junit.Test;

/**Tests of the simple units, the affine transform and the copy unit factory.*/
public class SimpleUnitsTest
{
	private static final double EPS = 1e-9;

	/**SinUnit gives factor*sin(x)+offset, factor*cos(x) and -factor*sin(x).*/
	@Test
	public void testSinUnit()
	{
		SinUnit unit = new SinUnit (2.0, 1.0);

		//sin(pi/6) = 1/2, cos(pi/6) = sqrt(3)/2
		FunctionalUnit.ProcessPatternResult r = unit.processPattern (new double[] {Math.PI / 6}, true, true);
		assertEquals (2.0, r.outputPattern[0], EPS);
		assertEquals (Math.sqrt (3.0), r.derivative[0][0], EPS);
		assertEquals (-1.0, r.secondDerivative[0][0][0], EPS);
	}//testSinUnit

	/**TanhUnit gives factor*tanh(x)+offset and factor*(1-tanh^2), and reports no second derivative.*/
	@Test
	public void testTanhUnit()
	{
		TanhUnit unit = new TanhUnit (3.0, -1.0);

		//tanh(ln 2) = (2 - 1/2) / (2 + 1/2) = 0.6
		FunctionalUnit.ProcessPatternResult r = unit.processPattern (new double[] {Math.log (2.0)}, true, true);
		assertEquals (3.0 * 0.6 - 1.0, r.outputPattern[0], EPS);
		assertEquals (3.0 * (1.0 - 0.36), r.derivative[0][0], EPS);
		assertEquals (0.0, r.secondDerivative[0][0][0], EPS);

		//tanh saturates at 1 for a large net input
		r = unit.processPattern (new double[] {1000}, true, false);
		assertEquals (2.0, r.outputPattern[0], EPS);
		assertEquals (0.0, r.derivative[0][0], EPS);

		assertTrue (unit.isDifferentiable());
		assertFalse (unit.isTwiceDifferentiable());
		assertFalse (new TanhUnit().isTwiceDifferentiable());
	}//testTanhUnit

	/**ThresholdUnit gives factor+offset strictly above its threshold, the offset at it, and NaN derivatives.*/
	@Test
	public void testThresholdUnit()
	{
		ThresholdUnit unit = new ThresholdUnit (2.0, 0.5, 1.0);

		FunctionalUnit.ProcessPatternResult r = unit.processPattern (new double[] {1.5}, true, true);
		assertEquals (2.5, r.outputPattern[0], EPS);
		assertTrue (Double.isNaN (r.derivative[0][0]));
		assertTrue (Double.isNaN (r.secondDerivative[0][0][0]));

		r = unit.processPattern (new double[] {1.0}, true, true);
		assertEquals (0.5, r.outputPattern[0], EPS);
	}//testThresholdUnit

	/**AffineTransform gives W*x+b, with W as its derivative.*/
	@Test
	public void testAffineTransform()
	{
		double[][] W = {{1.0, 2.0}, {0.0, 1.0}};
		AffineTransform unit = new AffineTransform (W, new double[] {0.5, -1.0});

		FunctionalUnit.ProcessPatternResult r = unit.processPattern (new double[] {1.0, 1.0}, true, false);
		assertArrayEquals (new double[] {3.5, 0.0}, r.outputPattern, EPS);
		assertArrayEquals (new double[] {1.0, 2.0}, r.derivative[0], EPS);
		assertArrayEquals (new double[] {0.0, 1.0}, r.derivative[1], EPS);
	}//testAffineTransform

	/**AffineTransform refuses an offset whose length is not the output count.*/
	@Test (expected = IllegalArgumentException.class)
	public void testAffineTransformRejectsWrongOffsetLength()
	{
		new AffineTransform (new double[][] {{1.0, 2.0}, {0.0, 1.0}}, new double[] {0.5, -1.0, 2.0});
	}//testAffineTransformRejectsWrongOffsetLength

	/**CopyUnitFactory creates distinct copies that compute as the prototype does.*/
	@Test
	public void testCopyUnitFactory()
	{
		ThresholdUnit prototype = new ThresholdUnit (2.0, 0.5, 1.0);
		CopyUnitFactory factory = new CopyUnitFactory (prototype);

		FunctionalUnit a = factory.createUnit();
		FunctionalUnit b = factory.createUnit();
		assertNotSame (prototype, a);
		assertNotSame (prototype, b);
		assertNotSame (a, b);
		assertTrue (a instanceof ThresholdUnit);
		assertEquals (2.5, a.processPattern (new double[] {1.5}, false, false).outputPattern[0], EPS);
		assertEquals (0.5, b.processPattern (new double[] {1.0}, false, false).outputPattern[0], EPS);
	}//testCopyUnitFactory

}//end of SimpleUnitsTest class
