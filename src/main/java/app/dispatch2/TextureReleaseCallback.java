/*
 * Releases one input of a two-input processor once accept is called. The texture's frame listener
 * is detached, the texture and surface are released, and the processor's inputCount drops by one.
 */
package app.dispatch2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.events.EventConsumer;

/** Told when an input surface of a two-input processor is given back: releases it. */
public class TextureReleaseCallback implements EventConsumer<Object> {
    public final Dispatcher2 processor;
    public final SurfaceTexture texture;
    public final Surface surface;

    public TextureReleaseCallback(Dispatcher2 processor, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        // Detaching first keeps onFrameAvailable from being called for a texture that is about to
        // be released.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        // The result passed in is never read; the call only serves as the signal.
        processor.inputCount--;
    }
}
