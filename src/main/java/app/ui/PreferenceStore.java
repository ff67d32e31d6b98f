package app.ui;

import android.content.Context;

/**
 * A {@link BaseTask} seen as a preference file (the user's preferences, or a task that keeps its
 * own).
 */
public abstract class PreferenceStore extends BaseTask {

    public PreferenceStore() {
    }

    public PreferenceStore(Context context, String name) {
        super(context, name);
    }
}
