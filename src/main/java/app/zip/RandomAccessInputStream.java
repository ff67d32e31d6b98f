/*
 * Presents a ZipRandomAccessFile as a seekable InputStream. Every read is passed straight to the
 * file, and seek moves the file to the position's offset so that the next read starts there.
 */
package app.zip;

import java.io.IOException;

import zipmodel.SeekPosition;

public final class RandomAccessInputStream extends SeekableInputStream {
    /**
     * Must be assigned before any read or seek; close skips a null file.
     */
    public ZipRandomAccessFile file;

    @Override
    public final int read() throws IOException {
        return this.file.read();
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        int length = buffer.length;
        return this.file.read(buffer, 0, length);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        return this.file.read(buffer, offset, length);
    }

    @Override
    public final void seek(SeekPosition position) throws IOException {
        this.file.seek(position.offset);
    }

    @Override
    public final void close() throws IOException {
        ZipRandomAccessFile file = this.file;
        if (file != null) {
            file.close();
        }
    }
}
