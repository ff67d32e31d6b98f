/*
 * A styled text view that, on a press while disabled, asks its Toggleable and consumes the press
 * when isChecked returns true. Otherwise, touches reach normal handling only while the view is
 * enabled.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velbevik.view.component.police.TextViewStyleBase;

import app.events.Toggleable;

public class OnClickWhenDisableButton extends TextViewStyleBase {

    public Toggleable clickWhenDisabledListener;

    public OnClickWhenDisableButton(Context context, AttributeSet attrs) {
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
        // A disabled view returns false here, so it does not receive the rest of that gesture.
        return isEnabled() && super.onTouchEvent(event);
    }

    public void setOnClickWhenEnabledListener(Toggleable listener) {
        this.clickWhenDisabledListener = listener;
    }
}
