package tasks;

public class TaskStatus {
}
