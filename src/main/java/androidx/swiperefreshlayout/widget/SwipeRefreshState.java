/*
 * Static pass-throughs to one SwipeRefreshLayout's fields and steps. Each method takes the layout
 * and does a single read, write or call on it. None keeps state of its own, so callers see the
 * same values the layout's own code uses.
 */
package androidx.swiperefreshlayout.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * The refresh layout's own state and steps, for the spinner animations of app.refresh2, which
 * read and move it as the layout's own animations do.
 */
public final class SwipeRefreshState {

    /**
     * Private, so the class serves only as a holder of static methods.
     */
    private SwipeRefreshState() {
    }

    public static void setAnimationProgress(SwipeRefreshLayout layout, float progress) {
        layout.setAnimationProgress(progress);
    }

    public static boolean usingCustomStart(SwipeRefreshLayout layout) {
        return layout.mUsingCustomStart;
    }

    public static int spinnerOffsetEnd(SwipeRefreshLayout layout) {
        return layout.mSpinnerOffsetEnd;
    }

    public static int originalOffsetTop(SwipeRefreshLayout layout) {
        return layout.mOriginalOffsetTop;
    }

    public static int from(SwipeRefreshLayout layout) {
        return layout.mFrom;
    }

    public static void setTargetOffsetTopAndBottom(SwipeRefreshLayout layout, int offset) {
        // Calls the layout's own step rather than writing a field, unlike
        // setCurrentTargetOffsetTop, which only stores the number.
        layout.setTargetOffsetTopAndBottom(offset);
    }

    /** The spinner's circle view. */
    public static View circleView(SwipeRefreshLayout layout) {
        return layout.mCircleView;
    }

    public static void setCircleAnimationListener(SwipeRefreshLayout layout, Animation.AnimationListener listener) {
        // The listener goes on the circle view, not on the layout itself.
        layout.mCircleView.setAnimationListener(listener);
    }

    /** The spinner's drawable. */
    public static CircularProgressDrawable progress(SwipeRefreshLayout layout) {
        return layout.mProgress;
    }

    public static boolean isRefreshing(SwipeRefreshLayout layout) {
        return layout.mRefreshing;
    }

    public static boolean notifies(SwipeRefreshLayout layout) {
        return layout.mNotify;
    }

    public static SwipeRefreshLayout.OnRefreshListener listener(SwipeRefreshLayout layout) {
        return layout.mListener;
    }

    public static void setCurrentTargetOffsetTop(SwipeRefreshLayout layout, int top) {
        // A bare field write: nothing is laid out or redrawn by this call.
        layout.mCurrentTargetOffsetTop = top;
    }

    /**
     * Takes the interpolated time that an animation step is given.
     */
    public static void moveToStart(SwipeRefreshLayout layout, float interpolatedTime) {
        layout.moveToStart(interpolatedTime);
    }

    public static void reset(SwipeRefreshLayout layout) {
        layout.reset();
    }
}
