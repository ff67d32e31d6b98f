package app.transport;

/**
 * Which sections a flight screen shows. The five flags given at construction are the screen's own
 * content flags, which the airline flight screen and the private flight screen name each in their
 * own way; the rest are set while the check-in details load.
 */
public final class CheckInOptions {
    // the five construction flags, under the names of the airline flight screen
    public boolean showAmenities;
    public boolean showHeaderNotes;
    public boolean hasRoute;
    // the same flags, under the names of the private flight screen
    public boolean hasArrivalInfo;
    public boolean hasContacts;
    public boolean hasFreeText;
    public boolean hasTransportNumber;
    public boolean hasCovidInfo;
    public boolean showCovidInfo;

    public boolean showArrivalInfo;
    public boolean showLounge;
    public boolean showBoarding;
    public boolean showBaggageDrop;
    public boolean showSecurity;
    public boolean showCheckIn;
    public boolean showGroundTransport;
    public boolean showTravelers;
    public boolean showUber;
    public boolean showLyft;
    public boolean checkInVisible;
    public boolean manageFlightVisible;
    public boolean hasDepartureGate;
    public boolean hasDepartureTerminal;
    public boolean hasCheckInInfo;
    public boolean hasDepartureAddress;
    public boolean hasDepartureNotes;
    public boolean hasTransportCraft;
    public boolean hasAirlineInfo;
    public boolean hasTravelers;

    public CheckInOptions(boolean first, boolean second, boolean third, boolean hasTransportNumber, boolean hasCovidInfo) {
        this.showAmenities = first;
        this.hasArrivalInfo = first;
        this.showHeaderNotes = second;
        this.hasContacts = second;
        this.hasRoute = third;
        this.hasFreeText = third;
        this.hasTransportNumber = hasTransportNumber;
        this.hasCovidInfo = hasCovidInfo;
        this.showCovidInfo = hasCovidInfo;
    }
}
