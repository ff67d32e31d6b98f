package app.map.tiles;

/**
 * The blocks of a sub-file that one tile query reads (rows and columns, inclusive), the zoom it
 * reads them at, and the bitmask that picks the ways of the queried tile in a block.
 */
public class QueryParams {

    public long fromRow;
    public long toRow;
    public long fromColumn;
    public long toColumn;
    public byte zoom;
    public boolean useBitmask;
    public int bitmask;
}
