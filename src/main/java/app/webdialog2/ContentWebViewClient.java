/*
 * Web client for the main content page. After each finished load it runs an optional javascript
 * URL from the arguments, hides the loading view and may report a result. On link taps it lets the
 * fragment and two close schemes act first. After the first load, other new URLs go to the
 * deep-link handler with an incremented id.
 */
package app.webdialog2;

import webcontent.WebContentFragment;

import android.os.BaseBundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;

public final class ContentWebViewClient extends BaseWebViewClient {
    /**
     * The same fragment as the base class's dialog field, held under its own name.
     */
    public final WebContentFragment dialog2;
    /**
     * Stays false until the first finished load, so navigations before then are left to the
     * WebView.
     */
    public boolean pageLoaded;

    public ContentWebViewClient(WebContentFragment dialog) {
        super(dialog);
        pageLoaded = false;
        this.dialog2 = dialog;
    }

    @Override
    public void onPageFinished(WebView webView, String link) {
        super.onPageFinished(webView, link);
        WebContentFragment dialog = this.dialog2;
        // When the fragment is unavailable, everything is skipped, and pageLoaded also stays
        // unchanged.
        if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
            BaseBundle bundle = dialog.getArguments();
            if (bundle != null) {
                String s = bundle.getString("webview_javascript_key");
                if (!AppUtils.isBlank(s)) {
                    // Loaded after every finished page, so a script given here runs again on each
                    // navigation.
                    dialog.webView.loadUrl(s);
                }
            }

            pageLoaded = true;
            View loadingView = dialog.loadingView;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // Reports a result of -1 only when the arguments exist and the force-new-dialog flag
            // is false. A missing flag defaults to true.
            if (dialog.resultListener != null && bundle != null && !bundle.getBoolean("url_web_force_new_dialog_for_new_url_key", true)) {
                dialog.resultListener.onResult(null, -1);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Called for its backSteps reset; its false result is not used.
        super.shouldOverrideUrlLoading(webView, webResourceRequest);
        // Redirects are never intercepted and load in the WebView.
        if (!webResourceRequest.isRedirect()) {
            String url = webResourceRequest.getUrl().toString();
            WebContentFragment dialog = this.dialog2;
            if (dialog.shouldOverrideUrl(webView, url)) {
                return true;
            }

            if ("tourapp://close_epub".equalsIgnoreCase(url)) {
                dialog.closeDialog();
                return true;
            }

            if ("tourapp://close_missive_chat".equalsIgnoreCase(url)) {
                dialog.closeDialog();
                return true;
            }

            BaseBundle bundle = dialog.getArguments();
            if (bundle != null) {
                String string = bundle.getString("url_web_view_key");
                // The original page URL loads in place. With no url_web_view_key, the comparison
                // is against null and is false, so every URL counts as new.
                if (!url.equalsIgnoreCase(string)) {
                    if (pageLoaded) {
                        // For example, an argument id of 3 gives the deep link the id 4.
                        int id = bundle.getInt("id") + 1;
                        return AppUtils.handleDeepLink(url, id, bundle.getBoolean("url_web_force_new_dialog_for_new_url_key", true), false, false, false, dialog.getActivity());
                    }
                }
            }

            return false;
        }

        return false;
    }
}
