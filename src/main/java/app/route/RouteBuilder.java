package app.route;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

/**
 * Gathers the points of a route or a group of placemarks and gives the box that holds them all.
 * A box needs at least minPoints points.
 */
public final class RouteBuilder {

    public final int minPoints;
    private final LatLngBounds.Builder builder = new LatLngBounds.Builder();
    private int count;

    public RouteBuilder(int minPoints) {
        this.minPoints = minPoints;
    }

    public RouteBuilder include(LatLng point) {
        builder.include(point);
        count++;
        return this;
    }

    public boolean hasBounds() {
        return count >= Math.max(2, minPoints);
    }

    public LatLngBounds build() {
        return builder.build();
    }
}
