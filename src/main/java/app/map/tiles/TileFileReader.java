/*
 * Decodes blocks of a binary map file and hands their points of interest and ways to rendering
 * callbacks. open must run first: it closes any earlier file, opens the new one, reads its header
 * through HeaderReader and sets up a 64-entry cache of block index entries, all of which readTile
 * then uses. this.file and the reader's source are the same RandomAccessFile, so seeking the file
 * sets where the reader's next fill starts. close can run at any time, and the loops in readTile
 * check the closed flag it sets.
 */
package app.map.tiles;

import app.delegate.PoiHelper;

import app.dispatch.ResultCallback;

import app.map.cache.EntryCache;

import app.map.draw.IsClosed;
import app.map.draw.LoggerWrapper;
import app.map.draw.UserSession;

import app.map.format.HeaderReader;
import app.map.format.OpenResult;
import app.map.format.SubFileParams;

import app.map.render.MapTile;
import app.map.render.WayGeometry;

import app.map.tags.LoginFormFields;

import app.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class TileFileReader {

    /**
     * Supplies block index entries to readTile through getIndexEntry. It stays null until open
     * succeeds.
     */
    public ResultCallback cache;

    /**
     * Opened read-only in open. fileLength is its size at that moment and bounds each block read
     * in readTile.
     */
    public RandomAccessFile file;
    public long fileLength;

    /**
     * A type 0 ByteReader whose buffer holds the current block. tagParser's info supplies the POI
     * and way tag tables that turn a block's tag indices into tag ids.
     */
    public ByteReader reader;
    public HeaderReader tagParser;

    /**
     * Degrees of the current block's top-left corner. Every coordinate in the block is a
     * microdegree offset from these values.
     */
    public double baseLat;
    public double baseLon;

    public boolean closed;

    /**
     * Marks the reader closed before releasing anything, so readTile loops stop at their next
     * check. The reader's byte buffer is zeroed before it is dropped. reader.source is the same
     * object as file, so it is closed a second time here. IOExceptions and any other exceptions
     * are swallowed, so close can be called repeatedly, even before open.
     */
    public final void close() {
        try {
            closed = true;

            tagParser = null;

            if (cache != null) {
                ((EntryCache) cache.entries).clear();
                cache = null;
            }

            if (file != null) {
                file.close();
                file = null;
            }
            if (reader != null) {
                reader.closed = true;
                byte[] buffer = (byte[]) reader.buffer;
                if (buffer != null) {
                    Arrays.fill(buffer, (byte) 0);
                }
                reader.buffer = null;
                RandomAccessFile source = (RandomAccessFile) reader.source;
                if (source != null) {
                    try {
                        source.close();
                    } catch (IOException ignored) {
                    }
                }
                reader.source = null;
            }
            reader = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns OpenResult.SUCCESS, or an OpenResult with a message on any failure, in which case
     * everything is closed again. The path checks run before opening so each failure names its
     * cause; for example, a directory fails isFile and returns "not a file: " followed by the
     * path.
     */
    public final OpenResult open(File map) {

        try {
            close();

            if (!map.exists())
                return new OpenResult("file does not exist: " + map);
            if (!map.isFile())
                return new OpenResult("not a file: " + map);
            if (!map.canRead())
                return new OpenResult("cannot read file: " + map);

            file = new RandomAccessFile(map, "r");
            fileLength = file.length();

            ByteReader byteReader = new ByteReader(0);
            byteReader.closed = false;
            byteReader.source = file;
            reader = byteReader;
            tagParser = new HeaderReader();
            // The header is read through the same reader and file. A failed header makes close
            // undo the partial open.
            OpenResult header = tagParser.readHeader(reader, fileLength);
            if (!header.success) {
                close();
                return header;
            }
            // The block index of the sub-files is read as the tiles need it, and kept.
            cache = new ResultCallback(file);
            cache.entries = new EntryCache(64);

            // Set only after every step has succeeded, so a failed open leaves closed true from
            // its close calls.
            closed = false;
            return OpenResult.SUCCESS;

        } catch (IOException e) {
            close();
            return new OpenResult(e.getMessage());
        }
    }

    /**
     * Decodes every block in the query's row and column range of one sub-file and renders the data
     * for the query's zoom level into mapTile. For each block it takes the start from the block's
     * index entry and the end from the next entry, loads the block into reader, then reads a table
     * of per-zoom counts, the POIs and the ways. Index or size values out of range end the call
     * with null, while a block that fails later checks is skipped. Otherwise the call returns new
     * StringUtils(5).
     */
    public final StringUtils readTile(QueryParams execution, SubFileParams header, MapTile mapTile) throws IOException {
        for (long row = execution.fromRow; row <= execution.toRow && !closed; row++) {
            for (long column = execution.fromColumn; column <= execution.toColumn && !closed; column++) {
                // Blocks are numbered row by row across blocksWidth columns; for example, with
                // blocksWidth 4, row 2 column 1 is block 9.
                long localRef = row * header.blocksWidth + column;
                byte currentZoom = header.baseZoom;
                long maxTilePos = header.subFileSize;
                // the lower 39 bits of an index entry hold the block offset
                long currentPos = cache.getIndexEntry(header, localRef) & 0x7fffffffffL;
                // An offset of zero, or one past the sub-file end, ends the whole call with null.
                if (currentPos < 1 || currentPos > maxTilePos) {
                    return null;
                }
                long nextRef = localRef + 1;
                long nextPos;
                // The last block has no following entry, so it ends at the sub-file size.
                if (nextRef != header.numberOfBlocks) {
                    nextPos = cache.getIndexEntry(header, nextRef) & 0x7fffffffffL;
                    if (nextPos > maxTilePos) {
                        return null;
                    }
                } else {
                    nextPos = maxTilePos;
                }
                // Example: entries at offsets 1000 and 1400 give a 400-byte block.
                int currentSize = (int) (nextPos - currentPos);
                if (currentSize < 0) {
                    return null;
                }
                // An empty block, or one over the 6500000-byte limit that fill also enforces, is
                // skipped instead of failing the call.
                if (currentSize == 0 || currentSize > 6500000) {
                    continue;
                }
                if (currentSize + currentPos > fileLength) {
                    return null;
                }
                // Block offsets count from the sub-file start. Seeking file moves the shared
                // pointer that reader.fill reads from.
                file.seek(header.startAddress + currentPos);
                if (!reader.fill(currentSize)) {
                    return null;
                }
                // Tiles are 256 pixels square at the base zoom, so the block's corner pixel is
                // (boundary + row or column) * 256; for example, boundaryTop 10 and row 2 give
                // pixel y 3072.
                baseLat = PoiHelper.pixelYToLatitude((header.boundaryTop + row) * 256, currentZoom);
                baseLon = PoiHelper.pixelXToLongitude((header.boundaryLeft + column) * 256, currentZoom);
                byte colHigh = header.zoomMax;
                byte colLow = header.zoomMin;
                // The table has one row per zoom level from zoomMin to zoomMax; for example,
                // zoomMin 12 and zoomMax 14 give 3 rows.
                int numColumns = colHigh - colLow + 1;
                if (numColumns < 1) {
                    return null;
                }
                int[][] index = new int[numColumns][2];
                int poiLocation = 0;
                int wayLocation = 0;
                // Each row adds to running totals, so a row holds the counts for its zoom and all
                // lower ones. Example: pairs (2,5), (1,0), (3,4) give rows (2,5), (3,5), (6,9), so
                // zoom 13 with zoomMin 12 reads 3 POIs and 5 ways.
                for (int colIdx = 0; colIdx < numColumns && !closed; colIdx++) {
                    poiLocation += reader.readVarint();
                    wayLocation = reader.readVarint() + wayLocation;
                    index[colIdx][0] = poiLocation;
                    index[colIdx][1] = wayLocation;
                }
                // A query zoom outside the sub-file's zoom range ends the call with null.
                int zoomIndex = execution.zoom - colLow;
                if (zoomIndex < 0 || zoomIndex >= numColumns) {
                    return null;
                }
                if (index != null) {
                    poiLocation = index[zoomIndex][0];
                    int wayCount = index[zoomIndex][1];
                    if (poiLocation < 0 || wayCount < 0)
                        continue;
                    // The ways section starts this many bytes after the position just past this
                    // varint, and it must lie within the block.
                    int firstWayOffset = reader.readVarint();
                    if (firstWayOffset < 0)
                        continue;
                    int waysStart = firstWayOffset + reader.position;
                    if (waysStart < 0 || waysStart > currentSize || waysStart > ((byte[]) reader.buffer).length)
                        continue;
                    int[] poiTags = (int[]) tagParser.info.poiTags;
                    ArrayList<Integer> tags = new ArrayList<Integer>();
                    boolean poisValid = true;
                    // Reads poiLocation POIs in order. Each is a pair of microdegree offsets from
                    // the block corner, a special byte, that many tag indices into poiTags, then a
                    // flag byte for optional fields. Reaching waysStart or meeting an out-of-range
                    // tag index marks the POIs invalid, and the block's ways are then skipped.
                    poiLoop:
                    while (poiLocation != 0 && !closed) {
                        if (reader.position >= waysStart) {
                            poisValid = false;
                            break;
                        }
                        double latitude = reader.readSignedVarint() / 1E06 + baseLat;
                        double longitude = reader.readSignedVarint() / 1E06 + baseLon;
                        byte special = reader.readByte();
                        // The high nibble is the layer and the low nibble the tag count; for
                        // example, 0x52 gives layer 5 with 2 tags.
                        byte layer = (byte) ((special & 0xf0) >>> 4);
                        int tagCount = (byte) (special & 0x0f);
                        tags.clear();
                        for (; tagCount != 0 && !closed; tagCount--) {
                            int tagIndex = reader.readVarint();
                            if (tagIndex < 0 || tagIndex >= poiTags.length) {
                                poisValid = false;
                                break poiLoop;
                            }
                            tags.add(poiTags[tagIndex]);
                        }
                        byte flag = reader.readByte();
                        boolean hasName = (flag & 0x80) != 0;
                        boolean hasHouseNumber = (flag & 0x40) != 0;
                        boolean hasElevation = (flag & 0x20) != 0;
                        // A name becomes one extra tag id through the shared LoginFormFields
                        // registry. The house number is skipped and the elevation is read and
                        // dropped, only to move past them.
                        if (hasName) {
                            LoginFormFields tagRegistry = LoginFormFields.getInstance();
                            int nameLength = reader.readVarint();
                            String name = reader.readString(nameLength);
                            tags.add(tagRegistry.tagId("name", name));
                        }
                        if (hasHouseNumber) {
                            reader.skipString();
                        }
                        if (hasElevation) {
                            reader.readSignedVarint();
                        }
                        int[] tagIds = new int[tags.size()];
                        Iterator<Integer> iterator = tags.iterator();
                        for (int i = 0; i < tagIds.length; i++) {
                            tagIds[i] = iterator.next();
                        }
                        // The 4-bit layer is at most 15. Values from 11 up map to 10, so only
                        // indices 0 to 10 of layers are used.
                        if (layer < 0) layer = 0;
                        else if (layer >= 11) {
                            layer = 10;
                        }
                        mapTile.currentLayer = (List) mapTile.layers.get(layer);
                        // Converts degrees to pixels at the tile's zoom and subtracts the tile
                        // origin, so point is relative to the tile's corner.
                        float x = (float) (PoiHelper.longitudeToPixelX((longitude), mapTile.tile.zoom) - mapTile.tile.originX());
                        float y = (float) (PoiHelper.latitudeToPixelY((latitude), mapTile.tile.zoom) - mapTile.tile.originY());
                        mapTile.point = new double[]{x, y};
                        LoggerWrapper renderer = mapTile.renderer;
                        byte zoom = mapTile.tile.zoom;
                        ArrayList listeners = renderer.listeners;
                        int listenerCount = listeners.size();
                        for (int i = 0; i < listenerCount; ++i) {
                            ((UserSession) listeners.get(i)).renderPoi(mapTile, tagIds, zoom);
                        }
                        --poiLocation;
                    }
                    // Stopping past waysStart means the POI data ran over its section, so the ways
                    // are not read either.
                    if (!poisValid || closed || reader.position > waysStart) {
                        continue;
                    }
                    // Jumps to the ways section even when the POIs ended before it.
                    if (!reader.closed) {
                        reader.position = waysStart;
                    }
                    int[] wayTags = (int[]) tagParser.info.wayTags;
                    // Each way starts with its byte size, a 2-byte tile bitmask, a special byte as
                    // for POIs and its tag indices. A size under 2 or beyond the block's remaining
                    // bytes, a bad tag index, a data block count under 1, or an invalid part ends
                    // all remaining ways of this block.
                    wayLoop:
                    for (; wayCount > 0 && !closed; wayCount--) {
                        int waySize = reader.readVarint();
                        if (waySize < 2 || waySize > currentSize - reader.position) {
                            break;
                        }
                        // With useBitmask set, a way whose bitmask shares no bit with the query's
                        // bitmask is skipped. Without it, the bitmask is passed over unread.
                        if (execution.useBitmask) {
                            if ((reader.readShort() & execution.bitmask) == 0) {
                                // skip the rest of a way that is not in the queried tile
                                waySize -= 2;
                                if (!reader.closed) {
                                    reader.position += waySize;
                                }
                                continue;
                            }
                        } else {
                            if (!reader.closed) {
                                reader.position += 2;
                            }
                        }
                        byte special = reader.readByte();
                        byte layer = (byte) ((special & 0xf0) >>> 4);
                        ArrayList<Integer> wayTagIds = new ArrayList<Integer>();
                        for (int tagCount = (byte) (special & 0x0f); tagCount != 0 && !closed; tagCount--) {
                            int tagIndex = reader.readVarint();
                            if (tagIndex < 0 || tagIndex >= wayTags.length) {
                                break wayLoop;
                            }
                            wayTagIds.add(wayTags[tagIndex]);
                            // A tag listed in the registry's topLayerTags moves the way to layer
                            // 10, whatever its own layer is.
                            if (((ArrayList) LoginFormFields.getInstance().topLayerTags).contains(wayTags[tagIndex])) {
                                layer = 10;
                            }
                        }
                        // Flag bits are 0x80 name, 0x40 house number, 0x20 ref, 0x10 label
                        // position, 0x08 a data block count and 0x04 double-delta coordinates.
                        // Only the name is kept; the other fields are read past.
                        byte flag = reader.readByte();
                        boolean hasName = (flag & 0x80) != 0;
                        boolean hasHouseNumber = (flag & 0x40) != 0;
                        boolean hasRef = (flag & 0x20) != 0;
                        boolean hasLabelPosition = (flag & 0x10) != 0;
                        boolean hasDataBlocks = (flag & 8) != 0;
                        boolean doubleDelta = (flag & 4) != 0;
                        if (hasName) {
                            LoginFormFields tagRegistry = LoginFormFields.getInstance();
                            int nameLength = reader.readVarint();
                            String name = reader.readString(nameLength);
                            wayTagIds.add(tagRegistry.tagId("name", name));
                        }
                        if (hasHouseNumber) {
                            reader.skipString();
                        }
                        if (hasRef) {
                            reader.skipString();
                        }
                        if (hasLabelPosition) {
                            reader.readSignedVarint();
                            reader.readSignedVarint();
                        }
                        int blockCount;
                        // Without the 0x08 flag, the way has exactly one data block.
                        if (hasDataBlocks) {
                            blockCount = reader.readVarint();
                        } else {
                            blockCount = 1;
                        }
                        if (blockCount < 1) {
                            break;
                        }
                        int[] tagIds = new int[wayTagIds.size()];
                        Iterator<Integer> iterator = wayTagIds.iterator();
                        for (int i = 0; i < tagIds.length; i++) {
                            tagIds[i] = iterator.next();
                        }
                        // Each data block is rendered as its own way with the same tag ids.
                        for (int block = 0; block < blockCount && !closed; block++) {
                            int partCount = reader.readVarint();
                            int[][][] parts = null;
                            // A part count outside 1 to 32767, or a point count outside 2 to 8192,
                            // leaves parts null, and that ends the way loop.
                            if (partCount >= 1 && partCount <= 32767) {
                                parts = new int[partCount][][];
                                for (int part = 0; part < partCount && !closed; part++) {
                                    int pointCount = reader.readVarint();
                                    if (pointCount < 2 || pointCount > 8192) {
                                        parts = null;
                                        break;
                                    }
                                    int[][] points = new int[pointCount][];
                                    // The first point is a microdegree offset from the block
                                    // corner. Later points follow from it by the encoding that
                                    // doubleDelta selects.
                                    int latitude = reader.readSignedVarint() + (int) (baseLat * 1E06);
                                    int longitude = reader.readSignedVarint() + (int) (baseLon * 1E06);
                                    points[0] = new int[]{latitude, longitude};
                                    if (doubleDelta) {
                                        // each offset is added to the previous offset
                                        int deltaLat = 0;
                                        int deltaLon = 0;
                                        for (int point = 1; point < pointCount && !closed; point++) {
                                            int offsetLat = reader.readSignedVarint();
                                            int offsetLon = reader.readSignedVarint();
                                            // Example: offsets 10 then 5 give steps of 10 and 15,
                                            // so latitude rises by 25 in total.
                                            deltaLat = offsetLat + deltaLat;
                                            deltaLon = offsetLon + deltaLon;
                                            latitude += deltaLat;
                                            longitude += deltaLon;
                                            points[point] = new int[]{latitude, longitude};
                                        }
                                    } else {
                                        for (int point = 1; point < pointCount && !closed; point++) {
                                            // Example: offsets 10 then 5 move latitude by 10 and
                                            // then by 5.
                                            latitude += reader.readSignedVarint();
                                            longitude += reader.readSignedVarint();
                                            points[point] = new int[]{latitude, longitude};
                                        }
                                    }
                                    parts[part] = points;
                                }
                            }
                            if (parts == null) {
                                break wayLoop;
                            }
                            // The layer is limited to 0 to 10, as for POIs.
                            mapTile.currentLayer = (List) mapTile.layers.get(layer < 0 ? 0 : layer >= 11 ? 10 : (int) layer);
                            mapTile.coordinates = new int[parts.length][][];
                            for (int i = 0; i < mapTile.coordinates.length; i++) {
                                mapTile.coordinates[i] = new int[parts[i].length][];
                                for (int j = 0; j < mapTile.coordinates[i].length; j++) {
                                    int[] point = parts[i][j];
                                    // Stored values are microdegrees, so they are divided by 1E06
                                    // for the pixel conversion. The tile-relative pixels are then
                                    // scaled by 1E06 and kept as ints.
                                    double x = PoiHelper.longitudeToPixelX(point[1] / 1E06, mapTile.tile.zoom) - mapTile.tile.originX();
                                    double y = PoiHelper.latitudeToPixelY(point[0] / 1E06, mapTile.tile.zoom) - mapTile.tile.originY();
                                    mapTile.coordinates[i][j] = new int[]{(int) (x * 1E06), (int) (y * 1E06)};
                                }
                            }
                            int[][][] coordinates = mapTile.coordinates;
                            mapTile.geometry = new WayGeometry(coordinates);
                            int[][] firstPart = coordinates[0];
                            int[] first = firstPart[0];
                            int[] last = firstPart[firstPart.length - 1];
                            // A way whose first part ends where it starts is passed as
                            // IsClosed.YES, and any other as IsClosed.NO. The end points are
                            // compared by their double bit patterns.
                            if (Double.doubleToLongBits(first[0] / 1E06) != Double.doubleToLongBits(last[0] / 1E06)
                                    || Double.doubleToLongBits(first[1] / 1E06) != Double.doubleToLongBits(last[1] / 1E06)) {
                                mapTile.renderer.renderWay(mapTile, tagIds, mapTile.tile.zoom, IsClosed.NO);
                            } else {
                                mapTile.renderer.renderWay(mapTile, tagIds, mapTile.tile.zoom, IsClosed.YES);
                            }
                        }
                    }
                }
            }
        }
        // Reached when every block in range was read or skipped, or when closed stopped the loops.
        return new StringUtils(5);
    }
}
