/*
 * A LinearLayout that copies its enabled state to each direct child. On a press while disabled, it
 * asks its Toggleable and consumes the press when isChecked returns true. Other touches reach
 * normal handling only while enabled.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.events.Toggleable;

public class OnClickWhenDisableLinearLayout extends LinearLayout {

    public Toggleable clickWhenDisabledListener;

    public OnClickWhenDisableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN
                &&
                ! isEnabled()
                &&
                clickWhenDisabledListener != null
        ) {
            setEnabled(false);
            boolean result = clickWhenDisabledListener.isChecked();
            if (result) return result;
        }
        // A false result on ACTION_DOWN stops the rest of the gesture from reaching this layout.
        return isEnabled() && super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int nbrChild = getChildCount();

        for (int i = 0; i < nbrChild; i++) {
            try {
                View view = this.getChildAt(i);
                // Only direct children are set here; deeper views change only if a child passes
                // the call on.
                view.setEnabled(enabled);
            } catch (Exception e) {
                // A failing child ends the loop, so the remaining children keep their old state.
                break;
            }
        }
    }

    public void setOnClickWhenEnabledListener(Toggleable listener) {
        this.clickWhenDisabledListener = listener;
    }
}
