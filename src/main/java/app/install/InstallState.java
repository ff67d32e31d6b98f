package app.install;

import tasks.TaskState;

public class InstallState {
    public Object service;
    public TaskState state;
}
