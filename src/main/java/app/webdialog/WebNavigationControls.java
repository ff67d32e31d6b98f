/*
 * Adapts ListNavigator's next and previous controls to a WebView's history. The owner is a
 * BookingActivity, an InternalWebViewActivity or a WebContentFragment, fixed by the constructor
 * used. The enable methods ignore their flag argument and read canGoForward or canGoBack from the
 * owner's webView at call time. onRetreat moves the owner's web view one page forward, and
 * onAdvance moves it one page back for the two activity owners only. kind and owner are assigned
 * only after the ListNavigator constructor returns.
 */
package app.webdialog;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.globus.cosmos.guides.R;
import com.velbevik.view.web.BaseWebViewActivity;
import com.velbevik.view.web.BookingActivity;
import com.velbevik.view.web.InternalWebViewActivity;
import app.guide.nav.ListNavigator;
import webcontent.WebContentFragment;

/**
 * Forward and back controls of a web view; {@link #kind} 0 is a {@link BookingActivity},
 * 1 an {@link InternalWebViewActivity} and 2 a {@link WebContentFragment}.
 */
public final class WebNavigationControls extends ListNavigator {
    public final int kind;
    /**
     * Typed as Object and cast according to kind. It is null only while the ListNavigator
     * constructor is still running.
     */
    public final Object owner;

    public WebNavigationControls(BookingActivity a, RelativeLayout nextLayout, RelativeLayout previousLayout) {
        super(nextLayout, previousLayout);
        this.kind = 0;
        this.owner = a;

        // Applies the web view's current history state now that owner is set. If the activity's
        // webView is still null, both buttons keep ListNavigator's initial state.
        this.setNextEnabled(this.nextView, false);
        this.setPrevEnabled(this.prevView, false);
    }

    public WebNavigationControls(InternalWebViewActivity a, RelativeLayout nextLayout, RelativeLayout previousLayout) {
        super(nextLayout, previousLayout);
        this.kind = 1;
        this.owner = a;

        this.setNextEnabled(this.nextView, false);
        this.setPrevEnabled(this.prevView, false);
    }

    public WebNavigationControls(WebContentFragment f, View view) {
        // No next layout is passed; the given view takes the previous slot.
        super(null, view);
        this.kind = 2;
        this.owner = f;

        // nextView comes from ListNavigator and is null-checked before being disabled directly.
        // Previous state is never set for this owner, since setPrevEnabled does nothing for kind
        // 2.
        this.setNextEnabled(this.nextView, false);

        final View next = this.nextView;
        if (next != null) {
            next.setEnabled(false);
        }
    }

    private void updateButtons(View nextButton, boolean enabled) {

    }

    private void resetState() {

    }

    @Override
    public final void setNextEnabled(View button, boolean ignore) {
        // ListNavigator's constructor calls this before owner and kind are set; the constructor
        // here applies the state once they are.
        if (this.owner == null) return;
        // Each branch enables the control exactly when canGoForward is true. For a ViewGroup
        // button, the nextPictureIV child inside it is set as well as the button itself. Example:
        // a RelativeLayout button with no forward history ends with both the layout and its
        // nextPictureIV disabled.
        switch (this.kind) {
            case 0: {
                final BookingActivity booking = (BookingActivity) this.owner;
                final WebView webView = booking.webView;
                // With no web view yet, the button is left as it was.
                if (webView != null) {
                    final boolean canGoForward = webView.canGoForward();

                    if (canGoForward) {
                        if (button instanceof ViewGroup) {
                            button.findViewById(R.id.nextPictureIV).setEnabled(true);
                        } else {
                            button.setEnabled(true);
                        }
                    } else {
                        if (button instanceof ViewGroup) {
                            button.findViewById(R.id.nextPictureIV).setEnabled(false);
                        } else {
                            button.setEnabled(false);
                        }
                    }

                    // The button's own state is set last, after the child, so both end up matching
                    // canGoForward.
                    button.setEnabled(canGoForward);
                }
                return;
            }
            case 1: {
                final InternalWebViewActivity internal = (InternalWebViewActivity) this.owner;
                final WebView webView = internal.webView;
                if (webView != null) {
                    final boolean canGoForward = webView.canGoForward();

                    if (canGoForward) {
                        if (button instanceof ViewGroup) {
                            button.findViewById(R.id.nextPictureIV).setEnabled(true);
                        } else {
                            button.setEnabled(true);
                        }
                    } else {
                        if (button instanceof ViewGroup) {
                            button.findViewById(R.id.nextPictureIV).setEnabled(false);
                        } else {
                            button.setEnabled(false);
                        }
                    }

                    button.setEnabled(canGoForward);
                }
                return;
            }
            default: {
                final WebContentFragment fragment = (WebContentFragment) this.owner;
                final WebView webView = fragment.webView;
                // This branch also accepts a null button, which the kind 2 constructor can pass
                // when nextView is null.
                if (webView != null && button != null) {
                    final boolean canGoForward = webView.canGoForward();

                    if (canGoForward) {
                        if (button instanceof ViewGroup) {
                            button.findViewById(R.id.nextPictureIV).setEnabled(true);
                        } else {
                            button.setEnabled(true);
                        }
                    } else {
                        if (button instanceof ViewGroup) {
                            button.findViewById(R.id.nextPictureIV).setEnabled(false);
                        } else {
                            button.setEnabled(false);
                        }
                    }

                    button.setEnabled(canGoForward);
                }
                return;
            }
        }
    }

