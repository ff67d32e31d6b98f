package app.coroutine;

public class Session {

    public Session() {
    }

    public void execute(Runnable a0) {
    }

    public Object scheduleNext() {
        return null;
    }
}
