package app.render;

import androidx.concurrent.futures.n_2;

import app.camera.PendingSurface;
import app.tasks.DispatchAdapter;

/**
 * The state of a texture view's surface: who listens to its frames, the completer of the surface
 * request and the surface still to be handed out.
 */
public class TextureHolder {
    public DispatchAdapter listener;
    public n_2 completer;
    public PendingSurface pendingSurface;
}
