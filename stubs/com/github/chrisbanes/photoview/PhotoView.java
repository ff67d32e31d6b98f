// Stand-in for PhotoView (com.github.chrisbanes:PhotoView is not served here): an image view that
// zooms and pans, handing on to the served ImageViewTouch of imagezoom; a fling is first offered
// to the single-fling listener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class PhotoView extends ImageViewTouch {
    private OnSingleFlingListener singleFlingListener;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        this.singleFlingListener = listener;
    }

    /** A confirmed single tap is handed on to listener. */
    public void setOnViewTapListener(OnViewTapListener listener) {
        setSingleTapListener(listener == null ? null : () -> listener.onViewTap(this, 0f, 0f));
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (singleFlingListener != null && singleFlingListener.onFling(e1, e2, velocityX, velocityY)) {
            return true;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
