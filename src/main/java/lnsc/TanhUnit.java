/*
 * Supplies hyperbolic tangent as a unit's activation, with a closed-form first derivative and a
 * constant zero for the second.
 */
package lnsc;

/**
 * TanhUnit provides the tanh(x) function over the entire real number range.
 */
public final class TanhUnit extends AbstractSimpleUnit {
    /**
     * @serial Version ID for serialization.
     */
    static final long serialVersionUID = -266756602411967153L;
    
    public TanhUnit() {
        m_IsDifferentiable = true;
    }
    
    public TanhUnit(double newFactor, double newOffset) {
        super(newFactor, newOffset);
        m_IsDifferentiable = true;
        m_IsTwiceDifferentiable = false;
    }
    
    protected final double function(double x) {
        return Math.tanh(x); 
    }
    
    protected final double functionDerivative(double x) {
        // Reuses the output value: the derivative of tanh is 1 - tanh(x)^2, so at x = 0, y = 0 and
        // the result is 1.
        double y = function(x);
        return (1-y*y); 
    }
    
    protected final double functionSecondDerivative(double x) {
        // Returns a constant 0.0; the two-argument constructor marks the unit as not twice
        // differentiable.
        return 0.0;
    }
    
    public String toString() {
        String ret = super.toString() + "\n";
        
        ret += "Class: TanhUnit";
        
        return ret;
    }
}
