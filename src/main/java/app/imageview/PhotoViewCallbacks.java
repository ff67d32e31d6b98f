package app.imageview;

public interface PhotoViewCallbacks {
}
