/*
 * Turns one query row into a trip-day entry with a title, day label, picture, travel type and
 * formatted start and end times. The main constructor needs the visits keyed by day number and the
 * trip for its lock state, and mixes stored download values with a GuideStorage lookup. The second
 * constructor builds an unlocked entry with a map and fixed download values, labelled from a given
 * cruise start. Both need the superclass to have set startDate before the day number is computed.
 */
package app.transport2;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.globus.cosmos.guides.R;

import com.bumptech.glide.d_2;

import app.util2.AppUtils;
import app.helpers.AppHelper;
import app.model.ItemRecord;
import storage.GuideStorage;
import com.velbevik.dao.model.container.travel.Trip;
import app.travel.helpers.TripHelpers;
import app.poi3.GuideQueries;
import com.velbevik.dao.model.container.travel.TripRole;
import dates.TimeUtils;

import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.Objects;

public final class TripDayItem extends TripItem {
    public final ItemRecord picture;
    public final String title;
    public final String dayLabel;
    /**
     * endsOpen is true when GuideQueries does not treat the SKU as empty or ghost, or when the row
     * has a map or a visit; the second constructor sets it to false.
     */
    public final boolean hasMap, hasVisit, endsOpen;
    public final int travelType;
    public final String startTimeText, endTimeText;
    /**
     * These are not final and are not assigned by the second constructor, so there they stay null.
     */
    public LocalTime startTime, endTime;

    /**
     * visits is looked up by the row's day number; a day without an entry yields null, which is
     * passed on to TripHelpers for locked titles.
     */
    public TripDayItem(Cursor cursor, SparseArray<VisitRecord> visits, Trip trip, Context context) {
        super(
                d_2.getInt("_id", cursor),
                d_2.getInt("ZTIDES_ZID", cursor),
                d_2.getInt("ZTIDES_ZDAYDESTINATION", cursor),
                d_2.getInt("ZTIDES_ZDAYNUMBER", cursor),
                trip != null && TripRole.isLocked(trip.role),
                AppHelper.toUtcDateTime(d_2.getLong("ZTIDES_ZSTARTDATE", cursor)),
                AppHelper.toUtcDateTime(d_2.getLong("ZTIDES_ZENDDATE", cursor)),
                false, cursor
        );

        this.hasMap = d_2.getInt("ZTIDES_ZHASMAP", cursor) == 1;
        this.showSafetyScore = d_2.getInt("ZTIDES_ZHASSAFETYSCORES", cursor) == 1;
        this.guideSku = d_2.getString("ZTIDES_ZGUIDESKU", cursor);
        this.guideName = d_2.getString("ZTIDES_ZGUIDENAME", cursor);
        this.displayName = "ghost_city".equalsIgnoreCase(guideSku) ? AppUtils.nonNullOr(d_2.I("ZTIDES_ZNAME", cursor), "") : AppUtils.nonNullOr(d_2.getString("ZDS_ZNAME", cursor), guideName);
        this.downloadStatus = d_2.getInt("ZTIDES_ZDOWNLOADSTATUS", cursor);

        // progressMax is 10 when GuideStorage has this guide's content, else 1; a ghost_city row
        // then uses it as downloadProgress instead of the stored progress.
        this.progressMax = GuideStorage.isContentAvailable(context, guideSku, false) ? 10 : 1;
        this.downloadProgress = "ghost_city".equalsIgnoreCase(guideSku)
                ? progressMax : d_2.getInt("ZDS_ZDOWNLOADPROGRESS", cursor);

        final int travelType = d_2.getInt("ZVOYAGE_ZTRAVELTYPE", cursor);
        // A stored travel type of -1 is mapped to 1; any other value passes through unchanged.
        this.travelType = travelType == -1 ? 1 : travelType;

        this.guideSku = guideSku;

        final VisitRecord visit = visits.get(d_2.getInt("ZTIDES_ZDAYNUMBER", cursor));
        this.picture = GuideItem.createPicture(context, d_2.getString("ZTIDES_ZPICTUREURI", cursor));
        // Locked rows take the destination name from TripHelpers using this day's visit; unlocked
        // rows follow the ghost_city naming rule used for displayName.
        this.title = locked ? TripHelpers.getDestinationName(visit, guideName, cursor) : "ghost_city".equalsIgnoreCase(guideSku) ? AppUtils.nonNullOr(d_2.I("ZTIDES_ZNAME", cursor), "") : AppUtils.nonNullOr(d_2.getString("ZDS_ZNAME", cursor), guideName);

        final OffsetDateTime cruiseStart = AppHelper.toUtcDateTime(d_2.getLong("ZDS_CRUISE_START_DATE", cursor));
        // Days since the cruise start, counted from 1: an item starting three days after the
        // cruise start gives 4, shown as the localized Day word plus the number in upper case.
        // Without a cruise start the number is -1.
        final int dayNumber = cruiseStart != null ? (int) (TimeUtils.daysBetween(cruiseStart, startDate) + 1L) : -1;
        this.dayLabel = AppUtils.formatLocalized(context, "%s %d", context.getString(R.string.Day), dayNumber).toUpperCase();

        this.hasVisit = d_2.getInt("ZHASVISIT", cursor) > 0;
        this.endsOpen = !GuideQueries.isEmptyOrGhostSku(guideSku) || hasMap || hasVisit;

        final String startTime = d_2.getString("ZTIDES_ZSTARTTIME", cursor);
        this.startTime = TimeUtils.parseTime(startTime);
        // Blank time text gives an empty label; otherwise the text is parsed by AppHelper and
        // formatted with the context's time format.
        this.startTimeText = AppUtils.isBlank(startTime) ? "" : AppHelper.parseLocalTime(startTime).format(AppUtils.getTimeFormatter(context));

        final String endTime = d_2.getString("ZTIDES_ZENDTIME", cursor);
        this.endTime = TimeUtils.parseTime(endTime);
        this.endTimeText = AppUtils.isBlank(endTime) ? "" : AppHelper.parseLocalTime(endTime).format(AppUtils.getTimeFormatter(context));
    }

