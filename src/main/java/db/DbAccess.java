package db;

import android.content.Context;

import app.guide.store.TripDatabase;

/** The trip database under the name these tasks use. */
public final class DbAccess {

    private DbAccess() {
    }

    public static TripDatabase getInstance(Context context) {
        return TripDatabase.getInstance(context);
    }
}
