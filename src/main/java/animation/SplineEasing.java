/*
 * getValue returns the first dimension of the assigned spline at v, and getDerivative its slope
 * clamped to the knot range.
 */
package animation;

public final class SplineEasing extends Easing {
    public HermiteSpline spline;

    @Override
    public final double getValue(double v) {
        return this.spline.evaluate(v);
    }

    @Override
    public final double getDerivative(double v) {
        return this.spline.integrate(v);
    }

    public SplineEasing(int i) {
        super(i);
    }
}
