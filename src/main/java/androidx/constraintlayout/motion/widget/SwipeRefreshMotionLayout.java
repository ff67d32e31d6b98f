package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A MotionLayout inside a SwipeRefreshLayout: while its motion is at the start, a pull down is
 * left to the refresh instead of being taken by the motion.
 */
public class SwipeRefreshMotionLayout extends MotionLayout {

    public SwipeRefreshMotionLayout(Context context) {
        super(context);
    }

    public SwipeRefreshMotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshMotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (dy < 0 && getProgress() == 0f) {
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }
}
