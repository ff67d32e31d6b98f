package common;

public class ExportStatus {

    /** The share of app.util2.Analytics: the item id (-1 for none) and the content type. */
    public static Object report(Object a0, Object a1, Object a2) {
        app.util2.Analytics.logShare((android.content.Context) a0, (Integer) a1, (String) a2);
        return null;
    }
}
