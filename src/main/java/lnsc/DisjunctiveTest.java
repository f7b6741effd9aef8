package lnsc;

/**
 * This is a combination of  <code>GenericTest</code>s, which
 * results in true, if at least one of the <code>GenericTest</code>s
 * results in true.
 *
 * <br><code>   Test_1 || Test_2 || Test_3 || ... || Test_N</code><br>
 *
 */
public final
class DisjunctiveTest
    extends AbstractGenericTest
{

    static final long serialVersionUID = 7769930069210768301L;

    private GenericTest[] m_Tests;
    private String[] m_TestNames;
    private int m_TestCount;

    /**
     * This constructor copies the elements of the arrays.
     *
     * @param newTests    the array that stores the <code>GenericTest</code>s
     *                 in the disjunction
     * @param newTestNames    the array that stores the names of the  tests
     *                 in the disjunction
     * @throws IllegalArgumentException if newTests and newTestNames have
     *                                  different length
     *
     */
    public DisjunctiveTest(GenericTest[] newTests,String[] newTestNames)
    {
	// The check must come before the copy loop, which indexes both arrays with one count.
	if(newTests.length != newTestNames.length)
	    throw
		new
		IllegalArgumentException
		("newTests amd newTestNames must have the same length!");
	m_TestCount = newTests.length;
	m_Tests = new GenericTest[m_TestCount];
	m_TestNames = new String[m_TestCount];
	// Only the arrays are copied, not the tests themselves, so later changes to the caller's
	// arrays do not reach this test.
	for(int i=0;i<m_TestCount;i++) {
	    m_Tests[i] = newTests[i];
	    m_TestNames[i] = newTestNames[i];
	}
    }

    /**
     * This method returns the disjunction of <code>m_Tests</code>.
     * It just shortens the expression, i.e. if one expression
     * returns true, it is not evaluated further.
     * 
     * @param dataSet
     * @param recordList
     * @return Result of the disjunction of <code>m_Tests</code>;
     *         if a test succeeds, its result with the test's name
     *         prefixed to its message
     */
    public TestResult runTest(DataSet dataSet,String[] recordList)
    {
	// Tests run in array order, and the first success stops the loop, so later tests never run.
	for(int i=0;i<m_TestCount;i++) {
	    TestResult ret = m_Tests[i].runTest(dataSet,recordList);
	    if(ret.result) {
		// The winning test's own result object is changed and returned.
		ret.message = m_TestNames[i] + ret.message;
		return ret;
	    }
	}
	// With no tests, or none succeeding, the result is false.
	return new TestResult(false);
    }

    /**
     * This method returns a short description of the disjunction.
     *
     * @return a short description of the disjunctive test
     */
    public String toString()
    {
	String ret = super.toString() + '\n';
	ret += "Class: DisjunctiveTest\n";
	ret += "\tTestCount: " + Integer.toString(m_TestCount) + '\n';
	ret += "\tTests:";
	for(int k=0;k<m_TestCount;k++) {
	    ret += "\n\t\tTest: " + m_TestNames[k] + '\n';
	    ret += Tools.tabText(m_Tests[k].toString(),3);
	}
	return ret;
    }

}
