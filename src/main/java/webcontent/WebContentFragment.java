package webcontent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.cosmos.util.WebViewUtils;
import app.location2.BaseFragment;
import app.webdialog2.ContentWebViewClient;
import app.webdialog2.PopupWebChromeClient;
import app.webdialog2.WebViewButtonListener;

import com.globus.cosmos.guides.R;

import java.util.LinkedList;

/**
 * Web page shown inside a web dialog (or on its own, as a child of another fragment). The
 * arguments are those of {@code WebDialogFragment.createArguments}: the page is the html of
 * {@link #getHtmlContent(Bundle)} when there is some, else the url under "url_web_view_key".
 * Pages that open a window get a web view of their own on top; {@link #exitContent()} closes the
 * newest of them, or the page when none is left.
 */
public class WebContentFragment extends BaseFragment {

    /** Told when a page that does not force a new dialog has finished loading. */
    public interface ResultListener {
        void onResult(Object result, int code);
    }

    public WebView webView;
    public View loadingView;
    public ViewGroup container;
    /** Web views opened by the page's windows, newest last. */
    public final LinkedList<WebView> webViewHistory = new LinkedList<>();
    /** Pages visited since the last user-initiated navigation, gone back over in one step. */
    public int backSteps;
    public String shareText;
    public ResultListener resultListener;

    public int getLayoutRes() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return R.layout.web_view_dialog;
    }

    /** The html to show; a blank one loads the url instead. */
    public String getHtmlContent(Bundle args) {
        return args == null ? null : args.getString("data_web_view_key");
    }

    /** Listener of the close button. */
    public View.OnClickListener getButtonListener() {
        return new WebViewButtonListener(this, 2);
    }

    /** Lets a subclass handle a link itself; true stops the web view from loading it. */
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    public void onWebViewCreated(WebView view) {
        WebViewUtils.configureWebView(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.webViewLL);
        webView = view.findViewById(R.id.webView);
        loadingView = view.findViewById(R.id.loadingViewProgress);
        View closeButton = view.findViewById(R.id.closedBtn2);
        if (closeButton != null) {
            closeButton.setOnClickListener(getButtonListener());
        }
        Bundle args = getArguments();
        View shareButton = view.findViewById(R.id.shareBtn);
        if (shareButton != null) {
            shareText = args == null ? null : args.getString("url_web_view_key");
            shareButton.setVisibility(args != null && args.getBoolean("HAS_SHARE_FEATURE", false) ? View.VISIBLE : View.GONE);
            shareButton.setOnClickListener(new WebViewButtonListener(this, 0));
        }
        if (webView == null) {
            return;
        }
        onWebViewCreated(webView);
        webView.setWebViewClient(new ContentWebViewClient(this));
        webView.setWebChromeClient(new PopupWebChromeClient(this));
        if (args != null) {
            loadContent(getHtmlContent(args), args.getString("url_web_view_key"), args.getBoolean("showClosedBtn", false));
        }
    }

    public void loadContent(String htmlContent, String url, Boolean showCloseButton) {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (htmlContent != null && !htmlContent.trim().isEmpty()) {
            webView.loadDataWithBaseURL(url, htmlContent, "text/html", "UTF-8", null);
        } else if (url != null) {
            webView.loadUrl(url);
        }
    }

    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    /** Closes the newest window of the page, or the page itself when it has none. */
    public void exitContent() {
        if (!webViewHistory.isEmpty()) {
            WebView window = webViewHistory.removeLast();
            if (container != null) {
                container.removeView(window);
            }
            window.destroy();
            return;
        }
        closeDialog();
    }

    public void closeDialog() {
        onCloseRequested();
    }

    /** Closes the dialog holding this page, or removes the page from its parent. */
    public void onCloseRequested() {
        Fragment parent = getParentFragment();
        if (parent instanceof androidx.fragment.app.DialogFragment) {
            dismissParentDialog();
        } else if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        for (WebView window : webViewHistory) {
            window.destroy();
        }
        webViewHistory.clear();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
