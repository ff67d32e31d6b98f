package itinerary.viewmodel;

import app.loader.ActiveObserver;

/** The live trip of the itinerary day pages. */
public class ItineraryRepository extends ActiveObserver {
}
