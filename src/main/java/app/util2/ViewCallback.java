package app.util2;

public interface ViewCallback {
}
