/*
 * A dialog whose back-press behaviour depends on a mode number chosen by the dialog fragment that
 * creates it. Each mode casts the owner to one fragment type and lets that fragment handle back
 * before, or instead of, dismissal. The mode must match the owner's class, because each branch
 * casts without a check. GuideTreeArticleListDialog uses mode 0.
 */
package guide;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.location2.ReadyCheck;
import app.dialogs3.BaseDialogFragment;
import app.document.DocumentListFragment;
import app.filter.ui.FilterFragment;
import app.solvovia.FlightInvitationDialog;
import navigable.NavigableDialog;
import app.guides.NavigationHelper;
import app.itinerary5.TripOrderDialog;
import app.webdialog.WebDialogFragment;

import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.itinerary.map.BrideNixSwitchActivity;

public final class GuideDialog extends Dialog {
    public final int mode;
    public final BaseDialogFragment owner;

    /**
     * i is the theme passed to the Dialog constructor, and i2 becomes the mode.
     */
    public GuideDialog(BaseDialogFragment dialogFragment, FragmentActivity fragmentActivity, int i, int i2) {
        super(fragmentActivity, i);
        this.mode = i2;
        this.owner = dialogFragment;
    }

    @Override // android.app.Dialog, android.content.DialogInterface, android.view.Window.Callback
    public final void onBackPressed() {
        switch (this.mode) {
            case 0:
                // The fragment is looked up by the same class-string tag that
                // GuideTreeArticleListDialog uses when it adds the list fragment.
                Fragment fragment = ((GuideTreeArticleListDialog) this.owner).getChildFragmentManager().findFragmentByTag(GuideTreeArticleListFragment.class.toString());
                // isReady pops the list's history and schedules a reload, so a true result
                // consumes the press. Only false, or a missing fragment, leads to the default back
                // handling.
                if (!(fragment instanceof ReadyCheck) || !((ReadyCheck) fragment).isReady()) {
                    super.onBackPressed();
                }
                return;
            case 1:
                // This mode never dismisses the dialog; back only clears the waiting state of the
                // filter's back button when that button exists.
                WaitingButton button = ((FilterFragment) this.owner).backButton;
                if (button != null) {
                    button.setWaiting(false);
                    return;
                }
                return;
            case 2:
                TripOrderDialog tripOrderDialog = (TripOrderDialog) this.owner;
                // The navigation task is posted only when the host is a BrideNixSwitchActivity,
                // but the dialog is dismissed either way.
                if (tripOrderDialog.getActivity() instanceof BrideNixSwitchActivity) {
                    NavigationHelper.postTask(tripOrderDialog.getActivity());
                }
                tripOrderDialog.dismiss();
                return;
            case 3:
                WebDialogFragment webDialogFragment = (WebDialogFragment) this.owner;
                webDialogFragment.navigateBackOrDismiss();
                return;
            case 4:
                DocumentListFragment documentListFragment = (DocumentListFragment) this.owner;
                // Modes 4 and 5 leave edit mode first, and only a back press made outside edit
                // mode takes the default path.
                if (documentListFragment.isEditMode) {
                    documentListFragment.setEditMode(false);
                    return;
                } else {
                    super.onBackPressed();
                    return;
                }
            case 5:
                FlightInvitationDialog flightInvitationDialog = (FlightInvitationDialog) this.owner;
                if (flightInvitationDialog.editMode) {
                    flightInvitationDialog.setEditMode(false, false);
                    return;
                } else {
                    super.onBackPressed();
                    return;
                }
            default:
                // Any other mode goes back inside the navigable dialog while it can, and dismisses
                // the dialog once there is nothing left to go back to.
                NavigableDialog navigableDialog = (NavigableDialog) this.owner;
                if (navigableDialog.canGoBack) {
                    navigableDialog.goBack();
                    return;
                }
                navigableDialog.dismiss();
                return;
        }
    }
}
