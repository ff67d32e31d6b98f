/*
 * Repository-backed view model whose createRepository builds a TripViewModel from the same
 * application, with no other setup.
 */
package app.trip2;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class TripViewModelFactory extends RepositoryViewModel {
    public TripViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new TripViewModel(application);
    }
}
