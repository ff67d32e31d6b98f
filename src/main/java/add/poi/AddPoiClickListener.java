/*
 * Routes clicks from the add-a-POI dialog and its name field. The mode field selects the
 * behaviour: mode 0 dispatches on the clicked view's id, and any other mode opens place
 * autocomplete for the name. Delete and locate are handed to AddPoiTask on the disk executor.
 * Saving in edit mode needs a name and at least one set coordinate. Creating a POI needs only a
 * name; it is then either saved at once or, with no valid coordinate, held on the shared
 * ImageCallbackListener instance while the map screen is opened.
 */
package add.poi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.transport.MultiModeTask;

import com.globus.cosmos.guides.R;
import com.velbevik.view.map.locate.LocateMapActivity;

import app.background.task.BackgroundTask;

import app.util2.AppUtils;

import media.CursorQuery;

import app.poi3.Poi;

import poi.MapMode;

import app.pending.ActivityResultLauncher;

import image.ImageCallbackListener;

import app.location.work.TravelUtils;

import app.travel.helpers.TripHelpers;

import app.guide.utils.GuideUtilsKt;

import app.map.ui.MapViewUtils;

import app.autocomplete.AutocompleteDialog;

import app.concurrent.AppExecutors;

public final class AddPoiClickListener implements View.OnClickListener {
    public final int mode;
    public final AddPoiDialog dialog;

    public AddPoiClickListener(AddPoiDialog dialogVar, int modeVar) {
        this.mode = modeVar;
        this.dialog = dialogVar;
    }

    @Override
    public void onClick(View view) {
        switch(mode) {
            case 0:
            AddPoiDialog dialogVar = dialog;
            // Each branch compares the view id against one button; ids that match no branch fall
            // through and do nothing.
            if (view.getId() == R.id.deleteBtn) {
                // AddPoiTask mode 0 deletes the dialog's place and mode 1 prepares and opens the
                // map, both off the main thread.
                AppExecutors.runDisk(new AddPoiTask(dialogVar,0));
            } else if (view.getId() == R.id.locateOnMapBtn) {
                AppExecutors.runDisk(new AddPoiTask(dialogVar,1));
            } else if (view.getId() == R.id.addAPictureIVN || view.getId() == R.id.addAPictureBtn) {
                CursorQuery.showPictureSourceDialog(dialogVar.addLauncher, dialogVar);
            } else if (view.getId() == R.id.backBtn) {
                dialogVar.dismiss();
            } else if (view.getId() == R.id.addAPoiBtn) {
                String poiName = dialogVar.nameEditText.getText().toString();
                if (dialogVar.editMode) {
                    // Needs a non-blank name and at least one coordinate different from -500. For
                    // example, latitude 48.2 with longitude -500.0 passes, while both at -500.0
                    // shows the missing-info dialog.
                    if (!AppUtils.isBlank(poiName) && (dialogVar.latitude != -500.0 || dialogVar.longitude != -500.0)) {
                        // If the storage check fails, this code returns without showing a message.
                        if (AppUtils.checkStorageSpace(dialogVar)) {
                            boolean checked = dialogVar.shareSwitch.isChecked();
                            AppExecutors.runDisk(new MultiModeTask(dialogVar,poiName,checked,3));
                            return;
                        }
                        return;
                    }
                    MapViewUtils.showMissingInfoDialog(R.string.Please_set_at_least_the_name_and_location_of_the_place__, dialogVar.getActivity());
                } else if (AppUtils.isBlank(poiName)) {
                    MapViewUtils.showMissingInfoDialog(R.string.Please_set_at_least_the_name__, dialogVar.getActivity());
                } else if (AppUtils.checkStorageSpace(dialogVar)) {
                    // Each tap builds a fresh Poi with a new generated local id, so repeated taps
                    // are not merged into one record.
                    Poi poiVar = new Poi();
                    poiVar.localId = AppUtils.generateUuid();
                    // Subject and category come from the arguments that showAddPoi put in the
                    // bundle.
                    poiVar.subjectId = GuideUtilsKt.getIntArgument(dialogVar.getArguments(), "SUBJECT_ID_1");
                    poiVar.categoryId2 = GuideUtilsKt.getIntArgument(dialogVar.getArguments(), "current_category_key");
                    poiVar.latitude = dialogVar.latitude;
                    poiVar.longitude = dialogVar.longitude;
                    poiVar.name = poiName;
                    poiVar.street = dialogVar.addressField.getText().toString();
                    poiVar.phone = dialogVar.phoneField.getText().toString();
                    poiVar.email = dialogVar.emailField.getText().toString();
                    poiVar.descriptionHtml = dialogVar.descriptionField.getText().toString();
                    // The POI is private exactly when the share switch is off.
                    poiVar.isPrivate = !dialogVar.shareSwitch.isChecked();
                    poiVar.favorite = true;
                    // With a valid coordinate the POI is saved through BackgroundTask mode 6;
                    // otherwise the map flow below runs first.
                    if (TripHelpers.isValidCoordinate(dialogVar.latitude, dialogVar.longitude)) {
                        AppExecutors.runDisk(new BackgroundTask(dialogVar, poiVar, 6));
                    } else {
                        // No location yet: open the map so the user can place the new POI
                        String searchText = dialogVar.addressField.getText().toString();
                        Uri uri = dialogVar.photoUri;
                        MapMode placeModeVar = MapMode.ADD_A_PLACE;
                        ActivityResultLauncher launcher = dialogVar.locateLauncher;
                        // The shared instance is created on demand, and the unsaved POI is parked
                        // on it for the map flow; AddPoiDialog.onDestroy clears it again.
                        if (ImageCallbackListener.instance == null) {
                            ImageCallbackListener.instance = new ImageCallbackListener(3, false);
                        }
                        ImageCallbackListener.instance.poi = poiVar;
                        // The map is opened with -500 coordinates and zoom -1 in ADD_A_PLACE mode,
                        // plus the address text as a search string. The photo URI is forwarded
                        // only when a picture was chosen.
                        Bundle bundleBuildMapBundle = TravelUtils.buildMapBundle(-500.0d, -500.0d, -1, placeModeVar);
                        bundleBuildMapBundle.putString("MESSAGE_KEY_OF_SEARCH", searchText);
                        if (uri != null) {
                            bundleBuildMapBundle.putString("URL_PICTURE", uri.toString());
                        }
                        GuideUtilsKt.launchActivityResult(new Intent(GuideUtilsKt.asFragmentActivity(dialogVar), LocateMapActivity.class).putExtras(bundleBuildMapBundle), launcher);
                    }
                }
            }
            return;
            // Reached for every mode other than 0; AddPoiDialog uses mode 1 for the name field.
            // Request code 4392 must match the check in AddPoiDialog.onPlaceSelected.
            default:
            AddPoiDialog dialogVar2 = dialog;
            AutocompleteDialog.showDialog(4392, dialogVar2.nameEditText.getText().toString(), dialogVar2.nameEditText.getHint(), dialogVar2);
        }
    }
}
