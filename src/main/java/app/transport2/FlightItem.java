/*
 * Turns one cursor row into a display model for a flight. The superclass call reads the row's ids,
 * decrypted JSON payload and UTC start and end. The constructor then parses that JSON into a
 * FlightStatus and derives labels, time spans, cities and flags from it and from further columns.
 * The constructor leaves title, subtitle, extra and the verifly strings unset, and they are public
 * so other code can fill them in. equals and hashCode cover the same displayed fields, so two
 * items built from the same data compare equal.
 */
package app.transport2;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.text.SpannableString;

import app.guide.deeplink.FlightStatus;
import com.velbevik.dao.model.container.travel.Trip;
import app.helpers.AppHelper;
import app.helpers2.TravelUtils;
import app.playback.metrics.CodeLists;
import app.time.TimeUtils;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import com.bumptech.glide.d_2;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

public final class FlightItem extends StopSelection {
    /**
     * Parsed from the decrypted JSON payload; the flight number, location and operator name are
     * copied from it.
     */
    public final FlightStatus details;
    public final SpannableString arrivalText;
    public final SpannableString departureText;
    /**
     * Holds the formatted start date when the departure has a time, and an empty string otherwise.
     */
    public String durationText;
    public String transportType;
    /**
     * Stays null unless the payload reports an end time and the start-to-end difference is
     * non-zero.
     */
    public String remainingText;
    /**
     * endTime and startTime are null when their zoned column is blank. Otherwise each is parsed
     * with its own offset, unlike the UTC start and end kept by the superclass.
     */
    public final OffsetDateTime endTime;
    public final OffsetDateTime startTime;
    public final String operatorName;
    public final String departureCity;
    public final String arrivalCity;
    public boolean isPinned;
    public String title;
    public String subtitle;
    public String extra;
    /**
     * Stays false unless every check-in condition in the constructor holds.
     */
    public boolean hasChecking;
    // remaining layover time, stored in milliseconds
    public int layoverSeconds;
    public final int nextFlightId;
    public final int prevFlightId;
    public boolean isShortTransfer;
    public final boolean hasDepartureTime;
    public final String airUrl;
    public final String flightNumber;
    public final Location location;
    public final boolean isExcluded;
    /** The map route button shows for a flight with a known place. */
    public final boolean hasRoute;
    /** Set by the itinerary build: the verifly offer of the flight, and its connection. */
    public final boolean veriflyEnabled;
    public String veriflyParam;
    public String veriflySymbol;
    public String veriflyName;
    public int connectionIndex;
    public boolean sameDayConnection;

