package app.work;

import android.os.Handler;

/**
 * Mutable holder. handler stays null until someone assigns it, so readers must handle null.
 */
public final class HandlerHolder {
    public Handler handler;
}
