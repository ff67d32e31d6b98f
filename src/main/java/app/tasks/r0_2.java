package app.tasks;

/** The work manager of the app, and the message shown when a background sync failed. */
public class r0_2 {

    public r0_2() {
    }

    public static app.work.u_2 p(android.content.Context a0) {
        return app.work.u_2.L(a0);
    }

    public static String r(android.content.Context a0) {
        return ConnectionMessages.getConnectionErrorMessage(a0);
    }
}
