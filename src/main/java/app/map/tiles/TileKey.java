/*
 * Identifies a tile by zoom and a packed index, splitting the index into column and row and
 * working out the hash once in the constructor.
 */
package app.map.tiles;

public final class TileKey {

    public final byte zoom;
    public final long tileIndex;
    /** The tile's column and row; tileIndex is row * 2^zoom + column. */
    public final long x;
    public final long y;

    public final int hash;

    /**
     * Example: zoom 2 and refPos 9 give column 1 and row 2.
     */
    public TileKey(int zoom, long refPos) {
        this.zoom = (byte) zoom;
        this.tileIndex = refPos;
        this.x = refPos & ((1L << zoom) - 1);
        this.y = refPos >>> zoom;
        hash = (31 * (217 + zoom)) + (int) (refPos ^ (refPos >>> 32));
    }

    /** The key (hash) of the tile at column x and row y. */
    public static int index(byte zoom, long x, long y) {
        // Packs row and column the same way the constructor unpacks them.
        return new TileKey(zoom, (y << zoom) + x).hash;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two keys are equal when both zoom and tileIndex match; the stored hash is not compared.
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
