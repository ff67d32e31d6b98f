package app.search.viewmodel;

import androidx.lifecycle.LiveData;

import app.loader.ActiveObserver;
import app.viewmodel.base.SourceViewModel;

/**
 * The result chosen on a search screen (a SearchResultItem), handed to the activity's map screen,
 * which observes it (ChangeObserver kind 14).
 */
public class SearchViewModel extends SourceViewModel {

    @Override
    public LiveData createLiveData() {
        return new ActiveObserver();
    }
}
