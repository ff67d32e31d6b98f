/*
 * Shows Email, Message and Add to calendar as a list. showShareOptions passes the caller's mess
 * value in the arguments under "mess". buildDialog routes taps to ChoiceClickListener mode 2 and
 * styling to DialogShowListener mode 2.
 */
package app.dialogs3;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

/** Offers e-mail, message and calendar options. */
public class ShareOptionsDialog extends AlertDialogFragment {

  /**
   * Shows the share options dialog.
   * @param mess message value
   * @param manager manager
   */
  public static void showShareOptions(int mess, FragmentManager manager) {
    // The tag is the same class-name tag that show uses below, so the earlier copy of this dialog
    // is the one looked up and removed.
    removeFragmentByTag(manager, ShareOptionsDialog.class.toString());
    ShareOptionsDialog dlg = new ShareOptionsDialog();
    Bundle args = new Bundle();
    args.putInt("facebook-session", -111);
    args.putInt("mess", mess);
    dlg.setArguments(args);
    dlg.show(manager, ShareOptionsDialog.class.toString());
  }

  @Override
  public final AlertDialog buildDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MtripAlertDialogStyle);
    CharSequence[] items = new CharSequence[3];
    items[0] =getString(R.string.Email);
    items[1] = getString(R.string.Message);
    items[2] = getString(R.string.Add_to_calendar);

    builder.setItems(items, new ChoiceClickListener(this, 2));

    AlertDialog alertDialog = builder.create();
    alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog, 2));
    return alertDialog;
  }
}
