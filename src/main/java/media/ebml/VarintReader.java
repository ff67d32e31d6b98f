/*
 * Reads EBML-style variable-length integers whose first byte's leading one bit gives the total
 * length in bytes. state 1 means the first byte and length are already held, so the next call
 * skips rereading them.
 */
package media.ebml;

import j4.ExtractorInput;

public final class VarintReader {
    /**
     * Entry n-1 is the marker bit of an n-byte varint, so the first mask found set gives the
     * length.
     */
    public static final long[] LENGTH_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};
    public final byte[] scratch = new byte[8];
    public int state;
    public int length;

    /**
     * With z, the marker bit is cleared before the remaining bytes are appended. For example, 0x40
     * 0x05 at length 2 gives 5, while without z it gives 0x4005.
     */
    public static long parseVarint(byte[] bArr, int i, boolean z) {
        long j = bArr[0] & 255;
        if (z) {
            j &= ~LENGTH_MASKS[i - 1];
        }
        for (int i2 = 1; i2 < i; i2++) {
            j = (j << 8) | (bArr[i2] & 255);
        }
        return j;
    }

    /**
     * Returns -1 when the first byte cannot be read and -2 when the length exceeds i, and throws
     * on a zero first byte. In each returning case state goes back to 0, so the next call starts a
     * new varint.
     */
    public final long readVarint(ExtractorInput input, boolean z, boolean z2, int i) {
        int i2;
        if (this.state == 0) {
            if (!input.tryReadFully(this.scratch, 0, 1, z)) {
                return -1L;
            }
            int firstByte = this.scratch[0] & 255;
            int i3 = 0;
            while (true) {
                long[] jArr = LENGTH_MASKS;
                if (i3 >= jArr.length) {
                    i2 = -1;
                    break;
                }
                if ((jArr[i3] & firstByte) != 0) {
                    i2 = i3 + 1;
                    break;
                }
                i3++;
            }
            this.length = i2;
            if (i2 == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            this.state = 1;
        }
        int i4 = this.length;
        if (i4 > i) {
            this.state = 0;
            return -2L;
        }
        if (i4 != 1) {
            input.readFully(this.scratch, 1, i4 - 1);
        }
        this.state = 0;
        return parseVarint(this.scratch, this.length, z2);
    }
}
