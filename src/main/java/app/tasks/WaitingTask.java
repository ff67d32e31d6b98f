package app.tasks;

public class WaitingTask {
}
