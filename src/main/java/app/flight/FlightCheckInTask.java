/*
 * A BaseTask that carries two ids, an activity and a kind, each fixed at construction; it adds no
 * behaviour of its own.
 */
package app.flight;

import app.ui.BaseTask;
import com.velbevik.view.BaseNotificationActivity;

public class FlightCheckInTask extends BaseTask {
    public final int transportId;
    public final BaseNotificationActivity activity;
    public final int voyageId;
    public final int kind;

    public FlightCheckInTask(int transportId, BaseNotificationActivity activity, int voyageId, int kind) {
        this.transportId = transportId;
        this.activity = activity;
        this.voyageId = voyageId;
        this.kind = kind;
    }
}
