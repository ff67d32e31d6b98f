package app.tasks;

public class TaskManager {
}
