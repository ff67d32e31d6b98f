package app.zip;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import app.sqlite.DatabaseSupport;
import app.zip.model.LocalHeader;
import app.zip.model.ReadConfig;
import app.zip.model.SeekPosition;

import archive.ArchiveException;

/**
 * Reads one entry of an archive: readLocalHeader moves to the entry's local header, reads it, and
 * then read gives the entry's data, inflated when it is deflated.
 */
public class EntryInputStream extends InputStream {
    public final SeekableInputStream stream;
    public final ReadConfig config;
    public InputStream entryData;
    private Inflater inflater;

    public EntryInputStream(SeekableInputStream stream, ReadConfig config) {
        this.stream = stream;
        this.config = config;
    }

    public LocalHeader readLocalHeader(SeekPosition fileHeader) throws IOException {
        stream.seek(fileHeader);
        byte[] header = new byte[30];
        DatabaseSupport.readFully(stream, 30, header);
        // local file header signature PK\3\4
        if (DatabaseSupport.readIntLE(0, header) != 0x04034b50) {
            return null;
        }
        LocalHeader localHeader = new LocalHeader();
        localHeader.compressionMethod = DatabaseSupport.readShortLE(8, header);
        localHeader.compressedSize = DatabaseSupport.readIntLE(18, header) & 0xffffffffL;
        int nameLength = DatabaseSupport.readShortLE(26, header);
        int extraLength = DatabaseSupport.readShortLE(28, header);
        byte[] name = new byte[nameLength];
        DatabaseSupport.readFully(stream, nameLength, name);
        localHeader.fileName = new String(name, StandardCharsets.UTF_8);
        stream.skip(extraLength);
        // An entry written with a data descriptor has no sizes in its local header: a deflated one
        // ends where its deflate stream ends, a stored one takes the central directory's size.
        long size = localHeader.compressedSize != 0 ? localHeader.compressedSize
                : localHeader.compressionMethod == 8 ? Long.MAX_VALUE : fileHeader.uncompressedSize;
        InputStream limited = new LimitedStream(stream, size);
        if (inflater != null) {
            inflater.end();
        }
        inflater = localHeader.compressionMethod == 8 ? new Inflater(true) : null;
        entryData = inflater != null ? new InflaterInputStream(limited, inflater, config.bufferSize) : limited;
        return localHeader;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (entryData == null) {
            throw new ArchiveException("No entry opened");
        }
        return entryData.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (inflater != null) {
            inflater.end();
            inflater = null;
        }
        stream.close();
    }

    /** The compressed bytes of one entry; its end reads as the end of stream. */
    static final class LimitedStream extends InputStream {
        final InputStream in;
        long remaining;

        LimitedStream(InputStream in, long remaining) {
            this.in = in;
            this.remaining = remaining;
        }

        @Override
        public int read() throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            int value = in.read();
            if (value != -1) {
                remaining--;
            }
            return value;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            int read = in.read(buffer, offset, (int) Math.min(length, remaining));
            if (read > 0) {
                remaining -= read;
            }
            return read;
        }
    }
}
