package tasks;

public interface BackgroundJob {
}
