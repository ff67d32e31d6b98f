package genius;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveObserver;

/**
 * The live value of TripGeniusViewModel: the itinerary's date tabs (app.diff.DiffItem, one a day),
 * which ActionTask kind 5 labels from the day list and posts here.
 */
public class TripGeniusLiveData extends ActiveObserver {

    /** The Application, for the labels' strings. */
    public final Context context;

    public TripGeniusLiveData(Application context) {
        this.context = context;
    }
}
