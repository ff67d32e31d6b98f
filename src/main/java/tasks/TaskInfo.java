package tasks;

public class TaskInfo {
    public int state;
}
