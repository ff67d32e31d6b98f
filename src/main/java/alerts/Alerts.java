package alerts;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;

import app.dialogs3.AlertDialogFragment;

import network.NetworkUtils;

/** Connection checks and error messages of the trip screens. */
public final class Alerts {
    private Alerts() {
    }

    /** True when online; otherwise the message is shown and false is returned. */
    public static boolean checkConnection(int messageRes, Activity activity) {
        return NetworkUtils.isConnectedOrShowLater(messageRes, activity);
    }

    public static boolean checkConnection(int messageRes, Fragment fragment) {
        return NetworkUtils.isConnectedOrShowLater(messageRes, fragment.getActivity());
    }

    public static boolean requireConnection(int messageRes, Activity activity) {
        return checkConnection(messageRes, activity);
    }

    /** Shows the no-connection message without checking again. */
    public static void showNoConnection(int messageRes, Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show());
        }
    }

    /** An error message with an OK button. */
    public static void showError(int messageRes, FragmentActivity activity) {
        showMessage(activity.getString(messageRes), activity);
    }

    public static void showMessage(String message, FragmentActivity activity) {
        AlertDialogFragment.showWithPositive(null, activity.getString(R.string.OK), message, activity.getSupportFragmentManager());
    }

    /**
     * An error dialog whose buttons answer the activity under code; data goes back with the
     * answer.
     */
    public static void showErrorDialog(int code, String negative, String positive, String message, String data, FragmentActivity activity) {
        AlertDialogFragment.showWithData(code, null, negative, positive, message, data, activity.getSupportFragmentManager());
    }

    /** A failed background load: the generic error message with an OK button. */
    public static void showWorkError(Object workData, FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            showError(R.string.An_error_has_occured__please_try_later, activity);
        }
    }
}
