/*
 * Holds a trip role paired with a voyage id in public fields.
 */
package app.guide.deeplink;

import com.velbevik.dao.model.container.travel.TripRole;

public class BranchAccess {
    public TripRole role;
    public int voyageId;
}
