package lnsc;

import java.io.Serializable;

/**
 * A test run over a data set, such as a stopping criterion for training.
 *
 * @see lnsc.AbstractGenericTest
 * @see lnsc.TestResult
 */
public interface GenericTest extends Cloneable, Serializable {
    /**
     * Runs the test on the data contained in the data set.
     * @param dataSet The data set the test is run on.
     * @param recordList The list of data points to use when running the test.
     * @return TestResult whether the test succeeded, with a message.
     */
    public TestResult runTest(DataSet dataSet, String[] recordList);

}
