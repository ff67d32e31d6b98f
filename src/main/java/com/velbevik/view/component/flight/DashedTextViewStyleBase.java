/*
 * Draws a text label with a one-pixel rectangular border around its bounds, and lets a layout
 * attribute choose the label's font. The constructors run initAttributes, which sets the typeface
 * and builds borderPaint. onDraw then paints the text through the superclass and strokes the
 * border over it, but only while the view is visible and its text is not blank.
 */
package com.velbevik.view.component.flight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;
import app.util2.FontCache;

import attrs.TextViewAttrs;

import compat.ColorCompat;

public class DashedTextViewStyleBase extends AppCompatTextView {


    /**
     * Stroke paint in the separator colour, or yellow in the layout editor; onDraw skips the
     * border while this is null.
     */
    public Paint borderPaint;

    public DashedTextViewStyleBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public DashedTextViewStyleBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {

        if (attrs != null) {
            Context context = getContext();
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, TextViewAttrs.FONT, 0, 0);
            // Reads index 0 of TextViewAttrs.FONT: a blank value keeps the inherited typeface,
            // "defaultBold" in any letter case gives bold sans-serif, and any other name is loaded
            // as an asset font through FontCache.
            String fontFileName = a.getString(0);
            if (!AppUtils.isBlank(fontFileName)) {
                if ("defaultBold".equalsIgnoreCase(fontFileName)) {
                    setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                } else {
                    Typeface tf = FontCache.loadAssetFont(context, fontFileName);
                    setTypeface(tf);
                }
            }
            a.recycle();
        }

        borderPaint = new Paint();
        borderPaint.setColor(isInEditMode() ? Color.YELLOW : ColorCompat.getColor(getContext(), R.color.flight_separator_color));
        borderPaint.setStyle(Paint.Style.STROKE);
        if (!isInEditMode()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderPaint != null && (getVisibility() == View.VISIBLE)) {
            CharSequence text = getText();
            if (AppUtils.isBlankSequence(text)) {
                return;
            }
            // Right and bottom edges stop at width-1 and height-1 so the hairline stroke lands on
            // the last pixel column and row, e.g. x 0 to 99 in a view 100 pixels wide.
            canvas.drawRect(0, 0, getMeasuredWidth() - 1, getMeasuredHeight() - 1, borderPaint);
        }
    }
}
