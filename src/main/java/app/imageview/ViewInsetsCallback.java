package app.imageview;

public interface ViewInsetsCallback {
}
