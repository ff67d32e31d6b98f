/*
 * Custom LinearLayout, built only through its XML constructor, that inflates
 * airline_field_view_layout and attaches the inflated children directly to itself as soon as it is
 * constructed.
 */
package com.velbevik.view.travel.segment.flight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.globus.cosmos.guides.R;

/**
 * A LinearLayout that inflates the airline field layout into itself.
 */
public class AirlineFieldView extends LinearLayout {

    public AirlineFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.airline_field_view_layout, this, true);
    }

}
