/*
 * Shows a message in a dialog whose only OK button closes it, and does nothing without a live
 * activity.
 */
package app.alerts;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

/** Plain alert dialogs with one OK button. */
public final class AlertHelper {
    private AlertHelper() {
    }

    public static void showAlert(int messageId, FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Checked first because getString needs the activity; showAlertText checks again before
        // building the dialog.
        showAlertText(activity.getString(messageId), activity);
    }

    public static void showAlertText(String message, FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
