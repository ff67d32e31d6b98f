package docbuilder;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.talbevo.DeepLinkOpener;
import app.util3.WebUtils;
import utils.AppUtils;

/**
 * Openers for documents stored with the app.
 */
public class DocumentLinks {

    /**
     * An opener for the document stored at path, viewed by an app that takes its type; null when
     * the file is missing or empty. preferIntent opens it in the app's own document viewer
     * instead, and newTask starts the viewing app in a task of its own.
     */
    public static DeepLinkOpener create(int id, String title, String path, boolean preferIntent, boolean newTask, Context context) {
        File file = new File(path);
        if (!AppUtils.isNonEmptyFile(file)) {
            return null;
        }
        DeepLinkOpener opener = new DeepLinkOpener();
        opener.url = path;
        opener.preferIntent = preferIntent;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(AppUtils.getFileUri(file, context), WebUtils.mimeTypeOf(path));
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Without an app that views the type, the opener keeps only the path and reports that.
        if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            opener.intent = intent;
        }
        return opener;
    }
}
