/*
 * Holds the role and share id that a deep link points to.
 */
package app.deeplink;

import com.velbevik.dao.model.container.travel.TripRole;

public class DeepLinkTarget {
    public TripRole role;
    public int shareId;
}
