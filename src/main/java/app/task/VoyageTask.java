package app.task;

public class VoyageTask {

    public VoyageTask(int a0, android.content.Context a1, boolean a2) {
    }
}
