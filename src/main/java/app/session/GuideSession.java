package app.session;

import android.content.Context;

public class GuideSession {
    public static int currentId;

    public static Object getInstance(Context arg0) {
        return null;
    }
}
