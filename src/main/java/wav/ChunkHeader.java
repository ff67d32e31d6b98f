package wav;


import common.ByteArrayReader;
import extractor.ChunkInput;

/**
 * The 8-byte header of a RIFF chunk: its id, then its payload size (little-endian).
 */
public final class ChunkHeader {
    public final int id;
    public final long size;

    public ChunkHeader(int id, long size) {
        this.id = id;
        this.size = size;
    }

    /** Reads the header at the input's position without moving on. */
    public static ChunkHeader peek(ChunkInput input, ByteArrayReader scratch) {
        input.peek(0, 8, scratch.data);
        scratch.setPosition(0);
        int id = scratch.readInt();
        return new ChunkHeader(id, scratch.readLittleEndianUnsignedInt());
    }
}
