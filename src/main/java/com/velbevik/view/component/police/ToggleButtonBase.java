package com.velbevik.view.component.police;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

/**
 * Toggle button with the typeface of its fontFileName attribute.
 */
public class ToggleButtonBase extends AppCompatToggleButton {

    public ToggleButtonBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewStyleBase.applyStyle(this, attrs);
    }
}
