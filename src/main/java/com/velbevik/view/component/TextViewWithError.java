/*
 * Uses its own text as a validation message. A non-blank error switches to the destructive color,
 * shows the text and requests focus. A blank error goes through clearError, which empties the text
 * and restores the default color only if an error is currently shown.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.TextViewStyleBase;

import util.AppUtils;

import compat.ColorCompat;

public class TextViewWithError extends TextViewStyleBase {

    public static final int DEFAULT_VALUE = 0;
    public boolean errorShown;
    public int defaultColor;

    public TextViewWithError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextViewWithError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initView(AttributeSet attrs) {
        TextViewStyleBase.applyStyle(this, attrs);

        // The default color is captured at init so that clearError can restore it later.
        defaultColor = ColorCompat.getColor(getContext(), R.color.darkGreyColor);
        setOnFocusChangeListener(new listener.FocusListener(this, 5));
    }

    public final void clearError() {
        // When no error is shown, the view's current text and color are left untouched.
        if (!errorShown) {
            return;
        }

        errorShown = false;
        setText("");
        setTextColor(defaultColor);
    }

    @Override
    public void setError(CharSequence error) {
        if (AppUtils.isBlankSequence(error)) {
            clearError();
        } else {
            setTextColor(ColorCompat.getColor(getContext(), R.color.buttonDestructiveColor));
            errorShown = true;
            setText(error);
            requestFocus();
        }
    }
}
