/*
 * Keeps the state for walking EBML elements: current element id, bytes remaining, nesting depth, a
 * stack and a VarintReader. It also reads fixed-width big-endian unsigned integers through an
 * 8-byte scratch buffer.
 */
package media.ebml;

import j4.ExtractorInput;

import java.util.ArrayDeque;

import app.guide.store.DbMigration;

public final class EbmlReader {
    public final byte[] scratch = new byte[8];
    public int elementId;
    public long remaining;
    public DbMigration output;
    public int depth;
    public final VarintReader varint = new VarintReader();
    public final ArrayDeque stack = new ArrayDeque();

    /**
     * i must be at most 8, the scratch size. Bytes are shifted in most significant first; for
     * example, 01 02 gives 258.
     */
    public final long readBigEndianLong(ExtractorInput input, int i) {
        byte[] bArr = this.scratch;
        input.readFully(bArr, 0, i);
        long j = 0;
        for (int i2 = 0; i2 < i; i2++) {
            j = (j << 8) | (bArr[i2] & 255);
        }
        return j;
    }
}
