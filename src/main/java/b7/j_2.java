package b7;

/**
 * Runs when the notification's controller for session is built: a controller that failed to
 * build leaves manager's map, so a later run builds another.
 */
public class j_2 implements Runnable {
    private final app.support.f1_2 manager;
    private final app.support.y_2 future;
    private final app.support.l1_2 session;

    public j_2(app.support.f1_2 manager, app.support.y_2 future, app.support.e1_2 listener, app.support.l1_2 session, int kind) {
        this.manager = manager;
        this.future = future;
        this.session = session;
    }

    @Override
    public void run() {
        try {
            future.get();
        } catch (Exception e) {
            manager.i.remove(session);
        }
    }
}
