/*
 * Chrome client that lets pages open popup windows. Each new window gets a fresh full-size WebView
 * with the external-link client and a new chrome client of this type. The view is added to the
 * fragment's container and recorded in webViewHistory. A window closing itself exits the content.
 */
package app.webdialog2;

import webcontent.WebContentFragment;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.cosmos.util.WebViewUtils;

public final class PopupWebChromeClient extends WebChromeClient {
    public final WebContentFragment dialog;

    public PopupWebChromeClient(WebContentFragment dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onCloseWindow(WebView webView) {
        dialog.exitContent();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning false leaves console messages to the default handling.
        return false;
    }

    @Override
    public boolean onCreateWindow(WebView webView1, boolean bl, boolean bl2, Message message) {
        WebContentFragment fragment = this.dialog;
        WebView webView = new WebView(fragment.getContext());
        webView.setWebViewClient(new ExternalLinkWebViewClient(fragment));
        WebViewUtils.configureWebView(webView);
        webView.setWebChromeClient(new PopupWebChromeClient(fragment));
        webView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        fragment.container.addView(webView);
        ((WebView.WebViewTransport) message.obj).setWebView(webView);
        message.sendToTarget();
        fragment.webViewHistory.add(webView);
        // Returning true tells the WebView that a window was created.
        return true;
    }
}
