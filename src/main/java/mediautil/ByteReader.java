package mediautil;

/** A byte array read from a position up to a limit. */
public class ByteReader {
    public Object i;
    public byte[] data = new byte[0];
    public int position;
    public int limit;

    public int bytesLeft() {
        return limit - position;
    }
}
