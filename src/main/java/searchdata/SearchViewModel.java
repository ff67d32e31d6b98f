package searchdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.concurrent.AppExecutors;
import app.transport.MultiModeTask;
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

    /** Starts a repository search for query, as each keystroke of the trip search does. */
    public void setQuery(String query) {
        AppExecutors.runDual(new MultiModeTask((SearchRepository) getRepository(false), true, query, 2));
    }
}
