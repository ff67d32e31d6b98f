/*
 * Loads a URL in a full-screen web dialog whose content is OnlyWebViewDialog, and reports a
 * WebViewOnlyDialog usage event once the view is created.
 */
package app.webdialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.util2.UsageTracker;
import com.globus.cosmos.guides.R;
import app.dialogs3.ActionDialogFragment;
import app.webdialog2.OnlyWebViewDialog;
import webcontent.WebContentFragment;

public class WebViewOnlyDialogFragment extends WebDialogFragment {
    public static void showWebViewOnly(FragmentManager fm, String url) {
        // A fixed tag, the same on every call, used for both removeFragmentByTag and show.
        final String TAG = WebViewOnlyDialogFragment.class.toString() + "-1";
        ActionDialogFragment.removeFragmentByTag(fm, TAG);

        final WebViewOnlyDialogFragment fragment = new WebViewOnlyDialogFragment();
        fragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);

        // URL mode with isLoadWebView true, so url_web_force_new_dialog_for_new_url_key becomes
        // false. There is no title, data, script or headers, the transport id is -1, and
        // force_dismiss is true.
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

        fragment.setArguments(args);
        fragment.show(fm, TAG);
    }

    @Override
    public final WebContentFragment createContent() {
        return new OnlyWebViewDialog();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UsageTracker.trackActivity(this.getContext(), "WebViewOnlyDialog");
    }
}
