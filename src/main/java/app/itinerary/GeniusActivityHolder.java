/*
 * Immutable holder for one ItineraryGeniusActivity reference in a final field.
 */
package app.itinerary;

import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;

public final class GeniusActivityHolder {
    public final ItineraryGeniusActivity activity;

    public GeniusActivityHolder(ItineraryGeniusActivity activity) {
        this.activity = activity;
    }
}
