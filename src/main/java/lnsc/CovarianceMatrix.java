package lnsc;

/**
 * This class calculates the covariance matrix
 * for a <code>SetA</code> and a <code>SetB</code>.
 *
 */
public class CovarianceMatrix
    extends AbstractStatistic
{

    /**
     * Fixed so serialized instances stay compatible while the fields keep their shape.
     */
    static final long serialVersionUID = 5007324689755340816L;

    private String m_SetAName = "SetA";
    private String m_SetBName = "SetB";

    /**
     * This constructor sets the <code>SetA</code>
     * and <code>SetB</code> to their default names.
     */
    public CovarianceMatrix()
	throws ClassNotFoundException
    {
	super("CovarianceMatrix",doubleMatrixClass());
    }

    /**
     * This constructor sets <code>SetA</code>
     * and <code>SetB</code> to the specified name.
     * @param newSetAName the name of <code>SetA</code>
     * @param newSetBName the name of <code>SetB</code>
     */
    public CovarianceMatrix(String newSetAName,String newSetBName)
	throws ClassNotFoundException
    {
	this();
	m_SetAName = newSetAName;
	m_SetBName = newSetBName;
    }

    /**
     * This constructor sets the <code>SetA</code>
     * and <code>SetB</code> to their default names.
     * @param newStatisticName the name the statistic
     *                         is stored in dataset
     */
    public CovarianceMatrix(String newStatisticName)
	throws ClassNotFoundException
    {
	this();
	m_StatisticName = newStatisticName;
    }

    public CovarianceMatrix(String newStatisticName,
			    String newSetAName,
			    String newSetBName)
	throws ClassNotFoundException
    {
	this(newSetAName,
	     newSetBName);
	m_StatisticName = newStatisticName;
    }

    private static Class cachedClass;
    /**
     * Resolves and caches the class of double[][], the type this statistic stores in the data set.
     */
    private static Class doubleMatrixClass()
    {
	Class c = cachedClass;
	if (c == null) {
	    try {
		// "[[D" is the JVM name for double[][].
		c = Class.forName("[[D");
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	    cachedClass = c;
	}
	return c;
    }

    /**
     * This method calculates the covariance matrix C.
     * C[i][j] = MEAN_pattern setA[pattern][i]*setB[pattern][j]
     *           - MEAN_pattern setA[pattern][i]
     *           * MEAN_pattern setB[pattern][j]
     * @param dataSet the <code>DataSet</code> that contains the
     *                <code>SetA</code> and <code>SetB</code>
     */
    public DataSet computeStatistic(DataSet dataSet,
				    String[] recordList)
    {
	double[][] setA = (double[][]) dataSet.getData(m_SetAName);
	double[][] setB = (double[][]) dataSet.getData(m_SetBName);
	int patternCount = setA.length;
	// Requires at least one pattern; an empty setA throws here. setB must have at least setA's row
	// count.
	int n = setA[0].length;
	int m = setB[0].length;
	double[][] statistic = new double[n][m];
	// The mean is placed in dataSet under "MeanVector" and taken out again, so only the statistic
	// is left behind.
	double[] meanA = (double[])
	    (new MeanVector(m_SetAName)).computeStatistic(dataSet,
							  new String[0])
	    .removeData("MeanVector");
	double[] meanB = (double[])
	    (new MeanVector(m_SetBName)).computeStatistic(dataSet,
							  new String[0])
	    .removeData("MeanVector");

	for(int i=0;i<n;i++) {
	    for(int j=0;j<m;j++) {
		for(int p=0;p<patternCount;p++) {
		    statistic[i][j] += setA[p][i]*setB[p][j];
		}
		// This is a population covariance (divided by patternCount). Example: A=[1,3], B=[2,6]
		// gives (2+18)/2 - 2*4 = 2.
		statistic[i][j] /= patternCount;
		statistic[i][j] -= meanA[i]*meanB[j];
	    }
	}
	dataSet.setData(m_StatisticName,statistic);
	return dataSet;
    }

}
