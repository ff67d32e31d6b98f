package mpeg;

import androidx.media3.common.util.ParsableByteArray;

/** Reads the system clock reference of an MPEG program stream pack header. */
public class PackHeaderReader {

    /**
     * The 33-bit clock reference of the pack header at the buffer's position (after its start
     * code), in 90 kHz units; Long.MIN_VALUE + 1 when too few bytes are left or a marker bit is
     * wrong. The buffer's position is left as it was.
     */
    public static long readScr(ParsableByteArray buffer) {
        if (buffer.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] b = new byte[9];
        int position = buffer.getPosition();
        buffer.readBytes(b, 0, b.length);
        buffer.setPosition(position);
        if ((b[0] & 0xC4) != 0x44 || (b[2] & 0x04) != 0x04 || (b[4] & 0x04) != 0x04
                || (b[5] & 0x01) != 0x01 || (b[8] & 0x03) != 0x03) {
            return -9223372036854775807L;
        }
        return ((b[0] & 0x38L) >> 3) << 30 | (b[0] & 0x03L) << 28 | (b[1] & 0xFFL) << 20
                | ((b[2] & 0xF8L) >> 3) << 15 | (b[2] & 0x03L) << 13 | (b[3] & 0xFFL) << 5
                | (b[4] & 0xF8L) >> 3;
    }
}
