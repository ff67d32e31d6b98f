/*
 * Refreshing view model whose repository, made by createRepository, is a new RefreshState holding
 * the application as its context.
 */
package app.refresh;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RefreshingViewModel;

public class RefreshViewModel extends RefreshingViewModel {

    public RefreshViewModel(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new RefreshState(application);
    }

}
