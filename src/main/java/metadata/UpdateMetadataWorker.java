package metadata;

import app.guide.store.TripDatabase;

/**
 * Keeps the stored guide metadata in step with the app language: the language rows that the
 * guide queries read under ZUSERLANGUAGE=1.
 */
public class UpdateMetadataWorker {

    /** Marks the language whose code is {@code language} as the user's, and no other. */
    public static void updateLanguage(String language, TripDatabase db) {
        db.execSQL("UPDATE ZLANGUAGE SET ZUSERLANGUAGE = CASE WHEN ZCODE = ? THEN 1 ELSE 0 END",
                new String[]{language});
    }
}
