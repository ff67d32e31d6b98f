/*
 * Extends RepositoryViewModel, and its createRepository builds an AppViewModel from the given
 * Application.
 */
package app.viewmodel6;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class AppViewModelFactory extends RepositoryViewModel {

    public AppViewModelFactory(Application x) {
        super(x);
    }

    @Override
    public final f0_2 createRepository(Application x) {
        return new AppViewModel(x);
    }
}
