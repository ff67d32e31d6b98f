/*
 * RefreshingViewModel that supplies a new RefreshViewModel, built from the same Application, as
 * its repository.
 */
package app.transport.viewmodel;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RefreshingViewModel;

public class ViewModelFactory extends RefreshingViewModel {

    public ViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new RefreshViewModel(application);
    }
}
