/*
 * Stand-in for the OpenGL renderer of CameraX's surface processors (androidx.camera is not served
 * here). It keeps the texture ids and the output surfaces it is given; it draws nothing.
 */
package processing;

import android.view.Surface;

import java.util.LinkedHashSet;
import java.util.Set;

public class GlRenderer {
    public boolean initialized;
    public Thread glThread;
    public int textureId;
    public int mainTextureId;
    public int auxiliaryTextureId;
    public final Set<Surface> outputSurfaces = new LinkedHashSet<>();

    /** Takes the calling thread as the GL thread. */
    public void init(int textureId, int mainTextureId, int auxiliaryTextureId) {
        this.glThread = Thread.currentThread();
        this.textureId = textureId;
        this.mainTextureId = mainTextureId;
        this.auxiliaryTextureId = auxiliaryTextureId;
        this.initialized = true;
    }

    public void registerOutputSurface(Surface surface) {
        outputSurfaces.add(surface);
    }

    public void unregisterOutputSurface(Surface surface) {
        outputSurfaces.remove(surface);
    }
}
