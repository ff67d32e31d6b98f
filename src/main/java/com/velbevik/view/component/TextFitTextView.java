/*
 * After each draw while fitTextToBox is true, shrinks the text. shrinkTextToFit lowers the size by
 * 2 pixels and calls itself again until the last line's baseline lies within the view height, or
 * until the size has fallen below 8 pixels.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class TextFitTextView extends AppCompatTextView {
    public boolean fitTextToBox = true;

    public TextFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void shrinkTextToFit() {
        int vh = getHeight();
        getWidth();
        int lines = getLineCount();

        Rect r = new Rect();
        getLineBounds(0, r);
        // getLineBounds returns the baseline y of the line at the given index. The last line's
        // baseline is what gets compared with the view height.
        int baseline = getLineBounds(lines - 1, r);
        int min = 8;
        float currentFontSize = getTextSize();

        // Example: overflowing text at size 14 steps down through 12, 10, 8 and 6. At 6 the >= 8
        // test fails, so the size can end up to 2 pixels under the minimum.
        if (baseline > vh && currentFontSize >= min) {
            currentFontSize -= 2;
            // getTextSize() is in pixels, so the reduced size is set in pixels too
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFontSize);
            shrinkTextToFit();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (fitTextToBox) {
            shrinkTextToFit();
        }
    }

    public void setFitTextToBox(Boolean fitTextToBox) {
        this.fitTextToBox = fitTextToBox;
    }
//END OF class TextFitTextView
}
