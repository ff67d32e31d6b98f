package b5;

import j4.o_2;

/**
 * media3's Matroska VarintReader under its short name: b reads one EBML variable-length integer
 * (1 to 8 bytes, the position of the first set bit giving the length), c is the length of the last
 * one read.
 */
public final class f_2 {
    private final byte[] scratch = new byte[8];
    public int c;

    /**
     * Returns the value, or -1 when the input ends before the first byte and allowEndOfInput is set,
     * or -2 when the length is above maximumAllowedLength.
     */
    public long b(o_2 input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) {
        if (!input.tryReadFully(scratch, 0, 1, allowEndOfInput)) {
            return -1;
        }
        int length = 0;
        for (int i = 0; i < 8; i++) {
            if ((scratch[0] & (0x80 >> i)) != 0) {
                length = i + 1;
                break;
            }
        }
        if (length == 0) {
            throw new IllegalStateException("No valid varint length mask found");
        }
        if (length > maximumAllowedLength) {
            return -2;
        }
        if (length > 1) {
            input.readFully(scratch, 1, length - 1);
        }
        long value = scratch[0] & 0xff;
        if (removeLengthMask) {
            value &= ~(0x80 >> (length - 1));
        }
        for (int i = 1; i < length; i++) {
            value = value << 8 | scratch[i] & 0xff;
        }
        c = length;
        return value;
    }
}
