/*
 * Forwards each frame's animated value to a target, together with a fraction fixed at
 * construction.
 */
package app.animation;

import android.animation.ValueAnimator;

public final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final float fraction;
    public final AnimationTarget target;

    public FractionUpdateListener(final AnimationTarget target, final float fraction) {
        this.target = target;
        this.fraction = fraction;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The value must be a Float, so the animator has to produce float values; any other type
        // throws here.
        this.target.applyValue((float)valueAnimator.getAnimatedValue(), this.fraction);
    }
}
