package app.dispatch;

public class WorkGenerationalId {
    public Object workSpecId;

    public WorkGenerationalId() {
    }
}
