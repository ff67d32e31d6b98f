package app.pending;

public interface ResultCallback {
}
