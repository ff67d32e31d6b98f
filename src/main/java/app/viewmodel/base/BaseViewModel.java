/*
 * Creates its LiveData once in the constructor by calling the subclass's createLiveData, which
 * therefore runs before the subclass's own fields are initialised. It also removes observers from
 * that LiveData; the static helpers skip the call when the model or the observer is null.
 */
package app.viewmodel.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {

    public final LiveData liveData;

    public BaseViewModel() {
        this.liveData = createLiveData();
    }

    public abstract LiveData createLiveData();

    public final void removeObserver(Observer observer) {
        liveData.removeObserver(observer);
    }

    public static void removeObserverFromRepository(RepositoryViewModel repository, Observer observer) {
        if (repository != null && observer != null) {
            repository.removeRepositoryObserver(observer);
        }
    }

    public static void removeObserverFromViewModel(BaseViewModel viewModel, Observer observer) {
        if (viewModel != null && observer != null) {
            viewModel.removeObserver(observer);
        }
    }
}
