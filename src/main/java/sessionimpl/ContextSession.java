package sessionimpl;

import android.content.Context;

import java.util.LinkedHashSet;

import common.SessionUnavailableException;

/** A session bound to a context, with its options and the features it was opened with. */
public class ContextSession {
    public final Context context;
    public final Object options;
    public final LinkedHashSet ids;

    public ContextSession(Context context, Object options, LinkedHashSet ids) throws SessionUnavailableException {
        if (context == null) {
            throw new SessionUnavailableException("no context");
        }
        this.context = context;
        this.options = options;
        this.ids = ids;
    }
}
