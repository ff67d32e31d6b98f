/*
 * Shares a DocumentDialog's document as a waiting task. getValue builds the source file path,
 * takes the MIME type from the URL, builds a target path under a temp folder and passes them to
 * TravelUtils.createShareIntent. matches casts its argument to an Intent and starts the share only
 * when that Intent is non-null and the dialog is still available.
 */
package app.document;

import android.content.Context;
import android.content.Intent;

import app.guide.utils.GuideUtilsKt;
import app.helpers2.TravelUtils;
import app.tasks.BackgroundTask;
import app.util3.WebUtils;

import com.bumptech.glide.d_2;

import trip.documents.DocumentItem;

public final class DocumentShareTask extends BackgroundTask {

    public final DocumentDialog dialog;
    public final DocumentItem document;

    public DocumentShareTask(DocumentDialog dialog, DocumentItem document) {
        this.dialog = dialog;
        this.document = document;
    }

    @Override
    public final boolean matches(Object obj) {
        Intent shareIntent = (Intent) obj;
        if (shareIntent != null) {
            DocumentDialog fragment = dialog;
            if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                d_2.startShareIntent(shareIntent, fragment.getActivity());
            }
        }
        // Returns false on every path, whether or not the share started.
        return false;
    }

    @Override
    public final Object getValue() {
        DocumentItem data = document;
        // Example: path "/data/docs" and imageFileName "a.pdf" give "/data/docs/a.pdf"; the temp
        // path below becomes "/data/docs/temp/" plus the file name taken from the URL.
        String folderPath = data.path + "/" + data.imageFileName;
        String mimeType = WebUtils.mimeTypeOf(data.url);
        StringBuilder _tempFolerPath = new StringBuilder();
        String      _newPath         = _tempFolerPath.append(data.path).append("/temp/")
                                    .append(app.util2.AppUtils.getFileNameFromUrl(data.url)).toString();
        Context context = dialog.getContext();
        return TravelUtils.createShareIntent(data.documentId, null, folderPath, mimeType, _newPath, data.tripInfoDocument, context);
    }
}
