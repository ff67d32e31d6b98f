package media.upload;

import app.guide.store.TripDatabase;

/**
 * A journal picture being fetched: its file name and the database that records it.
 */
public class UploadTask {
    public final String name;
    public final TripDatabase database;

    public UploadTask(String name, TripDatabase database) {
        this.name = name;
        this.database = database;
    }
}
