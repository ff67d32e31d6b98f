/*
 * Joins two rational curves at (pivot, pivot): the left one rises from 0, the right one reaches 1
 * at v=1 for a pivot below 1 and nonzero sharpness, and both have slope sharpness at the pivot;
 * sharpness 1 makes getValue return v.
 */
package animation;

public final class SkewedEasing extends Easing {
    public double sharpness;
    public double pivot;

    @Override
    public final double getValue(double v) {
        double sh = this.sharpness;
        double pi = this.pivot;
        double value;
        if (v < pi) {
            value = v * pi / ((pi - v) * sh + v);
        } else {
            value = (1 - pi) * (v - 1) / (1 - v - (pi - v) * sh) + 1;
        }
        return value;
    }

    /**
     * Closed-form slope of getValue on each side of the pivot.
     */
    @Override
    public final double getDerivative(double v) {
        double value;
        double sh = this.sharpness;
        double pi = this.pivot;
        if (v < pi) {
            double g = v + (pi - v) * sh;
            value = sh * pi * pi / (g * g);
        } else {
            double g = (pi - v) * -sh - v + 1.0D;
            value = sh * (pi - 1) * (pi - 1) / (g * g);
        }
        return value;
    }

    public SkewedEasing(int i) {
        super(i);
    }
}
