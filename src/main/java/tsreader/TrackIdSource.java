package tsreader;

/** Hands out track ids: the first id, then each next one a step further. */
public class TrackIdSource {
    public int trackId = Integer.MIN_VALUE;
    public final int firstId;
    public final int step;

    public TrackIdSource(int firstId, int step) {
        this.firstId = firstId;
        this.step = step;
    }

    public void checkInitialized() {
        if (trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("nextId() must be called before retrieving ids.");
        }
    }

    public void nextId() {
        trackId = trackId == Integer.MIN_VALUE ? firstId : trackId + step;
    }
}
