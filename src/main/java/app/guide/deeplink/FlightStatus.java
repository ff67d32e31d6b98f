package app.guide.deeplink;

import java.util.List;

public class FlightStatus {
    public boolean amPmMode;
    public String arrivalCode;
    public Object arrivalDate;
    public String arrivalName;
    public String arrivalPlace;
    public boolean arrivalReferenceTime;
    public boolean arrivalTime;
    public String bookingCode;
    public boolean cancelled;
    public int checkInHours;
    public String code;
    public String departureCode;
    public Object departureDate;
    public String departureName;
    public String departurePlace;
    public String departureReferenceTime;
    public String departureTime;
    public boolean dismissed;
    public int duration;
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
    public String location;
    public String logoUrl;
    public boolean nextDay;
    public boolean prevDay;
    public boolean showTimes;
    public List stops;
    public String timeZone;
    public String transportMode;
    public String transportType;
}
