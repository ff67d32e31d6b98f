package helpers;

import android.content.Context;

public class UiHelper {

    public static Object confirmRestart(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }

    /**
     * Fetches the document to its path when it is missing (or always, with redownload) and tells
     * how to open it: TravelUtils.resolveMediaForOpen.
     */
    public static app.talbevo.DeepLinkOpener downloadDocument(int id, String url, String path, boolean redownload, String title, Context context) {
        return app.helpers2.TravelUtils.resolveMediaForOpen(id, url, path, redownload, title, context);
    }

    /** The same for a trip document or not (voyageDocument). */
    public static app.talbevo.DeepLinkOpener downloadDocument(int id, String url, String path, boolean redownload, boolean voyageDocument, Context context) {
        return app.helpers2.TravelUtils.resolveMediaForOpen(id, url, path, redownload, voyageDocument, context);
    }

    /** "start - end" as dates, with the times when withTime is set (TravelUtils.formatDateRangePlain). */
    public static String formatDateRange(java.time.OffsetDateTime start, java.time.OffsetDateTime end, boolean withTime, Context context) {
        return app.helpers2.TravelUtils.formatDateRangePlain(start, end, withTime, context);
    }

    /** The app's string named by the key, or the key itself when there is no such string. */
    public static String translateName(String key, Context context) {
        if (key == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }
}
