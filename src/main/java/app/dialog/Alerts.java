package app.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;

import app.dialogs3.AlertDialogFragment;
import connectivity.ConnectivityUtils;

/** Network warnings and error messages of the sign-up screen. */
public final class Alerts {

    /** True when online; otherwise shows the message and returns false. */
    public static boolean isConnectedOrWarn(int messageResId, Fragment fragment) {
        return ConnectivityUtils.isConnectedOrShowLater(messageResId, fragment);
    }

    /** Shows the error under the title, with an OK button. */
    public static void showError(String title, String message, FragmentActivity activity) {
        AlertDialogFragment.showWithPositive(title, activity.getString(R.string.OK), message,
                activity.getSupportFragmentManager());
    }
}
