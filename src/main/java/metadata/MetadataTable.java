package metadata;

import java.nio.ByteBuffer;

/**
 * A table of the emoji metadata (a FlatBuffers table): where it starts in the buffer, and its
 * vtable of field offsets.
 */
public class MetadataTable {

    public Object buffer;
    public int tablePosition;
    public int vtablePosition;
    public int vtableSize;

    /** The offset of the field at vtableOffset from the table start; 0 when the table lacks it. */
    public final int offset(int vtableOffset) {
        return vtableOffset < vtableSize ? ((ByteBuffer) buffer).getShort(vtablePosition + vtableOffset) : 0;
    }
}
