/*
 * Wraps the platform's ScaleGestureDetector. onTouchEvent feeds each touch event to it, and each
 * scale step with a finite, non-negative factor reaches the current listener along with the pinch
 * focus. isScaling reports whether a pinch is under way, so callers can hold back other touch
 * handling in the meantime.
 */
package app.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.gesture.ScaleHandler;

/**
 * Turns pinch gestures on a view into scale steps about the pinch's focus, handed to
 * {@link #listener}.
 */
public class TouchGestureDetector {
    public ScaleHandler listener;
    public final ScaleGestureDetector scaleDetector;

    public TouchGestureDetector(Context context) {
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // A NaN or infinite factor is dropped. Returning false tells the detector this
                // step was not handled, so it keeps accumulating movement until a later step is
                // handled.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                // When no listener is set, the method still returns true, so those steps count as
                // handled and are discarded.
                if (scaleFactor >= 0.0f && listener != null) {
                    listener.scaleAt(scaleFactor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return scaleDetector.onTouchEvent(event);
    }
}
