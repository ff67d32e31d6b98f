package app.refresh2;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Mode 0 handles the end of the refresh animation; any other mode chains a scale-down animation.
 */
public final class SwipeRefreshAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final SwipeRefreshLayout layout;

    public SwipeRefreshAnimationListener(SwipeRefreshLayout layout, int i) {
        this.mode = i;
        this.layout = layout;
    }

    private final void onRefreshAnimationStart(Animation animation) {
    }

    private final void onRefreshAnimationRepeat(Animation animation) {
    }

    private final void onScaleAnimationStart(Animation animation) {
    }

    private final void onScaleAnimationRepeat(Animation animation) {
    }

    @Override  // android.view.animation.Animation$AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch(this.mode) {
            case 0: {
                SwipeRefreshLayout layout = this.layout;
                if(layout.c) {
                    // 0xFF is 255, the full alpha, so the spinner is fully visible when it starts.
                    layout.u0.setAlpha(0xFF);
                    layout.u0.start();
                    if(layout.z0) {
                        RefreshCallback refreshCallback = layout.b;
                        if(refreshCallback != null) {
                            refreshCallback.onRefreshComplete();
                        }
                    }
                    // The circle's current top is recorded once the refresh animation has
                    // finished.
                    layout.i0 = layout.o0.getTop();
                    return;
                }
                layout.l();
                return;
            }
            default: {
                SwipeRefreshLayout layout = this.layout;
                // Mode 1 animates progress from 1 down to 0 over 150 ms.
                SwipeRefreshAnimation scaleDown = new SwipeRefreshAnimation(layout, 1);
                layout.w0 = scaleDown;
                scaleDown.setDuration(150L);
                ProgressCircleView circleView = layout.o0;
                // The listener and running animation are cleared before the scale-down starts, so
                // the old end callback cannot run again.
                circleView.animationListener = null;
                circleView.clearAnimation();
                layout.o0.startAnimation(layout.w0);
            }
        }
    }

    @Override  // android.view.animation.Animation$AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        switch(this.mode) {
        }
    }

    @Override  // android.view.animation.Animation$AnimationListener
    public final void onAnimationStart(Animation animation) {
        switch(this.mode) {
        }
    }
}
