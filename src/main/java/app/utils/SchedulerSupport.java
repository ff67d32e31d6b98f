package app.utils;

public class SchedulerSupport {
}
