/*
 * Gives Consumer2 a name in this package without adding any members.
 */
package app.itinerary.suggested;

import ui.list.Consumer2;

public interface ItineraryCallback extends Consumer2 {
}
