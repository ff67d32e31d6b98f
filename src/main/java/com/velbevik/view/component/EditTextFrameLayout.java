/*
 * Builds a composite text field in code: a BaseEditText that fills the width, and a small text
 * view used as a clean button that lies over its end edge. A text watcher shows the button only
 * while the field holds text and is enabled, and setEnabled applies the same rule when the state
 * changes. Most methods pass straight through to the inner edit text, so callers read and write
 * text, hints, errors and listeners through the frame. Taps on the clean button go to a
 * ButtonClickHandler built with this frame and kind 21.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.action.ButtonClickHandler;
import com.velbevik.view.component.police.BaseEditText;

/**
 * Text field: an edit text with a clean button at its end, shown while the field holds text.
 * Text, hint, error and listeners of the field are set through this frame.
 */
public class EditTextFrameLayout extends FrameLayout {

    public final EditText editText;
    public final TextView cleanButton;
    /** Runs before the field is emptied when the clean button is tapped. */
    public View.OnClickListener clearClickListener;

    public EditTextFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The frame's attributes are handed to the inner field, so a fontFileName set on the frame
        // gives the field its typeface.
        editText = new BaseEditText(context, attrs);
        // The shared attributes include any android:id, which the field would otherwise also
        // carry; clearing it leaves that id on the frame only.
        editText.setId(View.NO_ID);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cleanButton = new TextView(context);
        cleanButton.setText("\u2715");
        // 16 pixels on each side widen the tap area around the glyph.
        cleanButton.setPadding(16, 16, 16, 16);
        // Hidden at first; the watcher shows it once the field gets text.
        cleanButton.setVisibility(View.GONE);
        cleanButton.setOnClickListener(new ButtonClickHandler(this, 21));
        // Added after the edit text, so the frame draws it on top, at the end edge and vertically
        // centred.
        addView(cleanButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "a" into an enabled field shows the button, and deleting it hides it
                // again. Spaces count here, unlike in hasText: "  " shows the button.
                cleanButton.setVisibility(s.length() > 0 && editText.isEnabled() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setValue(String text) {
        editText.setText(text);
    }

    public void updateText(String text) {
        editText.setText(text);
    }

    public void clear() {
        // Goes through the watcher, which hides the clean button.
        editText.setText("");
    }

    public boolean hasText() {
        // Trimmed, so a field of only spaces counts as empty: "  " gives false.
        return editText.getText().toString().trim().length() > 0;
    }

    public boolean isFilled() {
        return hasText();
    }

    public boolean isEmpty() {
        return !hasText();
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setError(CharSequence error) {
        editText.setError(error);
        // Only a non-null error moves focus to the field; passing null clears the message and
        // leaves focus where it is.
        if (error != null) {
            editText.requestFocus();
        }
    }

    /** Turning errors off clears any error the field shows. */
    public void setErrorEnabled(boolean enabled) {
        // Turning errors on does nothing by itself; the next setError call shows one.
        if (!enabled) {
            editText.setError(null);
        }
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setImeOptions(int options) {
        editText.setImeOptions(options);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void addListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /** Makes the field act as a button: it takes no typing, and a tap runs the listener. */
    public void setEditTextOnClickListener(View.OnClickListener listener) {
        // Without focus the keyboard does not open, so a single tap reaches the click listener.
        editText.setFocusable(false);
        editText.setOnClickListener(listener);
    }

    /** Sets the listener that the clean button runs before it clears the field. */
    public void setCleanBtnOnClickListener(View.OnClickListener listener) {
        // Only stored here; taps on the clean button are handled by the ButtonClickHandler set in
        // the constructor.
        clearClickListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        // Enabling or disabling leaves the text unchanged, so the watcher does not run; the
        // button's visibility is set here with the same rule.
        cleanButton.setVisibility(enabled && hasText() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        // The listener goes to the inner field, the view that takes focus; the frame itself keeps
        // none.
        editText.setOnFocusChangeListener(listener);
    }
}
