package trackers;

public class StateTracker {
}
