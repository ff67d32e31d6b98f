package a9;

import android.view.MotionEvent;

import com.github.chrisbanes.photoview.OnSingleFlingListener;

/**
 * PhotoView's OnSingleFlingListener under its short name: r gets the fling and its horizontal
 * velocity.
 */
public interface g_2 extends OnSingleFlingListener {
    boolean r(MotionEvent e1, MotionEvent e2, float velocityX);

    @Override
    default boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return r(e1, e2, velocityX);
    }
}
