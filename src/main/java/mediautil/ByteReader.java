package mediautil;

public class ByteReader {
    public Object i;

    public Object bytesLeft() {
        return null;
    }
}
