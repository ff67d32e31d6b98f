/*
 * Runs a LIKE search over voyage names joined to the trip-role table and collects the matches in a
 * SuggestionResult, newest start date first. fetchSuggestions works on the caller's thread and
 * opens the TripDatabase of the context it is passed, not the stored application context.
 * postResult hands a finished result on through the observer's l.
 */
package suggest;

import android.content.Context;
import android.database.Cursor;

import app.guide.store.TripDatabase;
import app.loader.ActiveObserver;
import suggestion.SuggestionResult;

/** Searches the user's voyages by name and publishes each answer. */
public class SuggestionLoader extends ActiveObserver {
    public final Context context;

    public SuggestionLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The voyages whose name holds the query (all of them for an empty query). */
    public SuggestionResult fetchSuggestions(boolean typed, CharSequence query, Context context) {
        SuggestionResult result = new SuggestionResult();
        result.flag = typed;
        // A null query becomes empty, and the pattern is then "%%", which matches every non-null
        // name; " Rome " becomes "%Rome%".
        String text = query == null ? "" : query.toString().trim();
        // Epoch seconds, so ZENDDATE is compared as a count of seconds.
        long now = System.currentTimeMillis() / 1000L;
        try (Cursor cursor = TripDatabase.getInstance(context).rawQuery2(
                " SELECT ZVOYAGE.ZIDMTRIP, ZVOYAGE.ZNAME, ZTI_TRIPROLE_RELATION.ZENDDATE FROM ZTI_TRIPROLE_RELATION"
                        + " LEFT JOIN ZVOYAGE ON ZVOYAGE.ZIDMTRIP = ZTI_TRIPROLE_RELATION.ZVOYAGEID"
                        + " WHERE ZVOYAGE.ZNAME LIKE ? ORDER BY ZTI_TRIPROLE_RELATION.ZSTARTDATE DESC",
                new String[]{"%" + text + "%"})) {
            // The null check covers a rawQuery2 that gives no cursor, and try-with-resources skips
            // closing a null resource.
            while (cursor != null && cursor.moveToNext()) {
                result.items.add(cursor.getString(1));
                long end = cursor.getLong(2);
                // An end of 0 or less counts as no end. With end 1700 and now 1800 the trip counts
                // as past; with end 1900 it does not.
                if (end > 0 && end < now) {
                    result.pastCount++;
                }
            }
        }
        return result;
    }

    public void postResult(SuggestionResult result) {
        l(result);
    }
}
