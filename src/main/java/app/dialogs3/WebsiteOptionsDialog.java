/*
 * Offers actions for the URL returned by AppUtils.getUserUrl: Email always, plus Visit page when
 * the URL is not blank. The URL is passed to MultiActionClickListener mode 1 even when it is
 * blank, and styling uses DialogShowListener mode 4.
 */
package app.dialogs3;

import androidx.appcompat.app.AlertDialog;

import app.util2.AppUtils;

import com.globus.cosmos.guides.R;

/** For making actions with user url. */
public class WebsiteOptionsDialog extends AlertDialogFragment {

  @Override
  public final AlertDialog buildDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MtripAlertDialogStyle);
    CharSequence[] items;
    String url = AppUtils.getUserUrl(getContext());
    if (!AppUtils.isBlank(url)) {
      items = new CharSequence[2];
      items[0] = getString(R.string.Email);
      items[1] = getString(R.string.Visit_page);
    }
    else {
      items = new CharSequence[1];
      items[0] = getString(R.string.Email);
    }

    builder.setItems(items, new MultiActionClickListener(this, url, 1));

    AlertDialog alertDialog = builder.create();
    alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog, 4));
    return alertDialog;
  }

}
