/*
 * A trip item carrying one text field and built with no arguments.
 */
package trips;

public class TripItem {
    public String text;

    public TripItem() {
    }
}
