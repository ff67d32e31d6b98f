package app.tasks;

public class BackgroundTask {
}
