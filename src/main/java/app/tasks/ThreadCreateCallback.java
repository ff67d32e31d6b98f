package app.tasks;

public class ThreadCreateCallback {
}
