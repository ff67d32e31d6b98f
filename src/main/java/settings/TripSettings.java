/*
 * Flags and date ranges on top of Trip that decide which rows the voyage's itinerary list shows:
 * activities, the current day, free wifi, language, stopovers, visit info and flights. All fields
 * are public and are written from outside without checks.
 */
package settings;

import java.time.OffsetDateTime;

import app.poi.AnalyticsTracker;
import com.velbevik.dao.model.container.travel.Trip;

/** The settings of the current voyage that shape its itinerary list. */
public class TripSettings extends Trip {
    public String ancillaryCodes;
    public AnalyticsTracker currentDayAncillary;
    public String guideName;
    public int guideSku;
    public boolean hasPeriods;
    public OffsetDateTime[] secondaryRange;
    public boolean showActivities;
    public boolean showCurrentDayRow;
    public boolean showFreeWifi;
    public boolean showLanguageRow;
    public boolean showStopovers;
    public boolean showVisitInfoRow;
    public boolean hideFlights;
    public OffsetDateTime[] tripRange;

    /**
     * Reads the same public hideFlights field, so a direct write to that field shows here at once.
     */
    public boolean isFlightsHidden() {
        return hideFlights;
    }
}
