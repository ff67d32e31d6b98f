package app.poi3;

import geo.GeoPoint;

/**
 * The accommodation point of one trip day, and whether that point lies in a downloaded guide.
 */
public final class DeepLink extends GeoPoint {

    public boolean poiInGuide;

    public DeepLink(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
