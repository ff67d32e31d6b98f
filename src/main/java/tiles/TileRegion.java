package tiles;

/**
 * The tiles of a matrix that one map tile covers: the column and row range, the same range made
 * local to the matrix, whether only part of a matrix tile is covered, and which quarters.
 */
public final class TileRegion {
    public long startX;
    public long startY;
    public long endX;
    public long endY;
    public long clippedStartX;
    public long clippedStartY;
    public long clippedEndX;
    public long clippedEndY;
    public boolean isPartial;
    public int quarterMask;
}
