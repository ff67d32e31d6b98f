package app.callbacks;

/**
 * Told whether an event was scheduled; the error is null on success.
 */
public interface ScheduleCallback {
    void onSchedule(Exception error);
}
