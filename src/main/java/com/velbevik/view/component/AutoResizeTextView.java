package com.velbevik.view.component;

import app.ui.MultiHandler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Custom TextView that allows you to specify a maximum text size and then adjust the size
 * to fit the space available for it's content.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final int NO_LINE_LIMIT = -1;

    public RectF availableArea;
    public final boolean cacheEnabled = true;
    public final RectF textBounds = new RectF();
    public final MultiHandler sizeTester = new MultiHandler(this, 24);
    public TextPaint measurePaint;
    public boolean initialized;
    public float maxTextSize;
    /**
     * Lower bound in pixels.
     */
    public float minTextSize = 20f;
    public int availableWidth;
    public int lineLimit;
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;
    public SparseIntArray sizeCache;

    public AutoResizeTextView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize();
    }

    public AutoResizeTextView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        initialize();
    }

    /**
     * Binary search for the largest size, from minTextSize up to maxTextSize - 1, whose text fits
     * availableArea. With 20 and 50 the first trial is (20 + 49) / 2 = 34.
     */
    public static int findMaxTextSize(final int minTextSize, int maxTextSize, final MultiHandler sizeTester, final RectF availableArea) {
        final AutoResizeTextView autoResizeTextView = (AutoResizeTextView) sizeTester.target;
        final TextPaint textPaint = autoResizeTextView.measurePaint;
        final RectF mTextRect = autoResizeTextView.textBounds;
        final String text = autoResizeTextView.getText().toString();

        // Binary search over all possible sizes
        int low = minTextSize;
        int high = maxTextSize - 1;
        int textSize = low;

        while (low <= high) {
            // + binds before >>>, so this halves (low + high). The unsigned shift keeps the result
            // non-negative even when the sum overflows int.
            final int mid = low + high >>> 1;
            textPaint.setTextSize(mid);
            int comparisonResult = -1;

            if (autoResizeTextView.getMaxLines() == 1) {
                // single line: measure the text directly
                mTextRect.bottom = textPaint.getFontSpacing();
                mTextRect.right = textPaint.measureText(text);
            } else {
                // still text based but we are using a multiline TextView
                final StaticLayout layout = new StaticLayout(text, textPaint, autoResizeTextView.availableWidth,
                        Layout.Alignment.ALIGN_NORMAL, autoResizeTextView.lineSpacingMultiplier, autoResizeTextView.lineSpacingExtra, true);
                // Needing more lines than getMaxLines forces a smaller size, even when the height
                // would fit.
                if (autoResizeTextView.getMaxLines() == NO_LINE_LIMIT || layout.getLineCount() <= autoResizeTextView.getMaxLines()) {
                    mTextRect.bottom = layout.getHeight();
                    int maxWidth = -1;
                    for (int i = 0; i < layout.getLineCount(); i++) {
                        if (maxWidth < layout.getLineWidth(i)) {
                            maxWidth = (int) layout.getLineWidth(i);
                        }
                    }
                    mTextRect.right = maxWidth;
                } else {
                    comparisonResult = 1;
                }
            }

            // Anchored at the origin, so contains compares only width and height against
            // availableArea, whose left and top stay 0.
            mTextRect.offsetTo(0, 0);

            if (comparisonResult != 1 && availableArea.contains(mTextRect)) {
                // ok it can be bigger so try a higher value
                comparisonResult = -1;
            } else {
                // Try smaller
                comparisonResult = +1;
            }
            if (comparisonResult < 0) {
                textSize = low;
                low = mid + 1;
            } else if (comparisonResult > 0) {
                high = mid - 1;
                textSize = high;
            } else {
                textSize = mid;
                break;
            }
        }

        // ensure that we picked a value that fits inside width and height
        return textSize;
    }

    public final void initialize() {
        measurePaint = new TextPaint(getPaint());
        // The text size present at construction becomes the upper bound.
        maxTextSize = getTextSize();
        availableArea = new RectF();
        sizeCache = new SparseIntArray();
        if (lineLimit == 0) {// not set by XML but it might be set by Java
            lineLimit = NO_LINE_LIMIT;
        }
        // resizeText does nothing until this is set. TextView's constructor can call setText
        // before this class's fields exist.
        initialized = true;
    }

    @Override
    public int getMaxLines() {
        // Returns lineLimit, which the setters below keep current; -1 means no limit.
        return lineLimit;
    }

    public final void refitText() {
        getText().toString();
        resizeText();
    }

    public final void resizeText() {
        if (!initialized) {
            return;
        }

        final int low = (int) minTextSize;
        // The available space excludes compound padding on every side.
        final int height = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        int width = Math.max(0, getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());
        availableWidth = width;
        availableArea.right = availableWidth;
        availableArea.bottom = height;
        final int high = (int) maxTextSize;

        int textSize;
        if (!cacheEnabled) {
            textSize = findMaxTextSize(low, high, sizeTester, availableArea);
        } else {
            final String text = getText().toString();
            final int textLength = text == null ? 0 : text.length();
            // The cache is keyed by text length only, so texts of equal length share a size.
            // SparseIntArray returns 0 for a missing key, so 0 means not cached.
            textSize = sizeCache.get(textLength);
            if (textSize == 0) {
                textSize = findMaxTextSize(low, high, sizeTester, availableArea);
                sizeCache.put(textLength, textSize);
            }
        }

        // The result is always applied in pixels.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Cached sizes depend on the old area, so every size change drops them.
        sizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            refitText();
        }
    }

    @Override
    public final void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        refitText();
    }

    /**
     * Override the set text size to update our internal reference values
     */
    @Override
    public void setTextSize(final float size) {
        // The size is stored as given and treated as pixels by resizeText, unlike the unit
        // overload.
        maxTextSize = size;
        sizeCache.clear();
        getText().toString();
        resizeText();
    }

    /**
     * Override the set text size to update our internal reference values
     */
    @Override
    public final void setTextSize(final int unit, final float size) {
        final Context context = getContext();
        final Resources r = context == null ? Resources.getSystem() : context.getResources();
        // For example, 16sp with a scaled density of 2 gives an upper bound of 32px.
        maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        sizeCache.clear();
        getText().toString();
        resizeText();
    }

    /**
     * Override the set line spacing to update our internal reference values
     */
    @Override
    public final void setLineSpacing(final float add, final float multiplier) {
        super.setLineSpacing(add, multiplier);
        // Kept for the StaticLayout used when measuring multi-line text.
        lineSpacingMultiplier = multiplier;
        lineSpacingExtra = add;
    }

    /**
     * Set the lower text size limit and invalidate the view
     */
    public void setMinTextSize(final float minTextSize) {
        this.minTextSize = minTextSize;
        sizeCache.clear();
        refitText();
    }

    /**
     * Override the set number of lines to update our internal reference values
     */
    @Override
    public void setMaxLines(final int maxlines) {
        super.setMaxLines(maxlines);
        lineLimit = maxlines;
        // TextView's constructor can call this before the cache exists.
        if (sizeCache != null) {
            sizeCache.clear();
        }
        refitText();
    }

    /**
     * Override the set number of lines to update our internal reference values
     */
    @Override
    public void setLines(final int lines) {
        super.setLines(lines);
        lineLimit = lines;
        // TextView's constructor can call this before the cache exists.
        if (sizeCache != null) {
            sizeCache.clear();
        }
        refitText();
    }

    /**
     * Override the set number of lines to one
     */
    @Override
    public final void setSingleLine() {
        super.setSingleLine();
        lineLimit = 1;
        refitText();
    }

    /**
     * Override the set number of lines to either one or unlimited
     */
    @Override
    public void setSingleLine(final boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            lineLimit = 1;
        } else {
            lineLimit = NO_LINE_LIMIT;
        }
        refitText();
    }

    /**
     * Override the set text to reset our internal reference values
     */
    @Override
    public final void setText(final CharSequence text, final TextView.BufferType type) {
        super.setText(text, type);
        getText().toString();
        resizeText();
    }

}
