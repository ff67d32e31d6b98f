package tasks;

public class WorkScheduler {
}
