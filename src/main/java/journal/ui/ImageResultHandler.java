/*
 * Turns camera and gallery results into a background MapDataTask for the owning dialog. Mode 0
 * expects an ActivityResult and acts only on RESULT_OK, using the image Uri from AppUtils. Any
 * other mode treats the result itself as the picked Uri and passes it on.
 */
package journal.ui;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.guide.article.MapDataTask;
import app.concurrent.AppExecutors;
import app.util2.AppUtils;

/**
 * Handles the result from camera/gallery activity results
 */
public final class ImageResultHandler implements ActivityResultCallback<Object> {
    public final int mode;
    public final EditNoteDialog fragment;

    public ImageResultHandler(EditNoteDialog fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object result) {
        // mode is fixed at construction; EditNoteDialog creates one handler for each mode.
        switch (mode) {
            case 0:
                if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                    // Handle the camera result
                    Uri imageUri = AppUtils.getImageUri(fragment.getContext());
                    AppExecutors.runBackground(new MapDataTask(fragment, imageUri, 1));
                }
                break;
            default:
                // Handle the image picker result
                AppExecutors.runBackground(new MapDataTask(fragment, (Uri) result, 1));
        }
    }
}
