package app.tasks;

public class TaskUtils {
}
