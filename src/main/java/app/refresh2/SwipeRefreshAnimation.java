package app.refresh2;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
        // the circle, and any other mode delegates to k.
        switch(this.mode) {
            case 0: {
                this.layout.setAnimationProgress(interpolatedTime);
                return;
            }
            case 1: {
                this.layout.setAnimationProgress(1.0f - interpolatedTime);
                return;
            }
            case 2: {
                int endTarget = this.layout.B0 ? this.layout.s0 : this.layout.s0 - Math.abs(this.layout.r0);
                int from = this.layout.q0;
                // Linear move from q0 toward endTarget. With from 0, end 100 and time 0.5, the
                // offset is 50.
                int offset = (int)(((float)(endTarget - from)) * interpolatedTime);
                // The offset setter takes a delta, so the circle's current top is subtracted to
                // land on the absolute position.
                this.layout.setTargetOffsetTopAndBottom(from + offset - this.layout.o0.getTop());
                float f = 1.0f - interpolatedTime;
                HtmlCleaner drawable = this.layout.u0;
                // The ring scale shrinks from 1 to 0 as the move runs.
                if(f != drawable.ring.scale) {
                    drawable.ring.scale = f;
                }
                drawable.invalidateSelf();
                return;
            }
            default: {
                this.layout.k(interpolatedTime);
            }
        }
    }
}
