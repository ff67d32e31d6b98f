/*
 * Finishes setting up the itinerary name dialog once it is shown. It styles the dialog's buttons,
 * prefills the text field from the "KY_TEXT_VALUE" argument, and then attaches a text watcher
 * bound to the dialog. This runs on show because an AlertDialog's buttons only exist after the
 * dialog has been shown.
 */
package app.dialogs3;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.i2_2;

import app.util2.AppUtils;

public final class InputDialogShowListener implements DialogInterface.OnShowListener {
    public final ItineraryNameDialog itineraryNameDialog;
    public final AlertDialog dialog;
    public final Bundle arguments;
    public final AppCompatEditText editText;

    public InputDialogShowListener(ItineraryNameDialog itineraryNameDialog, AlertDialog dialog, Bundle arguments, AppCompatEditText editText) {
        this.itineraryNameDialog = itineraryNameDialog;
        this.dialog = dialog;
        this.arguments = arguments;
        this.editText = editText;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialogFragment fragment = this.itineraryNameDialog;
        AlertDialog shownDialog = this.dialog;
        fragment.styleButtons(shownDialog);
        String string = arguments.getString("KY_TEXT_VALUE");
        boolean blank = AppUtils.isBlank(string);
        TextView textView = this.editText;
        // A null or blank value leaves the field empty, so the layout's hint stays visible.
        if (!blank) {
            textView.setText(string);
        }
        // The watcher is attached after the prefill, so setting the initial text does not trigger
        // it.
        textView.addTextChangedListener(new i2_2(shownDialog, 4));
    }
}
