/*
 * Holds untyped arrivalView and departureView fields and a getDb method returning Object.
 */
package flights;

public class FlightDetailsFragment {
    public Object arrivalView;
    public Object departureView;

    public Object getDb() {
        return null;
    }
}
