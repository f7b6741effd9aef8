package lnsc;

/**
 * LinearUnit provides the identity function x, scaled by the factor and moved by the offset.
 */
public final class LinearUnit extends AbstractSimpleUnit {
    /**
     * @serial Version ID for serialization.
     */
    static final long serialVersionUID = 5133418624893312206L;

    public LinearUnit() {
        m_IsDifferentiable = true;
        m_IsTwiceDifferentiable = true;
    }

    protected double function(double x) {
        return x;
    }

    protected double functionDerivative(double x) {
        return 1.0;
    }

    protected double functionSecondDerivative(double x) {
        return 0.0;
    }

    public String toString() {
        String ret = super.toString() + "\n";

        ret += "Class: LinearUnit";

        return ret;
    }
}
