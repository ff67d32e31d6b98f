package handlers;

public class ScheduledTask {
    public Object completerRef;
}
