/*
 * Parses a binary map file's header through a ByteReader and, on success, stores the result in
 * info. readHeader seeks the underlying file to 0, checks the magic text and header size, loads
 * the whole header into the reader, then reads the fields in file order; any failed check returns
 * an OpenResult with a message. Tag texts become process-wide ids through the tag registry, each
 * zoom interval becomes a SubFileParams with its block grid computed, and a per-zoom lookup table
 * is built last.
 */
package app.map.format;

import app.map.tags.LoginFormFields;
import app.map.tiles.ByteReader;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the header of a binary map file: its magic text, bounding box, tile size, the POI and way
 * tags (as the tag registry's ids) and its zoom intervals.
 */
public class HeaderReader {

    private static final String MAGIC = "mapsforge binary OSM";
    private static final int MAX_HEADER_SIZE = 1000000;

    /** What the header holds; null until a header was read. */
    public Info info;

    public static class Info {
        public int fileVersion;
        public long fileSize;
        public int minLatitude;
        public int minLongitude;
        public int maxLatitude;
        public int maxLongitude;
        public int tileSize;
        public int[] poiTags;
        public int[] wayTags;
        public SubFileParams[] subFiles;
        /** The sub-file of each zoom level, 0 to the highest one the file has. */
        public SubFileParams[] subFileByZoom;
    }

    public OpenResult readHeader(ByteReader reader, long fileLength) throws IOException {
        // The reader's source must be a RandomAccessFile; any other source throws
        // ClassCastException here.
        RandomAccessFile file = (RandomAccessFile) reader.source;
        file.seek(0);
        // The magic text and the 4-byte size int after it are loaded together before either is
        // read.
        if (!reader.fill(MAGIC.length() + 4)) {
            return new OpenResult("reading magic byte has failed");
        }
        if (!MAGIC.equals(reader.readString(MAGIC.length()))) {
            return new OpenResult("invalid magic byte");
        }
        int headerSize = reader.readInt();
        // The remaining header must be 70 to MAX_HEADER_SIZE bytes, checked before a buffer that
        // large is filled.
        if (headerSize < 70 || headerSize > MAX_HEADER_SIZE) {
            return new OpenResult("invalid remaining header size: " + headerSize);
        }
        // Every header field below is read from this one fill of headerSize bytes.
        if (!reader.fill(headerSize)) {
            return new OpenResult("reading header data has failed: " + headerSize);
        }
        Info info = new Info();
        info.fileVersion = reader.readInt();
        info.fileSize = reader.readLong();
        // The size written in the header must equal fileLength exactly, e.g. a header saying 1000
        // for a 999-byte file fails.
        if (info.fileSize != fileLength) {
            return new OpenResult("invalid file size: " + info.fileSize);
        }
        reader.readLong(); // date of creation
        info.minLatitude = reader.readInt();
        info.minLongitude = reader.readInt();
        info.maxLatitude = reader.readInt();
        info.maxLongitude = reader.readInt();
        info.tileSize = reader.readShort();
        // Zero or below is rejected because computeBlocks divides pixel positions by the tile
        // size.
        if (info.tileSize < 1) {
            return new OpenResult("invalid tile size: " + info.tileSize);
        }
        reader.skipString(); // projection
        // Each optional field is present only when its bit is set and must be consumed in this
        // order to keep the reader aligned; e.g. flags 0x48 means a start position (two ints) and
        // then a comment.
        byte flags = reader.readByte();
        if ((flags & 0x40) != 0) { // start position
            reader.readInt();
            reader.readInt();
        }
        if ((flags & 0x20) != 0) { // start zoom level
            reader.readByte();
        }
        if ((flags & 0x10) != 0) { // preferred language
            reader.skipString();
        }
        if ((flags & 0x08) != 0) { // comment
            reader.skipString();
        }
        if ((flags & 0x04) != 0) { // created by
            reader.skipString();
        }
        // POI tags come before way tags; a malformed list in either makes the whole header fail.
        info.poiTags = readTags(reader);
        info.wayTags = readTags(reader);
        if (info.poiTags == null || info.wayTags == null) {
            return new OpenResult("invalid tags");
        }
        int intervals = reader.readByte();
        // Between 1 and 32 zoom intervals are accepted.
        if (intervals < 1 || intervals > 32) {
            return new OpenResult("invalid number of sub-files: " + intervals);
        }
        info.subFiles = new SubFileParams[intervals];
        byte highest = 0;
        for (int i = 0; i < intervals; i++) {
            SubFileParams params = new SubFileParams();
            params.baseZoom = reader.readByte();
            params.zoomMin = reader.readByte();
            params.zoomMax = reader.readByte();
            params.startAddress = reader.readLong();
            params.subFileSize = reader.readLong();
            // Rejects an inverted zoom range, a base zoom outside 0 to 20, or data that would end
            // past the file's length.
            if (params.zoomMin > params.zoomMax || params.baseZoom < 0 || params.baseZoom > 20
                    || params.startAddress < 0 || params.startAddress + params.subFileSize > fileLength) {
                return new OpenResult("invalid sub-file " + i);
            }
            // Must run after baseZoom is read, since the block grid is computed at that zoom.
            params.computeBlocks(info.minLatitude, info.minLongitude, info.maxLatitude, info.maxLongitude, info.tileSize);
            info.subFiles[i] = params;
            highest = (byte) Math.max(highest, params.zoomMax);
        }
        // One slot per zoom from 0 to the highest zoomMax, e.g. intervals 0-7 and 8-14 give 15
        // slots; uncovered zooms stay null and, where intervals overlap, the later one wins.
        info.subFileByZoom = new SubFileParams[highest + 1];
        for (SubFileParams params : info.subFiles) {
            // Math.max keeps a negative zoomMin from indexing below the table.
            for (int zoom = Math.max(0, params.zoomMin); zoom <= params.zoomMax; zoom++) {
                info.subFileByZoom[zoom] = params;
            }
        }
        // info is replaced only after every check passed, so a failed read keeps the previous
        // header.
        this.info = info;
        return OpenResult.SUCCESS;
    }

    /** A count, then that many "key=value" texts, as tag ids; null when one is malformed. */
    private static int[] readTags(ByteReader reader) {
        int count = reader.readShort();
        if (count < 0) {
            return null;
        }
        int[] tags = new int[count];
        LoginFormFields registry = LoginFormFields.getInstance();
        for (int i = 0; i < count; i++) {
            // Each tag text comes after its varint length.
            String tag = reader.readString(reader.readVarint());
            // A null text or one without '=' voids the whole list; the split is at the first '=',
            // so "a=b=c" gives key "a" and value "b=c".
            int split = tag == null ? -1 : tag.indexOf('=');
            if (split < 0) {
                return null;
            }
            tags[i] = registry.tagId(tag.substring(0, split), tag.substring(split + 1));
        }
        return tags;
    }
}
