/*
 * Supplies sine as a simple unit's activation, with cosine as its first derivative and negated
 * sine as its second. Both constructors set both differentiability flags to true.
 */
package lnsc;

/**
 * SinUnit provides the sin(x) function over the entire real number range.
 */
public final class SinUnit extends AbstractSimpleUnit {
    
    /**
     * @serial Version ID for serialization.
     */
    static final long serialVersionUID = 8796186856974813127L;
    
    public SinUnit() {
        m_IsDifferentiable = true;
        m_IsTwiceDifferentiable = true;
    }

    public SinUnit(double newFactor, double newOffset) {
        super(newFactor, newOffset);
        m_IsDifferentiable = true;
        m_IsTwiceDifferentiable = true;
    }

    /**
     * The second derivative of sin is -sin, so at x = pi/2 this returns -1.
     */
    protected double functionSecondDerivative(double x) {
        return -Math.sin(x);
    }
    
    protected double functionDerivative(double x) {
        return Math.cos(x);
    }
    
    protected double function(double x) {
        return Math.sin(x);
    }
    
    public String toString() {
        String ret = super.toString() + "\n";
        
        ret += "Class: SinUnit";
        
        return ret;
    }
}
