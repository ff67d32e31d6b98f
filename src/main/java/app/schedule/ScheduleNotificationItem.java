package app.schedule;

public class ScheduleNotificationItem {
}
