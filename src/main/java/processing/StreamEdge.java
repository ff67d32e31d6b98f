package processing;

import android.util.Size;

/** One stream between a camera and its consumer, whose surface can be linked once. */
public class StreamEdge {
    public boolean consumerLinked;
    public boolean hasTransform;
    public boolean closed;
    public Spec streamSpec;
    public DeferredSurface surface = new DeferredSurface();

    public void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("Edge is already closed.");
        }
    }

    /** The size of the stream. */
    public static class Spec {
        public Size resolution;
    }
}
