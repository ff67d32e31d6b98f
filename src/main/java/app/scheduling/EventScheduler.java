package app.scheduling;

public class EventScheduler {
}
