/*
 * Holds a trip group's info as an untyped object, and hidesHeader returns null.
 */
package trips;

public class TripGroup {
    public Object groupInfo;

    public Object hidesHeader() {
        return null;
    }
}
