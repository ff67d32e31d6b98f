/*
 * Restyles the button from the inherited checked flag. When checked, it shows a green rounded
 * drawable with a white text colour list. Otherwise it shows a transparent background with the
 * main-colour text list.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.globus.cosmos.guides.R;

import app.compat.ColorCompat;

public class IconWalkButton extends AddRemoveButtonTextView {

    public IconWalkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IconWalkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void updateAppearance() {

        // In the layout editor the look is left unchanged and the resource lookups are skipped.
        if (isInEditMode()) return;

        if (checked) {
            setBackgroundResource(R.drawable._bkg_button_dialog_green_rounded);

        // unselected
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }

        setTextColor( 
                checked 
                ?
                ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_white_color)
                :
                ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_button_main_color)
        );
    }
}
