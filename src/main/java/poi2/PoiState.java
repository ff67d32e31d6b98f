/*
 * Holds the starting map state built by loadMapState. hasValidPosition accepts either a valid
 * position or a flagged, non-null map definition.
 */
package poi2;

import app.geo.CityBounds;

import geo.GeoPoint;

public final class PoiState {

    public float zoomLevel = 17.0f;

    public GeoPoint position;

    public boolean hasMapDef;

    public boolean centered;

    public CityBounds mapDef;

    public final boolean hasValidPosition() {
        GeoPoint pos = this.position;
        return pos != null && pos.isValid() || this.hasMapDef && this.mapDef != null;
    }
}
