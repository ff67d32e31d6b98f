/*
 * Handles clicks on the photo screen's buttons, with the constructor's type choosing the action.
 * Type 0 closes the parent dialog and 1 runs a PhotoLoadTask on the disk executor. Type 2 starts
 * adding a picture, 3 asks to confirm a delete, and any other type passes the current picture's
 * key to an ActivityTask. PoiPhotoFragment.onViewCreated creates one listener per button with
 * these types. The delete confirmation comes back to the fragment's onPositiveBtnClick, matched by
 * the message string id.
 */
package app.background.task;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.concurrent.AppExecutors;
import app.cosmos.util.AppUtils2;
import app.device.DeviceUtils;
import app.dialogs3.AlertDialogFragment;
import app.dialogs3.PhotoPickerDialog;
import app.guide.pager2.PageItem;
import app.guide.utils.GuideUtilsKt;
import app.login.ActivityTask;
import app.map.ui.MapViewUtils;
import app.query.CursorQuery;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;

public final class PhotoClickListener
        implements View.OnClickListener {

    public final int type;
    public final PoiPhotoFragment fragment;

    public PhotoClickListener(PoiPhotoFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                fragment.dismissParentDialog();
                break;

            case 1:
                AppExecutors.runDisk(new PhotoLoadTask(fragment, 1));
                break;

            case 2:
                PoiPhotoFragment host = fragment;

                // No picker is offered when the storage check fails.
                boolean canTakePicture = AppUtils.checkStorageSpace(host);
                if (!canTakePicture)
                    break;

                boolean hasCamera = DeviceUtils.hasCamera(host.getContext());

                // On a device with a camera the user chooses from a picker dialog; otherwise the
                // fragment's source picker is launched directly.
                if (hasCamera) {
                    PhotoPickerDialog.showPhotoPicker(false, host.getChildFragmentManager());
                } else {
                    CursorQuery.launch(host.sourcePicker);
                }

                break;

            case 3:
                PoiPhotoFragment dialogHost = fragment;

                int titleId = R.string.Delete;
                String title = dialogHost.getString(titleId);

                int messageId = R.string.Are_you_sure_to_delete_this_picture;
                String message = dialogHost.getString(messageId);

                // The button labels are resolved through the host context. A null context, or no
                // fragment manager, means no dialog is shown.
                Context context = GuideUtilsKt.getHostContext(dialogHost);

                if (context == null)
                    break;

                int cancelId = R.string.Cancel;
                String cancelLabel = context.getString(cancelId);

                int okId = R.string.OK;
                String okLabel = context.getString(okId);

                Context hostContext = GuideUtilsKt.getHostContext(dialogHost);

                if (hostContext == null)
                    break;

                FragmentManager fragmentManager = GuideUtilsKt.getFragmentManagerFor(dialogHost);

                if (fragmentManager == null)
                    break;

                // The request id equals the message string id, so onPositiveBtnClick can recognise
                // this confirmation and delete the current picture.
                int requestId = R.string.Are_you_sure_to_delete_this_picture;

                AlertDialogFragment.showWithData(
                            requestId, title, cancelLabel, okLabel, message, null, fragmentManager);
                break;

            default:
                PoiPhotoFragment target = fragment;

                // This needs the navigator and its current item to be set. The item's key is
                // checked as a file before anything else happens.
                String key = ((PageItem) target.pictureNavigator.current).key;

                if (AppUtils2.fileExists(target.getContext(), key)) {
                    String shareKey = ((PageItem) target.pictureNavigator.current).key;

                    FragmentActivity activity = target.getActivity();

                    if (GuideUtilsKt.isFragmentActivityUnavailable(activity))
                        break;

                    if (AppUtils.isBlank(shareKey))
                        break;

                    // The activity and key go to an ActivityTask that runs on the disk executor.
                    ActivityTask shareTask = new ActivityTask(activity, shareKey, 5);
                    AppExecutors.runDisk(shareTask);
                } else {
                    // If the file is missing, a message is shown instead.
                    MapViewUtils.showOkMessage(target.getString(R.string.No_Pictures), target);
                }
                break;
        }
    }
}
