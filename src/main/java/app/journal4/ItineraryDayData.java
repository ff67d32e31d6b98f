/*
 * Immutable pair of a journal entry and the day POI it came from; the POI may be null.
 */
package app.journal4;

import app.poi3.Poi;

import app.model2.TripGuideItem;

public final class ItineraryDayData {
    public final TripGuideItem entry;
    public final Poi day;

    public ItineraryDayData(TripGuideItem entry, Poi day) {
        this.entry = entry;
        this.day = day;
    }
}
