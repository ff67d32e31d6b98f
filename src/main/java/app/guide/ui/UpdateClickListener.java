/*
 * Handles clicks on the update screen according to the mode set at construction. Mode 0 opens the
 * abort-download dialog. Mode 1 first checks for a connection, then calls the upgrade popup helper
 * and starts a download. Mode 2 starts a download directly, and any other mode opens the share
 * dialog. Modes 1 and 2 pass the fragment's field observer, so the started work reports through
 * its single-WorkInfo branch.
 */
package app.guide.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.UpgradePopupFragment;
import app.map.ui.MapViewUtils;
import app.share.ShareDialogFragment;
import app.guide.utils.GuideUtilsKt;

import com.globus.cosmos.guides.R;

public final class UpdateClickListener implements View.OnClickListener {
    public final int mode;
    public final GuideUpdateSyncFragment owner;

    public UpdateClickListener(GuideUpdateSyncFragment guideUpdateSyncFragment, int n) {
        this.mode = n;
        this.owner = guideUpdateSyncFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Though written first, default only catches modes other than 0, 1 and 2; the screen's
            // detail button uses mode 3 and ends here.
            default: {
                FragmentManager fragmentManager = this.owner.getChildFragmentManager();
                ActionDialogFragment.removeFragmentByTag(fragmentManager, ShareDialogFragment.class.toString());
                ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                shareDialogFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
                shareDialogFragment.setArguments(new Bundle());
                // The class name serves as the tag both for removing an earlier dialog and for
                // showing this one, so the two steps must use the same string.
                shareDialogFragment.show(fragmentManager, ShareDialogFragment.class.toString());
                return;
            }
            case 2: {
                GuideUpdateSyncFragment guideUpdateSyncFragment = this.owner;
                GuideUtilsKt.startShareDownload(guideUpdateSyncFragment.observer, guideUpdateSyncFragment);
                return;
            }
            case 1: {
                GuideUpdateSyncFragment guideUpdateSyncFragment = this.owner;
                UpdateStateObserver updateStateObserver = guideUpdateSyncFragment.observer;
                FragmentActivity fragmentActivity = guideUpdateSyncFragment.getActivity();
                // When the helper reports no connection, the click ends before any popup or
                // download.
                if (!MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, fragmentActivity)) return;
                UpgradePopupFragment.showIfNotShown(fragmentActivity);
                GuideUtilsKt.startShareDownload(updateStateObserver, guideUpdateSyncFragment);
                return;
            }
            // Case 0 has no body and leaves the switch to reach the abort dialog below; every
            // other case returns first.
            case 0: 
        }
        // Only mode 0 gets here; the screen's cancel button uses that mode.
        MapViewUtils.showAbortDownloadDialog(null, this.owner);
    }
}
