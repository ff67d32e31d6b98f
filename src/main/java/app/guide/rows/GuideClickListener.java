/*
 * Handles taps on guide rows according to a kind fixed at construction. Kind 0 asks the owner to
 * turn the geofence on. Kind 1 runs a chain of checks (connectivity, pending background work,
 * fragment availability, storage space) before opening a fresh download dialog as a child of the
 * owner's fragment. Every other kind shows a notice. For kinds 0 and 1 a null owner makes the tap
 * do nothing.
 */
package app.guide.rows;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.workers.BaseWorker;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.UpgradePopupFragment;
import app.guide.ui.GuideDownloadDialog;
import app.guide.utils.GuideUtilsKt;
import app.guide3.GuideGeofenceToggle;
import app.map.ui.MapViewUtils;
import app.util2.AppUtils;

public final class GuideClickListener implements View.OnClickListener {
    public final int kind;
    public final GuideGeofenceToggle owner;
    public GuideClickListener(GuideGeofenceToggle owner, int kind) {
        this.kind=kind;
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                if (owner != null) {
                    owner.toggleGeofence(true);
                }
                break;
            case 1: {
                if (owner != null) {
                    Fragment directGuideFragment = owner.fragment;
                    // Nothing else happens unless the connectivity check passes; the upgrade popup
                    // is offered before the download checks begin.
                    if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, directGuideFragment)) {
                        UpgradePopupFragment.showIfNotShown(directGuideFragment);
                        // While background work is still pending, an OK dialog is shown instead of
                        // starting another download.
                        if (BaseWorker.hasPendingWork(directGuideFragment.getContext(), false)) {
                            MapViewUtils.showOkDialog(R.string.Please_wait_while_the_app_downloads_the_travel_content_for_100_POURCENT__offline_access__, directGuideFragment.getActivity());
                        } else {
                            if (!GuideUtilsKt.isFragmentUnavailable(directGuideFragment)) {
                                if (AppUtils.checkStorageSpace(directGuideFragment)) {
                                    FragmentManager m = directGuideFragment.getChildFragmentManager();
                                    // An existing dialog with the same tag is removed first, so
                                    // repeated taps replace the dialog rather than stacking
                                    // several copies.
                                    ActionDialogFragment.removeFragmentByTag(m, GuideDownloadDialog.class.toString());
                                    GuideDownloadDialog dialog = new GuideDownloadDialog();
                                    dialog.setArguments(new Bundle());
                                    dialog.show(m, GuideDownloadDialog.class.toString());
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Any kind other than 0 and 1 shows a notice on the owner fragment's activity, which
            // is cast to BaseActivity.
            default:
                AppUtils.showNoticeAsync((BaseActivity) owner.fragment.getActivity());
        }
    }
}
