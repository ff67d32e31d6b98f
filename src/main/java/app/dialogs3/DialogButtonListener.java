/*
 * Click listener for WaitingDialogFragment buttons. Type 0 reports a positive click with the
 * dialog's stored data, and any other type reports a negative one; in either case the dialog is
 * dismissed afterwards.
 */
package app.dialogs3;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener
{
	public final int buttonType;
	public final WaitingDialogFragment fragment;

	public DialogButtonListener(WaitingDialogFragment fragment, int type)
	{
		buttonType = type;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int anim)
	{
		// The dialog's button argument is ignored; only the type fixed at construction decides the
		// path.
		switch (buttonType)
		{
			default:
			{
				WaitingDialogFragment fgmnt = (fragment);
				ActionDialogFragment.dispatchNegativeClick(fgmnt);
				fgmnt.dismiss();
			}
			break;
			case 0:
			{
				WaitingDialogFragment fgmnt = (fragment);
				ActionDialogFragment.dispatchPositiveClickFromArgs(fgmnt);
				fgmnt.dismiss();
			}
			break;
		}
	}
}
