/*
 * Reads bytes from a CountingPushbackStream into the caller's buffer and passes the filled range
 * to a PlatformBridge, which subclasses supply through createDecryptor and which is built lazily
 * on first use. The single-byte read goes through the range read via a one-byte buffer. readFully
 * is a helper for reading an exact count. Closing closes the underlying stream.
 */
package app.zip;

import java.io.IOException;
import java.io.InputStream;

import bridge.PlatformBridge;

import zipmodel.ZipFileHeader;

/**
 * Reads an entry's bytes from the archive stream and decrypts them in place with the
 * PlatformBridge that createDecryptor returns. The decryptor is made on the first read, so a
 * subclass's own fields are set by then.
 */
public abstract class Decrypter extends InputStream {
    public final CountingPushbackStream stream;
    public final ZipFileHeader header;
    public final char[] password;
    public final boolean encodeUtf8;
    public final byte[] singleByte = new byte[1];
    public PlatformBridge decryptor;

    public Decrypter(CountingPushbackStream stream, ZipFileHeader header, char[] password, int bufferSize, boolean encodeUtf8) throws IOException {
        this.stream = stream;
        this.header = header;
        this.password = password;
        this.encodeUtf8 = encodeUtf8;
    }

    public abstract PlatformBridge createDecryptor(ZipFileHeader header, char[] password, boolean encodeUtf8) throws IOException;

    public final PlatformBridge decryptor() throws IOException {
        // Built on first use rather than in the constructor, since a subclass's createDecryptor
        // would otherwise run before that subclass's own fields are assigned.
        if (decryptor == null) {
            decryptor = createDecryptor(header, password, encodeUtf8);
        }
        return decryptor;
    }

    public final void readFully(byte[] buffer) throws IOException {
        int total = 0;
        // A single read may return fewer bytes than asked, so it loops; a 16-byte buffer with 10
        // bytes left throws instead of returning a short result.
        while (total < buffer.length) {
            int read = stream.read(buffer, total, buffer.length - total);
            if (read == -1) {
                throw new IOException("Unexpected end of stream");
            }
            total += read;
        }
    }

    @Override
    public int read() throws IOException {
        // Masking with 0xff turns byte 0xFF into 255 rather than -1, which would read as end of
        // stream.
        return read(singleByte, 0, 1) == -1 ? -1 : singleByte[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Fetched before reading, so the first read creates the bridge even when that read then
        // hits end of stream.
        PlatformBridge bridge = decryptor();
        int read = stream.read(buffer, offset, length);
        // The bridge sees only the bytes actually read, from offset for read bytes; end of stream
        // (-1) or an empty read skips it.
        if (read > 0) {
            bridge.adjustSize(offset, read, buffer);
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
