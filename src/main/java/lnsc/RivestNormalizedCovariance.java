package lnsc;

/**
 * RivestNormalizedCovariance normalizes the sum of the absolute values of the covariance matrix by multiplying it by 
 * the pattern count, dividing it by the normalizer value and then by the number of rows and columns of the matrix.
 * That is, the input dataSet must already contain the number of patterns and the normalizer value.
 * RivestNormalizedCovariance assumes that the covariance matrix is contained in the dataSet already.
 * @see lnsc.Statistic
 * @see lnsc.NormalizedCovariance
 * @see lnsc.Statistic
 * @see lnsc.AbstractStatistic
 * @see lnsc.Network
 */
class RivestNormalizedCovariance extends AbstractStatistic{
    /**
     * @serial Version ID for serialization.
     */
    static final long serialVersionUID = -98054559321520039L;

    protected String m_NormalizerName;
    /**
     * Lazily filled cache shared by all instances. Concurrent first calls may each run
     * Class.forName, and each stores the same Class.
     */
    static Class doubleClass;
    
    /**
     * Construct RivestNormalizedCovariance with the specified parameters.
     * @param newNormalizerName Name of the n*V data point in the data set used to normalize the covariance matrix.
     * @throws ClassNotFoundException if it has problems creating the superclass.
     * @exception NoClassDefFoundError when java.lang.Double class can not be loaded.
     */
    public RivestNormalizedCovariance(String newNormalizerName)
    throws ClassNotFoundException {
        // A static helper supplies the statistic type here because instance members cannot be used
        // inside the super(...) argument. The default name "NormalizedCovariance" is replaced by
        // the two-argument constructor.
        super("NormalizedCovariance", loadDoubleClass());
        m_NormalizerName = newNormalizerName;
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
        Class c = doubleClass;
        if(c==null) {
            try {
                c = Class.forName("java.lang.Double");
            } catch(ClassNotFoundException e) {
                // The caller receives an Error instead of the checked ClassNotFoundException, so
                // this helper needs no throws clause.
                throw new NoClassDefFoundError(e.getMessage());
            }
            doubleClass = c;
        }
        return c;
    }


    /**
     * Construct RivestNormalizedCovariance with the specified parameters.
     * @param newStatisticName Name of the statistic to compute
     * @param newNormalizerName Name of the n*V data point in the data set used to normalize the covariance matrix.
     * @throws ClassNotFoundException if it has problems creating the superclass.
     */
    public RivestNormalizedCovariance(String newStatisticName, String newNormalizerName) throws ClassNotFoundException {
        // this(...) must run first and sets the default name, so the override has to come after
        // it.
        this(newNormalizerName);
        m_StatisticName = newStatisticName;
    }
    
    /**
     * 
     * @param dataSet The actual data set we'll use to compute the statistics.  This set must contain the covariance matrix.
     * @param recordList The list of data points to use when computing the statistics.
     */
    public DataSet computeStatistic(DataSet dataSet, String[] recordList) {
        double ret = 0.0;
        
        // Get the matrices
        double covMatrix[][] = (double[][])dataSet.getData("CovarianceMatrix");
        int rows = covMatrix.length;
        // Column count is read from row 0 only. An empty matrix throws here.
        int cols = covMatrix[0].length;
        
        for(int i=0; i<rows; i++) {
            for(int j=0; j<cols; j++) {
                ret += Math.abs(covMatrix[i][j]);
            }
        }
        
        // PatternCount must be stored as an Integer and the normalizer as a Double, or the casts
        // throw. Example: a 2x2 matrix with absolute sum 4, 10 patterns and normalizer 5 gives
        // 4*10/5/2/2 = 2.
        ret *= ((Integer)dataSet.getData("PatternCount")).intValue();
        ret /= ((Double)dataSet.getData(m_NormalizerName)).doubleValue();
        
        ret /= rows;
        ret /= cols;
        
        dataSet.setData( 
            m_StatisticName, 
            new Double(ret)
        );
        
        return dataSet;
        
    }
    
}
