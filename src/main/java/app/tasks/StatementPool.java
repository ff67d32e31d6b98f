package app.tasks;

public class StatementPool {
}
