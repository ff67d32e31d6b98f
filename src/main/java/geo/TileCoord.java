package geo;

/** A map tile: its column x, row y and zoom level. */
public final class TileCoord {
    public long x;
    public long y;
    public int zoom;
}
