/*
 * Deletes the stored file of a journal picture or video, building its full path from the file name
 * through StoragePaths.
 */
package app.poi3;

import android.content.Context;

import app.guide.utils.StoragePaths;
import app.util2.AppUtils;

import java.io.File;

/**
 * Deletes the file of a journal picture or video.
 */
public final class ImageFileRemover {

    private ImageFileRemover() {
    }

    public static void removeFile(Context context, String fileName) {
        // A blank name is skipped, so no path is built and nothing is deleted.
        if (!AppUtils.isBlank(fileName)) {
            new File(StoragePaths.getInstance(context).journalPicPathFor(fileName)).delete();
        }
    }
}
