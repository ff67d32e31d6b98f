package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Floating-hint input layout of the text fields, handing on to Material's TextInputLayout.
 */
public class TextInputLayoutM extends TextInputLayout {

    public TextInputLayoutM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
