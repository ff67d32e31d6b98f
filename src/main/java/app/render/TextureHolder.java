package app.render;

import com.google.common.util.concurrent.ListenableFuture;

import app.camera.PendingSurface;
import app.tasks.DispatchAdapter;

/**
 * The state of a texture view's surface: who listens to its frames, the completer of the surface
 * request and the surface still to be handed out.
 */
public class TextureHolder {
    public DispatchAdapter listener;
    public ListenableFuture completer;
    public PendingSurface pendingSurface;
}
