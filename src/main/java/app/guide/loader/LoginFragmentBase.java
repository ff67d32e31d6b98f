/*
 * Shared base for the login screens: each subclass reports its username and can enable or disable
 * its form, and all of them can show the same authentication-failed dialog.
 */
package app.guide.loader;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.AlertDialogFragment;
import app.location2.BaseFragment;
import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;

public abstract class LoginFragmentBase extends BaseFragment {
    public abstract String getUsername();

    public void showLoginError() {
        // The dialog is skipped silently when there is no host context or no fragment manager, for
        // example after the fragment is detached.
        Context context = GuideUtilsKt.getHostContext(this);
        if (context != null) {
            String string = context.getString(R.string.Invalid_log_in_details___Please_check_and_try_again__);
            FragmentManager fragmentManagerFor = GuideUtilsKt.getFragmentManagerFor(this);
            if (fragmentManagerFor != null) {
                // The dialog body is the invalid-details text, then a newline and a parenthesized
                // suffix.
                AlertDialogFragment.showWithPositive(context.getString(R.string.Authentication_failed), context.getString(R.string.OK), string + "\n" + ("(" + AppUtils.nonNullOr("", "") + ")"), fragmentManagerFor);
            }
        }
    }

    public abstract void setFormEnabled(boolean z);
}
