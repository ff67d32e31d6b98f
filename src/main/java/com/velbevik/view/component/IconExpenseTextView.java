package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import app.util2.FontCache;

/**
 * Icon text view drawn with the expenses icon font.
 */
public class IconExpenseTextView extends IconTextView {

    public IconExpenseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        setTypeface(FontCache.getExpensesFont(getContext()));
    }
}
