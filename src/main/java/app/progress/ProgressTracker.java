package app.progress;

public class ProgressTracker {
}
