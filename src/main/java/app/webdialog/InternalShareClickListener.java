/*
 * Handles three toolbar taps on the internal web view screen, chosen by kind. Each tap takes its
 * input from the activity's launch intent, reading either url_web_view_key or TRANSPORT_ID, and
 * does not use the tapped view.
 */
package app.webdialog;

import android.content.Intent;
import android.view.View;

import com.velbevik.view.web.InternalWebViewActivity;
import flightinfo.FlightInfoDialog;
import app.guides.NavigationHelper;

/**
 * {@link #kind} 0 shares the page URL, 1 shows the transport's flight info and any other value
 * opens the page URL outside the app.
 */
public final class InternalShareClickListener implements View.OnClickListener {
    public final int kind;
    public final InternalWebViewActivity activity;

    public InternalShareClickListener(InternalWebViewActivity a, int kind) {
        this.kind = kind;
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // The URL becomes the EXTRA_TEXT of a text/plain ACTION_SEND intent; a missing
                // extra leaves the text null.
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, this.activity.getIntent().getStringExtra("url_web_view_key"));
                com.bumptech.glide.d_2.startShareIntent(intent, this.activity);
                break;
            case 1:
                // Defaults to -1 when the intent has no TRANSPORT_ID.
                final int transportId = this.activity.getIntent()
                        .getIntExtra("TRANSPORT_ID", -1);
                FlightInfoDialog.showForTransport(transportId, this.activity.getSupportFragmentManager());
                break;
            default:
                final String url = this.activity.getIntent().getStringExtra("url_web_view_key");
                NavigationHelper.openExternalLink(this.activity, url);
                break;
        }
    }
}
