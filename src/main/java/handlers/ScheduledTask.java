package handlers;

public class ScheduledTask {
}
