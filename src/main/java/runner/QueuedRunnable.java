package runner;

public class QueuedRunnable {

    public QueuedRunnable(Object a0, Object a1, int a2) {
    }
}
