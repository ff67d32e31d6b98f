/*
 * Stand-in for Firebase Performance's URLConnection instrumentation: the connection is handed back
 * as it is.
 */
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return (URLConnection) connection;
    }
}
