/*
 * A two-label unit toggle: the checked flag decides which of the Celsius and Fahrenheit labels
 * gets a color state list, and the other label gets light grey. Both labels turn light grey while
 * the view is disabled. The constructor inflates the layout into this view, looks up both labels
 * and sets the starting state to unchecked. setChecked and setEnabled both end in refreshColors,
 * which recolors the labels, forces a redraw and a relayout, and then reports the current flag to
 * the listener.
 */
package com.velbevik.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.events.CheckChangeListener;

import listeners.ClickAdapter;

import compat.ColorCompat;

public class SwitchTemperatureUnitButton extends LinearLayout {

    /**
     * True highlights Celsius and false highlights Fahrenheit; change it through setChecked so the
     * labels are recolored.
     */
    public boolean checked = false;
    public TextView fahrenheitText;
    public TextView celsiusText;
    public CheckChangeListener listener;

    public SwitchTemperatureUnitButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor preview the constructor stops here, so the label fields stay null;
        // refreshColors checks edit mode for the same reason.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.weather_switch_unit_layout, this, true);
        celsiusText = (TextView) findViewById(R.id.switchToCelsiusTV);
        fahrenheitText = (TextView) findViewById(R.id.switchToFahrenheitTV);
        setOnClickListener(new ClickAdapter(this, 0));
        // Runs the click listener once during construction; setChecked(false) on the next line
        // then sets the starting state to Fahrenheit highlighted, whatever that click did.
        performClick();
        setChecked(false);
    }


    public final void refreshColors() {
        if (!isInEditMode()) {
            if (!isEnabled()) {
                celsiusText.setTextColor(ColorCompat.getColor(getContext(), R.color.ultraLightGreyColor));
                fahrenheitText.setTextColor(ColorCompat.getColor(getContext(), R.color.ultraLightGreyColor));
            } else if (checked) {
                celsiusText.setTextColor(ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_dark_gray_color));
                fahrenheitText.setTextColor(ColorCompat.getColor(getContext(), R.color.ultraLightGreyColor));
            } else {
                fahrenheitText.setTextColor(ColorCompat.getColorStateList(getContext(), R.drawable._txt_icon_dark_gray_color));
                celsiusText.setTextColor(ColorCompat.getColor(getContext(), R.color.ultraLightGreyColor));
            }

            fahrenheitText.invalidate();
            celsiusText.invalidate();
            this.invalidate();
            this.requestLayout();
            this.forceLayout();

            // Called on every refresh with a null view, including from setEnabled when the flag
            // has not changed; exceptions thrown by the listener are swallowed.
            if (listener != null) {
                try {
                    listener.onCheckedChanged(null, checked);
                } catch (Exception e) {
                }
            }
        }
    }


    public void setChecked(boolean cheked) {
        this.checked = cheked;
        refreshColors();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshColors();
    }

    public void setOnCheckedChangeListener(CheckChangeListener listener) {
        this.listener = listener;
    }

    /**
     * @param text
     * Label of the Fahrenheit side, highlighted while unchecked.
     */
    public void setTextOff(String text) {
        fahrenheitText.setText(text);
        fahrenheitText.invalidate();
        celsiusText.invalidate();
        this.invalidate();
        this.requestLayout();
        this.forceLayout();
    }

    /**
     * @param text
     * Label of the Celsius side, highlighted while checked.
     */
    public void setTextOn(String text) {
        celsiusText.setText(text);
        fahrenheitText.invalidate();
        celsiusText.invalidate();
        this.invalidate();
        this.requestLayout();
        this.forceLayout();

    }

}
