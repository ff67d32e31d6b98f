package app.waiting;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

import app.api.ApiResponse;
import app.callback3.ItemCallbacks;
import app.document.DocumentCreateDialog;
import app.document.DocumentListFragment;
import app.document.DocumentViewHolder;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.playback.metrics.AttachmentRequests;
import app.playback.metrics.HttpCalls;
import app.poi3.TravelDocument;
import app.util2.AppUtils;

/**
 * The waiting task of a document button. Kind 23 uploads the file that the create dialog names
 * (first) to the voyage of the document list that opened it, then reloads that list and closes the
 * dialog. Kind 24 downloads the document of a list row (first) into its local file and shows the
 * row as offline.
 */
public final class DeleteTaskFactory implements ItemCallbacks {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public DeleteTaskFactory(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        if (kind == 23) {
            DocumentCreateDialog dialog = (DocumentCreateDialog) first;
            return !GuideUtilsKt.isFragmentUnavailable(dialog) && dialog.nameField != null
                    && !AppUtils.isBlank(String.valueOf(dialog.nameField.getText()));
        }
        return true;
    }

    @Override
    public Object getValue() {
        try {
            if (kind == 23) {
                DocumentCreateDialog dialog = (DocumentCreateDialog) first;
                Context context = dialog.getContext();
                String name = dialog.nameField.getText().toString().trim();
                Uri picked = Uri.parse(dialog.url);
                // The uploaded file keeps the picked file's kind: its extension, else one from its MIME type.
                String extension = MimeTypeMap.getFileExtensionFromUrl(dialog.url);
                if (AppUtils.isBlank(extension)) {
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(picked));
                }
                boolean named = AppUtils.isBlank(extension) || name.toLowerCase(Locale.ROOT).endsWith("." + extension.toLowerCase(Locale.ROOT));
                File file = new File(context.getCacheDir(), named ? name : name + "." + extension);
                try (InputStream input = context.getContentResolver().openInputStream(picked)) {
                    FileUtils.copyInputStreamToFile(input, file);
                }
                int tripId = GuideUtilsKt.getIntArgument(dialog.getParentFragment().getArguments(), "tripEntryId");
                // The trip menu opens the list with -1: the documents it shows are the main voyage's.
                if (tripId < 1) {
                    tripId = time.TimeUtils.getTripId(TripDatabase.getInstance(context));
                }
                return AttachmentRequests.uploadDocument(tripId, name, file, context);
            }
            if (kind == 24) {
                TravelDocument document = (TravelDocument) ((DocumentViewHolder) first).item;
                return HttpCalls.downloadOk(document.url, document.directory + "/" + document.localKey);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean matches(Object result) {
        if (kind == 23) {
            DocumentCreateDialog dialog = (DocumentCreateDialog) first;
            if (!ApiResponse.isSuccess((ApiResponse) result) || GuideUtilsKt.isFragmentUnavailable(dialog)) {
                return false;
            }
            DocumentListFragment list = (DocumentListFragment) dialog.getParentFragment();
            list.setEditMode(list.isEditMode);
            dialog.dismiss();
            return true;
        }
        if (kind != 24 || !Boolean.TRUE.equals(result)) {
            return false;
        }
        DocumentViewHolder holder = (DocumentViewHolder) first;
        TravelDocument document = (TravelDocument) holder.item;
        document.offline = true;
        document.downloadState = 10;
        holder.bindDocument(document);
        return true;
    }

    @Override
    public void refresh() {
    }
}
