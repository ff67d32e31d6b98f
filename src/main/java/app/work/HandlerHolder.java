package app.work;

import android.os.Handler;

/**
 * Mutable holder. handler stays null until someone assigns it, so readers must handle null.
 */
public final class HandlerHolder {
    public Handler handler;
    /** Told of the download's progress, failure and end, on the handler's thread. */
    public Listener listener;

    public interface Listener {
        void onProgress(int read, int total);

        void onFailed(java.io.IOException error);

        void onComplete(String url, String path);
    }
}
