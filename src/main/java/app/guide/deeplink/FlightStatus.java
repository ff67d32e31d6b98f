package app.guide.deeplink;

import android.location.Location;
import java.util.List;

public class FlightStatus {
    public String amPmMode;
    public String arrivalCode;
    public Object arrivalDate;
    public String arrivalName;
    public String arrivalPlace;
    public String arrivalReferenceTime;
    public String arrivalTime;
    public String bookingCode;
    public boolean cancelled;
    public int checkInHours;
    public int code;
    public String departureCode;
    public Object departureDate;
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
    public String hasEndTime;
    public boolean hasFlightData;
    public boolean hasLayover;
    public boolean hasStartTime;
    public boolean hasStatus;
    public String hourMode;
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
}
