package app.deletion;

public class DeleteTaskFactory {
    public Object listener;
}
