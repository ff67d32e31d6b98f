package helpers;

public class Analytics {

    /** The event of app.util2.Analytics, with no parameters. */
    public static Object logEvent(Object a0, Object a1) {
        app.util2.Analytics.logEvent((android.content.Context) a0, (String) a1, null);
        return null;
    }
}
