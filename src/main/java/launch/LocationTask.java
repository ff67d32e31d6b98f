package launch;

import androidx.fragment.app.FragmentActivity;

import app.ui.BaseTask;

import geo.GeoPoint;

/**
 * The trip screen's background step after a location fix: the user's point, the trip map's
 * anchor point (null without a map) and the request code the fix answered.
 */
public class LocationTask extends BaseTask {
    public final FragmentActivity activity;
    public final GeoPoint currentPoint;
    public final GeoPoint anchorPoint;
    public final int requestCode;

    public LocationTask(FragmentActivity activity, GeoPoint currentPoint, GeoPoint anchorPoint, int requestCode) {
        this.activity = activity;
        this.currentPoint = currentPoint;
        this.anchorPoint = anchorPoint;
        this.requestCode = requestCode;
    }
}
