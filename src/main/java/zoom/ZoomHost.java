package zoom;

import android.view.MotionEvent;

import app.gesture.GestureHost;

/**
 * A zoomable picture that also hands flings made at scale 1 or below to a listener.
 */
public class ZoomHost extends GestureHost {

    /** Told of a single-pointer fling that did not move the zoomed picture. */
    public interface FlingListener {
        boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX);
    }

    public FlingListener flingListener;
}
