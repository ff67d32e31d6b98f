/*
 * Builds a display model for a route segment from one cursor row. After the superclass reads the
 * row's ids, payload and UTC times, the constructor reads the same columns again and parses the
 * payload into a FlightStatus. It then derives a formatted time range plus origin and destination
 * labels. equals and hashCode use the same eight values.
 */
package app.transport2;

import android.content.Context;
import android.database.Cursor;

import app.guide.deeplink.FlightStatus;
import app.helpers.AppHelper;
import app.time.TimeUtils;
import app.util2.AppUtils;
import com.bumptech.glide.d_2;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import org.apache.commons.text.WordUtils;

public final class RouteItem extends StopSelection {
    public final FlightStatus routeDetails;
    public final String originName;
    public final String destinationName;
    public final String departureCity;
    public final String arrivalCity;
    // formatted time range
    public final String timeText;

    public RouteItem(Cursor cursor, Context context) {
        // The superclass values are read from the row inside the super call, before this exists.
        super(d_2.getInt("_id", cursor), d_2.getInt("ZTITRA_ZID", cursor), d_2.getInt("ZTI_R_ZIDM", cursor),
                d_2.getDecryptedString("ZTITRA_ZDATA", cursor, context), d_2.getInt("ZTITRA_ZDAYDESTINATION", cursor),
                d_2.getInt("ZTITRA_ZDAYNUMBER", cursor), AppHelper.toUtcDateTime(d_2.getLong("ZTITRA_ZSTARTDATE", cursor)),
                AppHelper.toUtcDateTime(d_2.getLong("ZTITRA_ZENDDATE", cursor)));
        // These repeat the reads made inside the super call, so both see the same row as long as
        // the cursor is not moved in between.
        final int tripId = d_2.getInt("ZTI_R_ZIDM", cursor);
        final String json = d_2.getDecryptedString("ZTITRA_ZDATA", cursor, context);
        final OffsetDateTime start = AppHelper.toUtcDateTime(d_2.getLong("ZTITRA_ZSTARTDATE", cursor));
        final OffsetDateTime end = AppHelper.toUtcDateTime(d_2.getLong("ZTITRA_ZENDDATE", cursor));
        departureCity = AppUtils.nonNullOr(d_2.I("ZTITRA_ZDEPARTURE_CITY", cursor), "");
        arrivalCity = AppUtils.nonNullOr(d_2.I("ZTITRA_ZARRIVAL_CITY", cursor), "");
        // Unlike FlightItem, this uses the two-argument FlightStatus constructor, which takes no
        // context.
        routeDetails = new FlightStatus(tripId, AppUtils.parseJsonObject(json));
        final DateTimeFormatter longDateFormatter = AppUtils.getLongDateTimeFormatter(context);
        final DateTimeFormatter timeFormatter = AppUtils.getTimeFormatter(context);
        // The payload's start and end flags decide whether each end of the range shows a time; the
        // long date formatter and the time formatter both come from the context.
        timeText = "" + TimeUtils.formatRange(start, end, routeDetails.hasStartTime, routeDetails.hasEndTime, null, null, longDateFormatter, timeFormatter, false, false);
        // Fallback passed along with the departure name: the departure place is lower-cased and
        // each word capitalized, so "NEW YORK" becomes "New York". A null place is first replaced
        // by an empty string.
        final String firstStart = WordUtils.capitalize(AppUtils.nonNullOr(routeDetails.departurePlace, "").toLowerCase());
        originName = AppUtils.nonNullOr(routeDetails.departureName, firstStart);
        // The destination label uses the same scheme, built from the arrival place as the fallback
        // for the arrival name.
        final String lastEnd = WordUtils.capitalize(AppUtils.nonNullOr(routeDetails.arrivalPlace, "").toLowerCase());
        destinationName = AppUtils.nonNullOr(routeDetails.arrivalName, lastEnd);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null || RouteItem.class != o.getClass()) {
            return false;
        }
        final RouteItem routeItem = (RouteItem) o;
        // Compares itemId, itemKey, the cities, time text, labels and parsed details; hashCode
        // uses the same set.
        return itemId == routeItem.itemId && Objects.equals(timeText, routeItem.timeText) && Objects.equals(itemKey, routeItem.itemKey) && Objects.equals(departureCity, routeItem.departureCity) && Objects.equals(arrivalCity, routeItem.arrivalCity) && Objects.equals(originName, routeItem.originName) && Objects.equals(destinationName, routeItem.destinationName) && Objects.equals(routeDetails, routeItem.routeDetails);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemId, timeText, itemKey, departureCity, arrivalCity, originName, destinationName, routeDetails);
    }
}
