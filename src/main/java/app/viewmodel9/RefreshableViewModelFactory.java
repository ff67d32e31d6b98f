/*
 * RefreshingViewModel that builds its repository as a RefreshableViewModel, from the same
 * Application it passes to its superclass.
 */
package app.viewmodel9;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RefreshingViewModel;

public class RefreshableViewModelFactory extends RefreshingViewModel {

    public RefreshableViewModelFactory(Application application) {
        super(application);
    }

    @Override
    public f0_2 createRepository(Application application) {
        return new RefreshableViewModel(application);
    }
}
