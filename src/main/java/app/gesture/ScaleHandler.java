package app.gesture;

public interface ScaleHandler {
}
