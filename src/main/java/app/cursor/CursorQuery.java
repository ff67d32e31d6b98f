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

    /**
     * The tip list's POIs: the active, shown POIs of the subject, nearest first when sorted by
     * distance (PoiQueries.queryPoisBySubject).
     */
    public static android.database.Cursor queryTripman(int subjectId, android.location.Location location, String sortKey, String searchText, app.guide.store.TripDatabase db, boolean ascending) {
        return app.guide.store.PoiQueries.queryPoisBySubject(subjectId, sortKey, searchText, ascending, location, db);
    }
}
