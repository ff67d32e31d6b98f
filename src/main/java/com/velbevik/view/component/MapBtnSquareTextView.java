/*
 * A square option text view whose attribute step applies the shared text style, turns on square
 * mode and switches to the icon font, which is loaded through the application context.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.velbevik.view.component.police.TextViewStyleBase;

import app.util2.FontCache;

/**
 * Square map button text view using the icon font
 */
public class MapBtnSquareTextView extends SquareOptionTextView {

    public MapBtnSquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapBtnSquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void applyAttributes(AttributeSet paramAttributeSet) {
        TextViewStyleBase.applyStyle(this, paramAttributeSet);
        setSquareModeActive(true);
        // Runs after square mode is set, so the icon font replaces any typeface the style applied.
        setTypeface(FontCache.getIconFont(getContext().getApplicationContext()));
    }
}
