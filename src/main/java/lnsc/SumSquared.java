package lnsc;

/**
 * SumSquared is used to compute the sum of squares over every value of the named set in the
 * dataSet.  It is a component of mean squared error (mse).  The result is stored in the DataSet
 * under the statistic name.
 * @see lnsc.Statistic
 * @see lnsc.SSE
 * @see lnsc.Statistic
 * @see lnsc.AbstractStatistic
 * @see lnsc.Network
 */
public class SumSquared extends AbstractStatistic{
    /**
     * @serial Version ID for serialization.
     */
    static final long serialVersionUID = 3364297751375118797L;

    /**
     * Key of a double[][] entry in the data set whose squares are summed.
     */
    protected String m_SetName;
    /**
     * Lazily filled cache shared by all instances. It is static because it is read while the
     * super(...) call is still being evaluated.
     */
    static Class doubleClass;
    
    /**
     * Construct SumSquared with the specified parameters.
     * @param newSetName Name of the data point with net-diff
     * @throws ClassNotFoundException if it can't create selectors from Double object
     */
    public SumSquared(String newSetName) throws ClassNotFoundException {
        super("SumSquared", loadDoubleClass());
        m_SetName = newSetName;
    }

    /**
     * Simple wrapper around Class.forName for java.lang.Double. Catches
     * ClassNotFoundException and turns it into a Error. For use in the
     * superclass constructor invocation.
     * @return the Class representing java.lang.Double.
     * @exception NoClassDefFoundError when java.lang.Double class can not be
     * loaded.
     * @see Double
     */
    private static Class loadDoubleClass() {
        // Static because instance fields cannot be used inside the super(...) argument. Concurrent
        // first calls may each load Double and store the same Class.
        Class c = doubleClass;
        if(c==null) {
            try {
                c = Class.forName("java.lang.Double");
            } catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            doubleClass = c;
        }
        return c;
    }


    /**
     * Construct SumSquared with the specified parameters.
     * @param newStatisticName Name of the statistic to compute
     * @param newSetName Name of the data point with net-diff
     * @throws ClassNotFoundException if it can't create selectors from Double object
     */
    public SumSquared(String newStatisticName, String newSetName) throws ClassNotFoundException {
        // this(...) runs first and sets the default name "SumSquared", so the override must come
        // after it.
        this(newSetName);
        m_StatisticName = newStatisticName;
    }
    
    /**
 * 
     * @param dataSet The actual data set we'll use to compute the statistics.  This set must contain the named set.
     * @param recordList The list of data points to use when computing the statistics.
     */
    public DataSet computeStatistic(DataSet dataSet, String[] recordList) {
        // The entry must be a double[][], or the cast throws ClassCastException.
        double[][] set = (double[][])dataSet.getData(m_SetName);
        
        double ret = LinearAlgebra.sumSquares(set);
        
        dataSet.setData(m_StatisticName, new Double(ret));
        
        return dataSet;
    }
}
