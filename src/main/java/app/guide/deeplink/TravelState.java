/*
 * Plain mutable record of a voyage's tracking, prompt and access state. Its only behavior,
 * isActive, reports trackingActive alone and does not consult trackingConfirmed.
 */
package app.guide.deeplink;

import com.velbevik.dao.model.container.travel.TripRole;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;

public class TravelState {
    /**
     * The access key is typed as a date-time, while hasAccessKey is set separately; nothing here
     * keeps the two in step.
     */
    public OffsetDateTime accessKey;
    public boolean acknowledgeRequired;
    public Object bookingStatus;
    public int count;
    public boolean hasAccessKey;
    public OffsetDateTime lastUpdated;
    public boolean locationPromptRequired;
    public LocalDateTime[] locationTimes;
    public boolean notificationRequired;
    public TripRole role;
    public int status;
    public boolean trackingActive;
    public boolean trackingConfirmed;
    public int voyageId;

    /** The trip's location tracking runs. */
    public boolean isActive() {
        return trackingActive;
    }
}
