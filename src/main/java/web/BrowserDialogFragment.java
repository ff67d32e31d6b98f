/*
 * Builds a bare WebView in code and fills it from the fragment's arguments: a URL under
 * BrowserArgs.KEY_URL wins over inline HTML under BrowserArgs.KEY_CONTENT.
 */
package web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.location2.BaseFragment;
import browser.BrowserArgs;

/** Shows the page or the text that its BrowserArgs arguments give. */
public class BrowserDialogFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(BrowserArgs.KEY_URL);
        String content = args == null ? null : args.getString(BrowserArgs.KEY_CONTENT);
        // With no arguments bundle, or neither key set, the view is returned blank.
        if (url != null) {
            webView.loadUrl(url);
        } else if (content != null) {
            // A null base URL leaves relative links in the HTML unresolved against any site.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        return webView;
    }
}
