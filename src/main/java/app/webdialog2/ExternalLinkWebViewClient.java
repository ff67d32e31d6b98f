/*
 * Web client for popup windows and outside pages. It closes the content when the
 * data-access-request prefix or an OAuth dialog page finishes loading, and cancels any load that
 * hits an SSL error. Tapped URLs go to a custom tab or to the deep-link handler.
 */
package app.webdialog2;

import webcontent.WebContentFragment;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.guides.NavigationHelper;
import app.util2.AppUtils;

public final class ExternalLinkWebViewClient extends BaseWebViewClient {
    public final WebContentFragment dialog3;

    public ExternalLinkWebViewClient(WebContentFragment dialog) {
        super(dialog);
        this.dialog3 = dialog;
    }

    @Override
    public void onPageFinished(WebView webView, String link) {
        super.onPageFinished(webView, link);
        WebContentFragment fragment = this.dialog3;
        // Checked before the host is parsed, so this prefix exits the content whatever the host
        // test would give.
        boolean match = link.startsWith("https://www.tourapp.example/personal-data-access-request/");
        if (match) {
            fragment.exitContent();
            return;
        }

        String host = Uri.parse(link).getHost();
        // A URL with a blank host stops here, before host.contains is reached.
        if (AppUtils.isBlank(host) || AppUtils.isBlank(link)) {
            return;
        }

        if (host.contains("facebook") && link.contains("dialog/oauth")) {
            fragment.exitContent();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling makes the WebView abandon the load rather than continue past the certificate
        // error.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        super.shouldOverrideUrlLoading(webView, request);
        String url = request.getUrl().toString();
        boolean match = url.startsWith("https://www.tourapp.example/personal-data-access-request/");
        Fragment fragment = this.dialog3;
        if (match) {
            NavigationHelper.openUrlInCustomTab(fragment.getActivity(), url);
            // The custom tab opens the URL, and returning false also lets this WebView load the
            // same URL.
            return false;
        }

        // Reads the id from the fragment's arguments; for example, id 2 gives the deep link the id
        // 3. The force-new-dialog flag is always true on this path.
        int id = fragment.getArguments().getInt("id") + 1;
        return AppUtils.handleDeepLink(url, id, true, false, false, false, fragment.getActivity());
    }
}
