package app.gesture;

/**
 * Takes the steps of a pinch: scale by factor about (focusX, focusY).
 */
public interface ScaleHandler {

    void scaleAt(float factor, float focusX, float focusY);
}
