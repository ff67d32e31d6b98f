package app.viewmodel.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Base class that lazily creates and holds a repository for use with a ViewModel.
 */
public abstract class RepositoryViewModel extends AndroidViewModel {
    /**
     * Null until the first getRepository call; subclasses read and assign it directly.
     */
    public LiveData repository;

    public RepositoryViewModel(Application app) {
        super(app);
    }

    /**
     * @param refresh Ignored here; subclasses may refresh an existing repository
     * @return An existing or newly created repository
     */
    public LiveData getRepository(boolean refresh) {
        // If createRepository returns null, this stays null and the next call tries to create it
        // again.
        if (repository == null) {
            repository = createRepository(getApplication());
        }
        return (repository);
    }

    public abstract LiveData createRepository(Application app);

    public void removeRepositoryObserver(Observer observer) {
        // Read once into a local so that the check and the call use the same reference; nothing
        // happens if no repository was created.
        LiveData repository = this.repository;
        if (repository != null) {
            repository.removeObserver(observer);
        }
    }
}
