package app.tasks;

public class WorkResult {
}
