package app.session;

import android.content.Context;

/** The guide session of this run of the app; its id tells one run's tags from another's. */
public final class GuideSession {
    public static int currentId;
    private static GuideSession instance;
    public final Context appContext;

    private GuideSession(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized GuideSession getInstance(Context context) {
        if (instance == null) {
            instance = new GuideSession(context.getApplicationContext());
            currentId = (int) (System.currentTimeMillis() / 1000L);
        }
        return instance;
    }
}
