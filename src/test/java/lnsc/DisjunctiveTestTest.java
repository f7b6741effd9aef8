package lnsc;

import static org.junit.Assert.*;

import org.junit.Test;

/**Tests of the disjunction of generic tests.*/
public class DisjunctiveTestTest
{
	/**A test giving a fixed result and message, counting its runs.*/
	static class FixedTest extends AbstractGenericTest
	{
		private final boolean m_Result;
		private final String m_Message;
		int m_Runs;

		/**Creates a test giving the result and message.*/
		FixedTest (boolean result, String message)
		{
			m_Result = result;
			m_Message = message;
		}//FixedTest constructor

		/**Counts the run and returns the fixed result.*/
		public TestResult runTest (DataSet dataSet, String[] recordList)
		{
			m_Runs++;
			TestResult ret = new TestResult (m_Result);
			ret.message = m_Message;
			return ret;
		}//runTest

	}//end of FixedTest class

	/**The first succeeding test gives the result, its name put before its message, and later tests do not run.*/
	@Test
	public void testFirstSuccessWins()
	{
		FixedTest a = new FixedTest (false, "no"), b = new FixedTest (true, ": done"), c = new FixedTest (true, ": also");
		TestResult r = new DisjunctiveTest (new GenericTest[] {a, b, c}, new String[] {"A", "B", "C"}).runTest (new DataSet(), new String[0]);
		assertTrue (r.result);
		assertEquals ("B: done", r.message);
		assertEquals (1, a.m_Runs);
		assertEquals (1, b.m_Runs);
		assertEquals (0, c.m_Runs);
	}//testFirstSuccessWins

	/**When no test succeeds the result is false with an empty message, after every test has run.*/
	@Test
	public void testNoneSucceeds()
	{
		FixedTest a = new FixedTest (false, "x"), b = new FixedTest (false, "y");
		TestResult r = new DisjunctiveTest (new GenericTest[] {a, b}, new String[] {"A", "B"}).runTest (new DataSet(), new String[0]);
		assertFalse (r.result);
		assertEquals ("", r.message);
		assertEquals (1, a.m_Runs);
		assertEquals (1, b.m_Runs);
	}//testNoneSucceeds

	/**Arrays of tests and names of different lengths are refused.*/
	@Test
	public void testDifferentLengthsRefused()
	{
		FixedTest a = new FixedTest (true, "");
		String[][] names = {{"A"}, {"A", "B", "C"}};
		for (int i = 0; i < names.length; i++)
			try
			{
				new DisjunctiveTest (new GenericTest[] {a, a}, names[i]);
				fail ("IllegalArgumentException expected");
			}
			catch (IllegalArgumentException x)
			{
			}
	}//testDifferentLengthsRefused

}//end of DisjunctiveTestTest class
