package media;

/**
 * A track of a streamed manifest, by its period, group and stream index; ordered by those in turn.
 */
public class VideoSize implements Comparable<VideoSize> {
    public final int periodIndex;
    public final int groupIndex;
    public final int streamIndex;

    public VideoSize(int periodIndex, int groupIndex, int streamIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.streamIndex = streamIndex;
    }

    @Override
    public int compareTo(VideoSize other) {
        int result = Integer.compare(periodIndex, other.periodIndex);
        if (result == 0) {
            result = Integer.compare(groupIndex, other.groupIndex);
            if (result == 0) {
                result = Integer.compare(streamIndex, other.streamIndex);
            }
        }
        return result;
    }
}
