/*
 * Keeps a synchronized view's bottom level with an anchor's bottom during layout and scrolling.
 * Once scrollY reaches the point where the view's top would leave sight, it pins the view to the
 * visible top instead. syncViewOnTop records the pinned state, so the handler is sent message 1
 * when the view becomes pinned and message 0 when it is released, not on every scroll. The handler
 * is optional. With none set, no messages are sent.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class SynchronizedScrollViewBottomAnchor extends ScrollView {
    public View anchorView;
    public View synchronizedView;
    public Handler syncHandler;
    public boolean syncViewOnTop;

    public SynchronizedScrollViewBottomAnchor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SynchronizedScrollViewBottomAnchor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void alignBottoms() {
        if (anchorView != null && synchronizedView != null) {
            // d is the bottom difference. For example, an anchor bottom of 500 and a synchronized
            // bottom of 450 give d = 50, which moves the view down 50 pixels.
            int d = anchorView.getBottom() - synchronizedView.getBottom();
            synchronizedView.offsetTopAndBottom(d);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        alignBottoms();
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (anchorView != null && synchronizedView != null) {
            // (anchor bottom - view height) is where the view's top sits when the bottoms are
            // aligned. With an anchor bottom of 600 and a height of 100 that is 500, so scrollY
            // 520 gives dc = 20 and the view is pinned.
            int dc = getScrollY() - (anchorView.getBottom() - synchronizedView.getHeight());
            // A negative dc means the view's natural top is below the visible top, so it is not pinned.
            if (dc < 0) {
                // message 0: the synchronized view left the top
                if (syncViewOnTop) {
                    if (syncHandler != null) {
                        syncHandler.sendEmptyMessage(0);
                    }
                }
                // The flag is cleared after the check above, so message 0 goes out once per
                // release.
                syncViewOnTop = false;
                alignBottoms();
            } else {
                // Moves the view's top to scrollY, keeping it at the visible top for as long as dc
                // stays at or above zero.
                synchronizedView.offsetTopAndBottom(getScrollY() - synchronizedView.getTop());
                // message 1: the synchronized view is pinned on top
                if (!syncViewOnTop) {
                    if (syncHandler != null) {
                        // The flag is set only while a handler exists, so without a handler the
                        // view counts as unpinned on every scroll.
                        syncViewOnTop = true;
                        syncHandler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        alignBottoms();
    }

    public void setSynchronizedView(View synchronizedView) {
        this.synchronizedView = synchronizedView;
        alignBottoms();
    }

    /**
     * The handler receives message 1 on pinning and message 0 on release. Passing null stops both
     * messages.
     */
    public void setOnSyncViewOnTop(Handler handler) {
        this.syncHandler = handler;
    }
}
