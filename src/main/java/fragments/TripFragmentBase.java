/*
 * Holds a trip id of any type in a public field.
 */
package fragments;

public class TripFragmentBase {
    public Object tripId;

    public TripFragmentBase() {
    }
}