    /**
     * The cursor must already be on the row, because the super call reads its columns before any
     * field here is set.
     */
    public FlightItem(Context context, Cursor cursor, Trip activeTrip) {
        super(d_2.getInt("_id", cursor), d_2.getInt("ZTITRA_ZID", cursor), d_2.getInt("ZTI_R_ZIDM", cursor),
                d_2.getDecryptedString("ZTITRA_ZDATA", cursor, context), d_2.getInt("ZTITRA_ZDAYDESTINATION", cursor),
                d_2.getInt("ZTITRA_ZDAYNUMBER", cursor), AppHelper.toUtcDateTime(d_2.getLong("ZTITRA_ZSTARTDATE", cursor)),
                AppHelper.toUtcDateTime(d_2.getLong("ZTITRA_ZENDDATE", cursor)));
        // Superclass fields are copied into locals only after the super call has filled them.
        final int tripId = this.tripId;
        final String json = this.json;
        final OffsetDateTime start = this.startDate;
        final OffsetDateTime end = this.endDate;
        FlightItem.class.toString();
        nextFlightId = d_2.getInt("ZTITRA_ZNEXT_FLIGHT_ID", cursor);
        prevFlightId = d_2.getInt("ZTITRA_ZPREV_FLIGHT_ID", cursor);
        details = new FlightStatus(tripId, AppUtils.parseJsonObject(json), true, context);
        flightNumber = details.flightNumber;
        location = details.location;
        operatorName = details.departureName;
        // transportType stays null when the payload has no transport mode. The icon comes from the
        // row's own transport type column, not from the payload.
        if (!AppUtils.isBlank(details.transportMode)) {
            final String type = d_2.getString("ZTITRA_ZTRANSPORT_TYPE", cursor);
            transportType = AppUtils.getTransportIcon(type);
        }
        if (details.isLayover) {
            // Only layovers get a value; for other flights the field keeps its default of 0. A
            // stored 90 becomes 90000.
            final int sec = d_2.getInt("ZTITRA_ZTO_LAYOVER_REMAINING_TIME", cursor);
            layoverSeconds = sec * 1000;
        }
        departureCity = AppUtils.nonNullOr(d_2.I("ZTITRA_ZDEPARTURE_CITY", cursor), "");
        arrivalCity = AppUtils.nonNullOr(d_2.I("ZTITRA_ZARRIVAL_CITY", cursor), "");
        // Only a stored 1 counts as having a time; 0 or any other value means the departure time
        // is unknown.
        final boolean departureTime = d_2.getInt("ZTITRA_ZDEPARTURE_HAS_TIME", cursor) == 1;
        hasDepartureTime = departureTime;
        durationText = "" + (hasTime() ? TravelUtils.formatDateRangePlain(start, null, false, context) : "");
        if (details.hasEndTime) {
            // The difference between the UTC start and end, as returned by
            // TimeUtils.timeDifference, is narrowed to int; a zero result leaves remainingText
            // null.
            final int minutes = (int) TimeUtils.timeDifference(start, end);
            if (minutes != 0) {
                remainingText = AppUtils.formatSignedCount(minutes, context);
            }
        }
        // The departure span depends on the row's has-time column, while the arrival span depends
        // on the payload's end-time flag. Either span is empty when its flag is false.
        departureText = buildTimeText(departureTime, details.departureTime, details.departureReferenceTime, details.hourMode, details.amPmMode, context);
        arrivalText = buildTimeText(details.hasEndTime, details.arrivalTime, details.arrivalReferenceTime, details.hourMode, details.amPmMode, context);
        airUrl = d_2.getString("ZAIR_URL", cursor);
        // An empty column gives null; otherwise the text must be ISO form and carry an offset,
        // as OffsetDateTime.parse throws otherwise.
        final String startTzr = d_2.getString("ZTITRA_ZSTARTDATE_TZR", cursor);
        final String endTzr = d_2.getString("ZTITRA_ZENDDATE_TZR", cursor);
        this.startTime = AppUtils.isBlank(startTzr) ? null : OffsetDateTime.parse(startTzr, DateTimeFormatter.ISO_DATE_TIME);
        this.endTime = AppUtils.isBlank(endTzr) ? null : OffsetDateTime.parse(endTzr, DateTimeFormatter.ISO_DATE_TIME);
        // Check-in is considered only for a non-layover flight of an active trip that has check-in
        // enabled, a non-blank air URL and booking code, and a known departure time. The stored
        // flag then counts only if it equals 1.
        if (activeTrip != null && activeTrip.checkInEnabled && !details.isLayover && !AppUtils.isBlank(airUrl)
                && !AppUtils.isBlank(details.bookingCode) && departureTime) {
            hasChecking = d_2.getInt("ZTITRA_ZHASCHECKING", cursor) == 1;
        }
        // The time is measured from now to the zoned start when present, else to the UTC start.
        // toHours truncates, so a start 30 minutes ahead gives 0 and is not short, while 23 h 59
        // min gives 23 and is. Layovers, and flights with neither a valid location nor an operator
        // name, keep false.
        if (!details.isLayover && (GeoUtils.isValidLocation(location) || !AppUtils.isBlank(operatorName))) {
            final double hours = this.startTime == null ? TimeUtils.durationFromNow(start).toHours() : TimeUtils.durationFromNow(this.startTime).toHours();
            isShortTransfer = hours > 0 && hours <= 24;
        }
        // The flight is excluded only when the payload is not disabled and its code is in
        // CodeLists.codes.
        isExcluded = !details.isDisabled && CodeLists.codes.contains(details.code);
        hasRoute = GeoUtils.isValidLocation(location);
        // The JSON is parsed a second time here; a missing "verifly" key gives false.
        veriflyEnabled = AppUtils.parseJsonObject(json).optBoolean("verifly", false);
    }

    /**
     * Returns an empty span when showTime is false. Otherwise both strings are parsed and passed
     * with time1 before time0, together with the hour and AM/PM modes.
     */
    public static SpannableString buildTimeText(final boolean showTime, final String time0, final String time1, final boolean hourMode, final boolean amPmMode, Context context) {
        SpannableString text = new SpannableString("");
        if (showTime) {
            text = AppUtils.buildTimeSpan(AppHelper.parseOffsetDateTime(time1), AppHelper.parseOffsetDateTime(time0), hourMode, amPmMode, true, 14, 10, context);
        }
        return text;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null || FlightItem.class != o.getClass()) {
            return false;
        }
        final FlightItem that = (FlightItem) o;
        // The next and previous ids, the pin, exclusion, route and verifly fields are left out, so
        // items that differ only there compare equal. The superclass equals is not consulted.
        return hasChecking == that.hasChecking && itemId == that.itemId && layoverSeconds == that.layoverSeconds && isShortTransfer == that.isShortTransfer && Objects.equals(arrivalText, that.arrivalText) && Objects.equals(departureText, that.departureText) && Objects.equals(durationText, that.durationText) && Objects.equals(departureCity, that.departureCity) && Objects.equals(arrivalCity, that.arrivalCity) && Objects.equals(airUrl, that.airUrl) && Objects.equals(flightNumber, that.flightNumber) && Objects.equals(operatorName, that.operatorName) && Objects.equals(location, that.location) && Objects.equals(title, that.title) && itemKey.equals(that.itemKey) && Objects.equals(details, that.details) && Objects.equals(remainingText, that.remainingText) && Objects.equals(subtitle, that.subtitle) && Objects.equals(extra, that.extra) && Objects.equals(transportType, that.transportType) && Objects.equals(startTime, that.startTime) && Objects.equals(endTime, that.endTime);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal items always produce the same
        // hash.
        return Objects.hash(hasChecking, arrivalText, departureText, durationText, departureCity, arrivalCity, itemId, airUrl, flightNumber, operatorName, location, title, itemKey, details, layoverSeconds, remainingText, subtitle, extra, isShortTransfer, transportType, startTime, endTime);
    }

    /** Whether the departure time is known, so the date can be shown with it. */
    public boolean hasTime() {
        return hasDepartureTime;
    }
}
