/*
 * Builds a transport segment row from one cursor row. The superclass receives the ids, the
 * decrypted data text, the day numbers and the UTC start and end times. This class adds the
 * transport type, the cities and a FlightStatus parsed from the same decrypted text, and from it
 * derives the departure and arrival texts, a day-count label and the shortDuration flag. The day
 * label is set only when an arrival time exists and the span is non-zero. shortDuration depends on
 * a known location or time zone. equals and hashCode both cover the same twelve fields, including
 * the derived texts.
 */
package app.transport2;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.text.SpannableString;

import app.dates.DateConverter;
import app.guide.deeplink.FlightStatus;
import app.time.TimeUtils;
import app.travel.helpers.TripHelpers;
import app.util2.AppUtils;

import com.bumptech.glide.d_2;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

public final class TransportItem extends StopSelection {

	public final SpannableString departureText, arrivalText;

	public final String transportType, departureCity, arrivalCity;

	public final boolean departureHasTime, shortDuration;
	
	public final FlightStatus details;

	public final String dateText;
	public String durationText;
	
	public TransportItem(final Cursor ci, final Context context) {
		super(d_2.getInt("_id", ci),
			  d_2.getInt("ZTITRA_ZID", ci),
			  d_2.getInt("ZTI_R_ZIDM", ci),
			  d_2.getDecryptedString("ZTITRA_ZDATA", ci, context),
			  d_2.getInt("ZTITRA_ZDAYDESTINATION", ci),
			  d_2.getInt("ZTITRA_ZDAYNUMBER", ci),
			  DateConverter.toUtcDateTime(d_2.getLong("ZTITRA_ZSTARTDATE", ci)),
			  DateConverter.toUtcDateTime(d_2.getLong("ZTITRA_ZENDDATE", ci)));
		// Recomputed from the same columns given to super, for the calculations below.
		final OffsetDateTime startDate = DateConverter.toUtcDateTime(d_2.getLong("ZTITRA_ZSTARTDATE", ci));
		final OffsetDateTime endDate = DateConverter.toUtcDateTime(d_2.getLong("ZTITRA_ZENDDATE", ci));
		TransportItem.class.toString();
		transportType = d_2.getString("ZTITRA_ZTRANSPORT_TYPE", ci);
		departureCity = d_2.getString("ZTITRA_ZDEPARTURE_CITY", ci);
		arrivalCity = d_2.getString("ZTITRA_ZARRIVAL_CITY", ci);
		// Only the stored value 1 counts as having a departure time.
		departureHasTime = d_2.getInt("ZTITRA_ZDEPARTURE_HAS_TIME", ci) == 1;
		details = new FlightStatus(d_2.getInt("ZTI_R_ZIDM", ci), AppUtils.parseJsonObject(d_2.getDecryptedString("ZTITRA_ZDATA", ci, context)), true, context);
		// buildLabel is called before durationText, departureText, arrivalText and shortDuration
		// are assigned.
		dateText = "" + buildLabel(context);
		if (details.hasArrivalTime) {
			// The day count is cast to int and used only when non-zero, so a same-day segment
			// keeps durationText null; a count of 2 gives formatSignedCount(2, context).
			final int days = (int) TimeUtils.countDays(startDate, endDate);
			if (days != 0) {
				durationText = AppUtils.formatSignedCount(days, context);
			}
		}
		final boolean nextDay = details.nextDay;
		final boolean prevDay = details.prevDay;
		final Location coords = details.location;
		departureText = FlightItem.buildTimeText(departureHasTime, details.departureTime, details.departureDate, nextDay, prevDay, context);
		arrivalText = FlightItem.buildTimeText(details.hasArrivalTime, details.arrivalTime, details.arrivalDate, details.nextDay, details.prevDay, context);
		// shortDuration is computed only when the location passes isValidCoordinate or a non-blank
		// time zone is known; otherwise it is false.
		if ((coords != null && TripHelpers.isValidCoordinate(coords.getLatitude(), details.location.getLongitude())) || !AppUtils.isBlank(details.timeZone)) {
			final String str = d_2.getString("ZTITRA_ZSTARTDATE_TZR", ci);
			// A non-blank ZTITRA_ZSTARTDATE_TZR text is parsed as an ISO date-time and used
			// instead of the UTC start; a malformed text makes OffsetDateTime.parse throw out of
			// the constructor.
			final double hours = AppUtils.isBlank(str)
								 ? TimeUtils.toDuration(startDate).toHours()
								 : TimeUtils.toDuration(OffsetDateTime.parse(str, DateTimeFormatter.ISO_DATE_TIME)).toHours();
			// toHours truncates, so 23h59m counts as 23; results in (0, 24] such as 5 set
			// shortDuration, while 0 or 30 do not.
			shortDuration = hours > 0.0 && hours <= 24.0;
		} else {
			shortDuration = false;
		}
	}

	@Override
	public final boolean equals(final Object someObject) {
		// Requires the exact class, then compares every field that hashCode uses, including the
		// formatted texts.
		if (someObject == null || TransportItem.class != someObject.getClass()) {
			return false;
		}
		final TransportItem ti = (TransportItem) someObject;
		return departureHasTime == ti.departureHasTime && id == ti.id && shortDuration == ti.shortDuration && Objects.equals(transportType, ti.transportType) && Objects.equals(startDate, ti.startDate) && Objects.equals(details, ti.details) && Objects.equals(durationText, ti.durationText) && 
			   Objects.equals(dateText, ti.dateText) && Objects.equals(departureCity, ti.departureCity) && Objects.equals(arrivalCity, ti.arrivalCity) && Objects.equals(departureText, ti.departureText) && Objects.equals(arrivalText, ti.arrivalText);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(departureHasTime, id, transportType, startDate, details, durationText, dateText, shortDuration, departureCity, arrivalCity, departureText, arrivalText);
	}
}
