/*
 * Adds no members to TripFragmentBase, so it behaves as its base class.
 */
package itineraries;

public class ItineraryFragment extends fragments.TripFragmentBase {
}
