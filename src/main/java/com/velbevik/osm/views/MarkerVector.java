package com.velbevik.osm.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The marker of a point of interest: a pin in its subject colour with its number or symbol.
 */
public class MarkerVector extends MarkerItineraryVector {

    public MarkerVector(Context context) {
        super(context);
    }

    public MarkerVector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarkerData(int color, String text) {
        markerColor = color;
        label = text == null ? "" : text;
        invalidate();
    }
}
