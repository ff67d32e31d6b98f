/*
 * Declares a no-argument constructor and a getDao method typed as Object.
 */
package flight;

public class FlightInfoFragment {

    public FlightInfoFragment() {
    }

    public Object getDao() {
        return null;
    }
}
