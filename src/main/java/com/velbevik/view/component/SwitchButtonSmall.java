/*
 * Behaves like SwitchButton and offers only the context-and-attributes constructor used when a
 * layout is inflated.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The switch of list rows.
 */
public class SwitchButtonSmall extends SwitchButton {

    public SwitchButtonSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
