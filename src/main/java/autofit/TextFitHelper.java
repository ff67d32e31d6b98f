/*
 * Fits a TextView's text to its content width by choosing the largest pixel size between
 * minTextSize and maxTextSize at which the text stays within maxLines. Enabling attaches a text
 * watcher and a layout listener that both call refresh, which measures with a private copy of the
 * view's paint and applies the result. While the helper writes a size, the fitting flag makes
 * setTextSize ignore it, so that size is not stored as a new maximum. Each listener in listeners
 * is told of every size the helper applies.
 */
package autofit;

import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shrinks the text of a view until it fits the view's width within its maximum line count, down
 * to {@link #minTextSize}; {@link #maxTextSize} is the size the view was given. Sizes are in
 * pixels.
 */
public final class TextFitHelper {

    public final TextView textView;
    public final TextPaint paint = new TextPaint();
    /**
     * Each element is cast to TextSizeListener in refresh, so any other type throws there; null
     * means no listeners.
     */
    public ArrayList listeners;
    public float minTextSize;
    public float maxTextSize;
    /**
     * The binary search stops once its bounds are this many pixels apart or closer.
     */
    public float precision = 0.5f;
    /**
     * Read once from the view; 1 measures unwrapped width, 0 or less means no line limit, any
     * other value counts wrapped lines.
     */
    public int maxLines;
    public boolean enabled;
    /** True while this helper sets the view's size itself. */
    private boolean fitting;

    private TextFitHelper(TextView view) {
        this.textView = view;
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // The default floor is 8sp in pixels; with a scaled density of 2 this is 16px.
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, metrics);
        this.maxTextSize = view.getTextSize();
        this.maxLines = view.getMaxLines();
    }

    /** Makes a helper for the view and starts fitting its text whenever the text or size changes. */
    public static TextFitHelper create(TextView view, AttributeSet attrs, int defStyle) {
        TextFitHelper helper = new TextFitHelper(view);
        helper.setEnabled(true);
        return helper;
    }

    public void setEnabled(boolean enabled) {
        // A repeated call with the same value does nothing, so the watcher and listener are never
        // added twice.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            textView.addTextChangedListener(watcher);
            textView.addOnLayoutChangeListener(layoutListener);
            refresh();
        } else {
            textView.removeTextChangedListener(watcher);
            textView.removeOnLayoutChangeListener(layoutListener);
            // Restores the maximum with fitting set, so the view's call back into setTextSize is
            // ignored.
            fitting = true;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            fitting = false;
        }
    }

    public void setMaxTextSize(float size) {
        maxTextSize = size;
        refresh();
    }

    public void setMinTextSize(int size, int unit) {
        minTextSize = TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics());
        refresh();
    }

    public void setPrecision(float precision) {
        this.precision = precision;
        refresh();
    }

    /** A size set on the view becomes the largest size the text is fitted from. */
    public void setTextSize(int unit, float size) {
        if (fitting) {
            return;
        }
        float px = TypedValue.applyDimension(unit, size, textView.getResources().getDisplayMetrics());
        // The maximum is reset and refitted only when the size differs from the current size or
        // the stored maximum.
        if (px != textView.getTextSize() || px != maxTextSize) {
            maxTextSize = px;
            refresh();
        }
    }

    /** Fits the text now. */
    public void refresh() {
        if (!enabled) {
            return;
        }
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Before layout the width is zero or negative, so fitting waits until the layout listener
        // sees a width change.
        if (width <= 0) {
            return;
        }
        CharSequence text = textView.getText();
        float oldSize = textView.getTextSize();
        float size = maxTextSize;
        paint.set(textView.getPaint());
        // The maximum is kept when it fits; otherwise low tracks a size assumed to fit and high
        // one that fails. With min 16, max 48 and precision 0.5: 32 fits, so low is 32; 40 fails,
        // so high is 40; this goes on until the gap is 0.5 or less.
        if (!fits(text, size, width)) {
            float low = minTextSize;
            float high = maxTextSize;
            while (high - low > precision) {
                float mid = (low + high) / 2f;
                if (fits(text, mid, width)) {
                    low = mid;
                } else {
                    high = mid;
                }
            }
            // low is the largest size tried that fits, or minTextSize when none did, even if the
            // text still overflows at that size.
            size = low;
        }
        // Nothing is written or reported when the size is unchanged, so a refresh that changes
        // nothing does not trigger another.
        if (size != oldSize) {
            fitting = true;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
            if (listeners != null) {
                for (Object listener : listeners) {
                    ((TextSizeListener) listener).onTextSizeChange(size, oldSize);
                }
            }
        }
    }

    private boolean fits(CharSequence text, float size, int width) {
        paint.setTextSize(size);
        if (maxLines == 1) {
            // A single line compares the unwrapped width and builds no layout.
            return paint.measureText(text, 0, text.length()) <= width;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        return (maxLines <= 0 || layout.getLineCount() <= maxLines);
    }

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit refits at once, growing text back toward maxTextSize when it gets shorter.
            refresh();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final View.OnLayoutChangeListener layoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                // Only width changes refit, since width is the only dimension measured; a height
                // change caused by a new text size does not trigger another pass.
                if (right - left != oldRight - oldLeft) {
                    refresh();
                }
            };
}
