package tasks;

public class TaskInfo {
    public TaskState state;
}
