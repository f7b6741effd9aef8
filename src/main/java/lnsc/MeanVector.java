package lnsc;

/**
 * This class calculates the mean vector of a set:
 * the mean of each column over the patterns.
 * The result is stored under the name "MeanVector".
 */
public class MeanVector
    extends AbstractStatistic
{

    static final long serialVersionUID = -2318601936420557162L;

    private String m_SetName;

    /**
     * This constructor sets the name of the set to average.
     * @param newSetName the name of the double[][] set in the data set
     */
    public MeanVector(String newSetName)
    {
	super("MeanVector",doubleVectorClass());
	m_SetName = newSetName;
    }

    private static Class cachedClass;
    /**
     * Resolves and caches the class of double[], the type this statistic stores in the data set.
     */
    private static Class doubleVectorClass()
    {
	Class c = cachedClass;
	if (c == null) {
	    try {
		c = Class.forName("[D");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	    cachedClass = c;
	}
	return c;
    }

    /**
     * This method calculates the mean of each column of the set.
     * @param dataSet the <code>DataSet</code> that contains the set
     */
    public DataSet computeStatistic(DataSet dataSet,
				    String[] recordList)
    {
	double[][] set = (double[][]) dataSet.getData(m_SetName);
	double[] statistic = new double[set[0].length];

	for(int p=0;p<set.length;p++) {
	    for(int i=0;i<statistic.length;i++) {
		statistic[i] += set[p][i];
	    }
	}
	for(int i=0;i<statistic.length;i++) {
	    statistic[i] /= set.length;
	}
	dataSet.setData(m_StatisticName,statistic);
	return dataSet;
    }

}
