package app.flight;

import com.velbevik.view.BaseNotificationActivity;

public class FlightCheckInTask {
    public final int kind;

    public FlightCheckInTask(int arg0, BaseNotificationActivity arg1, int arg2, int kind) {
        this.kind = kind;
    }
}
