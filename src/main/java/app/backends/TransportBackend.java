package app.backends;

import app.transport.EventInternal;

/**
 * A backend that events are sent to; it may add its own metadata to each event first.
 */
public class TransportBackend {
    public EventInternal decorate(EventInternal event) {
        return event;
    }
}
