/*
 * Animates a linear indeterminate progress indicator by driving a float animation fraction through
 * ANIMATION_FRACTION_PROPERTY. Starting builds, once, an endlessly repeating 1800 ms loop from 0
 * to 1 and a finish animator, resets every segment to the spec's first colour and starts the loop.
 * A finish request stops the loop and carries the fraction on to 1. Four interpolators are loaded
 * from animation resources at construction.
 */
package ui.progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.z2_2;
import androidx.recyclerview.widget.h0_2;

import com.globus.cosmos.guides.R;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.ArrayList;

public final class LinearIndeterminateAnimator extends h0_2 {

  public ObjectAnimator animator;
  public ObjectAnimator finishAnimator;
  public final Interpolator[] interpolators;
  public int segmentIndex = 0;
  public float fraction;
  public AnimationCallback callback = null;
  public boolean started;
  public final LinearProgressIndicatorSpec spec;

  public LinearIndeterminateAnimator(Context context, LinearProgressIndicatorSpec spec) {
    super(2);
    this.spec = spec;
    int sdk = Build.VERSION.SDK_INT;
    interpolators =
        new Interpolator[] {
          AnimationUtils.loadInterpolator(
              context, R.anim.linear_indeterminate_line1_head_interpolator),
          AnimationUtils.loadInterpolator(
              context, R.anim.linear_indeterminate_line1_tail_interpolator),
          AnimationUtils.loadInterpolator(
              context, R.anim.linear_indeterminate_line2_head_interpolator),
          AnimationUtils.loadInterpolator(
              context, R.anim.linear_indeterminate_line2_tail_interpolator)
        };
  }

  @Override
    public final void c() {
    // Cancels only the looping animator and leaves any running finish animator alone.
    if (animator != null) {
      animator.cancel();
    }
  }

  @Override
    public final void m() {
    resetIndicators();
  }

  @Override
    public final void r(AnimationCallback animationCallback) {
    this.callback = animationCallback;
  }

  @Override
    public final void s() {
    // Acts only when the finish animator exists and is idle. It cancels the loop and, if the
    // drawable is visible, runs from the current fraction to 1 over the remaining share of 1800
    // ms; for example, a fraction of 0.25 gives 1350 ms.
    if (finishAnimator != null && !finishAnimator.isRunning()) {
      c();
      if (((android.graphics.drawable.Drawable) a).isVisible()) {
        finishAnimator.setFloatValues(fraction, 1f);
        finishAnimator.setDuration((long) (1800 * (1f - fraction)));
        finishAnimator.start();
      }
    }
  }

  @Override
    public final void u() {
    // Both animators are built on first start and reused. A null interpolator gives linear timing,
    // and each gets a SegmentEndListener tagged 0 for the loop or 1 for the finish.
    if (animator == null) {
      animator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION_PROPERTY, 0f, 1f);
      animator.setDuration(1800);
      animator.setInterpolator(null);
      animator.setRepeatCount(ValueAnimator.INFINITE);
      animator.addListener(new SegmentEndListener(this, 0));
    }
    if (finishAnimator == null) {
      finishAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION_PROPERTY, 1f);
      finishAnimator.setDuration(1800);
      finishAnimator.setInterpolator(null);
      finishAnimator.addListener(new SegmentEndListener(this, 1));
    }
    // Resetting before the start makes each run begin at segment 0 with the first colour.
    resetIndicators();
    animator.start();
  }

  @Override
    public final void v() {
    callback = null;
  }

  public final void resetIndicators() {
    segmentIndex = 0;
    // Reads indicatorColors[0], so the spec must hold at least one colour.
    for (IndicatorSegment segment : ((ArrayList<IndicatorSegment>) b)) {
      segment.color = spec.indicatorColors[0];
    }
  }

  public static final int[] LINE_START_OFFSETS = {533, 567, 850, 750};
  public static final int[] LINE_END_OFFSETS = {1267, 1000, 333, 0};
  public static final z2_2 ANIMATION_FRACTION_PROPERTY =
      new z2_2("animationFraction", 9, Float.class);
}
