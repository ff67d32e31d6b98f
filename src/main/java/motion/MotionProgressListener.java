package motion;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * A motion layout's transition listener in the short form the screens implement: each callback
 * of the library's listener hands on to the form without the transition ids.
 */
public interface MotionProgressListener extends MotionLayout.TransitionListener {

    void onTransitionStarted(MotionLayout motionLayout);

    void onTransitionChange(MotionLayout motionLayout, float progress);

    void onTransitionCompleted(MotionLayout motionLayout);

    void onProgressSaved(int triggerId, MotionLayout motionLayout);

    @Override
    default void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
        onTransitionStarted(motionLayout);
    }

    @Override
    default void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
        onTransitionChange(motionLayout, progress);
    }

    @Override
    default void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        onTransitionCompleted(motionLayout);
    }

    @Override
    default void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
        onProgressSaved(triggerId, motionLayout);
    }
}
