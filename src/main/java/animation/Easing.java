package animation;

/**
 * An easing curve given by its value and its slope; hands both on to ConstraintLayout's Easing.
 */
public abstract class Easing extends androidx.constraintlayout.motion.utils.Easing {
    public final int kind;

    public Easing(int kind) {
        this.kind = kind;
    }

    public abstract double getValue(double v);

    public abstract double getDerivative(double v);

    @Override
    public double get(double x) {
        return getValue(x);
    }

    @Override
    public double getDiff(double x) {
        return getDerivative(x);
    }
}
