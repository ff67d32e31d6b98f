package app.tasks;

public interface WorkInfo {
}
