/*
 * Autofit text view that shows all text in upper case, using the default locale's case rules.
 */
package me.grantland.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

import app.util2.AppUtils;

public class AutofitTextViewStyleBaseUpper extends AutofitTextViewStyleBase {
    public AutofitTextViewStyleBaseUpper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutofitTextViewStyleBaseUpper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override // android.widget.TextView
    public final void setText(CharSequence text, TextView.BufferType type) {
        // The text becomes a plain String before it is uppercased, so any spans in the passed text
        // are dropped; the locale matters, for example a Turkish default maps i to a dotted
        // capital I.
        super.setText(AppUtils.toStringOrEmpty(text).toUpperCase(Locale.getDefault()), type);
    }
}
