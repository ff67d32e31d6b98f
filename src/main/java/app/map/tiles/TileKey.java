package app.map.tiles;

public final class TileKey {

    public final int zoom;
    public final long tileIndex;

    public final int hash;

    public TileKey(int zoom, long refPos) {
        this.zoom = zoom;
        this.tileIndex = refPos;
        hash = (31 * (217 + zoom)) + (int) (refPos ^ (refPos >>> 32));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof TileKey))
            return false;
        TileKey other = (TileKey) obj;
        if (zoom == 0 && other.zoom != 0) {
            return false;
        }
        if (zoom != 0 && zoom != other.zoom) {
            return false;
        }
        return tileIndex == other.tileIndex;
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
