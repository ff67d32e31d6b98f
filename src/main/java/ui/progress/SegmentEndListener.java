package ui.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

/**
 * Kind 0 (the repeating animator): each cycle moves the indicator on to the next colour.
 * Kind 1 (the finishing animator): once it ends, the animation stops and the callback is told.
 */
public final class SegmentEndListener extends AnimatorListenerAdapter {
    public final LinearIndeterminateAnimator animator;
    public final int kind;

    public SegmentEndListener(LinearIndeterminateAnimator animator, int kind) {
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (kind == 0) {
            int[] colors = animator.spec.indicatorColors;
            animator.segmentIndex = (animator.segmentIndex + 1) % colors.length;
            for (IndicatorSegment segment : (java.util.ArrayList<IndicatorSegment>) animator.b) {
                segment.color = colors[animator.segmentIndex];
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1) {
            animator.c();
            if (animator.callback != null) {
                animator.callback.onAnimationEnd((Drawable) animator.a);
            }
        }
    }
}
