package audio;

import events.AudioEventDispatcher;

/**
 * Delivers one audio event to the dispatcher's listener; kind 5 is an audio sink error.
 */
public class EventRunnable implements Runnable {
    public final AudioEventDispatcher dispatcher;
    public final Exception error;
    public final int kind;

    public EventRunnable(AudioEventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5 && dispatcher.errorListener != null) {
            dispatcher.errorListener.accept(error);
        }
    }
}
