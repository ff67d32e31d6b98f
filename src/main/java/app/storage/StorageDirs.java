package app.storage;

import android.content.Context;

import java.io.File;

import app.guide.utils.StoragePaths;

/** Directories of the app's files. */
public class StorageDirs {

    /** The directory of temporary files, emptied at each start. */
    public static File getDirectory(Context context) {
        return new File(StoragePaths.getInstance(context).tempDir);
    }
}
