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
}
