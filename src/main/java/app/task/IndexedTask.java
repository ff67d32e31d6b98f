package app.task;

public class IndexedTask {

    public IndexedTask(app.loader.DataLoader a0, android.net.Uri a1, int a2) {
    }
}
