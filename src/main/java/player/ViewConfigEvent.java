package player;

import androidx.media3.common.util.ListenerSet;

import app.events.EventConsumer;
import media.ViewConfig;

/** Tells a listener that takes view settings (an EventConsumer) the new ones. */
public class ViewConfigEvent implements ListenerSet.Event<Object> {
    public final ViewConfig config;

    public ViewConfigEvent(ViewConfig config) {
        this.config = config;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof EventConsumer) {
            ((EventConsumer<?>) listener).accept(config);
        }
    }
}
