/*
 * Only onDoubleTap acts: it reads the host's current scale and asks the host to zoom about the tap
 * point, leaving limits and bounds to the host.
 */
package app.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap on a zoomable picture steps its zoom: to midScale, then maxScale, then back to
 * minScale. Kind 0: a GestureHost.
 */
public final class DoubleTapHandler implements GestureDetector.OnDoubleTapListener {

    public final GestureHost host;
    public final int kind;

    public DoubleTapHandler(GestureHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Single taps are not consumed.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        float scale = host.getScale();
        float x = event.getX();
        float y = event.getY();
        // Thresholds test the current scale: with defaults 1, 1.75 and 3, a scale of 1.2 goes to
        // 1.75, 2.0 goes to 3, and 3 goes back to 1.
        if (scale < host.midScale) {
            host.setScale(host.midScale, x, y, true);
        } else if (scale < host.maxScale) {
            host.setScale(host.maxScale, x, y, true);
        } else {
            host.setScale(host.minScale, x, y, true);
        }
        // True consumes the double tap.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }
}
