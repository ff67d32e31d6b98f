/*
 * Builds a journal list row from the current cursor row. The constructor does all the work, so the
 * cursor must already sit on that row. It turns raw columns into display strings: check-in, note
 * and picture counts, an uppercased date range, a voyage flag and an optional picture record.
 * areContentsTheSame and hashCode cover every display field plus the mutable selected flag, so
 * toggling selection counts as a content change.
 */
package app.journal6;

import android.database.Cursor;

import com.bumptech.glide.d_2;

import app.util2.AppUtils;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import adapters.Contact;

import app.links.ImageUrls;
import app.helpers.AppHelper;
import app.model.ItemRecord;

public final class JournalItem
        extends Contact {
    public final String journalId;
    public final String pictureCount;
    public final String checkInCount;
    public final String dateRange;
    public final String noteCount;
    public final boolean hasVoyage;
    /**
     * Null when the row has neither a journal_picture name nor an http URL in
     * ZJOURNAL_ZFIRSTPICTUREURL.
     */
    public final ItemRecord location;
    public final String name;
    public boolean selected = false;

    public JournalItem(int trailId, int clientId,
                       DateTimeFormatter dateFormat,
                       Cursor cursor) {
        super(trailId);

        final int voyageId = d_2.getInt("ZJOURNAL_ZVOYAGEID", cursor);
        hasVoyage = voyageId > 0;

        final String token = d_2.getString("ZJOURNAL_ZFIRSTPICTUREURL", cursor);

        journalId = d_2.getString("_id", cursor);
        String entriesCount = d_2.getString("ZJOURNAL_ZENTRIESCOUNT", cursor);
        final int hasEntries = d_2.getInt("ZJOURNAL_HASENTRIES", cursor);
        // Counts come from the ZJOURNAL_ZENTRIESCOUNT JSON only when that text is present and
        // ZJOURNAL_HASENTRIES is zero or less; otherwise the three journal_numberNote* columns are
        // used.
        boolean summarize = !AppUtils.isBlank(entriesCount) && hasEntries <= 0;
        this.name = d_2.getString("ZJOURNAL_zname", cursor);
        String checkIns;
        String notes;
        String pictures;
        if (summarize) {
            try {
                JSONObject counts = new JSONObject(entriesCount);
                // optInt yields 0 for a missing key and max clamps negatives, so
                // {"check_in":-2,"notes":3} gives check-ins "0", notes "3" and pictures "0".
                checkIns = String.valueOf(Math.max(0, counts.optInt("check_in")));
                notes = String.valueOf(Math.max(0, counts.optInt("notes")));
                pictures = String.valueOf(Math.max(0, counts.optInt("pictures")));
            } catch (JSONException e) {
                // Malformed JSON sets all three counts to zero instead of failing the row.
                checkIns = String.valueOf(0);
                notes = String.valueOf(0);
                pictures = String.valueOf(0);
            }
        } else {
            checkIns = String.valueOf(Math.max(0, d_2.getInt("journal_numberNotePlace", cursor)));
            notes = String.valueOf(Math.max(0, d_2.getInt("journal_numberNote", cursor)));
            pictures = String.valueOf(Math.max(0, d_2.getInt("journal_numberNotePicture", cursor)));
        }
        this.checkInCount = checkIns;
        this.noteCount = notes;
        this.pictureCount = pictures;


        final OffsetDateTime minDate = AppHelper.toUtcDateTime(d_2.getLong("journal_minDate", cursor));
        final OffsetDateTime maxDate = AppHelper.toUtcDateTime(d_2.getLong("journal_maxDate", cursor));
        String date = "";
        // When both ends are present, equal texts (ignoring case) collapse to one value and
        // different texts A and B give "A | B". With one end null only the other is shown, and
        // with both null the range stays empty.
        if (minDate != null && maxDate != null) {
            final String min = minDate.format(dateFormat);
            final String max = maxDate.format(dateFormat);
            if (min.equalsIgnoreCase(max)) {
                date = min.toUpperCase(Locale.getDefault());
            } else {
                date = min.toUpperCase(Locale.getDefault()) + " | " + max.toUpperCase(Locale.getDefault());
            }
        } else {
            if (minDate != null) {
                date = dateFormat.format(minDate).toUpperCase(Locale.getDefault());
            } else if (maxDate != null) {
                date = dateFormat.format(maxDate).toUpperCase(Locale.getDefault());
            }
        }
        dateRange = date;
        // This local shadows the name field, which is why the field was assigned through this.name
        // above.
        final String name = d_2.getString("journal_picture", cursor);
        if (!AppUtils.isBlank(name)) {
            String url = null;
            // The record keeps the picture name; a CDN URL is added only for a client id of 1 or
            // more, otherwise the URL is null.
            if (clientId >= 1) {
                url = String.format(ImageUrls.locale, "https://%s/user_pictures/%d/journal/%s", "cdn.app.example", clientId, name);
            }
            location = new ItemRecord(name, url);
        } else {
            // Without a journal_picture name, the first-picture token is used only when it is an
            // http URL, with its file name taken from the URL.
            if (AppUtils.isHttpUrl(token)) {
                location = new ItemRecord(AppUtils.getFileNameFromUrl(token), token);
            } else {
                location = null;
            }
        }
    }

    /**
     * True only when o has exactly this class, passes the inherited equals and matches on every
     * display field and selected; o must not be null, since getClass is called on it.
     */
    @Override
    public final boolean areContentsTheSame(Object o) {
        if (this.getClass() == o.getClass() && this.equals(o)) {
            final JournalItem item = (JournalItem) o;
            return hasVoyage == item.hasVoyage &&
                    selected == item.selected &&
                    Objects.equals(journalId, item.journalId) &&
                    Objects.equals(location, item.location) &&
                    Objects.equals(dateRange, item.dateRange) &&
                    Objects.equals(name, item.name) &&
                    Objects.equals(checkInCount, item.checkInCount) &&
                    Objects.equals(noteCount, item.noteCount) &&
                    Objects.equals(pictureCount, item.pictureCount);
        }
        return false;
    }


    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{
                super.hashCode(),
                this.hasVoyage,
                this.journalId,
                this.location,
                this.dateRange,
                this.name,
                this.checkInCount,
                this.noteCount,
                this.pictureCount,
                this.selected});
    }
}
