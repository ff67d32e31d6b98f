package sync;

public class ListCommitCallback {

    public ListCommitCallback(app.task.LoadTask a0, int a1) {
    }
}
