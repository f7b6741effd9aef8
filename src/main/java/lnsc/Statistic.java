package lnsc;

import java.io.Serializable;

/**
 * Calculate a statistic over a data set.  For example, one can calculate 
 * the number of patterns a classifier gets correct (does best classes match?), or calculates the MSE.
 *
 * @see lnsc.AbstractStatistic
 * @see lnsc.SumSquared
 * @see lnsc.TRS
 * @see lnsc.Network
 */
public interface Statistic extends Cloneable, Serializable {
    /**
     * This computes the statistic from the data contained in the data set and stores
     * the result in the data set.
     * @param dataSet The actual data set we'll use to compute the statistics.
     * @param recordList The list of data points to use when computing the statistics.
     * @return DataSet the passed in data set with the statistic computed and stored in it.
     */
    public DataSet computeStatistic(DataSet dataSet, String[] recordList);
    
    /**
     * Return which Java class this statistic represents.  For example, 
     * SumSquared may return Double, and TRS (true region success) may return Integer.
     * @return Class The Java class of the statistic being computed.
     */
    public Class getStatisticType();
    
    /**
     * Returns the name of the statistic as a String
     * @return the name of the statistic as a String
     */
    public String getStatisticName();
    
    /**
     * Implement the clone method so we can copy Statistic.
     * @return Object A deep copy of all the internals of this class.
     * @see java.lang.Cloneable
     */
    public Object clone();
    
}
