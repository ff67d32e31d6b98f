/*
 * Click handler shared by the offer dialog's two buttons, where action picks the behavior. Action
 * 0 clears the current offer, then rebinds the first offer in the dialog's map, or closes the
 * dialog when the map is empty. Any other action works on the current offer. It opens the offer's
 * response URL as a deep link when online, or else builds an email from the offer's return
 * address, subject and HTML body.
 */
package app.webdialog2;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.view.View;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;

import app.map.ui.MapViewUtils;
import app.upsell.model.AlsalorData;
import app.util2.AppUtils;

public final class AlsalorClickListener implements View.OnClickListener {
    public final int action;
    public final AlsalorDialog dialog;

    public AlsalorClickListener(AlsalorDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: {
                AlsalorDialog dialog = this.dialog;
                // The current offer is cleared first. bindOffer then sets it again from the map
                // when the map has an entry.
                dialog.alsalorData = null;
                if (!AppUtils.isMapEmpty(dialog.offers)) {
                    AlsalorData alsalorMessage = dialog.getFirstOffer();
                    dialog.bindOffer(alsalorMessage);
                } else {
                    dialog.closeDialog();
                }
                return;
            }
            default: {
                AlsalorDialog dialog = this.dialog;
                AlsalorData alsalorData = dialog.alsalorData;
                // With no current offer, the action button does nothing.
                if (alsalorData != null) {
                    String responseUrl = alsalorData.getResponse_url();
                    if (!AppUtils.isBlank(responseUrl)) {
                        // When offline, the link is not opened, yet the method still returns. The
                        // email path is therefore taken only when the response URL is blank.
                        if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, dialog)) {
                            AppUtils.handleDeepLink(responseUrl, -1, true, true, false, true, dialog.getActivity());
                        }
                        return;
                    }

                    // SENDTO with a bare mailto: URI limits the handlers to email apps. Recipient,
                    // subject and body are attached only when each is present.
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:"));
                    String recipient = dialog.alsalorData.getEmail_return_address();
                    if (!AppUtils.isBlank(recipient)) {
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{recipient});
                    }

                    String subject = dialog.alsalorData.getEmail_subject();
                    if (!AppUtils.isBlank(subject)) {
                        intent.putExtra("android.intent.extra.SUBJECT", subject);
                    }

                    Spanned body = AppUtils.fromHtml(dialog.alsalorData.getEmail_body());
                    // A null result from fromHtml leaves the body text out of the intent.
                    if (body != null) {
                        intent.putExtra("android.intent.extra.TEXT", body);
                    }

                    d_2.startShareIntent(intent, dialog.getActivity());
                }
                return;
            }
        }
    }
}
