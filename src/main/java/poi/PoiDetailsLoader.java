/*
 * Declares no members; PoiQueries.loadPoiDetails is where point details are loaded.
 */
package poi;

public class PoiDetailsLoader {
}
