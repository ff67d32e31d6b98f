/*
 * Shows a JSON payload and a title in a JsonDialogFragment under a fixed tag.
 */
package app.details;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.info.JsonDialogFragment;

/** The details of an attraction (its JSON) in a dialog titled with its name. */
public final class JsonDetailsDialog {
    private JsonDetailsDialog() {
    }

    public static void showDialog(FragmentManager manager, String title, String json, boolean cancelable) {
        // The class name is the tag, so a manager shows at most one such dialog.
        String tag = JsonDetailsDialog.class.toString();
        // The dialog is not shown once state is saved, since show would throw then.
        if (manager.findFragmentByTag(tag) != null || manager.isStateSaved()) {
            return;
        }
        JsonDialogFragment dialog = new JsonDialogFragment();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, 0);
        dialog.setCancelable(cancelable);
        Bundle args = new Bundle();
        args.putString("KY_DATA", json);
        args.putString("title", title);
        dialog.setArguments(args);
        dialog.show(manager, tag);
    }
}
