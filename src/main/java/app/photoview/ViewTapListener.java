package app.photoview;

public interface ViewTapListener {

    default void onViewTap() {
    }
}
