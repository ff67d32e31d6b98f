/*
 * Flight search alerts: a connection check handed on to ConnectionCheck, and messages in a dialog
 * whose only Cancel button just closes it.
 */
package app.alerts;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;

/** The flight search's alerts. */
public final class Alerts {
    private Alerts() {
    }

    public static boolean isConnectedOrShowLater(int messageId, Fragment fragment) {
        // Passed unchanged to ConnectionCheck with the fragment, and its answer is returned as is.
        return app.connectivity.ConnectionCheck.isConnectedOrShowLater(messageId, fragment);
    }

    /** A message with one Cancel button. */
    public static void showCancelDialog(String message, FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message).setNegativeButton(R.string.Cancel, null).show();
    }

    public static void showCancelDialogRes(int messageId, FragmentActivity activity) {
        // Only null is checked here; showCancelDialog also skips a finishing activity.
        if (activity != null) {
            showCancelDialog(activity.getString(messageId), activity);
        }
    }
}
