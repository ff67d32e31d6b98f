/*
 * A single-field text prompt shown as an alert dialog. showDialog packs the title, initial text,
 * input type and hint into the fragment arguments, and buildDialog reads them back to build the
 * view with OK and Cancel buttons. OK passes the typed text to the positive callback and Cancel
 * triggers the negative one, both through the shared listener classes. Every path hides the soft
 * keyboard.
 */
package app.dialogs3;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.camera.factory.KeyboardUtils;
import app.ui.FocusChangeHandler;

public class ItineraryNameDialog extends AlertDialogFragment {
    private static final String KY_TEXT_VALUE = "KY_TEXT_VALUE";

    public static void showDialog(int inputType, FragmentManager fragmentManager, String title, String text, String hint) {
        // Any earlier instance under the same tag is removed first, so only one prompt is shown at
        // a time.
        ActionDialogFragment.removeFragmentByTag(fragmentManager, ItineraryNameDialog.class.toString());
        ItineraryNameDialog itineraryNameDialog = new ItineraryNameDialog();
        Bundle bundle = new Bundle();
        // The request id goes under the same "facebook-session" key that UserMessageDialog uses
        // for its request id.
        bundle.putInt("facebook-session", 58500);
        bundle.putString("title_key", title);
        bundle.putString(KY_TEXT_VALUE, text);
        bundle.putInt("inputType", inputType);
        bundle.putString("hint", hint);
        itineraryNameDialog.setArguments(bundle);
        itineraryNameDialog.show(fragmentManager, ItineraryNameDialog.class.toString());
    }

    @Override
    public final AlertDialog buildDialog() {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_itinerary_name, null);
        AppCompatEditText appCompatEditText = (AppCompatEditText) inflate.findViewById(R.id.textET);
        Bundle arguments = getArguments();
        String hint = arguments.getString("hint");
        int inputType = arguments.getInt("inputType");
        appCompatEditText.setHint(hint);
        // An input type of -1 keeps whatever input type the layout declares.
        if (inputType != -1) {
            appCompatEditText.setInputType(inputType);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MtripAlertDialogStyle_white);
        builder.setPositiveButton(R.string.OK, new MultiActionClickListener(this, appCompatEditText, 0));
        builder.setNegativeButton(R.string.Cancel, new ChoiceClickListener(this, 0));
        builder.setView(inflate);
        builder.setTitle(arguments.getString("title_key"));
        String message = arguments.getString("KY_TEXT");
        builder.setMessage(message);
        AlertDialog create = builder.create();
        // The focus handler and the show listener both need the created dialog, so they are
        // attached only after create().
        appCompatEditText.setOnFocusChangeListener(new FocusChangeHandler(create, 6));
        create.setOnShowListener(new InputDialogShowListener(this, create, arguments, appCompatEditText));
        return create;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The keyboard is hidden on every dismissal, including a back press or an outside touch
        // that bypasses the button listeners.
        KeyboardUtils.hideKeyboard(getActivity());
        super.onDismiss(dialogInterface);
    }
}
