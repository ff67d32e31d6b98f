package app.pending;

public interface ActivityResultCallback {
}
