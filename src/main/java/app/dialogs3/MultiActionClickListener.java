package app.dialogs3;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import app.camera.factory.KeyboardUtils;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.guides.ActionTask;
import app.guides.NavigationHelper;
import app.util2.Analytics;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    public final int value;
    public final AlertDialogFragment owner;
    /**
     * Its runtime type depends on value: an AppCompatEditText for 0 and a String otherwise. A
     * mismatch throws ClassCastException in onClick.
     */
    public final Object target;

    public MultiActionClickListener(AlertDialogFragment owner, Object target, int value) {
        this.value = value;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.value) {
            case 0:
                ItineraryNameDialog itineraryNameDialog = (ItineraryNameDialog) this.owner;
                AppCompatEditText appCompatEditText = (AppCompatEditText) this.target;
                // The text is read and dispatched before the dialog is dismissed, while the field
                // is still attached.
                ActionDialogFragment.dispatchPositiveClick(itineraryNameDialog, appCompatEditText.getText().toString());
                KeyboardUtils.hideKeyboard(itineraryNameDialog.getActivity());
                itineraryNameDialog.dismiss();
                return;
            default:
                WebsiteOptionsDialog websiteOptionsDialog = (WebsiteOptionsDialog) this.owner;
                String address = (String) this.target;
                if (which == 0) {
                    Analytics.logShare(websiteOptionsDialog.getContext(), -1, "user_page");
                    FragmentActivity activity = websiteOptionsDialog.getActivity();
                    // The background task is skipped when the activity is unavailable, but the
                    // dialog is still dismissed below.
                    if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                        AppExecutors.runDisk(new ActionTask(9, activity));
                    }
                } else if (which == 1) {
                    String url = com.google.android.gms.internal.firebase_auth_api.a_2.n("https://", address);
                    NavigationHelper.openExternalLink(websiteOptionsDialog.getActivity(), url);
                }
                // Every index, including any unhandled one, closes the dialog.
                websiteOptionsDialog.dismiss();
                return;
        }
    }
}
