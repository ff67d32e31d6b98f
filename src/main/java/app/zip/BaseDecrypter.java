/*
 * Adapts a Decrypter to InputStream by forwarding single-byte reads, range reads and close to it.
 * Closing this stream therefore closes the decrypter and, through it, the underlying archive
 * stream.
 */
package app.zip;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an entry through the Decrypter it wraps.
 */
public class BaseDecrypter extends InputStream {
    public final Decrypter decrypter;

    public BaseDecrypter(Decrypter decrypter) {
        this.decrypter = decrypter;
    }

    @Override
    public int read() throws IOException {
        return decrypter.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return decrypter.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        decrypter.close();
    }
}
