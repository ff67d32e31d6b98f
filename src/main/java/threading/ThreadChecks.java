/*
 * Throws IllegalStateException on any thread whose looper is not the main one, including threads
 * that have no looper.
 */
package threading;

/** Thread checks. */
public class ThreadChecks {

    public static void checkMainThread() {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
