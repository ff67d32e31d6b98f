/*
 * Shows a confirmation alert for deleting the whole itinerary. Every label and setting is passed
 * as an argument key that AlertDialogFragment reads, so showDeleteDialog is the entry point.
 * buildDialog attaches a show listener to the built dialog.
 */
package itinerary.dialogs;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.AlertDialogFragment;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.DialogShowListener;
import androidx.appcompat.app.AlertDialog;

public class DeleteItineraryDialog extends AlertDialogFragment {
    public static void showDeleteDialog(FragmentManager fm, Context ctx) {
        // The tag removed here is the same class-name tag passed to show below.
        ActionDialogFragment.removeFragmentByTag(fm, DeleteItineraryDialog.class.toString());

        DeleteItineraryDialog f = new DeleteItineraryDialog();
        Bundle args = new Bundle();
        // This is the id stored under the same "facebook-session" key that the list dialogs read
        // in getCategoryId.
        args.putInt("facebook-session", 55900);
        args.putString("KEY_BTN_NEGATIVE", ctx.getString(R.string.Cancel));
        args.putString("KEY_BTN_POSITIVE", ctx.getString(R.string.Delete));
        args.putString("KY_DATA", null);
        args.putString("KY_TEXT", ctx.getString(R.string.Pressing_reset_trip_button_will_remove_all_the_visits_of_your_trip));
        args.putString("title_key", ctx.getString(R.string.Delete_itinerary));
        // With auto-dismiss set, the alert closes itself when a button is pressed.
        args.putBoolean("KEY_BTN_AUTO_DISMISS", true);
        f.setArguments(args);
        f.show(fm, DeleteItineraryDialog.class.toString());
    }

    @Override
    public final AlertDialog buildDialog() {

        AlertDialog dialog = super.buildDialog();
        // The listener is attached before the dialog is returned, so it is in place before the
        // first show.
        dialog.setOnShowListener(new DialogShowListener(this, dialog, 6));
        return dialog;
    }
}
