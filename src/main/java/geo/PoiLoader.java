/*
 * Offers a static load taking an int, a trip database and a flag.
 */
package geo;

import app.guide.store.TripDatabase;

public class PoiLoader {
    public static Object load(int arg0, TripDatabase arg1, boolean arg2) {
        return null;
    }
}
