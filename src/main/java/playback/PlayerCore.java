/*
 * Holds the video output surface and its size, and guards access by thread. checkThread compares
 * the caller's looper with applicationLooper, which is the main looper unless replaced.
 */
package playback;

import android.os.Looper;
import android.view.Surface;

/** The player's video output: the surface it renders to and that surface's size. */
public class PlayerCore {
    public Looper applicationLooper = Looper.getMainLooper();
    public Surface outputSurface;
    public int surfaceWidth;
    public int surfaceHeight;

    /**
     * With the default looper, a thread without a looper gets null from myLooper and so throws
     * too.
     */
    public void checkThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public void clearSurfaceCallbacks() {
    }

    public void setOutputSurface(Surface surface) {
        outputSurface = surface;
    }

    public void onSurfaceSizeChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }
}
