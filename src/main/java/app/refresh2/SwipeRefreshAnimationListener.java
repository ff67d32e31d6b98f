/*
 * Handles the end of swipe-refresh animations according to mode. In mode 0, a refreshing layout
 * gets its spinner started at full alpha, its listener notified and its offset recorded, while a
 * layout that is not refreshing is reset. Any other mode chains a 150 ms scale-down on the circle
 * view, and the start and repeat callbacks do nothing.
 */
package app.refresh2;

import android.view.animation.Animation;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshState;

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
                if(SwipeRefreshState.isRefreshing(layout)) {
                    SwipeRefreshState.progress(layout).setAlpha(0xFF);
                    SwipeRefreshState.progress(layout).start();
                    // The listener is called only when the layout is set to notify, so a refresh
                    // started without notification still spins but calls no listener.
                    if(SwipeRefreshState.notifies(layout)) {
                        // A RefreshCallback takes onRefresh as onRefreshComplete.
                        SwipeRefreshLayout.OnRefreshListener refreshCallback = SwipeRefreshState.listener(layout);
                        if(refreshCallback != null) {
                            refreshCallback.onRefresh();
                        }
                    }
                    // Records the circle's current top as the layout's offset, so later moves
                    // start from where this animation left it.
                    SwipeRefreshState.setCurrentTargetOffsetTop(layout, SwipeRefreshState.circleView(layout).getTop());
                    return;
                }
                SwipeRefreshState.reset(layout);
                return;
            }
            default: {
                SwipeRefreshLayout layout = this.layout;
                // Mode 1 of SwipeRefreshAnimation scales the progress from 1 down to 0, here over
                // 150 ms.
                SwipeRefreshAnimation scaleDown = new SwipeRefreshAnimation(layout, 1);
                scaleDown.setDuration(150L);
                View circleView = SwipeRefreshState.circleView(layout);
                // The circle's listener is removed and any running animation stopped before the
                // scale-down starts on the same view.
                SwipeRefreshState.setCircleAnimationListener(layout, null);
                circleView.clearAnimation();
                circleView.startAnimation(scaleDown);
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
