/*
 * Loads a picture record for an integer key from the trip database, and never asks for a refresh
 * on load.
 */
package app.loaders;

import android.app.Application;
import android.content.Context;

import app.poi3.PictureRecord;

import app.viewmodel3.BaseViewModel;

import app.guide.store.TripDatabase;

public class IntegerKeyLoader extends BaseViewModel
{
    public IntegerKeyLoader(Application application) {
        super(application);
    }

    @Override
    public final boolean shouldRefreshOnLoad() {
        return false;
    }

    @Override
    public final Object convert(Context context, Object key) {
        // A key that is not an Integer throws ClassCastException. The first argument is always
        // null.
        return PictureRecord.loadPicture(null, (Integer) key, true, TripDatabase.getInstance(context));
    }
}
