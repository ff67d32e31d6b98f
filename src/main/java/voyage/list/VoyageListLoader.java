/*
 * Builds the voyage list by walking a database cursor and turning each row whose title contains
 * the search text into a SearchItem. The archived subclass changes behaviour only through the
 * instanceof checks here: the query flag, the item state, the status color and whether a
 * days-until text is made. Each matching item gets a formatted date range, a days-until string,
 * the full row as details, and a color chosen by whether the row is loaded or the internet is
 * reachable.
 */
package voyage.list;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.dao.model.container.travel.TripRole;

import app.guide.store.TripDatabase;
import app.helpers.AppHelper;
import app.util2.AppUtils;

import compat.ColorCompat;
import converters.DateConverter;
import dates.TimeUtils;
import loaders.BaseVoyageLoader;
import search.SearchItem;
import search.SearchResult;

import java.time.Duration;
import java.time.OffsetDateTime;

/**
 * Loads the list of voyages.
 */
public class VoyageListLoader extends BaseVoyageLoader {



    //==============================================================================================
    //  LIFECYCLE

    public VoyageListLoader(Application application) {
        super(application);
    }


    //==============================================================================================
    //  METHODS

    /**
     * Loads trip summary data for the voyage list screen.
     */
    @Override
    public final SearchResult search(boolean isUpdate, CharSequence sequence, Context context) {

        // A blank query turns filtering off, so every row becomes an item.
        final boolean empty = AppUtils.isBlankSequence(sequence);
        SearchResult result = new SearchResult();
        // The flag is true only for the plain loader; try-with-resources closes the cursor even
        // when a row throws.
        try (Cursor cursor = TimeUtils.queryVoyageCursor(!(this instanceof ArchivedVoyageListLoader), TripDatabase.getInstance(context))) {
            
            final int mainColor = ColorCompat.getColor(context, R.color.MainTxtWhiteColor);
            final int darkGreyColor = ColorCompat.getColor(context, R.color.darkGreyColor);
            final int lightGreyColor = ColorCompat.getColor(context, R.color.lightGreyColor);

            // Stops when the cursor ends or the inherited running flag turns false, returning the
            // items built so far; a null cursor gives an empty result.
            while (cursor != null && cursor.moveToNext() && running) {
                // Select the first cursor item with "My Trips" status only
                final boolean selected = !(this instanceof ArchivedVoyageListLoader) && cursor.getPosition() == 0;
                // The state is 1 for the first row and 2 for the rest in the plain loader, and 3
                // for every row in the archived one.
                SearchItem item = new SearchItem(
                        d_2.getInt("ZVOYAGE_ZIDMTRIP", cursor),
                        !(this instanceof ArchivedVoyageListLoader) ? selected ? 1 : 2 : 3,
                        TripRole.getRoleById(d_2.getInt("ZTI_T_ROLE_ZTRIPROLEID", cursor))
                );

                // A null title or identifier becomes an empty string, so the filter below never
                // sees null; the booking status is kept as it comes.
                item.title = AppUtils.nonNullOr(d_2.I("ZVOYAGE_ZNAME", cursor), "");
                item.identifier = AppUtils.nonNullOr(d_2.I("ZVOYAGE_IDENTIFIER", cursor), "");
                item.bookingStatus = d_2.getString("ZVOYAGE_ZBOOKINGSTATUS", cursor);
                // Filter
                boolean matches = true;
                if (!empty) {
                    // Both the title and the query are lowercased before comparing.
                    matches = AppUtils.nonNullOr(item.title, "").toLowerCase().contains(sequence.toString().toLowerCase());
                }

                item.creatorId = d_2.getInt("ZCREATORID", cursor);

                // Only matching rows are added; matches stays true when the query is blank.
                if (empty || matches) {
                    // Add new element
                    OffsetDateTime startDate = DateConverter.toUtcDateTime(d_2.getLong("ZTI_T_ROLE_ZSTARTDATE", cursor));
                    OffsetDateTime endDate = DateConverter.toUtcDateTime(d_2.getLong("ZTI_T_ROLE_ZENDDATE", cursor));
                    // The formatter is created on the first matching row and then reused by later
                    // rows and later searches.
                    if (formatter == null) {
                        formatter = utils.AppUtils.getLocalizedDateFormatter(context);
                    }
                    item.dateRange = formatDateRange(
                            startDate,
                            endDate,
                            formatter
                    );
                    item.daysUntil = formatDaysUntil(startDate, context);
                    item.details = buildDetails(cursor, context);

                    // A row counts as available when its IS_LOADED value is 1 or the device is
                    // online. Available rows get the main color in the plain loader and dark grey
                    // in the archived one; other rows get light grey.
                    if (d_2.getInt("IS_LOADED", cursor) == 1 || AppHelper.isInternetAvailable(context)) {
                        item.statusColor = !(this instanceof ArchivedVoyageListLoader) ? mainColor : darkGreyColor;
                    } else {
                        item.statusColor = lightGreyColor;
                    }
                    result.items.add(item);
                }
            }
        }
        catch (Exception ignored) {}

        // Any exception in the loop is swallowed, so the result may hold only the rows built
        // before it.
        return result;
    }


    //==============================================================================================
    //  HELPERS

    /** The details of a voyage row: every column of the row, by its name. */
    public static android.content.ContentValues buildDetails(Cursor cursor, Context context) {
        // Copies the cursor's current row, so it must be called while the cursor is still on that
        // row; the context is not used.
        android.content.ContentValues details = new android.content.ContentValues();
        android.database.DatabaseUtils.cursorRowToContentValues(cursor, details);
        return details;
    }

    public final String formatDaysUntil(OffsetDateTime startDate, Context context) {
        // Archived voyages and a missing start date give an empty string.
        if (!(this instanceof ArchivedVoyageListLoader) && startDate != null) {
            Duration duration = TimeUtils.durationBetween(
                    TimeUtils.normalizeTime(OffsetDateTime.now()),
                    TimeUtils.normalizeTime(startDate)
            );

            // toDays truncates toward zero, so today, past dates and anything less than a full day
            // ahead give "". A start 3 days ahead, after normalizeTime on both ends, gives the
            // in_STRING_days text with "3".
            long toStart = duration.toDays();
            if (toStart > 0) {
                return context.getString(R.string.in_STRING_days, toStart + "");
            }
        }

        return "";
    }

}
