/*
 * Stand-in for the offline map SDK's SKCalloutView: the bubble shown over a point of the map,
 * holding the app's own view. It is placed over the map view at the point's screen position.
 */
package com.zentatec.ngx.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zentatec.ngx.SKCoordinate;

public class SKCalloutView extends FrameLayout {

    private SKCoordinate location;

    /** How far above its point the bubble is drawn, set by the map screen that shows it. */
    public float verticalOffset;

    public SKCalloutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomView(View view) {
        removeAllViews();
        if (view != null) {
            addView(view);
        }
    }

    public void showAtLocation(SKCoordinate coordinate, boolean animated, SKMapSurfaceView mapView) {
        this.location = coordinate;
        setVisibility(VISIBLE);
        repositionView(mapView);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** The lowest zoom at which the bubble is shown. */
    public float getMinimumZoomLevel() {
        return 0f;
    }

    /** Lays the bubble out again (its content changed) and puts it back over its point. */
    public void redraw(SKMapSurfaceView mapView) {
        requestLayout();
        invalidate();
        repositionView(mapView);
    }

    public void repositionView(SKMapSurfaceView mapView) {
        if (location == null || mapView == null) {
            return;
        }
        SKScreenPoint point = mapView.coordinateToPoint(location);
        setX(point.x - getWidth() / 2f);
        setY(point.y - getHeight());
    }
}
