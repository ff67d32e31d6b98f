package app.cosmos.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings the app's web pages need: scripts, storage, and windows they open.
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }
}
