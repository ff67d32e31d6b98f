package app.tasks;

public class WorkRequest {
}
