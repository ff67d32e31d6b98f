/*
 * Closes an output surface when its event arrives, then takes that output's Android Surface out of
 * the processor's map and unregisters it from the processor's renderer. The processor is read as a
 * ResourceHolder for kind 1 and as a Dispatcher2 for any other kind. Both expose the
 * outputSurfaces map and renderer fields this code reads.
 */
package callbacks;

import android.view.Surface;

import java.util.Map;

import app.dispatch2.Dispatcher2;
import app.events.EventConsumer;
import processing.GlRenderer;
import processing.OutputSurface;
import processing.ResourceHolder;

/**
 * Told when an output surface must be given back: closes it and drops it from its processor
 * (kind 1 a ResourceHolder, kind 2 a Dispatcher2).
 */
public class OutputCloseCallback implements EventConsumer<Object> {
    public final Object processor;
    public final OutputSurface output;
    public final int kind;

    public OutputCloseCallback(Object processor, OutputSurface output, int kind) {
        this.processor = processor;
        this.output = output;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        output.close();
        Map<OutputSurface, Surface> surfaces;
        GlRenderer renderer;
        if (kind == 1) {
            surfaces = ((ResourceHolder) processor).outputSurfaces;
            renderer = ((ResourceHolder) processor).renderer;
        } else {
            surfaces = ((Dispatcher2) processor).outputSurfaces;
            renderer = ((Dispatcher2) processor).renderer;
        }
        // A null result means the output had no Surface in the map, and the renderer is then left
        // untouched.
        Surface surface = surfaces.remove(output);
        if (surface != null) {
            renderer.unregisterOutputSurface(surface);
        }
    }
}
