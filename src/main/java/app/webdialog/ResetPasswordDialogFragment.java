/*
 * Opens a password reset page by URL in a full-screen web dialog with PasswordChangeWebViewDialog
 * content, and carries the travel id as an extra argument. Back handling is replaced: instead of
 * stepping through web history, it hands a KindDispatchListener for this fragment to
 * UserPrefs.runWhenReady.
 */
package app.webdialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.util2.UsageTracker;
import com.globus.cosmos.guides.R;
import app.dialogs3.ActionDialogFragment;
import app.dispatch2.KindDispatchListener;
import app.locale.UserPrefs;
import app.webdialog2.PasswordChangeWebViewDialog;
import webcontent.WebContentFragment;

public class ResetPasswordDialogFragment extends WebDialogFragment {
    public static void showResetPasswordDialog(String url, int travelId, FragmentManager fm) {
        final String TAG = ResetPasswordDialogFragment.class.toString() + "-1";
        ActionDialogFragment.removeFragmentByTag(fm, TAG);

        final ResetPasswordDialogFragment fragment = new ResetPasswordDialogFragment();
        fragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);

        final Bundle args = WebDialogFragment.createArguments(
                -1,
                url,
                true,
                null,
                null,
                false,
                -18,
                null,
                false,
                -1,
                false,
                false,
                null,
                /* boolean forceDismiss */ true
        );
        // Added after createArguments, since that builder has no travelId parameter.
        args.putInt("travelId", travelId);

        fragment.setArguments(args);
        fragment.show(fm, TAG);
    }

    @Override
    public final WebContentFragment createContent() {
        return new PasswordChangeWebViewDialog();
    }

    @Override
    public final void navigateBackOrDismiss() {
        // None of WebDialogFragment's history steps, dismiss or finish run here. The listener
        // built with this fragment and code 27 is given to runWhenReady together with the host
        // activity.
        UserPrefs.runWhenReady(
                new KindDispatchListener(
                        this,
                        27
                ),
                this.getActivity());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UsageTracker.trackActivity(this.getContext(), "ResetPasswordWebViewDialog");
    }
}
