package wrappers;

import android.os.SystemClock;

import java.util.ArrayList;

import player.ListenerEvent;

/**
 * Sends the player's events to its listeners, each with the time it happened, until released.
 */
public class ViewWrapper {

    /** Told each event. */
    public interface Listener {
        void onEvent(long eventTime, int eventFlag, ListenerEvent event);
    }

    /** The listeners; release drops them all and stops further events. */
    public static class Listeners extends ArrayList<Listener> {
        public boolean released;

        public void release() {
            clear();
            released = true;
        }
    }

    public final Listeners listeners = new Listeners();

    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * A DRM session was acquired for a media period of the window: the listeners get the session
     * state (event 1023).
     */
    public void dispatch(int windowIndex, source.OpeningRule mediaPeriod, int state) {
        sendEvent(currentEventTime(), 1023, new ListenerEvent(state));
    }

    public void sendEvent(long eventTime, int eventFlag, ListenerEvent event) {
        if (listeners.released) {
            return;
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEvent(eventTime, eventFlag, event);
        }
    }
}
