package playback;

public class FrameCounters {
    public Object dropped;
    public Object rendered;
}
