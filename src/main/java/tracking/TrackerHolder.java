/*
 * Holds one CellTracker reference, which is null until a caller assigns one.
 */
package tracking;

public class TrackerHolder {
    public CellTracker tracker;
}
