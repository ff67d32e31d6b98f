package storage;

import app.guide.store.TripDatabase;
import app.guide.utils.StoragePaths;

/**
 * Folders of the trip data on the device.
 */
public final class TripPaths {

    private TripPaths() {
    }

    /** The folder that holds the selected guide's files. */
    public static String getTripDirectory(TripDatabase database) {
        return StoragePaths.getInstance(database.appContext).dataDir();
    }
}
