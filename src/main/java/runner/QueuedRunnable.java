package runner;

public class QueuedRunnable {
}
