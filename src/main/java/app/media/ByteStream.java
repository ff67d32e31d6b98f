package app.media;

/**
 * A byte array read field by field, as app.io.ByteStream, under the name this package's callers
 * use.
 */
public class ByteStream extends app.io.ByteStream {

    public ByteStream() {
    }

    public ByteStream(int limit) {
        super(limit);
    }

    /**
     * Copies the next length bytes into buffer from offset on, and moves past them.
     */
    public final void readBytes(int offset, int length, byte[] buffer) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
