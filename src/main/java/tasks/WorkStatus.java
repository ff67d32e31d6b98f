package tasks;

public class WorkStatus {
    public TaskState state;
}
