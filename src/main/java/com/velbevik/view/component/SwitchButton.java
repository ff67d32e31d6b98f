/*
 * Adds no behaviour to SwitchCompat: both constructors pass their arguments straight to it, and
 * SwitchButtonSmall extends it.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of the settings and filter screens.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
