/*
 * Holds one transport leg or flight alert as public fields, filled either by the JSON constructor
 * from a stored record or field by field by callers. The two-argument constructor delegates to the
 * four-argument one with fromTrip false and no context, and that constructor reads neither
 * argument. With a null JSON only the id is set and every other field keeps its Java default. The
 * copy constructor assigns references one to one, so the stops list and the Location object end up
 * shared between the copy and its source rather than duplicated.
 */
package app.guide.deeplink;

import android.location.Location;
import java.util.List;

import android.content.Context;

import org.json.JSONObject;

public class FlightStatus {
    public boolean amPmMode;
    public String arrivalCode;
    public String arrivalDate;
    public String arrivalName;
    public String arrivalPlace;
    public String arrivalReferenceTime;
    public String arrivalTime;
    public String bookingCode;
    public boolean cancelled;
    public int checkInHours;
    public int code;
    public String departureCode;
    public String departureDate;
    public String departureName;
    public String departurePlace;
    public String departureReferenceTime;
    public String departureTime;
    public boolean dismissed;
    public String duration;
    public String durationLabel;
    public boolean earlyDeparture;
    public String flightNumber;
    public boolean hasArrivalTime;
    public boolean hasEndTime;
    public boolean hasFlightData;
    public boolean hasLayover;
    public boolean hasStartTime;
    public boolean hasStatus;
    public boolean hourMode;
    public boolean isDisabled;
    public boolean isLayover;
    public Location location;
    public String logoUrl;
    public boolean nextDay;
    public boolean prevDay;
    public boolean showTimes;
    public List stops;
    public String timeZone;
    public String transportMode;
    public String transportType;
    /** What the flight alert invitation list reads: the alert id, flight number, jet lag flag and time windows. */
    public int id;
    public String transportNumber;
    public boolean hasJetLag;
    public String arrivalTimeStart;
    public String arrivalTimeEnd;
    public String departureTimeStart;
    public String departureTimeEnd;
    public boolean startDateOnly;
    public boolean endDateOnly;

    /** The leg has a departure time ("departure_has_time"). */
    public boolean departure;
    /** Times of a flight alert: the alert's own times win over the analyzed ones (SolvoVia). */
    public String arrivalAlertTime;
    public String arrivalAnalyzedTime;
    public String departureAlertTime;
    public String departureAnalyzedTime;

    /**
     * Leaves every field at its Java default (null, false or 0) for callers that set the fields
     * directly.
     */
    public FlightStatus() {
    }

    public FlightStatus(int id, JSONObject json) {
        // Passes fromTrip false and a null context; the four-argument constructor reads neither of
        // them.
        this(id, json, false, null);
    }

