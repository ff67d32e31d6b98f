package app.imageview;

import android.view.MotionEvent;

import com.github.chrisbanes.photoview.OnSingleFlingListener;

/**
 * Told of a fling on a zoomable photo that the zoom did not take, with the fling's main velocity.
 */
public interface PhotoViewCallbacks extends OnSingleFlingListener {

    boolean onSingleFling(MotionEvent e1, MotionEvent e2, float velocity);

    @Override
    default boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return onSingleFling(e1, e2, Math.abs(velocityX) >= Math.abs(velocityY) ? velocityX : velocityY);
    }
}
