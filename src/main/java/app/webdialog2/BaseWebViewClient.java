/*
 * Base web client that counts history entries added during a load. While a page is between start
 * and finish, each visited-history update increments the fragment's backSteps. A link navigation
 * requested after a finished load resets backSteps to zero.
 */
package app.webdialog2;

import webcontent.WebContentFragment;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class BaseWebViewClient extends WebViewClient {
    public final WebContentFragment dialog;
    /**
     * True before the first onPageStarted and again after each onPageFinished.
     */
    public boolean pageFinished = true;

    public BaseWebViewClient(WebContentFragment dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (!pageFinished) {
            dialog.backSteps++;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        pageFinished = true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageFinished = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (pageFinished) {
            dialog.backSteps = 0;
        }
        // Returning false lets the WebView load the URL itself. Subclasses call this method for
        // the reset and then make their own decision.
        return false;
    }
}
