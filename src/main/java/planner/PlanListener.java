package planner;

/**
 * The point a day plan starts from (where the traveller stays, or the device's location), under the name
 * the planner uses.
 */
public class PlanListener extends app.geo.GeoPoint {

    public PlanListener(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
