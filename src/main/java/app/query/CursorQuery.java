package app.query;

import app.pending.ActivityResultLauncher;

/**
 * Starts the picker of a picture that a screen registered (a GetContent launcher).
 */
public final class CursorQuery {

    private static final String IMAGE_TYPES = "image/*";

    private CursorQuery() {
    }

    /** Lets the user pick a picture; nothing when the screen has no picker. */
    public static void launch(ActivityResultLauncher picker) {
        if (picker != null) {
            picker.launch(IMAGE_TYPES);
        }
    }

    public static void launchFrom(ActivityResultLauncher picker, Object owner) {
        launch(picker);
    }

    /**
     * The script the web dialog of a tour runs on its page for a traveller ("javascript:" url).
     * Nothing in the app tells what the tour's page expects, so no script is given: the dialog
     * runs none (it skips a blank one).
     */
    public static String buildTitle(org.json.JSONObject tour, android.content.Context context) {
        return "";
    }

    /** The skus of the cities of a guide, whose data files the uploads go through one by one. */
    public static java.util.ArrayList<String> queryGuideFiles(String sku, app.guide.store.TripDatabase db) {
        java.util.ArrayList<String> files = new java.util.ArrayList<>();
        try (android.database.Cursor cursor = db.rawQuery2("SELECT DISTINCT zcity.zsku FROM zguide LEFT JOIN zcity ON zcity.zguide = zguide.zidmtrip "
                + "WHERE zguide.zsku = ? AND ifnull(zcity.zsku, '') != ''", new String[]{sku})) {
            while (cursor != null && cursor.moveToNext()) {
                files.add(cursor.getString(0));
            }
        } catch (Exception ignored) {
        }
        return files;
    }

    /** The value of a future that is done (Guava's Futures.getDone). */
    public static Object getDone(java.util.concurrent.Future future) throws java.util.concurrent.ExecutionException {
        return com.google.common.util.concurrent.Futures.getDone(future);
    }
}
