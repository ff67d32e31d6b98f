package app.exec;

public class TaskExecutor {
}
