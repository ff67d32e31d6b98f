/*
 * Stand-in for Firebase Performance's SessionManager: the step that starts collecting for a new
 * session.
 */
package com.google.firebase.perf.session;

import android.content.Context;
import android.util.Log;

public class SessionManager {

    public volatile PerfSession current;

    public static void a(SessionManager manager, Context context, PerfSession session) {
        manager.current = session;
        Log.d("FirebasePerf", "session " + session.sessionId);
    }
}
