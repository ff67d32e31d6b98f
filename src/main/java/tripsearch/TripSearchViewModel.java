package tripsearch;

import android.app.Application;

import searchdata.SearchViewModel;

/** The trip search's view model, as the trip list reaches it. */
public class TripSearchViewModel extends SearchViewModel {
    public TripSearchViewModel(Application app) {
        super(app);
    }
}
