package app.refresh2;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshState;

public final class SwipeRefreshAnimation extends Animation {
    public final int mode;
    public final SwipeRefreshLayout layout;

    public SwipeRefreshAnimation(SwipeRefreshLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override  // android.view.animation.Animation
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // Mode 0 scales progress up from 0 to 1, mode 1 scales it down from 1 to 0, mode 2 moves
        // the circle, and any other mode moves it back to the start.
        switch(this.mode) {
            case 0: {
                SwipeRefreshState.setAnimationProgress(this.layout, interpolatedTime);
                return;
            }
            case 1: {
                SwipeRefreshState.setAnimationProgress(this.layout, 1.0f - interpolatedTime);
                return;
            }
            case 2: {
                int endTarget = SwipeRefreshState.usingCustomStart(this.layout) ? SwipeRefreshState.spinnerOffsetEnd(this.layout)
                        : SwipeRefreshState.spinnerOffsetEnd(this.layout) - Math.abs(SwipeRefreshState.originalOffsetTop(this.layout));
                int from = SwipeRefreshState.from(this.layout);
                // Linear move from the start offset toward endTarget. With from 0, end 100 and time 0.5, the
                // offset is 50.
                int offset = (int)(((float)(endTarget - from)) * interpolatedTime);
                // The offset setter takes a delta, so the circle's current top is subtracted to
                // land on the absolute position.
                SwipeRefreshState.setTargetOffsetTopAndBottom(this.layout, from + offset - SwipeRefreshState.circleView(this.layout).getTop());
                float f = 1.0f - interpolatedTime;
                CircularProgressDrawable drawable = SwipeRefreshState.progress(this.layout);
                // The arrow scale shrinks from 1 to 0 as the move runs.
                drawable.setArrowScale(f);
                return;
            }
            default: {
                SwipeRefreshState.moveToStart(this.layout, interpolatedTime);
            }
        }
    }
}
