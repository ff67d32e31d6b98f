/*
 * Inflates a layout holding a main button, an icon text and an instruction text, and shows a
 * checked or unchecked look by swapping the button background, the icon text and the colour of
 * both texts. Background setters and the click listener are passed on to the inner button rather
 * than to this layout. Callers set bkgOn/bkgOff, textOn/textOff and the two instruction colours,
 * then call setChecked. applyEnabled shows or hides the whole view, and re-applies the stored
 * checked state when it shows it again.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

/**
 * Displays an icon and a text, with backgrounds for the checked and unchecked states
 */
public class IconTextViewToggle extends LinearLayout {

    /**
     * -1 marks a background as unset; setChecked swaps backgrounds only when both are set.
     */
    public int bkgOn = -1, bkgOff = -1;
    public boolean checked;
	public View mainButton;
    public boolean enabled = true;
	public TextView iconTextView, instructionTextView;
    public String textOn;
    public String textOff;

	/**
	 * Colours that setChecked applies to both texts. Left at -1, they give opaque white, since -1
	 * as an ARGB int is 0xFFFFFFFF.
	 */
	public int 
    instructionTextColorOn = -1,
    instructionTextColorOff = -1
    ;

	public IconTextViewToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation runs inside the constructor, so an override of initViews runs before the
		// subclass's own field initializers.
		initViews(context);
	}

	public void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(getLayout(), this, true);

		mainButton = (View) findViewById(R.id.mainButton);
		// Gives the inflated button the id this view got from its attributes, so a listener passed
		// through setOnClickListener sees that id on the clicked view.
		this.mainButton.setId( getId() );
		iconTextView = (TextView) findViewById(R.id.iconBtn);
		instructionTextView = (TextView) findViewById(R.id.instructionTV);
	}
	
	public final void setLabels(String text, String textWhenOn, String textWhenOff) {
        setText( text );
        setTextOn( textWhenOn );
        setTextOff(textWhenOff);
    }

	public final void applyEnabled(boolean enabled) {

        // Returns early only when the flag already matches and the visibility agrees: VISIBLE when
        // enabled, GONE when disabled. A mismatched visibility alone still runs the body.
        if (this.enabled == enabled && (
            (enabled && getVisibility() == VISIBLE)
            ||
            (!enabled && getVisibility() == GONE)
        )) return;

        super.setEnabled(enabled);
        this.mainButton.setEnabled(enabled);
        this.enabled = enabled;

        if (enabled) {
            // setChecked skips all visuals while disabled, so the stored checked state is drawn
            // now.
            setChecked( checked );
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

	public int getLayout() {
		return R.layout.icon_text_view_toggle;
	}

	@Override
	public void setBackgroundColor(int color) {
		// mainButton is null until initViews has run, and calls made before then are dropped.
		if (this.mainButton != null) this.mainButton.setBackgroundColor(color);
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		if (this.mainButton != null) this.mainButton.setBackgroundDrawable(background);
	}

	@Override
	public void setBackgroundResource(int resid) {
		this.mainButton.setBackgroundResource(resid);
	}

	public void setBkgOff(int bkgOff) {
		this.bkgOff = bkgOff;
	}

	public void setBkgOn(int bkgOn) {
		this.bkgOn = bkgOn;
	}

	/**
     * Applies the checked state to background, icon text and text color
     */
	public void setChecked(boolean selected) {
		
		// The state is stored even while disabled, so applyEnabled(true) can draw it later.
		this.checked = selected;

        if (! enabled)  return;

        // background
		if (bkgOn != -1 && bkgOff != -1) {
			setBackgroundResource( selected ? bkgOn : bkgOff);
		}

        // icon
        if (! AppUtils.isBlank(textOff) && ! AppUtils.isBlank(textOn) ) {
            // Checked, with both texts non-blank, the icon shows textOn; if either text is blank,
            // the icon text is left as it was. Colours are applied after this in every enabled
            // call, so colours that were never set give -1.
            iconTextView.setText( selected ? textOn : textOff );
        }

        // text
        setTextColor( selected ? instructionTextColorOn : instructionTextColorOff );
	}

	public void setIconText(String iconText) {
		if (iconTextView != null) iconTextView.setText(iconText);
	}

	public void setIconTextColor(int color) {
		if (iconTextView != null) iconTextView.setTextColor(color);
	}

	public void setInstructionTextColor(int color) {
		if (instructionTextView != null) instructionTextView.setTextColor(color);
	}

    public void setInstructionTextColorOff(int instructionTextColorOff) {
        this.instructionTextColorOff = instructionTextColorOff;
    }

    public void setInstructionTextColorOn(int instructionTextColorOn) {
        this.instructionTextColorOn = instructionTextColorOn;
    }

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		if (mainButton != null) mainButton.setOnClickListener(l);
	}

	public void setText(String text) {
		if (instructionTextView != null) instructionTextView.setText(text);
	}

	/** Sets icon & text color */
	public void setTextColor(int color) {
		setIconTextColor(color);
		setInstructionTextColor(color);
	}

    public void setTextOff(String textOff) {
        this.textOff = textOff;
    }

    public void setTextOn(String textOn) {
        this.textOn = textOn;
    }
}
