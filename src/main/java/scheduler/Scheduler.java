package scheduler;

public class Scheduler {
}
