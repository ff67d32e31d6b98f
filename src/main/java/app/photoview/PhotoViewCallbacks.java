package app.photoview;

public interface PhotoViewCallbacks {
}
