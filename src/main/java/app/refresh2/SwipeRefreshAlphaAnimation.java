/*
 * Fades the swipe-refresh layout's progress drawable between two alpha values as an Animation,
 * applying each frame's interpolated alpha to the drawable fetched from the layout.
 */
package app.refresh2;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshState;

public final class SwipeRefreshAlphaAnimation extends Animation {
    public final SwipeRefreshLayout layout;
    public final int startAlpha;
    public final int endAlpha;

    public SwipeRefreshAlphaAnimation(SwipeRefreshLayout layout, int startAlpha, int endAlpha) {
        this.layout = layout;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override  // android.view.animation.Animation
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        CircularProgressDrawable drawable = SwipeRefreshState.progress(this.layout);
        int start = this.startAlpha;
        // A linear blend truncated to int: from 76 to 255 at time 0.5 gives 76 + 179 × 0.5 =
        // 165.5, which is set as 165.
        drawable.setAlpha(((int)(((float)(this.endAlpha - start)) * interpolatedTime + ((float)start))));
    }
}
