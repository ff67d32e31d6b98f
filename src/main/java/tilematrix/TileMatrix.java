package tilematrix;

/** A block of tiles at one zoom level: its first column and row and its size in tiles. */
public final class TileMatrix {
    public int zoom;
    public long offsetX;
    public long offsetY;
    public long width;
    public long height;
}
