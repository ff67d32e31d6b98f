package tasks;

public class TaskSaver {
}
