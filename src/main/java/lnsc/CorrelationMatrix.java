package lnsc;

/**
 * This class calculates the correlation matrix
 * for a <code>SetA</code> and a <code>SetB</code>.
 *
 */
public class CorrelationMatrix
    extends AbstractStatistic
{

    /**
     * Fixed so serialized instances stay compatible while the fields keep their shape.
     */
    static final long serialVersionUID = 5893446734513835188L;

    private String m_SetAName = "SetA";
    private String m_SetBName = "SetB";

    /**
     * This constructor sets the <code>SetA</code>
     * and <code>SetB</code> to their default names.
     */
    public CorrelationMatrix()
	throws ClassNotFoundException
    {
	super("CorrelationMatrix",doubleMatrixClass());
    }

    /**
     * This constructor sets <code>SetA</code>
     * and <code>SetB</code> to the specified name.
     * @param newSetAName the name of <code>SetA</code>
     * @param newSetBName the name of <code>SetB</code>
     */
    public CorrelationMatrix(String newSetAName,String newSetBName)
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
    public CorrelationMatrix(String newStatisticName)
	throws ClassNotFoundException
    {
	this();
	m_StatisticName = newStatisticName;
    }

    public CorrelationMatrix(String newStatisticName,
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
     * This method calculates the correlation matrix R.
     * R[i][j] = (MEAN_pattern setA[pattern][i]*setB[pattern][j]
     *            - meanA[i] * meanB[j])
     *           / (stdDevA[i] * stdDevB[j])
     * @param dataSet the <code>DataSet</code> that contains the
     *                <code>SetA</code> and <code>SetB</code>
     */
    public DataSet computeStatistic(DataSet dataSet,
				    String[] recordList)
    {
	double[][] setA = (double[][]) dataSet.getData(m_SetAName);
	double[][] setB = (double[][]) dataSet.getData(m_SetBName);
	int patternCount = setA.length;
	// Requires at least one pattern; an empty setA throws here. setB must have at least as many
	// rows as setA.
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
	double[] squareSumA = new double[n];
	double[] squareSumB = new double[m];

	for(int i=0;i<n;i++) {
	    for(int j=0;j<m;j++) {
		for(int p=0;p<patternCount;p++) {
		    statistic[i][j] += setA[p][i]*setB[p][j];
		    // Each column's spread of setA is summed once, on the j==0 pass, so it is not counted
		    // m times.
		    if(j==0) {
			squareSumA[i] +=
			    (setA[p][i]-meanA[i])*(setA[p][i]-meanA[i]);
		    }
		    // Likewise setB's spread is summed only in row i==0.
		    if(i==0) {
			squareSumB[j] +=
			    (setB[p][j]-meanB[j])*(setB[p][j]-meanB[j]);
		    }
		}
		statistic[i][j] /= patternCount;
		statistic[i][j] -= meanA[i]*meanB[j];
		if(j==0) {
		    // This turns the sum into a population standard deviation (divided by patternCount,
		    // not patternCount-1). It is ready before the division below uses it, because (i,0)
		    // always runs before (i,j).
		    squareSumA[i] /= patternCount;
		    squareSumA[i] = Math.sqrt(squareSumA[i]);
		}
		if(i==0) {
		    // Set in row 0, so every later row finds it finished.
		    squareSumB[j] /= patternCount;
		    squareSumB[j] = Math.sqrt(squareSumB[j]);
		}
		// A constant column gives a zero deviation, so the entry becomes NaN or infinite. Example:
		// A=[1,3], B=[2,6] gives 10-8=2, divided by 1*2, which is 1.
		statistic[i][j] /= squareSumA[i]*squareSumB[j];
	    }
	}
	dataSet.setData(m_StatisticName,statistic);
	return dataSet;
    }

}
