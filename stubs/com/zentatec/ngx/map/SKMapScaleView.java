/*
 * Stand-in for the offline map SDK's SKMapScaleView: shows the distance that a fixed length on
 * the screen covers at the map's zoom, in metric or imperial units.
 */
package com.zentatec.ngx.map;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zentatec.ngx.SKMaps;

import java.util.Locale;

public class SKMapScaleView extends TextView {

    private SKMaps.SKDistanceUnitType unit = SKMaps.SKDistanceUnitType.DISTANCE_UNIT_KILOMETER_METERS;
    private int darkerColor;

    public SKMapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDistanceUnit(SKMaps.SKDistanceUnitType unit) {
        this.unit = unit;
    }

    public void setDarkerColor(int color) {
        this.darkerColor = color;
    }

    public void setTextSize(int pixels) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
    }

    /** Shows the length of 100 dp at this many meters per pixel. */
    void update(double metersPerPixel) {
        double meters = metersPerPixel * 100 * getResources().getDisplayMetrics().density;
        if (unit == SKMaps.SKDistanceUnitType.DISTANCE_UNIT_MILES_FEET) {
            double feet = meters * 3.28084;
            setText(feet >= 5280 ? String.format(Locale.US, "%.1f mi", feet / 5280) : String.format(Locale.US, "%d ft", Math.round(feet)));
        } else {
            setText(meters >= 1000 ? String.format(Locale.US, "%.1f km", meters / 1000) : String.format(Locale.US, "%d m", Math.round(meters)));
        }
    }
}
