/*
 * Forwards four media3 Util helpers under short names: the automotive check, UTF-8 decoding, the
 * current-or-main looper, and postOrRun, which runs the runnable at once on the handler's own
 * thread and posts it otherwise.
 */
package n3;

import android.content.Context;

import androidx.media3.common.util.Util;

public class a0_2 {

    /** The device SDK level (Util.SDK_INT). */
    public static final int a = Util.SDK_INT;

    public static boolean H(Context context) {
        return Util.isAutomotive(context);
    }

    public static String l(byte[] bytes) {
        return Util.fromUtf8Bytes(bytes);
    }

    public static android.os.Looper q() {
        return Util.getCurrentOrMainLooper();
    }

    public static boolean N(android.os.Handler handler, Runnable runnable) {
        return Util.postOrRun(handler, runnable);
    }
}
