/*
 * Holds a map center as a mutable GeoPoint field.
 */
package geometry;

import geo.GeoPoint;

public class MapPosition {
    public GeoPoint center;
}
