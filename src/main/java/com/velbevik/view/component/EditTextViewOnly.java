package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text field that takes no typing: its text is chosen elsewhere, and a tap runs its listener.
 */
public class EditTextViewOnly extends EditTextFrameLayout {

    public EditTextViewOnly(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText.setFocusable(false);
        editText.setCursorVisible(false);
    }
}
