/*
 * Immutable pair of a CityBounds, kept as source, and a GatePoint, kept as info.
 */
package guide.model;

import app.geo.CityBounds;
import app.geo.GatePoint;

public final class ContentHolder {
    public final GatePoint info;
    public final CityBounds source;

    public ContentHolder(CityBounds city, GatePoint pdf) {
        info = pdf;
        source = city;
    }
}
