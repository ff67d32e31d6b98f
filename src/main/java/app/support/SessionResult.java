package app.support;

import android.os.Bundle;

/** The result of a custom session command: its code (0 success, 1 cancelled, -1 failed) and extras. */
public class SessionResult {
    public final int resultCode;
    public final Bundle extras;

    public SessionResult(int resultCode) {
        this(resultCode, Bundle.EMPTY);
    }

    public SessionResult(int resultCode, Bundle extras) {
        this.resultCode = resultCode;
        this.extras = extras;
    }
}
