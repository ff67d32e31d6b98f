package texture;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The texture view's state: the completer waiting for its next frame.
 */
public class TextureHolder {
    public final AtomicReference<Object> nextFrameCompleter = new AtomicReference<>();
}
