package lnsc;

/**
 * TRS is the set of true region successes.  This is the number of vectors that correctly classify.  Hence if a data point's 
 * largest vector component is correct, then it correctly classifies, so it adds one to the statistic.
 */
public class TRS extends AbstractStatistic {
    /**
     * @serial Version ID for serialization.
     */
    static final long serialVersionUID = -6761878788097081112L;
    
    private String m_SetAName;
    private String m_SetBName;
    static Class integerClass;
    
    /**
     * Construct TRS with the specified parameters.
     * @param newSetAName Name of the data point in the DataSet that contains the output of the network.
     * @param newSetBName Name of the data point in the DataSet that contains the target
     * @throws ClassNotFoundException if I have problems calculating the names inside the constructor
     * @exception NoClassDefFoundError when java.lang.Integer class can not be loaded.
     * @see Integer
     */
    public TRS(String newSetAName, String newSetBName) throws ClassNotFoundException {
        // The result is a count, so the statistic type is Integer and the default name is "TRS".
        super("TRS", loadIntegerClass());
        m_SetAName = newSetAName;
        m_SetBName = newSetBName;
    }
    
    /**
     * Simple wrapper around Class.forName for java.lang.Integer. Catches
     * ClassNotFoundException and turns it into a Error. For use in the
     * superclass constructor invocation.
     * @return the Class representing java.lang.Integer.
     * @see Integer
     */
    private static Class loadIntegerClass() {
        Class c = integerClass;
        if(c==null) {
            try {
                c = Class.forName("java.lang.Integer");
            } catch(ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            integerClass = c;
        }
        return c;
    }
    
    
    /**
     * Construct TRS with the specified parameters.
     * @param newStatisticName Name of the statistic to compute
     * @param newSetAName Name of the data point in the DataSet that contains the output of the network.
     * @param newSetBName Name of the data point in the DataSet that contains the target
     * @throws ClassNotFoundException if I have problems calculating the names inside the constructor
     */
    public TRS(String newStatisticName, String newSetAName, String newSetBName) throws ClassNotFoundException {
        // this(...) sets the default name "TRS" first. The caller's name replaces it afterwards.
        this(newSetAName, newSetBName);
        m_StatisticName = newStatisticName;
    }
    
    /**
     * 
     * @param dataSet The actual data set we'll use to compute the statistics.  This set must contain the output and target sets.
     * @param recordList The list of data points to use when computing the statistics.
     */
    public DataSet computeStatistic(DataSet dataSet, String[] recordList) {
        double out[][] = (double[][])dataSet.getData(m_SetAName);
        double tar[][] = (double[][])dataSet.getData(m_SetBName);
        
        // The pattern count comes from the output set and the width from its first row. The target
        // set must have at least as many rows and columns. An empty output set throws here.
        int patternCount = out.length;
        int n = out[0].length;
        int htar, hout;
        
        int ret = 0;
        
        for(int p=0; p<patternCount; p++) {
            htar = 0;
            
            // Index of the largest component. The strict > keeps the lowest index on ties, so
            // target {0, 1, 1} gives index 1. NaN components never win over index 0.
            for(int i=1; i<n; i++) {
                if(tar[p][i] > tar[p][htar])
                    htar = i;
            }
            
            hout = 0;
            
            for(int i=1; i<n; i++) {
                if(out[p][i] > out[p][hout])
                    hout = i;
            }
            
            // Only the positions of the maxima are compared, not their values. Output {0.2, 0.7,
            // 0.1} against target {0, 1, 0} counts as a success.
            if(htar == hout)
                ret++;
        }
        
        dataSet.setData(
            m_StatisticName, 
            new Integer(ret)
        );
        
        return dataSet;
    }

}
