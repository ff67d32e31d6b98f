package app.gesture;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Feeds the touches of a zoomable picture to its pinch and gesture detectors. Kind 0: a GestureHost.
 */
public final class GestureTouchListener implements View.OnTouchListener {

    public final GestureHost host;
    public final int kind;

    public GestureTouchListener(GestureHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!host.zoomEnabled || host.getImageView() == null || host.getImageView().getDrawable() == null) {
            return false;
        }
        ViewParent parent = view.getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            // While zoomed in, the pager around the picture must not take the drag.
            parent.requestDisallowInterceptTouchEvent(host.getScale() > host.minScale || host.blockParentIntercept);
        }
        boolean handled = false;
        if (host.touchDetector != null) {
            handled = host.touchDetector.onTouchEvent(event);
        }
        if (host.gestureDetector != null && host.gestureDetector.onTouchEvent(event)) {
            handled = true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Back inside the zoom limits once the fingers are up.
            float scale = host.getScale();
            if (scale < host.minScale) {
                host.setScale(host.minScale, view.getWidth() / 2f, view.getHeight() / 2f, true);
            } else if (scale > host.maxScale) {
                host.setScale(host.maxScale, view.getWidth() / 2f, view.getHeight() / 2f, true);
            }
        }
        return handled;
    }
}
