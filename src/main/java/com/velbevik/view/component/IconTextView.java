package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.velbevik.view.component.police.TextViewStyleBase;

import app.util2.FontCache;

/**
 * Text view whose text is drawn with the app's icon font, unless its fontFileName attribute names
 * another font.
 */
public class IconTextView extends TextViewStyleBase {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(AttributeSet attrs) {
        initView();
        applyStyle(this, attrs);
    }

    public void initView() {
        setTypeface(FontCache.getMtripFont(getContext()));
    }
}
