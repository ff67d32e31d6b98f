/*
 * A map screen type for points of interest, with no members.
 */
package maps;

public class PoiMapFragment {
}
