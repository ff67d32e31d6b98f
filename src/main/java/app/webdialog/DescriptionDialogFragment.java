/*
 * Shows caller-supplied HTML with a title in a full-screen web dialog backed by
 * DescriptionWebViewDialog, and records a Description usage event once the view exists.
 */
package app.webdialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.util2.UsageTracker;
import com.globus.cosmos.guides.R;
import app.dialogs3.ActionDialogFragment;
import app.webdialog2.DescriptionWebViewDialog;
import webcontent.WebContentFragment;

public class DescriptionDialogFragment extends WebDialogFragment {
    public static void showDescription(String pageTitle, String html, FragmentManager fm) {
        // Class.toString prefixes "class ", so the tag reads "class
        // app.webdialog.DescriptionDialogFragment-1". The same tag is passed to
        // removeFragmentByTag and to show.
        final String TAG = DescriptionDialogFragment.class.toString() + "-1";
        ActionDialogFragment.removeFragmentByTag(fm, TAG);

        final DescriptionDialogFragment fragment = new DescriptionDialogFragment();
        fragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);

        // The HTML goes in as display data with no URL and isLoadWebView false, so createArguments
        // also stores true under url_web_force_new_dialog_for_new_url_key. showBestAppNew is true
        // here.
        final Bundle args = WebDialogFragment.createArguments(
                -1,
                null,
                false,
                html,
                pageTitle,
                true,
                -18,
                null,
                false,
                -1,
                false,
                false,
                null,
                /* boolean forceDismiss */ true
        );

        fragment.setArguments(args);
        fragment.show(fm, TAG);
    }

    @Override
    public final WebContentFragment createContent() {
        return new DescriptionWebViewDialog();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UsageTracker.trackActivity(this.getContext(), "Description");
    }
}
