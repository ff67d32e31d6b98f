package app.dialogs3;

import android.os.Bundle;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

public class WaitingDialogFragment extends RegisterFragment
{
	@Override
	public final h.h_2 buildDialog()
	{
		// Arguments must be present, because a null bundle fails at the first getString.
		h.g_2 alertDialogBuilder = new h.g_2(this.getActivity(), R.style.MtripAlertDialogStyle);
		Bundle args = this.getArguments();
		String negativeBtn = args.getString("KEY_BTN_NEGATIVE");
		String positiveBtn = args.getString("KEY_BTN_POSITIVE");
		// Each button is added only when its label is non-blank. A dialog with neither label has
		// no buttons.
		boolean hasPositive = (!AppUtils.isBlank(positiveBtn));
		h.d_2 alert = alertDialogBuilder.a;
		if (hasPositive)
		{
			DialogButtonListener listener = new DialogButtonListener(this, 0);
			alert.g = positiveBtn;
			alert.h = listener;
		}
		if (!AppUtils.isBlank(negativeBtn))
		{
			// Type 1 takes the negative branch of DialogButtonListener.
			DialogButtonListener listener = new DialogButtonListener(this, 1);
			alert.i = negativeBtn;
			alert.j = listener;
		}
		alert.e = (this.getActivity().getLayoutInflater().inflate(R.layout.popup_waiting, null));
		alert.f = args.getString("KY_TEXT");
		h.h_2 dialog = alertDialogBuilder.create();
		dialog.setOnShowListener(new DialogShowListener(this, dialog, 5));
		return dialog;
	}
}
