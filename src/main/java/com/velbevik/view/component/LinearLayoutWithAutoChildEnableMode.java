/*
 * Enabling or disabling the layout walks its whole view tree, depth first, and gives every
 * descendant the same state, not only the direct children.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Linear layout whose enabled state is passed on to every view inside it.
 */
public class LinearLayoutWithAutoChildEnableMode extends LinearLayout {

    public LinearLayoutWithAutoChildEnableMode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setChildrenEnabled(this, enabled);
    }

    private static void setChildrenEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            // Nested groups are walked too, so a button inside a row inside this layout is
            // disabled along with it.
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }
}
