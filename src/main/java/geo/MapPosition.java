package geo;

/**
 * Where a map stands: its center and its zoom level.
 */
public class MapPosition {

    public final GeoPoint center;
    public final int zoomLevel;

    public MapPosition(GeoPoint center, byte zoomLevel) {
        this.center = center;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public String toString() {
        return center + "@" + zoomLevel;
    }
}
