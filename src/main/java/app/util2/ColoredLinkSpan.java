/*
 * Clickable text span that forwards taps to a ClickHandler and draws its text underlined in one
 * fixed color.
 */
package app.util2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.transport.ClickHandler;

public final class ColoredLinkSpan extends ClickableSpan {

    public final ClickHandler listener;
    public final int color;

    public ColoredLinkSpan(ClickHandler listener, int color) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public final void onClick(View v) {
        listener.onClick(v);
    }

    /**
     * Replaces the theme's link color with the given color; the underline is set explicitly.
     */
    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        textPaint.setColor(color);
        textPaint.setUnderlineText(true);
    }
}
