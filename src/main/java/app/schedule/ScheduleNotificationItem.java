package app.schedule;

public class ScheduleNotificationItem {
    public Object created_at;
    public int tripId;
    public Object updated_at;
    public int userId;
}
