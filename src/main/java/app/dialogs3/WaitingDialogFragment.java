/*
 * Builds the alert-style waiting dialog. Button labels and the message come from the arguments,
 * and the custom popup_waiting layout serves as the title. Each button gets a DialogButtonListener
 * that reports through ActionDialogFragment and then dismisses.
 */
package app.dialogs3;

import androidx.appcompat.app.AlertDialog;

import android.os.Bundle;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

public class WaitingDialogFragment extends AlertDialogFragment
{
	@Override
	public final AlertDialog buildDialog()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity(), R.style.MtripAlertDialogStyle);
		// Arguments must be set before the dialog is built, because they are read without a null
		// check.
		Bundle args = this.getArguments();
		String negativeBtn = args.getString("KEY_BTN_NEGATIVE");
		String positiveBtn = args.getString("KEY_BTN_POSITIVE");
		boolean hasPositive = (!AppUtils.isBlank(positiveBtn));
		// A blank or missing label leaves that button out, so a dialog with neither label has no
		// buttons.
		if (hasPositive)
		{
			DialogButtonListener listener = new DialogButtonListener(this, 0);
			alertDialogBuilder.setPositiveButton(positiveBtn, listener);
		}
		if (!AppUtils.isBlank(negativeBtn))
		{
			DialogButtonListener listener = new DialogButtonListener(this, 1);
			alertDialogBuilder.setNegativeButton(negativeBtn, listener);
		}
		alertDialogBuilder.setCustomTitle(this.getActivity().getLayoutInflater().inflate(R.layout.popup_waiting, null));
		alertDialogBuilder.setMessage(args.getString("KY_TEXT"));
		AlertDialog dialog = alertDialogBuilder.create();
		dialog.setOnShowListener(new DialogShowListener(this, dialog, 5));
		return dialog;
	}
}