    /**
     * Reads a trip transport's (or flight alert's) stored JSON. The shown time is the estimated
     * one when there is one, the reference time the scheduled one.
     */
    public FlightStatus(int id, JSONObject json, boolean fromTrip, Context context) {
        // Set before the null check so that a missing record still yields a status that carries
        // its id.
        this.id = id;
        if (json == null) {
            return;
        }
        // departure and hasStartTime always start out equal; optBoolean gives false when the key
        // is absent.
        departure = hasStartTime = json.optBoolean("departure_has_time");
        hasArrivalTime = json.optBoolean("arrival_has_time");
        // A null fallback keeps a missing key as null rather than an empty string, so callers can
        // test for absence.
        flightNumber = json.optString("flight_number", null);
        transportNumber = json.optString("transport_number", null);
        transportType = json.optString("transport_type", null);
        bookingCode = json.optString("reservation_reference", null);
        cancelled = json.optBoolean("cancelled");
        isLayover = json.optBoolean("from_layover");
        // A leg links onward only when next_flight_id is positive; an absent id reads as 0, so a
        // missing key means no layover.
        hasLayover = json.optInt("next_flight_id") > 0;
        timeZone = json.optString("time_zone_region_name", null);
        departurePlace = json.optString("departure_city", null);
        arrivalPlace = json.optString("arrival_city", null);
        // The same variable is reused for both airports; a missing airport object leaves that IATA
        // code null instead of failing.
        JSONObject airport = json.optJSONObject("transport_departure_airport");
        departureCode = airport == null ? null : airport.optString("iata", null);
        airport = json.optJSONObject("transport_arrival_airport");
        arrivalCode = airport == null ? null : airport.optString("iata", null);
        departureReferenceTime = json.optString("departure", null);
        arrivalReferenceTime = json.optString("arrival", null);
        // With departure "10:00" and estimated_departure "10:40", departureTime is "10:40";
        // without the estimate it is "10:00". departureReferenceTime stays "10:00" in both cases.
        departureTime = json.optString("estimated_departure", departureReferenceTime);
        arrivalTime = json.optString("estimated_arrival", arrivalReferenceTime);
        // Both keys must be present; with only one of them, location stays null. optDouble yields
        // NaN for a value that is not a number.
        if (json.has("departure_lat") && json.has("departure_lng")) {
            location = new Location("");
            location.setLatitude(json.optDouble("departure_lat"));
            location.setLongitude(json.optDouble("departure_lng"));
        }
        // All four times are stored exactly as read, and nothing in this class chooses between the
        // alert and analyzed values, so callers make that choice.
        arrivalAlertTime = json.optString("arrival_alert_time", null);
        arrivalAnalyzedTime = json.optString("arrival_analyzed_time", null);
        departureAlertTime = json.optString("departure_alert_time", null);
        departureAnalyzedTime = json.optString("departure_analyzed_time", null);
    }

    /** A copy of every field. */
    public FlightStatus(FlightStatus from) {
        amPmMode = from.amPmMode;
        arrivalCode = from.arrivalCode;
        arrivalDate = from.arrivalDate;
        arrivalName = from.arrivalName;
        arrivalPlace = from.arrivalPlace;
        arrivalReferenceTime = from.arrivalReferenceTime;
        arrivalTime = from.arrivalTime;
        bookingCode = from.bookingCode;
        cancelled = from.cancelled;
        checkInHours = from.checkInHours;
        code = from.code;
        departureCode = from.departureCode;
        departureDate = from.departureDate;
        departureName = from.departureName;
        departurePlace = from.departurePlace;
        departureReferenceTime = from.departureReferenceTime;
        departureTime = from.departureTime;
        dismissed = from.dismissed;
        duration = from.duration;
        durationLabel = from.durationLabel;
        earlyDeparture = from.earlyDeparture;
        flightNumber = from.flightNumber;
        hasArrivalTime = from.hasArrivalTime;
        hasEndTime = from.hasEndTime;
        hasFlightData = from.hasFlightData;
        hasLayover = from.hasLayover;
        hasStartTime = from.hasStartTime;
        hasStatus = from.hasStatus;
        hourMode = from.hourMode;
        isDisabled = from.isDisabled;
        isLayover = from.isLayover;
        location = from.location;
        logoUrl = from.logoUrl;
        nextDay = from.nextDay;
        prevDay = from.prevDay;
        showTimes = from.showTimes;
        stops = from.stops;
        timeZone = from.timeZone;
        transportMode = from.transportMode;
        transportType = from.transportType;
        id = from.id;
        transportNumber = from.transportNumber;
        hasJetLag = from.hasJetLag;
        arrivalTimeStart = from.arrivalTimeStart;
        arrivalTimeEnd = from.arrivalTimeEnd;
        departureTimeStart = from.departureTimeStart;
        departureTimeEnd = from.departureTimeEnd;
        startDateOnly = from.startDateOnly;
        endDateOnly = from.endDateOnly;
        departure = from.departure;
        arrivalAlertTime = from.arrivalAlertTime;
        arrivalAnalyzedTime = from.arrivalAnalyzedTime;
        departureAlertTime = from.departureAlertTime;
        departureAnalyzedTime = from.departureAnalyzedTime;
    }
}
