/*
 * Maps the input fraction linearly onto 0.4 to 1.0, so 0 gives 0.4 and 0.5 gives 0.7.
 */
package app.animation;

import app.curves.BaseInterpolator;

import com.google.android.material.animation.AnimationUtils;

public final class EaseInterpolator extends BaseInterpolator
{
    @Override
    public final float interpolate(final float n, final float n2) {
        return AnimationUtils.lerp(0.4f, 1.0f, n);
    }

    public EaseInterpolator(final int value) {
        super(value);
    }
}
