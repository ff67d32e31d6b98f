package viewmodel;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

import search.SearchResult;
import voyage.list.VoyageListLoader;

/**
 * The trip screen's list of voyages: the active voyages of the voyage list, each a SearchItem,
 * delivered as the ArrayList that the trip screen's observer reads.
 */
public class TripObserver extends VoyageListLoader {

    public TripObserver(Application application) {
        super(application);
    }

    @Override
    public Object loadData(Context applicationContext, boolean firstLoad) {
        return new ArrayList(((SearchResult) super.loadData(applicationContext, firstLoad)).items);
    }
}
