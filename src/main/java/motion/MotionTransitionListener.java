package motion;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * Follows the scroll transitions of a screen's motion layouts.
 */
public interface MotionTransitionListener {
    void onTransitionStarted(MotionLayout motionLayout);

    void onTransitionChange(int transitionId, MotionLayout motionLayout);

    void onTransitionProgress(MotionLayout motionLayout, float progress);

    void onTransitionCompleted(MotionLayout motionLayout);
}
