package itineraries;

import app.loader.ActiveObserver;

/** The live itinerary state of the map screen. */
public class ItineraryState extends ActiveObserver {
}
