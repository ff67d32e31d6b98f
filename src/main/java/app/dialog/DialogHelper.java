package app.dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.AlertDialogFragment;

/**
 * Shows alert dialogs under a tag of the caller's choosing, so that each tag holds one dialog.
 */
public final class DialogHelper {

    /**
     * Shows the title as the dialog text and keeps the body as the dialog's data, which the button
     * callbacks receive; the red flags colour the negative and positive buttons.
     */
    public static void showWithRedOption(int code, String negative, String positive, String title, String body, String tag,
                                         boolean redNegative, boolean redPositive, FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        ActionDialogFragment.removeFragmentByTag(manager, tag);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(AlertDialogFragment.createArguments(code, null, negative, null, positive, title, body, null,
                redNegative, redPositive, true));
        fragment.show(manager, tag);
    }
}
