package app.tasks;

public class DispatchRunnable {
}
