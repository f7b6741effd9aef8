package lnsc;

/**
 * The result of a <code>GenericTest</code>: whether it succeeded, and a message.
 */
public class TestResult
{
    /**
     * Whether the test succeeded.
     */
    public boolean result;

    /**
     * A message about the result, empty at first.
     */
    public String message = "";

    /**
     * @param result whether the test succeeded
     */
    public TestResult(boolean result)
    {
	this.result = result;
    }

}
