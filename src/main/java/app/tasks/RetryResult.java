package app.tasks;

public class RetryResult {
}
