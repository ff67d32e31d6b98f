package app.cursor;

import java.io.IOException;

import app.zip.RandomAccessInputStream;
import app.zip.SeekableInputStream;
import app.zip.ZipRandomAccessFile;
import app.zip.model.ArchiveModel;

public final class CursorQuery {
    private CursorQuery() {
    }

    /** Opens the archive's file for reading at any offset. */
    public static SeekableInputStream openStream(ArchiveModel model) throws IOException {
        RandomAccessInputStream stream = new RandomAccessInputStream();
        stream.file = new ZipRandomAccessFile(model.zipFile, "r");
        return stream;
    }
}
