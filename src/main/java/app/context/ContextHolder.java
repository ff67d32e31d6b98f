/*
 * Holds the Application given at construction as a plain Context, on an ActiveLoader base.
 */
package app.context;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveLoader;

public final class ContextHolder extends ActiveLoader {

    public final Context context;

    public ContextHolder(Application context) {
        this.context = context;
    }
}
