package app.waiting;

public class DeleteTaskFactory {
}
