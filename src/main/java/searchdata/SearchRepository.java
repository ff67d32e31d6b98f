package searchdata;

import android.content.Context;

import suggest.SuggestionLoader;

/** The live results of the trip search. */
public class SearchRepository extends SuggestionLoader {
    public SearchRepository(Context context) {
        super(context);
    }
}
