package app.photoview;

public interface PhotoViewCallbacks {

    default void onComplete() {
    }

    default boolean onFling(android.view.MotionEvent a0, android.view.MotionEvent a1, float a2) {
        return false;
    }

    default void onResult(Integer a0) {
    }
}
