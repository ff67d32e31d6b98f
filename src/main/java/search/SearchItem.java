package search;

import com.velbevik.dao.model.container.travel.TripRole;

/**
 * One trip row of the voyage list: type 1 is the first active trip, 2 any other active trip, 3 an
 * archived trip.
 */
public class SearchItem {
    public final int tripId;
    public final int type;
    public final TripRole role;
    public String bookingStatus;
    public int creatorId;
    public String dateRange;
    public String daysUntil;
    public Object details;
    public String identifier;
    public int statusColor;
    public String title;

    public SearchItem(int tripId, int type, TripRole role) {
        this.tripId = tripId;
        this.type = type;
        this.role = role;
    }
}
