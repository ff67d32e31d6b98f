package app.login;

public class DeleteTaskFactory {
    public Object activity;
    public Object observer;
    public Object viewModel;
}
