package app.dialogs3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import static app.guide.utils.GuideUtilsKt.getBooleanArgument;
import static app.util2.AppUtils.isBlank;
import static app.util2.UsageTracker.recordError;

/** Alert dialog for string code. */
public class AlertDialogFragment extends ActionDialogFragment {

  /**
   * Creates an alert dialog
   * @param mess session code
   * @param manager manager
   * @param negative negative button text
   * @param positive positive button text
   * @param message message text
   */
  public static void showMessage(int mess, FragmentManager manager, String negative, String positive, String message) {
    removeFragmentByTag(manager, AlertDialogFragment.class.toString());
    AlertDialogFragment dlg = new AlertDialogFragment();
    // createArguments is positional: negative, then neutral, then positive. This differs from the
    // show method parameter order, so check each slot when adding a variant.
    dlg.setArguments(createArguments(mess, null, negative, null, positive, message, null, null, false, false, true));
    dlg.show(manager, AlertDialogFragment.class.toString());
  }

  /**
   * Creates an alert dialog
   * @param sessionId session code
   * @param title title
   * @param negative negative button text
   * @param positive positive button text
   * @param message message text
   * @param data extra data
   * @param manager manager
   */
  public static void showWithData(int sessionId, String title, String negative, String positive, String message, String data, FragmentManager manager) {
    removeFragmentByTag(manager, AlertDialogFragment.class.toString());
    AlertDialogFragment dlg = new AlertDialogFragment();
    dlg.setArguments(createArguments(sessionId, title, negative, null, positive, message, data, null, false, false, true));
    dlg.show(manager, AlertDialogFragment.class.toString());
  }

  /**
   * Displays alert with callback methods
   * @param code session code
   * @param negative negative button text
   * @param positive positive button text
   * @param message message text
   * @param data extra data
   * @param useRedBtn whether the negative button is red
   * @param manager manager
   */
  public static void showWithRedOption(int code, String negative, String positive, String message, String data, boolean useRedBtn, FragmentManager manager) {
    removeFragmentByTag(manager, AlertDialogFragment.class.toString());
    AlertDialogFragment dlg = new AlertDialogFragment();
    // useRedBtn only colors the negative button; the positive red flag stays false.
    dlg.setArguments(createArguments(code, null, negative, null, positive, message, data, null, useRedBtn, false, true));
    dlg.show(manager, AlertDialogFragment.class.toString());
  }

  /**
   * Displays alert without auto dismiss after accepting
   * @param mess session code
   * @param title title
   * @param negative negative button text
   * @param neutral neutral button text
   * @param positive positive button text
   * @param message message text
   * @param parent manager
   */
  public static void showWithoutAutoDismiss(int mess, String title, String negative, String neutral, String positive, String message, FragmentManager parent) {
    removeFragmentByTag(parent, AlertDialogFragment.class.toString());
    AlertDialogFragment dlg = new AlertDialogFragment();
    // autoDismiss false makes the dialog non-cancelable, and touching outside does not close it.
    // Button taps still dismiss through ButtonClickListener.
    dlg.setArguments(createArguments(mess, title, negative, neutral, positive, message, null, null, false, false, false));
    dlg.show(parent, AlertDialogFragment.class.toString());
  }

  /**
   * Creates an alert with data intent
   * @param mess session code
   * @param negative negative
   * @param positive positive
   * @param message message
   * @param key extra data
   * @param data intent data
   * @param manager manager
   */
  public static void showWithIntent(int mess, String negative, String positive, String message, String key, Intent data, FragmentManager manager) {
    removeFragmentByTag(manager, AlertDialogFragment.class.toString());
    AlertDialogFragment dlg = new AlertDialogFragment();
    // The Intent is stored as a parcelable under KY_CUST_DATA, and the neutral callback receives
    // it.
    dlg.setArguments(createArguments(mess, null, negative, null, positive, message, key, data, false, false, false));
    dlg.show(manager, AlertDialogFragment.class.toString());
  }

  /**
   * Shows simple messages
   * @param title title
   * @param positive positive button text
   * @param message Text
   * @param parent manager
   */
  public static void showWithPositive(String title, String positive, String message, FragmentManager parent) {
    removeFragmentByTag(parent, AlertDialogFragment.class.toString());
    AlertDialogFragment dlg = new AlertDialogFragment();
    // Built by hand without KEY_BTN_AUTO_DISMISS, so buildDialog leaves the cancel settings at
    // their defaults. The red flags are absent too.
    Bundle args = new Bundle();
    args.putInt("facebook-session", 56200);
    args.putString("KEY_BTN_POSITIVE", positive);
    args.putString("title_key", title);
    args.putString("KY_TEXT", message);
    dlg.setArguments(args);
    dlg.show(parent, AlertDialogFragment.class.toString());
  }

