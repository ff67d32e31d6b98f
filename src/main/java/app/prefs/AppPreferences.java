/*
 * Offers one static getInstance method that takes any object.
 */
package app.prefs;

public class AppPreferences {

    public static Object getInstance(Object a0) {
        return null;
    }
}
