package app.account;

import com.velbevik.view.BaseActivity;

import progress.WaitingDialogFragment;

/**
 * Screens shown while the account is being signed out.
 */
public final class AccountScreens {

    /** Shows the waiting popup until the sign-out ends. */
    public static void show(BaseActivity activity) {
        WaitingDialogFragment.showDefault(activity);
    }
}
