package extractor;

/**
 * A sample clock: samples per second and the number of samples.
 */
public class ClockState {
    public long rate;
    public long count;
}
