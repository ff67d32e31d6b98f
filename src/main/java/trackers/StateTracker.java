/*
 * Holds one current state object of any type, null until set.
 */
package trackers;

public class StateTracker {
    public Object currentState;
}
