/*
 * Routes a click on an AlertDialogFragment button according to action: 0 is positive, 1 is
 * negative and any other value is neutral, matching the codes that buildDialog passes. Positive
 * and negative clicks go to ActionDialogFragment's static dispatchers. A neutral click is
 * delivered here to a DialogResultListener with the session code, the KY_DATA string and the
 * KY_CUST_DATA intent. Every branch dismisses the dialog afterwards.
 */
package app.dialogs3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import static app.guide.utils.GuideUtilsKt.getParcelableCompat;

public final class ButtonClickListener implements DialogInterface.OnClickListener {

  public final int action;

  public final AlertDialogFragment dialog;

  public ButtonClickListener(AlertDialogFragment fragment, int action) {
    this.action = action;
    dialog = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (action) {
      case 0:
        BaseDialogFragment fDialog = dialog;
        ActionDialogFragment.dispatchPositiveClickFromArgs(fDialog);
        fDialog.dismiss();
        break;
      case 1:
        BaseDialogFragment frString = dialog;
        ActionDialogFragment.dispatchNegativeClick(frString);
        frString.dismiss();
        break;
      default:
        AlertDialogFragment frBoolean = dialog;
        Bundle args = frBoolean.getArguments();
        if (args != null) {
          // The parent fragment is checked before the activity, so only one listener is told. With
          // no listener or no arguments, the click only dismisses.
          if (frBoolean.getParentFragment() instanceof DialogResultListener) {
            ((DialogResultListener)frBoolean.getParentFragment()).onNeutralBtnClick(
                args.getInt("facebook-session"),
                args.getString("KY_DATA"),
                getParcelableCompat(args, "KY_CUST_DATA", Intent.class)
            );
          }
          else if (frBoolean.getActivity() instanceof DialogResultListener) {
            ((DialogResultListener)frBoolean.getActivity()).onNeutralBtnClick(
                args.getInt("facebook-session"),
                args.getString("KY_DATA"),
                getParcelableCompat(args, "KY_CUST_DATA", Intent.class)
            );
          }
        }
        frBoolean.dismiss();
        break;
    }
  }
}
