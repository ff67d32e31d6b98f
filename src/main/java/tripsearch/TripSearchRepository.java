package tripsearch;

import android.content.Context;

import searchdata.SearchRepository;

/** The trip search's results, as the trip list reaches them. */
public class TripSearchRepository extends SearchRepository {
    public TripSearchRepository(Context context) {
        super(context);
    }
}
