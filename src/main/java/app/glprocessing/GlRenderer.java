package app.glprocessing;

import app.glutils.RendererInputFormat;
import app.util.DynamicRangeSpec;

/** The GL renderer of a surface processor: its state, its thread and the input it samples. */
public class GlRenderer {
    public boolean initialized;
    public Thread glThread;
    public RendererInputFormat inputFormat = RendererInputFormat.DEFAULT;
    public Object currentSurface;

    /**
     * Sets the renderer up on the calling (GL) thread for the dynamic range: HDR input is read as
     * YUV.
     */
    public void submit(DynamicRangeSpec dynamicRange) {
        glThread = Thread.currentThread();
        inputFormat = dynamicRange.isHdr() ? RendererInputFormat.YUV : RendererInputFormat.DEFAULT;
        initialized = true;
    }

    /** Makes the program for the current input format the one drawing on the surface. */
    public void activateProgram(Object surface) {
        currentSurface = surface;
    }
}
