/*
 * On accept, releases a processor's input texture and surface and lowers the processor's
 * inputCount by one.
 */
package processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import animation.FrameRequest;
import app.events.EventConsumer;

/** Told when the input surface of a processor is given back: releases it. */
public class SurfaceReleaseCallback implements EventConsumer<Object> {
    public final ResourceHolder processor;
    public final FrameRequest request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceReleaseCallback(ResourceHolder processor, FrameRequest request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        request.addListener(null, null);
        // Cleared before release, so no later frame callback runs against a released texture.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        // Each call lowers the count by one, so accepting the same callback twice would count one
        // input twice.
        processor.inputCount--;
    }
}
