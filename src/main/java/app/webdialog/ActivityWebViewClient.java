/*
 * Handles page-load events for several web activities from one WebViewClient, choosing by kind
 * which activity type the shared activity field is cast to. When a page finishes, the first three
 * kinds pass the intent's webview_javascript_key extra to loadUrl on the activity's own web view.
 * The booking and internal kinds also call setItems(null, -1) on pictureNavigator and dismiss any
 * waiting dialog. Link taps either go to the activity's handleUrlOverride, or are split between
 * openUrl for external URLs and the web view or the deep link handler for the rest.
 */
package app.webdialog;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util2.AppUtils;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.travel.destination.agency.GuideYourAgencyActivity;
import com.velbevik.view.web.BaseWebViewActivity;
import com.velbevik.view.web.BookingActivity;
import com.velbevik.view.web.InternalWebViewActivity;
import app.guide.utils.GuideUtilsKt;
import app.guide.nav.ListNavigator;
import progress.WaitingDialogFragment;

/**
 * Web view client shared by several activities; {@link #kind} 0 is a {@link BaseWebViewActivity},
 * 1 a {@link BookingActivity}, 2 an {@link InternalWebViewActivity} and any other value a
 * {@link GuideYourAgencyActivity}.
 */
public final class ActivityWebViewClient extends WebViewClient {
    /**
     * Set once at construction. Every cast below depends on it matching the real class of
     * activity; a mismatch throws ClassCastException on the first callback.
     */
    public final int kind;
    public final BaseActivity activity;

    public ActivityWebViewClient(BaseActivity a, int kind) {
        this.kind = kind;
        this.activity = a;
    }

    /**
     * Every branch calls the base implementation before its own steps. Kinds other than 0, 1 and 2
     * do nothing else.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        switch (this.kind) {
            case 0: {
                super.onPageFinished(view, url);
                final BaseWebViewActivity webActivity = (BaseWebViewActivity) this.activity;
                // The script is loaded into the activity's webView field, not the view passed in.
                // A finishing activity, or one without a web view, is skipped.
                if (!webActivity.isFinishing() && webActivity.webView != null) {
                    final Intent intent = webActivity.getIntent();
                    if (intent != null) {
                        // The extra is read again after every finished page, so the script is
                        // loaded again after each navigation, not only after the first load.
                        String javaScript = intent.getStringExtra("webview_javascript_key");
                        if (!AppUtils.isBlank(javaScript)) {
                            webActivity.webView.loadUrl(javaScript);
                        }
                    }
                }
                return;
            }
            case 1: {
                super.onPageFinished(view, url);
                final BookingActivity booking = (BookingActivity) this.activity;
                // Every later step, including dismissing the waiting dialog, is skipped when
                // isFragmentActivityUnavailable reports the activity gone.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(booking)) {

                    final ListNavigator navigator = booking.pictureNavigator;
                    if (navigator != null)
                        navigator.setItems(null, -1);

                    if (booking.webView != null) {
                        final Intent intent = booking.getIntent();
                        if (intent != null) {
                            String javaScript = intent.getStringExtra("webview_javascript_key");
                            if (!AppUtils.isBlank(javaScript)) {
                                booking.webView.loadUrl(javaScript);
                            }
                        }
                    }

                    // Runs last, after the script has been handed to loadUrl.
                    WaitingDialogFragment.dismissIfShown(booking);
                }
                return;
            }
            case 2: {
                super.onPageFinished(view, url);
                final InternalWebViewActivity internal = (InternalWebViewActivity) this.activity;
                // Same steps as the booking branch, but gated on isFinishing alone.
                if (!internal.isFinishing()) {

                    final ListNavigator navigator = internal.pictureNavigator;
                    if (navigator != null)
                        navigator.setItems(null, -1);

                    final Intent intent = internal.getIntent();
                    if (intent != null) {
                        String javaScript = intent.getStringExtra("webview_javascript_key");
                        if (!AppUtils.isBlank(javaScript)) {
                            internal.webView.loadUrl(javaScript);
                        }
                    }

                    WaitingDialogFragment.dismissIfShown(internal);
                }
                return;
            }
            default:
                super.onPageFinished(view, url);
        }
    }

    /**
     * The return value follows WebViewClient's rule: true means the web view does not load the URL
     * itself, and false lets it load normally.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest request) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 leave the whole decision to the activity's handleUrlOverride.
                return ((BaseWebViewActivity) this.activity).handleUrlOverride(v, request.getUrl().toString());
            case 1:
                return ((BookingActivity) this.activity).handleUrlOverride(v, request.getUrl().toString());
            case 2: {
                final String url = request.getUrl().toString();
                // External URLs leave through openUrl and anything else is loaded explicitly into
                // the same view. True is returned in both cases, so the web view's own load is
                // cancelled.
                if (AppUtils.isExternalUrl(url)) {
                    GuideUtilsKt.openUrl((InternalWebViewActivity) this.activity, url, false, false, false);
                } else {
                    v.loadUrl(url);
                }
                return true;
            }
            default: {
                boolean handled = false;
                try {
                    final String url = request.getUrl().toString();
                    if (AppUtils.isExternalUrl(url)) {
                        GuideUtilsKt.openUrl((GuideYourAgencyActivity) this.activity, url, false, false, false);
                        handled = true;
                    } else {
                        // Non-external URLs go to the deep link handler in utils.AppUtils, a
                        // different class from the imported AppUtils. Its result alone decides
                        // whether the web view still loads the page.
                        handled = utils.AppUtils.handleDeepLink(url, -1, true, false, false, false, (GuideYourAgencyActivity) this.activity);
                    }
                } catch (Exception e) {
                    // A failure leaves the URL to the web view
                }
                // Stays false when an exception was thrown, so the web view then loads the URL
                // itself.
                return handled;
            }
        }
    }
}
