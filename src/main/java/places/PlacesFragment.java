/*
 * Declares no members and extends nothing, so it is no Android fragment.
 */
package places;

public class PlacesFragment {
}
