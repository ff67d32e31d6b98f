package app.tasks;

/** The work manager of the app, and the message shown when a background sync failed. */
public class r0_2 {

    public r0_2() {
    }

    public static androidx.work.WorkManager p(android.content.Context a0) {
        return androidx.work.WorkManager.getInstance(a0);
    }

    public static String r(android.content.Context a0) {
        return ConnectionMessages.getConnectionErrorMessage(a0);
    }
}
