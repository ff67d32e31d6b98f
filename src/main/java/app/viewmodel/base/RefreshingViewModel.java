package app.viewmodel.base;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.loader.Refreshable;

import calendar3.CalendarListLoader;

/**
 * Base class that lazily creates and holds a repository for use with a ViewModel. The
 * repository is refreshed when it is created and when a refresh is requested.
 */
public abstract class RefreshingViewModel extends RepositoryViewModel {
    public RefreshingViewModel(Application app) {
        super(app);
    }

    /**
     * @param refresh Refresh the repository if it already exists
     * @return An existing or newly created repository
     */
    @Override
    public final LiveData getRepository(boolean refresh) {
        // A new repository is refreshed when it is created, and an existing one only when refresh
        // is true. In both cases shouldRefreshOnLoad must allow it, and the repository must
        // implement Refreshable.
        if (repository == null) {
            repository = createRepository(getApplication());
            if (shouldRefreshOnLoad()) {
                ((Refreshable) repository).refresh();
            }
        } else if (refresh) {
            if (shouldRefreshOnLoad()) {
                ((Refreshable) repository).refresh();
            }
        }
        return repository;
    }

    /**
     * False only for instances that are also a CalendarListLoader.
     */
    public boolean shouldRefreshOnLoad() {
        return !(this instanceof CalendarListLoader);
    }

    /**
     * Refreshes whatever shouldRefreshOnLoad says; if this call creates the repository, it can be
     * refreshed twice.
     */
    public final void refreshRepository() {
        ((Refreshable) getRepository(false)).refresh();
    }
}
