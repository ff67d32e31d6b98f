/*
 * Holds one indexed group of itinerary entries together with the trip they belong to, all fixed at
 * construction.
 */
package app.trip.calendar;

import com.velbevik.dao.model.container.travel.Trip;

import java.util.ArrayList;

public final class ItineraryGroup {
	public final Trip source;
	public final ArrayList entries;
	public final int index;

	public ItineraryGroup(int index, ArrayList entries, Trip source) {
		this.source = source;
		this.entries = entries;
		this.index = index;
	}
}
