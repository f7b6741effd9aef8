package lnsc;

/**
 * SSE is derived from SumSquared and calculates the sum square error for the ErrorPatterns reported in the data set. 
 * @see lnsc.SumSquared
 * @see lnsc.Statistic
 * @see lnsc.AbstractStatistic
 * @see lnsc.Network
 */
public class SSE extends SumSquared {
    /**
     * @serial Version ID for serialization.
     */
    static final long serialVersionUID = 8318940508326721976L;
    
    /**
     * Create SSE object with the given statistic name.
     * @param newStatisticName Name of the data point in the data set where we want the SSE to be stored.
     * @throws ClassNotFoundException if Double selector creation fails.
     */
    public SSE(String newStatisticName) throws ClassNotFoundException {
        // Always squares the "ErrorPatterns" entry. Only the name the result is stored under is
        // chosen by the caller.
        super(newStatisticName, "ErrorPatterns");
    }
    
    /**
     * Create new SSE object that derives from SumSquared. The class sets the set name to
     * ErrorPatterns so that it can calculate the sum-squared for an error pattern set, and
     * stores the result under the name SSE.
     * @see lnsc.Network
     * @throws ClassNotFoundException if Double selector creation fails.
     */    
    public SSE() throws ClassNotFoundException {
        // Stores the result under "SSE" instead of SumSquared's default "SumSquared".
        super("SSE", "ErrorPatterns");
    }
    
}
