package app.chat.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Observer;
import androidx.lifecycle.f0_2;

/**
 * A screen model that keeps one data source, made on first use by the subclass.
 */
public abstract class AppViewModel extends AndroidViewModel {
    public f0_2 repository;

    public AppViewModel(Application application) {
        super(application);
    }

    public abstract f0_2 createRepository(Application application);

    public f0_2 getRepository(boolean refresh) {
        if (repository == null) {
            repository = createRepository(getApplication());
        }
        return repository;
    }

    /** Stops the observer from hearing the data source; nothing happens before it is made. */
    public void removeRepositoryObserver(Observer observer) {
        f0_2 repository = this.repository;
        if (repository != null) {
            repository.removeObserver(observer);
        }
    }
}
