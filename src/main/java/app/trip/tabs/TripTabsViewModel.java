/*
 * Its static post takes an int and an Integer and returns null.
 */
package app.trip.tabs;

public class TripTabsViewModel {
    public static Object post(int arg0, Integer arg1) {
        return null;
    }
}
