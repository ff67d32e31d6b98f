package app.forms;

public class DeleteTaskFactory {
}
