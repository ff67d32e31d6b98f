/*
 * A track format with a subsample offset field; buildUpon returns null.
 */
package mediacore;

public class TrackFormat {
    public Object subsampleOffsetUs;

    public TrackFormat() {
    }

    public TrackFormat(Object a0) {
    }

    public Object buildUpon() {
        return null;
    }
}
