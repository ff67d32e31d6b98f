package app.cache;

public class DeleteTaskFactory {
}
