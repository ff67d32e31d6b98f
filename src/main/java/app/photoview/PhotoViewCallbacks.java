package app.photoview;

import com.github.chrisbanes.photoview.OnSingleFlingListener;

/**
 * A photo screen: told of the fling the zoom did not take (by its horizontal speed), and of the
 * end and the result of its work.
 */
public interface PhotoViewCallbacks extends OnSingleFlingListener {

    default void onComplete() {
    }

    default boolean onFling(android.view.MotionEvent a0, android.view.MotionEvent a1, float a2) {
        return false;
    }

    @Override
    default boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2, float velocityX, float velocityY) {
        return onFling(e1, e2, velocityX);
    }

    default void onResult(Integer a0) {
    }
}
