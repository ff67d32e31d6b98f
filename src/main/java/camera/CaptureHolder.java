package camera;

/**
 * Holds a capture callback of a capture session.
 */
public class CaptureHolder {
    public final Object callback;

    public CaptureHolder(Object callback) {
        this.callback = callback;
    }
}
