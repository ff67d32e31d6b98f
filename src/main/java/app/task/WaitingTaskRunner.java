package app.task;

public class WaitingTaskRunner {
}
