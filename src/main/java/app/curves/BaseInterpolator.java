package app.curves;

import android.view.animation.Interpolator;

/**
 * An interpolator whose value may depend on a second input; as an Interpolator it passes the
 * fraction as both.
 */
public abstract class BaseInterpolator implements Interpolator {
    public final int kind;

    public BaseInterpolator(int kind) {
        this.kind = kind;
    }

    public abstract float interpolate(float n, float n2);

    @Override
    public float getInterpolation(float input) {
        return interpolate(input, input);
    }
}
