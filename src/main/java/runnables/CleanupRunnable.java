package runnables;

public class CleanupRunnable {
}
