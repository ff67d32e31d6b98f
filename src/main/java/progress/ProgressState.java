package progress;

/**
 * The state of a moving progress indicator: what a velocity property (TravelUtils.getVelocity /
 * setVelocity) reads and writes.
 */
public class ProgressState {
}
