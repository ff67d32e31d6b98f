package bytes;

/** Reads of raw bytes. */
public class ByteScan {

    /** The big-endian int of the four bytes at the position. */
    public static int readIntAt(int position, byte[] data) {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16
                | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
    }
}
