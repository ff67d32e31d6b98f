package app.request;

public interface LoadListener {

    default void onResourceCleared(Object a0, app.target.LoadTarget a1) {
    }

    default void onResourceReady(Object a0, Object a1, app.target.LoadTarget a2) {
    }
}
