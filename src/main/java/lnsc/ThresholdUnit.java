/*
 * Implements a step activation that outputs 0.0 or 1.0 by comparing each input with an adjustable
 * threshold. The threshold defaults to 0.0 and can be set by a constructor or the setter. Every
 * constructor clears both differentiability flags, and both derivative methods return NaN.
 */
package lnsc;

/**
 * ThresholdUnit provides a simple Perceptron or threshold unit: it outputs 1 above the threshold and 0 otherwise.
 * It is not differentiable.
 */
public class ThresholdUnit extends AbstractSimpleUnit {
    /**
     * @serial Version ID for serialization.
     */
    static final long serialVersionUID = -2932966337034984883L;
    
    private double m_Threshold = 0.0;
    
    public ThresholdUnit() {
        m_IsDifferentiable = false;
        m_IsTwiceDifferentiable = false;
    }
    
    public ThresholdUnit(double newFactor, double newOffset) {
        super(newFactor, newOffset);
        m_IsDifferentiable = false;
        m_IsTwiceDifferentiable = false;
    }
    
    public ThresholdUnit(double newFactor, double newOffset, double newThreshold) {
        // Delegating to the two-argument constructor clears the flags before the threshold is
        // stored.
        this(newFactor, newOffset);
        setThreshold(newThreshold);
    }
    
    public final double getThreshold() {
        return m_Threshold;
    }
    
    public final void setThreshold(double newThreshold) {
        m_Threshold = newThreshold;
    }
    
    protected double function(double x) {
        // An input equal to the threshold counts as off: with a threshold of 0.5, x = 0.5 gives
        // 0.0 and x = 0.51 gives 1.0.
        if(x <= m_Threshold)
            return 0.0;
        
        return 1.0;
    }
    
    protected double functionDerivative(double x) {
        // The step has no usable slope, so NaN is returned instead of a number.
        return Double.NaN;
    }
    
    protected double functionSecondDerivative(double x) {
        return Double.NaN;
    }
    
    public String toString() {
        String ret = super.toString() + "\n";
        
        ret += "Class: ThresholdUnit\n";
        ret += "\tThreshold: " + Double.toString(m_Threshold);
        
        return ret;
    }
    
}
