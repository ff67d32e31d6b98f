/*
 * After the base constructor builds the field, applyStyle reads fontFileName from the same
 * attributes and sets the typeface. Both constructors do this, so the font applies however the
 * view is created.
 */
package com.velbevik.view.component.police;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text with the typeface of its fontFileName attribute.
 */
public class BaseEditText extends AppCompatEditText {

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewStyleBase.applyStyle(this, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextViewStyleBase.applyStyle(this, attrs);
    }
}
