/*
 * Gives the toggle fixed drawables and colours: a green-bordered drawable with main-colour text
 * when checked, and a filled green drawable with white text when unchecked. When the view itself
 * is disabled, the drawable is replaced by a grey colour. It can also swap the instruction text on
 * each check.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.globus.cosmos.guides.R;

import app.compat.ColorCompat;

public class PoiButtonIconTextViewToggle extends IconTextViewToggle {

    public PoiButtonIconTextViewToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String textWhenOff;
    public String textWhenOn;

    /**
     * Field initializers here run after the parent constructor has called initViews, so initViews
     * must not set these fields.
     */
    public boolean changeTextOnCheck = false;

    @Override
    public final void initViews(Context context) {
        super.initViews(context);

        setBkgOn( R.drawable._dialog_button_cancel_bkg_green_border_rounded );
        setBkgOff(R.drawable._dialog_button_green_rounded_radius_card_bkg);

        setInstructionTextColorOn(
            ColorCompat.getColor(getContext(), R.color.buttonMainColor)
        );
        setInstructionTextColorOff(
            ColorCompat.getColor(getContext(), R.color.white)
        );
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        // Runs even when the parent skipped its visuals because the toggle was disabled.
        if (changeTextOnCheck) setText(checked ? this.textWhenOn : this.textWhenOff);

        // isEnabled is the View state, separate from the enabled field the parent checks.
        if (! isEnabled()) {
            setBackgroundResource(0);
            setBackgroundColor( ColorCompat.getColor(getContext(), R.color.ultraUltraLightGreyColor_pressed) );
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Acts only while the enabled field is true. applyEnabled calls super.setEnabled in the
        // parent, so it bypasses this override.
        if (this.enabled) {
            if (! enabled) {
                setBackgroundResource(0);
                setBackgroundColor( ColorCompat.getColor(getContext(), R.color.ultraUltraLightGreyColor_pressed) );
                setTextColor( ColorCompat.getColor(getContext(), R.color.ultraUltraLightGreyColor_pressed) );
            } else {
                // Re-enabling restores the checked background only when both drawables are set;
                // text colors are restored to the checked state.
                if (bkgOn != -1 && bkgOff != -1) {
                    setBackgroundResource( checked ? bkgOn : bkgOff);
                }
                // Matches the colours set in initViews: main colour when checked, white when not.
                setTextColor( ColorCompat.getColor(getContext(), checked ? R.color.buttonMainColor : R.color.white) );
            }
        }
    }
}