    /**
     * Passes true to the superclass where the main constructor passes false, and the entry is
     * never locked; the day number is derived as in the main constructor, or is -1 without a
     * cruise start.
     */
    public TripDayItem(OffsetDateTime cruiseStart, Cursor cursor, Context context) {
        super(
                d_2.getInt("_id", cursor),
                d_2.getInt("ZTIDES_ZID", cursor),
                d_2.getInt("ZTIDES_ZDAYDESTINATION", cursor),
                d_2.getInt("ZTIDES_ZDAYNUMBER", cursor),
                false,
                AppHelper.toUtcDateTime(d_2.getLong("ZTIDES_ZSTARTDATE", cursor)),
                AppHelper.toUtcDateTime(d_2.getLong("ZTIDES_ZENDDATE", cursor)),
                true, cursor
        );

        this.hasMap = true;
        this.guideSku = d_2.getString("ZTIDES_ZGUIDESKU", cursor);
        this.guideName = d_2.getString("ZTIDES_ZGUIDENAME", cursor);
        this.title = "ghost_city".equalsIgnoreCase(guideSku) ? AppUtils.nonNullOr(d_2.I("ZTIDES_ZNAME", cursor), "") : AppUtils.nonNullOr(d_2.getString("ZDS_ZNAME", cursor), guideName);
        this.displayName = title;
        // Download values are fixed here rather than read from the row.
        this.downloadStatus = 10;

        this.downloadProgress = 100;
        this.progressMax = 10;

        final int travelType = d_2.getInt("ZVOYAGE_ZTRAVELTYPE", cursor);
        this.travelType = travelType != -1 ? travelType : 1;

        this.picture = GuideItem.createPicture(context, d_2.getString("ZTIDES_ZPICTUREURI", cursor));
        this.dayLabel = com.google.android.gms.internal.firebase_auth_api.a_2.k(cruiseStart != null ? (int) (TimeUtils.daysBetween(cruiseStart, startDate) + 1L) : -1, "");
        this.hasVisit = endsOpen = false;
        this.startTimeText = this.endTimeText = "";
    }

    @Override
    public final boolean equals(final Object other) {
        // Requires the exact same class and superclass equality, then compares every display
        // field; hashCode mixes the same fields.
        if (other == null || getClass() != other.getClass() || !super.equals(other)) return false;
        final TripDayItem item = (TripDayItem) other;
        return hasMap == item.hasMap && travelType == item.travelType
                && hasVisit == item.hasVisit && endsOpen == item.endsOpen
                && Objects.equals(startTimeText, item.startTimeText)
                && Objects.equals(endTimeText, item.endTimeText)
                && Objects.equals(startTime, item.startTime)
                && Objects.equals(endTime, item.endTime)
                && Objects.equals(dayLabel, item.dayLabel)
                && Objects.equals(title, item.title)
                && Objects.equals(picture, item.picture);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(super.hashCode(), hasMap, travelType, startTimeText, endTimeText, dayLabel, title, picture, hasVisit, endsOpen, startTime, endTime, false);
    }
}
