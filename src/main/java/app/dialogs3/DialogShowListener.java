/*
 * Styles an AlertDialog's buttons once it is shown, with mode naming the owner's class: 0 is
 * AlertDialogFragment, 1 PhotoPickerDialog, 2 ShareOptionsDialog, 3 FlightShareDialog, 4
 * WebsiteOptionsDialog, 5 WaitingDialogFragment, and any other value DeleteItineraryDialog. For
 * modes other than 0 the owner is cast to that class. A mode that does not match the owner's real
 * type therefore throws ClassCastException.
 */
package app.dialogs3;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.globus.cosmos.guides.R;

import itinerary.dialogs.DeleteItineraryDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {

  public final int mode;

  public final AlertDialogFragment owner;

  public final AlertDialog alertDialog;

  public DialogShowListener(AlertDialogFragment dialog, AlertDialog d, int mode) {
    this.mode = mode;
    owner = dialog;
    alertDialog = d;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    switch (mode) {
      case 0:
        owner.styleButtons(alertDialog);
        break;
      case 1:
        ((PhotoPickerDialog)owner).styleButtons(alertDialog);
        break;
      case 2:
        ((ShareOptionsDialog)owner).styleButtons(alertDialog);
        break;
      case 3:
        ((FlightShareDialog)owner).styleButtons(alertDialog);
        break;
      case 4:
        ((WebsiteOptionsDialog)owner).styleButtons(alertDialog);
        break;
      case 5:
        WaitingDialogFragment frag = (WaitingDialogFragment) owner;
        AlertDialog dialog = alertDialog;
        frag.styleButtons(dialog);
        // findViewById may return null when the dialog has no message view, and the instanceof
        // check covers that before the text is centred.
        View msgView = dialog.findViewById(android.R.id.message);
        if (msgView instanceof TextView) {
          ((TextView)msgView).setGravity(Gravity.CENTER);
        }
        break;
      default:
        // Only the positive button is recoloured in this branch; the other buttons keep their
        // default look.
        DeleteItineraryDialog deleteItineraryDialog = (DeleteItineraryDialog)owner;
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            n1.a_2.getColorStateList(deleteItineraryDialog.getContext(), R.drawable._txt_icon_red_color)
        );
        break;
    }
  }
}
