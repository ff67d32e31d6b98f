/*
 * A map screen type for trips that declares no members.
 */
package maps;

public class TripMapFragment {
}
