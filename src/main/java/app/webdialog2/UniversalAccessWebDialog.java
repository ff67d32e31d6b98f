/*
 * Web dialog that loads its content from a URL instead of HTML. It lets pages loaded from file
 * URLs reach any origin.
 */
package app.webdialog2;

import android.view.View;
import android.webkit.WebView;

import app.cosmos.util.WebViewUtils;

public class UniversalAccessWebDialog extends TripDetailsFragment {
    @Override
    public void loadContent(String htmlContent, String url, Boolean showCloseButton) {
        // The htmlContent and showCloseButton arguments are not used; only the URL is loaded,
        // behind the loading view.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        webView.loadUrl(url);
    }

    @Override
    public void onWebViewCreated(WebView v) {
        WebViewUtils.configureWebView(v);
        v.getSettings().setAllowUniversalAccessFromFileURLs(true);
    }
}
