/*
 * Wraps a PushbackInputStream, counts the bytes it hands out, and reports end of stream once that
 * count reaches the limit (unless the limit is -1). Every read, including the single-byte one,
 * goes through the bulk read, so the count and the limit are checked in one place.
 */
package app.zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public final class CountingPushbackStream extends InputStream {
    public PushbackInputStream inputStream;
    public long bytesRead;
    public byte[] singleByteBuffer;
    // -1 means no limit on the number of bytes to read.
    public long limit;

    @Override
    public final int read() throws IOException {
        // The single-byte buffer must be set before this is called; routing through the bulk read
        // keeps bytesRead and the limit in step.
        byte[] buffer = this.singleByteBuffer;
        if (read(buffer, 0, buffer.length) == -1) {
            return -1;
        }
        return buffer[0] & 0xff;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        long limit = this.limit;
        if (limit != -1L) {
            long bytesRead = this.bytesRead;
            if (bytesRead >= limit) {
                return -1;
            }
            // The request is cut to what is left. For example, with limit 100, bytesRead 90 and
            // length 50, only 10 bytes are asked for. The int cast cannot overflow because
            // remaining is smaller than length here.
            long remaining = limit - bytesRead;
            if (length > remaining) {
                length = (int) remaining;
            }
        }
        int read = inputStream.read(buffer, offset, length);
        // Only positive results are added, so a -1 at end of stream or a zero-length read leaves
        // the count unchanged.
        if (read > 0) {
            this.bytesRead += (long) read;
        }
        return read;
    }

    @Override
    public final void close() throws IOException {
        inputStream.close();
    }
}
