/*
 * Declares only a getDb method, whose return type is Object.
 */
package flights;

public class FlightTagsFragment {

    public Object getDb() {
        return null;
    }
}
