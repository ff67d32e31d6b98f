package app.map.format;

import app.delegate.PoiHelper;

/**
 * One zoom interval of a map file: its zoom levels, where its data lies, and the grid of blocks
 * (tiles at baseZoom) that it covers.
 */
public class SubFileParams {

    public byte baseZoom;
    public byte zoomMin;
    public byte zoomMax;
    /** The address of the sub-file, at which its block index starts. */
    public long startAddress;
    public long subFileSize;
    public long boundaryTop;
    public long boundaryLeft;
    public long boundaryBottom;
    public long boundaryRight;
    public long blocksWidth;
    public long blocksHeight;
    public long numberOfBlocks;

    /** Works out the block grid of the bounding box (microdegrees) at the base zoom. */
    public void computeBlocks(int minLat, int minLon, int maxLat, int maxLon, int tileSize) {
        long mapSize = (long) tileSize << baseZoom;
        boundaryLeft = tile(PoiHelper.longitudeToPixelX(minLon / 1E6, baseZoom), tileSize, mapSize);
        boundaryRight = tile(PoiHelper.longitudeToPixelX(maxLon / 1E6, baseZoom), tileSize, mapSize);
        boundaryTop = tile(PoiHelper.latitudeToPixelY(maxLat / 1E6, baseZoom), tileSize, mapSize);
        boundaryBottom = tile(PoiHelper.latitudeToPixelY(minLat / 1E6, baseZoom), tileSize, mapSize);
        blocksWidth = boundaryRight - boundaryLeft + 1;
        blocksHeight = boundaryBottom - boundaryTop + 1;
        numberOfBlocks = blocksWidth * blocksHeight;
    }

    private static long tile(double pixel, int tileSize, long mapSize) {
        return (long) Math.max(0, Math.min(mapSize - 1, pixel)) / tileSize;
    }
}
