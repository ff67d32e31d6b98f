/*
 * A compound text field that inflates a layout holding a TextInputLayoutM, a text view, a
 * separator and a clean button, and adds it to this FrameLayout. XML attributes read through
 * ThemeAttrs.attrIds configure the inner text view and input layout. Most of them apply only when
 * they differ from their default, but input type, hint and error display are always set. The clean
 * button starts invisible, and a text watcher and a click handler bound to this view are attached.
 * The setters forward to the inner views.
 */
package com.velbevik.view.component;

import app.action.ButtonClickHandler;
import app.config.ThemeAttrs;
import app.util2.AppUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.design.widget.TextInputLayoutM;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.i2_2;

import com.globus.cosmos.guides.R;

public class AutoCompleteGooglePlaceEditText extends FrameLayout {
    public TextInputLayoutM inputLayout;
    public TextView editText;
    public View cleanButton;
    public OnClickListener cleanButtonClickListener;

    public AutoCompleteGooglePlaceEditText(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context, attributeSet);
    }

    public AutoCompleteGooglePlaceEditText(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public final void initView(final Context context, final AttributeSet attributeSet) {
        // Inflated without a parent, so the root's XML layout params are ignored and addView below
        // gives it default FrameLayout params.
        final View rootView = View.inflate(context, R.layout.edit_field_frame_layout_auto_complete_google_place, null);
        inputLayout = rootView.findViewById(R.id.textFieldTIL);
        editText = rootView.findViewById(R.id.textFieldET);

        if (isInEditMode()) { // for code preview
            appendText("edit_mode");
            setBackgroundColor(Color.RED);
            setMinimumHeight(60);
            setMinimumWidth(150);
        }

        if (attributeSet != null) {
            // The indexes used below are positions within ThemeAttrs.attrIds, not resource ids.
            // The array is recycled at the end of this block.
            final TypedArray attrArr = context.obtainStyledAttributes(attributeSet, ThemeAttrs.attrIds, 0, 0);
            // Always applied, so an unset attribute sets input type 0.
            editText.setInputType(attrArr.getInt(9, 0));
            int gravity = attrArr.getInt(3, 0);
            if (gravity != 0) {
                editText.setGravity(gravity);
            }
            int lines = attrArr.getInt(6, -1);
            // When this property is set to -1, it has no effect
            if (lines > -1) {
                editText.setLines(lines);
            }
            // Uses the same -1 "unset" sentinel as lines.
            int minLines = attrArr.getInt(7, -1);
            if (minLines > -1) {
                editText.setMinLines(minLines);
            }
            int imeOptions = attrArr.getInt(10, 0);
            if (imeOptions != 0) {
                editText.setImeOptions(imeOptions);
            }
            boolean enableSeparator = attrArr.getBoolean(14, true);
            if (!enableSeparator) {
                rootView.findViewById(R.id.separatorIV).setVisibility(View.GONE);
            }
            // White doubles as the "unset" value, so an explicit white text colour is ignored as
            // well and the inflated colour stays.
            int textColor = attrArr.getColor(2, Color.WHITE);
            if (textColor != Color.WHITE) {
                editText.setTextColor(textColor);
            }
            final String hint = attrArr.getString(4);
            inputLayout.setHint(hint);
            int maxLength = attrArr.getInt(8, -1);
            // Only a length of 1 or more installs a LengthFilter, which replaces any filters
            // already on the text view. A value of 0 or the unset -1 leaves the filters as
            // inflated.
            if (maxLength >= 1) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            inputLayout.setErrorEnabled(attrArr.getBoolean(13, false));
            attrArr.recycle();
        }
        cleanButton = rootView.findViewById(R.id.cleanTextFieldITV);
        // Hidden at start but still holds its layout space, because it is INVISIBLE rather than
        // GONE.
        cleanButton.setVisibility(INVISIBLE);
        editText.addTextChangedListener(new i2_2(this, 1));
        cleanButton.setOnClickListener(new ButtonClickHandler(this, 20));
        addView(rootView);
    }

    public void setHint(final String text) {
        inputLayout.setHint(text);
        // Only the input layout carries the hint, and the text view's own hint is emptied.
        editText.setHint("");
    }

    public CharSequence getHint() {
        return inputLayout.getHint();
    }

    public void setInputType(final int inputType) {
        if (editText != null) {
            editText.setInputType(inputType);
        }
    }

    public void setImeOptions(final int imeOptions) {
        if (editText != null) {
            editText.setImeOptions(imeOptions);
        }
    }

    public void setOnEditorActionListener(final TextView.OnEditorActionListener listener) {
        if (editText != null) {
            editText.setOnEditorActionListener(listener);
        }
    }

    /**
     * Clears the field first, so input that AppUtils.isBlank rejects leaves it empty. Any other
     * text is then appended.
     */
    public final void appendText(final String text) {
        if (editText != null) {
            editText.setText("");
            if (!AppUtils.isBlank(text)) {
                editText.append(text);
            }
        }
    }

    /**
     * Differs from appendText only in using setText rather than append for the second step.
     */
    public void setText(final String text) {
        if (editText != null) {
            editText.setText("");
            if (!AppUtils.isBlank(text)) {
                editText.setText(text);
            }
        }
    }

    public CharSequence getText() {
        return editText.getText();
    }

    public void setError(final String errorMessage) {
        inputLayout.setError(errorMessage);
    }

    /**
     * <p>Stores the listener kept for clean button clicks.</p>
     *
     * @param listener The OnClickListener for the clean button.
     */
    public void setCleanBtnOnClickListener(final OnClickListener listener) {
        // Only stores the listener and does not attach it to cleanButton. That button's clicks go
        // to the ButtonClickHandler set in initView.
        cleanButtonClickListener = listener;
    }

    /**
     * <p>Set a listener callback that will be invoked when the EditText is clicked.</p>
     */

    public void setEditTextOnClickListener(final OnClickListener listener) {
        editText.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enables only the inner text view and clean button. super.setEnabled is never called, so
        // this FrameLayout's own enabled state stays as it was.
        editText.setEnabled(enabled);
        cleanButton.setEnabled(enabled);
    }
}
