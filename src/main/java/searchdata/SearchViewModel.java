package searchdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.viewmodel.base.RepositoryViewModel;

/** Holds the trip search results for the search screen. */
public class SearchViewModel extends RepositoryViewModel {

    public SearchViewModel(Application app) {
        super(app);
    }

    @Override
    public LiveData createRepository(Application app) {
        return new SearchRepository(app);
    }
}
