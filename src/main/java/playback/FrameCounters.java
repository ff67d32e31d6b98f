/*
 * Two public frame counters, dropped and rendered, both starting at zero.
 */
package playback;

public class FrameCounters {
    public int dropped;
    public int rendered;
}
