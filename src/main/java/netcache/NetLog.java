package netcache;

import android.util.Log;

/**
 * The log of the network cache.
 */
public final class NetLog {
    public static void error(String message) {
        Log.e("NetCache", message);
    }
}
