package tsreader;

public class TrackIdSource {
    public Object trackId;

    public Object checkInitialized() {
        return null;
    }

    public Object nextId() {
        return null;
    }
}
