/*
 * A player position with an int timestamp, set after construction.
 */
package app.support;

public class PositionInfo {
    public int timestamp;

    public PositionInfo() {
    }
}
