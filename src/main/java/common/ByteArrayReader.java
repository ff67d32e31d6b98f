package common;

/**
 * Reads numbers out of a byte array from a position that moves on with each read.
 */
public class ByteArrayReader {
    public final byte[] data;
    public int position;

    public ByteArrayReader(int size) {
        this.data = new byte[size];
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Big-endian 32-bit value. */
    public int readInt() {
        int value = (data[position] & 0xff) << 24 | (data[position + 1] & 0xff) << 16
                | (data[position + 2] & 0xff) << 8 | (data[position + 3] & 0xff);
        position += 4;
        return value;
    }

    /** Little-endian unsigned 32-bit value. */
    public long readLittleEndianUnsignedInt() {
        long value = (data[position] & 0xffL) | (data[position + 1] & 0xffL) << 8
                | (data[position + 2] & 0xffL) << 16 | (data[position + 3] & 0xffL) << 24;
        position += 4;
        return value;
    }
}
