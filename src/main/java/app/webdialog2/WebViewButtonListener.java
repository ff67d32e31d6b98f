/*
 * Click handler for the web content fragment's buttons, where action picks the behavior. Action 0
 * passes a plain-text SEND intent carrying the fragment's shareText to d_2. Action 1 reloads the
 * page, and any other value closes the dialog.
 */
package app.webdialog2;

import webcontent.WebContentFragment;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.d_2;

public final class WebViewButtonListener implements View.OnClickListener {
    public final int action;
    public final WebContentFragment dialog;

    public WebViewButtonListener(WebContentFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: {
                WebContentFragment dialog = this.dialog;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", dialog.shareText);
                d_2.startShareIntent(intent, dialog.getActivity());
                return;
            }
            case 1: {
                dialog.reloadPage();
                return;
            }
            // Every action other than 0 and 1 closes the dialog.
            default:
                this.dialog.closeDialog();
        }
    }
}
