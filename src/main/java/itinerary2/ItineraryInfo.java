/*
 * Holds a name and an enabled flag, with no behaviour.
 */
package itinerary2;

public final class ItineraryInfo {
	public String name;

	public boolean enabled;
}
