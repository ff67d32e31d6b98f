/*
 * Holds an event's metadata map and makes changed copies through a builder; toBuilder copies the
 * map first, so adding to the builder leaves the original event's map untouched.
 */
package app.logstore;

import java.util.HashMap;
import java.util.Map;

/** The content of a stored event: its metadata, by name. */
public class StoredEvent {
    public final Map<String, String> metadata;

    public StoredEvent(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public Builder toBuilder() {
        return new Builder(new HashMap<>(metadata));
    }

    public static class Builder {
        public final Map<String, String> metadata;

        public Builder(Map<String, String> metadata) {
            this.metadata = metadata;
        }

        public Builder addMetadata(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        /**
         * The built event shares the builder's map, so later addMetadata calls on the same builder
         * also show up in it.
         */
        public StoredEvent build() {
            return new StoredEvent(metadata);
        }
    }
}