  /**
   * Quietly shows alert, ignores errors
   * @param mess session code
   * @param positive positive button text
   * @param message message text
   * @param manager manager
   */
  public static void showQuietly(int mess, String positive, String message, FragmentManager manager) {
    // Every exception from remove or show is swallowed, e.g. the IllegalStateException
    // FragmentManager throws once state is saved. The alert then simply does not appear.
    try {
      String tag = AlertDialogFragment.class.toString();
      removeFragmentByTag(manager, tag);
      AlertDialogFragment aFrag = new AlertDialogFragment();
      aFrag.setArguments(createArguments(mess, null, null, null, positive, message, null, null, false, false, true));
      aFrag.show(manager, tag);
    }
    catch (Exception e) {
      //ignore
    }
  }

  /**
   * A null or blank label means that button is not added. ButtonClickListener reads the session
   * code back from facebook-session, the string from KY_DATA and the Intent from KY_CUST_DATA.
   */
  public static Bundle createArguments(int session, String title, String negative, String neutral, String positive, String text, String key, Intent data, boolean redNegative, boolean redPositive, boolean autoDismiss) {
    Bundle args = new Bundle();
    args.putInt("facebook-session", session);
    args.putString("title_key", title);
    args.putString("KY_TEXT", text);
    args.putString("KEY_BTN_POSITIVE", positive);
    args.putString("KEY_BTN_NEUTRAL", neutral);
    args.putString("KEY_BTN_NEGATIVE", negative);
    args.putBoolean("KEY_HAS_RED_NEGATIVE_BTN", redNegative);
    args.putBoolean("KEY_HAS_RED_POSITIVE_BTN", redPositive);
    args.putString("KY_DATA", key);
    args.putParcelable("KY_CUST_DATA", data);
    args.putBoolean("KEY_BTN_AUTO_DISMISS", autoDismiss);
    return args;
  }

  /**
   * Creates the dialog.
   *
   * @return Dialog.
   */
  public AlertDialog buildDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MtripAlertDialogStyle);
    Bundle args = getArguments();
    // Missing arguments give an empty dialog with no title, message or buttons, after logging the
    // error.
    if (args == null) {
      recordError("Attempting to open dialog without arg ");
      return builder.create();
    }
    String title = args.getString("title_key");
    if (!isBlank(title)) {
      builder.setTitle(title);
    }

    String btnLabel = args.getString("KEY_BTN_POSITIVE");
    // Listener codes 0, 1 and 2 must stay in step with the branches in ButtonClickListener.
    if (!isBlank(btnLabel)) {
      builder.setPositiveButton(btnLabel, new ButtonClickListener(this, 0));
    }
    btnLabel = args.getString("KEY_BTN_NEGATIVE");
    if (!isBlank(btnLabel)) {
      builder.setNegativeButton(btnLabel, new ButtonClickListener(this, 1));
    }
    btnLabel = args.getString("KEY_BTN_NEUTRAL");
    if (!isBlank(btnLabel)) {
      builder.setNeutralButton(btnLabel, new ButtonClickListener(this, 2));
    }
    builder.setMessage(args.getString("KY_TEXT"));
    AlertDialog dialog = builder.create();
    dialog.setOnShowListener(new DialogShowListener(this, dialog, 0));
    // Only applied when the key exists. The one flag drives both outside-touch and back-press
    // cancelling.
    if (args.containsKey("KEY_BTN_AUTO_DISMISS")) {
      dialog.setCanceledOnTouchOutside(args.getBoolean("KEY_BTN_AUTO_DISMISS"));
      setCancelable(args.getBoolean("KEY_BTN_AUTO_DISMISS"));
    }
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Subclasses change the dialog by overriding buildDialog, not this method.
    return buildDialog();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // All content comes from the AlertDialog, so the fragment supplies no view of its own.
    return null;
  }

  /**
   * Call only after the dialog is shown, when getButton returns the button views. Backgrounds are
   * cleared even without a context, but text colors need one.
   */
  public final void styleButtons(AlertDialog dialog) {
    Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    btnPositive.setBackgroundColor(Color.TRANSPARENT);
    Button btnNeutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
    btnNeutral.setBackgroundColor(Color.TRANSPARENT);
    Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    btnNegative.setBackgroundColor(Color.TRANSPARENT);

    Context context = getContext();
    if (context != null) {
      ColorStateList colorStateList = n1.a_2.getColorStateList(context, R.drawable._txt_icon_button_main_color);
      ColorStateList red = n1.a_2.getColorStateList(context, R.drawable._txt_icon_destructive_color);
      btnNegative.setTextColor(getBooleanArgument(getArguments(), "KEY_HAS_RED_NEGATIVE_BTN") ? red : colorStateList);
      btnNeutral.setTextColor(colorStateList);
      btnPositive.setTextColor(getBooleanArgument(getArguments(), "KEY_HAS_RED_POSITIVE_BTN") ? red : colorStateList);
    }
  }

}
