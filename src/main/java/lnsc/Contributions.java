/*
 * Multiplies each internal value by the output weight linking it to each output, storing a
 * three-dimensional array indexed [output][pattern][internal value]. InternalOutputs and
 * OutputWeights must already be in the data set.
 */
package lnsc;

public class Contributions extends AbstractStatistic {

    static final long serialVersionUID = -7549240389389338189L;
    static Class cachedDoubleArrayClass;
    public Contributions() throws ClassNotFoundException {

        super("Contributions", getDoubleArrayClass());
    }

    /**
     * Looks up the class of double[][][] once by its JVM name and caches it; a failed lookup
     * becomes an error.
     */
    private static Class getDoubleArrayClass() {
        Class c = cachedDoubleArrayClass;
        if (c == null) {
            try {
                c = Class.forName("[[[D");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedDoubleArrayClass = c;
        }
        return c;
    }

    public Contributions(String newStatisticName, String newSetName) throws ClassNotFoundException {
        this();
        m_StatisticName = newStatisticName;
    }

    public DataSet computeStatistic(DataSet dataSet, String[] recordList)  {

        double internals[][] = (double[][]) dataSet.getData("InternalOutputs");
        double weights[][] = (double[][]) dataSet.getData("OutputWeights");
        int outputCount = weights.length;
        int patternCount = internals.length;
        // Width comes from the first pattern, so an empty InternalOutputs array throws here; each
        // weight row needs at least this many columns.
        int internalValueCount = internals[0].length;
        double contributions[][][] = new double[outputCount][patternCount][internalValueCount];

        for (int p = 0; p < patternCount; p++) {
            for (int i = 0; i < internalValueCount; i++) {
                for (int o = 0; o < outputCount; o++) {
                    // Example: internal value 0.5 with weight 2.0 for output 1 gives
                    // contributions[1][p][i] = 1.0.
                    contributions[o][p][i] = internals[p][i] * weights[o][i];
                }
            }
        }
        dataSet.setData(m_StatisticName, contributions);
        return dataSet;
    }

}
