package app.tasks;

public class o0_2 {
    public static final o0_2 CANCELLED = new o0_2();
    public static final o0_2 ENQUEUED = new o0_2();
    public static final o0_2 RUNNING = new o0_2();
    public static final o0_2 SUCCEEDED = new o0_2();

    public o0_2() {
    }

    public boolean isFinished() {
        return false;
    }
}