    @Override
    public final void setPrevEnabled(View button, boolean ignore) {
        // ListNavigator's constructor calls this before owner and kind are set; the constructor
        // here applies the state once they are.
        if (this.owner == null) return;
        // Same rule as setNextEnabled, using canGoBack and the previousPictureIV child.
        switch (this.kind) {
            case 0: {
                final BookingActivity booking = (BookingActivity) this.owner;
                final WebView webView = booking.webView;
                if (webView != null) {
                    final boolean canGoBack = webView.canGoBack();

                    if (canGoBack) {
                        if (button instanceof ViewGroup) {
                            button.findViewById(R.id.previousPictureIV).setEnabled(true);
                        } else {
                            button.setEnabled(true);
                        }
                    } else {
                        if (button instanceof ViewGroup) {
                            button.findViewById(R.id.previousPictureIV).setEnabled(false);
                        } else {
                            button.setEnabled(false);
                        }
                    }

                    button.setEnabled(canGoBack);
                }
                return;
            }
            case 1: {
                final InternalWebViewActivity internal = (InternalWebViewActivity) this.owner;
                final WebView webView = internal.webView;
                if (webView != null) {
                    final boolean canGoBack = webView.canGoBack();

                    if (canGoBack) {
                        if (button instanceof ViewGroup) {
                            button.findViewById(R.id.previousPictureIV).setEnabled(true);
                        } else {
                            button.setEnabled(true);
                        }
                    } else {
                        if (button instanceof ViewGroup) {
                            button.findViewById(R.id.previousPictureIV).setEnabled(false);
                        } else {
                            button.setEnabled(false);
                        }
                    }

                    button.setEnabled(canGoBack);
                }
                return;
            }
            // The fragment owner keeps whatever previous-button state it already had.
            default:
                return;
        }
    }

    /**
     * Moves forward in history for all three owners, and only when canGoForward allows, so a tap
     * on the newest page does nothing.
     */
    @Override
    public final void onRetreat() {
        switch (this.kind) {
            case 0: {
                // BookingActivity is assignable to BaseWebViewActivity, so webView is read through
                // the base type.
                final BaseWebViewActivity booking = (BookingActivity) this.owner;

                if (booking.webView != null && booking.webView.canGoForward()) {
                    booking.webView.goForward();
                }
                return;
            }
            case 1: {
                final BaseWebViewActivity internal = (InternalWebViewActivity) this.owner;

                if (internal.webView != null && internal.webView.canGoForward()) {
                    internal.webView.goForward();
                }
                return;
            }
            default: {
                final WebContentFragment fragment = (WebContentFragment) this.owner;

                if (fragment.webView != null && fragment.webView.canGoForward()) {
                    fragment.webView.goForward();
                }
                return;
            }
        }
    }

    /**
     * Steps back one page for the activity owners; the WebContentFragment owner ignores the call.
     */
    @Override
    public final void onAdvance() {
        switch (this.kind) {
            case 0: {
                final BaseWebViewActivity booking = (BookingActivity) this.owner;

                if (booking.webView != null && booking.webView.canGoBack()) {
                    booking.webView.goBack();
                }
                return;
            }
            case 1: {
                final BaseWebViewActivity internal = (InternalWebViewActivity) this.owner;

                if (internal.webView != null && internal.webView.canGoBack()) {
                    internal.webView.goBack();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void selectIndex(int i) {
        switch (this.kind) {
            case 2:
                throw null;
            default:
                // Owners 0 and 1 keep ListNavigator's own index selection.
                super.selectIndex(i);
        }
    }
}
