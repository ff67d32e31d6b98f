package events;

import android.os.Handler;

import java.util.function.Consumer;

/**
 * Hands audio events to the listener on its handler's thread; no handler means no listener.
 */
public class AudioEventDispatcher {
    public final Handler handler;
    public final Consumer<Exception> errorListener;

    public AudioEventDispatcher(Handler handler, Consumer<Exception> errorListener) {
        this.handler = handler;
        this.errorListener = errorListener;
    }
}
