package app.tasks;

public class WorkScheduler {
}
