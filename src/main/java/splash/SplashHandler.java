/*
 * Holds one public Object field, activity, with no type of its own.
 */
package splash;

public class SplashHandler {
    public Object activity;
}
