/*
 * Adapts MotionLayout callbacks to one of four screens: kind selects how target_ is cast and which
 * method runs. All four callbacks contain the same switch, so start, change, completion and
 * progress-saved events all trigger the identical update. Kind 0 resets text colours without
 * looking at the layout. Kinds 1 and 2 pass the layout's current progress to the target. Any other
 * kind treats the target as a TripEntryActivity and updates its swipe colours from the progress.
 */
package app.transport;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.velbevik.view.guide.GuideActivityFragment;
import com.velbevik.view.travel.destination.TripEntryActivity;

import motion.MotionProgressListener;
import riskalert.RiskAlertWebFragment;

/** Forwards every motion callback to the target picked by {@code kind}. */
public final class MotionListenerAdapter implements MotionProgressListener {

    /**
     * 0 selects CruiseInfoFragment, 1 GuideActivityFragment, 2 RiskAlertWebFragment, and any other
     * value TripEntryActivity; a target of another type throws ClassCastException on the first
     * callback.
     */
    public final int kind;
    public final Object target_;

    public MotionListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target_ = target;
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, float offset) {
        // Progress comes from motionLayout.getProgress(), so for kind 1 at progress 0.5 the guide
        // screen receives applyTextColor(0.5).
        switch (kind) {
        case 0: {
            ((CruiseInfoFragment)target_).restoreTextColors();
        }; break; case 1: {
            ((GuideActivityFragment) target_).applyTextColor
          (motionLayout
           .getProgress());
        }; break; case 2: {
            ((RiskAlertWebFragment) target_).updateMaxLines
          (motionLayout
           .getProgress());
        }; break;default: {
            ((TripEntryActivity) target_).updateSwipeColors
          (motionLayout
           .getProgress());
        }; break;}
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout) {
        // Running the update at the start makes the target match the starting progress before any
        // change event arrives.
        switch (kind) {
        case 0: {
            ((CruiseInfoFragment)target_).restoreTextColors();
        }; break; case 1: {
            ((GuideActivityFragment) target_).applyTextColor
          (motionLayout
           .getProgress());
        }; break; case 2: {
            ((RiskAlertWebFragment) target_).updateMaxLines
              (motionLayout
           .getProgress());
        }; break;default: {
            ((TripEntryActivity) target_).updateSwipeColors
              (motionLayout
           .getProgress());
        }; break;}
    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout) {
        // On completion the update runs once more with the final progress, for example 1.0 when
        // the transition ends in its end state.
        switch (kind) {
        case 0: {
            ((CruiseInfoFragment)target_).restoreTextColors();
        }; break; case 1: {
            ((GuideActivityFragment) target_).applyTextColor
              (motionLayout
           .getProgress());
        }; break; case 2: {
            ((RiskAlertWebFragment) target_).updateMaxLines
              (motionLayout
           .getProgress());
        }; break;default: {
            ((TripEntryActivity) target_).updateSwipeColors
              (motionLayout
           .getProgress());
        }; break;}
    }

    @Override
    public void onProgressSaved(int startId, MotionLayout motionLayout) {
        // The update depends only on kind and the current progress, not on startId.
        switch (kind) {
        case 0: {
            ((CruiseInfoFragment)target_).restoreTextColors();
        }; break; case 1: {
            ((GuideActivityFragment) target_).applyTextColor
              (motionLayout
           .getProgress());
        }; break; case 2: {
            ((RiskAlertWebFragment) target_).updateMaxLines
              (motionLayout
           .getProgress());
        }; break;default: {
            ((TripEntryActivity) target_).updateSwipeColors
              (motionLayout
           .getProgress());
        }; break;}
    }

}
