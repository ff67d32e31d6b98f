// Stand-in for PhotoView's OnSingleFlingListener (com.github.chrisbanes:PhotoView is not served
// here): told of a fling that the zoom did not take.
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
