package app.photoview;

public interface ViewTapListener {
}
