/*
 * Wraps a URLSpan so that taps forward its link to a ViewCallback, and the text is drawn
 * underlined in the given color.
 */
package app.util2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Custom URL span class to support click events
 */
public final class UrlClickSpan extends ClickableSpan {
    public final URLSpan span;
    public final int color;
    public final ViewCallback listener;

    public UrlClickSpan(URLSpan span, ViewCallback listener, int color) {
        this.span = span;
        this.listener = listener;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
        String link = span.getURL();
        // Links that AppUtils does not accept as HTTP URLs are dropped, so the callback never
        // receives them.
        if (!AppUtils.isHttpUrl(link)) {
            return;
        }
        listener.showMessage(link);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
        ds.setColor(color);
    }
}
