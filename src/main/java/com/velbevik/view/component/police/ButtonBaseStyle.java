/*
 * After the base constructor builds the button, applyStyle reads fontFileName from the same
 * attributes and sets the typeface. Both constructors do this, so the font applies however the
 * button is created.
 */
package com.velbevik.view.component.police;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button with the typeface of its fontFileName attribute.
 */
public class ButtonBaseStyle extends AppCompatButton {

    public ButtonBaseStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewStyleBase.applyStyle(this, attrs);
    }

    public ButtonBaseStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextViewStyleBase.applyStyle(this, attrs);
    }
}
