package app.tasks;

public class WorkRequest {
    public Object id;

    public WorkRequest() {
    }
}
