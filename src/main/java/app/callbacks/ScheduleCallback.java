package app.callbacks;

public class ScheduleCallback {
}
