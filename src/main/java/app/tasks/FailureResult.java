package app.tasks;

public class FailureResult {
}
