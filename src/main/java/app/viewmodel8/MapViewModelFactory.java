/*
 * Supplies a MapViewModel as the repository of a SimpleViewModel and detaches observers from it.
 * Each createRepository call returns a fresh MapViewModel. removeRepositoryObserver casts the
 * inherited repository field and does nothing while it is null, so calling it before a repository
 * exists is harmless.
 */
package app.viewmodel8;

import android.app.Application;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.Observer;

import app.viewmodel.base.SimpleViewModel;

public class MapViewModelFactory
        extends SimpleViewModel {
    public MapViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new MapViewModel();
    }

    @Override
    public final void removeRepositoryObserver(Observer observer) {
        f0_2 liveDataHolder = (f0_2) repository;
        if (liveDataHolder != null) {
            ((MapViewModel) liveDataHolder).j(observer);
        }
    }
}
