/*
 * Receives results for AddPoiDialog, with the mode picking which registration it serves. Mode 0
 * reacts to a successful result by fetching an image URI and loading it through MapDataTask mode
 * 12. Mode 1 copies a map centre and zoom from the returned bundle into the dialog and, when
 * creating a POI, finishes the dialog. Any other mode receives a picked picture URI directly and
 * loads it the same way as mode 0.
 */
package add.poi;

import android.net.Uri;
import android.os.BaseBundle;

import app.guide.article.MapDataTask;

import app.concurrent.AppExecutors;

import app.pending.ActivityResult;
import app.pending.ActivityResultCallback;

import app.util2.AppUtils;

public final class AddPoiResultCallback implements ActivityResultCallback {
    public final int mode;
    public final AddPoiDialog dialog;

    public AddPoiResultCallback(AddPoiDialog dialogVar, int modeVar) {
        this.mode = modeVar;
        this.dialog = dialogVar;
    }

    @Override
    public void onResult(Object value) {
        switch(mode) {
            case 0:
            ActivityResult activityResultVar = (ActivityResult)value;
            // -1 is Activity.RESULT_OK; a cancelled result leaves the dialog unchanged.
            if (activityResultVar.resultCode == -1) {
                AddPoiDialog dialogVar = dialog;
                Uri imageUri = AppUtils.getImageUri(dialogVar.getContext());
                dialogVar.pictureSelected = false;
                dialogVar.photoUri = imageUri;
                AppExecutors.runBackground(new MapDataTask(dialogVar, imageUri, 12));
            }
            return;
            case 1:
            ActivityResult activityResultVar2 = (ActivityResult)value;
            AddPoiDialog dialogVar2 = dialog;
            // Stays -1 when the dialog has no arguments.
            int i = -1;
            if (activityResultVar2.resultCode == -1) {
                BaseBundle bundleExtra = null;
                if (activityResultVar2.data != null) {
                    bundleExtra = activityResultVar2.data.getBundleExtra("LOCATION_BUNDLE_KEY");
                }
                // Without the location bundle the coordinates are kept, but create mode still
                // finishes. Edit mode keeps the dialog open so the user can press Done.
                if (bundleExtra != null) {
                    dialogVar2.latitude = bundleExtra.getDouble("center_latitude_key");
                    dialogVar2.longitude = bundleExtra.getDouble("center_longitude_key");
                    dialogVar2.zoom = bundleExtra.getInt("com.velbevik.osm.views.zoom");
                }
                if (!dialogVar2.editMode) {
                    BaseBundle arguments = dialogVar2.getArguments();
                    if (arguments != null) {
                        i = arguments.getInt("ID_POI_KEY");
                    }
                    dialogVar2.finishWithPoiId(i);
                }
            }
            return;
            default:
            // Every mode other than 0 and 1 treats the value as a Uri.
            Uri uri = (Uri)value;
            dialog.pictureSelected = false;
            dialog.photoUri = uri;
            AppExecutors.runBackground(new MapDataTask(dialog, uri, 12));
        }
    }
}
