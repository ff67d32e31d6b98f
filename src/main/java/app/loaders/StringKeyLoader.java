/*
 * Looks up a journal summary in the trip database, using the string key as the image file name. No
 * refresh on load is requested.
 */
package app.loaders;

import android.app.Application;
import android.content.Context;

import app.poi3.JournalQueries;

import app.viewmodel3.BaseViewModel;

import app.guide.store.TripDatabase;

public class StringKeyLoader extends BaseViewModel
{
    public StringKeyLoader(Application application) {
        super(application);
    }

    @Override
    public final boolean shouldRefreshOnLoad() {
        return false;
    }

    @Override
    public final Object convert(Context context, Object key) {
        // Any key that is not a String fails this cast.
        String str = (String) key;
        TripDatabase db = TripDatabase.getInstance(context);
        return JournalQueries.findSummaryByImageFileName(str, db);
    }
}
