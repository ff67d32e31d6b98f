/*
 * Wraps media3's ParsableBitArray, and every method passes straight to it. Reads move one shared
 * position forward, counted in bits from the start of the array.
 */
package bits;

import androidx.media3.common.util.ParsableBitArray;

/**
 * Reads a byte array bit by bit, most significant bit first.
 */
public final class BitReader {

    private final ParsableBitArray bits;

    public BitReader(byte[] data) {
        this.bits = new ParsableBitArray(data);
    }

    /**
     * limit is the number of bytes from the start that may be read.
     */
    public BitReader(byte[] data, int limit) {
        this.bits = new ParsableBitArray(data, limit);
    }

    public int bitsLeft() {
        return bits.bitsLeft();
    }

    /**
     * Returns the next count bits as an int with the first bit highest, and moves the position
     * past them.
     */
    public int readBits(int count) {
        return bits.readBits(count);
    }

    public boolean readBit() {
        return bits.readBit();
    }

    public void skipBits(int count) {
        bits.skipBits(count);
    }

    public void skipBit() {
        bits.skipBit();
    }

    public int getPosition() {
        return bits.getPosition();
    }
}
