package media;

import android.util.Log;

/**
 * The log of the audio output.
 */
public final class MediaLog {

    public static final String TAG = "Audio";

    private MediaLog() {
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
