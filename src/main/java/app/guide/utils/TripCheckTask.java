/*
 * Opens the photo action for a POI after a background check for stored pictures, with a waiting
 * dialog shown around the check. If pictures exist, the photo dialog opens with remove, add, share
 * and edit rights taken from the constructor flags. If there are none and adding is allowed, it
 * opens either the in-app photo picker or the launcher-based picker, but only when the storage
 * check passes. onPreExecute, doInBackground and onPostExecute run in that order. The waiting
 * dialog is dismissed at the end whenever the fragment is still available.
 */
package app.guide.utils;


import app.device.DeviceUtils;
import app.guide.poi.PoiDetailFragment;
import app.dialogs3.PhotoPickerDialog;
import pending.ResultLauncher;
import app.background.task.PoiPhotoDialog;
import app.poi3.PictureRecord;
import progress.WaitingDialogFragment;
import app.media.CursorQuery;
import app.guide.store.TripDatabase;
import app.ui.BaseTask;
import util.AppUtils;

public final class TripCheckTask extends BaseTask {

    public final PoiDetailFragment fragment;
    public final int poiId;
    public final int tripId;
    public final int shareId;
    public final String localId;
    public final boolean removeDisabled;
    public final boolean addDisabled;
    public final boolean shareDisabled;
    public final boolean editDisabled;
    public final ResultLauncher launcher;

    public TripCheckTask(
            PoiDetailFragment poiDetailFragment,
            int poiId,
            int tripId,
            int shareId,
            String localId,
            boolean removeDisabled,
            boolean addDisabled,
            boolean shareDisabled,
            boolean editDisabled,
            ResultLauncher launcher
    ) {
        this.fragment = poiDetailFragment;
        this.poiId = poiId;
        this.tripId = tripId;
        this.shareId = shareId;
        this.localId = localId;
        this.removeDisabled = removeDisabled;
        this.addDisabled = addDisabled;
        this.shareDisabled = shareDisabled;
        this.editDisabled = editDisabled;
        this.launcher = launcher;
    }

    @Override
    public final Object doInBackground() {
        var context = fragment.getContext();
        var db = TripDatabase.getInstance(context);
        return PictureRecord.hasPictures(poiId, tripId, shareId, localId, db);
    }

    @Override
    public final void onPostExecute(Object o) {
        Boolean result = (Boolean) o;
        var context = fragment;
        if (GuideUtilsKt.isFragmentUnavailable(context)) {
            return; // There is no more activity :(
        }
        // doInBackground's Boolean must be non-null here, because it is unboxed directly.
        boolean hasPictures = result;
        boolean addDisabled = this.addDisabled;
        if (hasPictures) {
            // Removing is offered only when it is not disabled and the POI belongs to a trip with
            // a positive id.
            var shouldRemove = !removeDisabled && tripId > 0;
            var canAdd = !addDisabled;
            var canShare = !shareDisabled;
            var canEdit = !editDisabled;
            var childFragmentManager = context.getChildFragmentManager();
            PoiPhotoDialog.showDialog(poiId, shouldRemove, canAdd, canShare, canEdit, childFragmentManager);
        } else if (!addDisabled && utils.AppUtils.checkStorageSpace(context)) {
            // Devices with a camera get the in-app picker; devices without one go straight to the
            // picker behind the launcher.
            if (DeviceUtils.hasCamera(context.getContext())) {
                PhotoPickerDialog.showPhotoPicker(false, context.getChildFragmentManager());
            } else {
                CursorQuery.launchPicker(launcher);
            }
        }
        // Runs in every branch that passes the availability check, including the one where nothing
        // opens.
        WaitingDialogFragment.dismissIfShown(context);
    }

    @Override
    public final void onPreExecute() {
        WaitingDialogFragment.showForCode(56500, fragment);
    }
}
