package camera;

import java.util.concurrent.Executor;

/**
 * A capture session of a camera device and the executor its work runs on.
 */
public class CaptureSession {
    public final Executor executor;
    public boolean closed;

    public CaptureSession(Executor executor) {
        this.executor = executor;
    }

    public void onSessionClosed(CaptureSession session) {
        session.closed = true;
    }
}
