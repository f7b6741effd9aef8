package lnsc;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.ParseException;
import java.util.Arrays;

import org.junit.Test;

/**Tests of the parsing and printing of single consequent clauses.*/
public class SingleConsequentClauseTest
{
	/**Parses the clause and returns what print() wrote, without the line end.*/
	private static String printed (String clause) throws ParseException
	{
		SingleConsequentClause c = new SingleConsequentClause (clause);
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try
		{
			System.setOut (new PrintStream (buffer, true));
			c.print();
		}
		finally
		{
			System.setOut (old);
		}
		String out = buffer.toString();
		assertTrue (out.endsWith (System.lineSeparator()));
		return out.substring (0, out.length() - System.lineSeparator().length());
	}//printed

	/**An M of N clause gives its consequent, M, antecedents and their signs, and prints with code 4.*/
	@Test
	public void testMofN() throws Exception
	{
		SingleConsequentClause c = new SingleConsequentClause ("p :- MofN(2, q, NOT(r), s)");
		assertEquals ("p", c.consequent);
		assertEquals (SingleConsequentClause.MofN_OPERATOR, c.operator);
		assertEquals (2, c.MValue);
		assertEquals (Arrays.asList ("q", "r", "s"), c.antecedentList);
		assertEquals (Arrays.asList (true, false, true), c.antecedentBooleanStatus);
		assertEquals ("p:-4(2, q, NOT(r), s)", printed ("p :- MofN(2, q, NOT(r), s)"));
	}//testMofN

	/**AND and OR clauses print with codes 1 and 2 and no M, a negated first antecedent as NOT(x).*/
	@Test
	public void testAndOr() throws Exception
	{
		assertEquals ("h:-1(NOT(a), b)", printed ("h :- AND(NOT(a), b)"));
		assertEquals ("g:-2(x)", printed ("g :- OR(x)"));
	}//testAndOr

	/**A missing divider, an unknown operator and clauses too short are refused with ParseException.*/
	@Test
	public void testParseErrors()
	{
		String[] bad = {"p AND(a)", "p :- XOR(a)", "", "p", "p :-", "p :- AND", "p :- MofN(2)", "p :- AND(NOT)", "p :- OR(a, NOT)"};
		for (String clause : bad)
			try
			{
				new SingleConsequentClause (clause);
				fail ("accepted: " + clause);
			}
			catch (ParseException x)
			{
				//expected
			}
	}//testParseErrors

}//end of SingleConsequentClauseTest class
