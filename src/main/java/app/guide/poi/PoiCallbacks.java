/*
 * Serves a POI detail fragment in three roles, chosen by the mode number given at construction.
 * The fragment installs mode 2 as the window-insets listener. Mode 0 handles the result of the
 * camera capture flow, and mode 1 handles an image picked from the picker. Both image paths hand
 * the image Uri to the same background GuideActionTask for the current poi.
 */
package app.guide.poi;

import app.action.GuideActionTask;
import app.concurrent.AppExecutors;
import app.pending.ActivityResult;
import app.pending.ResultCallback;
import app.ui.InsetsListener;
import app.util2.AppUtils;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class PoiCallbacks implements ResultCallback, InsetsListener {
    public final int mode;
    public final PoiDetailFragment owner;

    public PoiCallbacks(PoiDetailFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat viewInsets) {
        WindowInsetsCompat windowInsets = viewInsets;
        // The top status-bar inset becomes the fake toolbar's top margin. The owner then pushes it
        // into both constraint sets of its motion layout.
        int value = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        owner.fakeToolbarMargin = value;
        owner.applyFakeToolbarMargin();
        // Insets are passed on unchanged, so child views still receive them.
        return ViewCompat.onApplyWindowInsets(view, windowInsets);
    }

    @Override
    public void onResult(Object o) {
        // The insets path ignores mode. Only this method branches on it.
        switch (mode) {
            // 0: result of the capture activity, the image is stored at the shared image Uri
            case 0: {
                // -1 is Activity.RESULT_OK, so a cancelled capture starts nothing. No task is
                // queued while the fragment has no poi loaded.
                if (((ActivityResult) o).resultCode == -1 && owner.poi != null) {
                    Uri imageUri = AppUtils.getImageUri(owner.getContext());
                    int poiId = owner.poi.primaryKey;
                    Context context = owner.getContext();
                    // This runs the same task, with the same action kind 81, as the picked-image
                    // branch. The only difference is where the Uri comes from.
                    AppExecutors.runBackground(new GuideActionTask(owner, context, imageUri, 81, poiId));
                    break;
                }
                break;
            }
            // otherwise: the Uri of a picked image
            default:{
                // Covers every mode other than 0, including mode 1 from the fragment's picker
                // launcher.
                Uri uri = (Uri) o;
                int poiId = owner.poi.primaryKey;
                Context context = owner.getContext();
                AppExecutors.runBackground(new GuideActionTask(owner, context, uri, 81, poiId));
                break;
            }
        }
    }
}
