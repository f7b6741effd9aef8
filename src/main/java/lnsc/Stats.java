package lnsc;

/**
 * Statistical methods which run with double[] arrays.  Note: All methods are static.
 */
public final class Stats {
    /**
     * This is a library of statistical methods, and there is no need to instantiate it.
     */
    private Stats() {
    }
    
    /**
     * Return the average of all the data contained in the 1d array.
     */    
    public static double average(final double[] v) {
        double ret = 0;
        
        for(int i=0; i<v.length; i++)
            ret += v[i];
        
        // An empty array gives 0/0, which is NaN.
        ret /= v.length;
        
        return ret;
    }
    
    /**
     * Calculate the variance of the values passed in as an array.
     * This implementation uses the following variance identity:
     * <p>
     * <p>
     * <math>\frac{N\sum{x^2}-(\sum{x})^2}{N(N-1)}</math>
     * <p>
     * <p>
     * So <i>v</i> is the input 1d array.
     * @param v The variable set.
     * @return the variance as a double
     */    
    public static double variance(final double[] v) {
        double sumOfSquares = 0;
        double sum = 0;
        
        for(int i=0; i<v.length; i++) {
            sumOfSquares += v[i]*v[i];
            sum += v[i];
        }
        
        // Example: for {1, 2, 3}, N = 3, sum = 6 and sum of squares = 14, so (3*14 - 36) / (3*2) =
        // 1.
        double ret = v.length*sumOfSquares - sum*sum;
        // Fewer than two values give a zero denominator, and the result is NaN.
        ret /= v.length*(v.length-1);
        
        return ret;
    }
    
    /**
     * Return the standard deviation of the passed in array interpreted as
     * the variable set.
     * @param v double[] array of variable set
     * @return the standard deviation as a double
     * @see #variance
     */
    public static double stdev(final double[] v) {
        return Math.sqrt(variance(v));
    }
}
