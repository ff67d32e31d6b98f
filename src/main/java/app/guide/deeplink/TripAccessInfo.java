/*
 * Pairs a trip role with a trip id in public fields.
 */
package app.guide.deeplink;

import com.velbevik.dao.model.container.travel.TripRole;

public class TripAccessInfo {
    public TripRole role;
    public int tripId;
}
