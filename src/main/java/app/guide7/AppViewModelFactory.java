/*
 * Plugs into the repository base class: each createRepository call builds a fresh
 * AppContextViewModel around the given Application.
 */
package app.guide7;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

/** Supplies an AppContextViewModel for the application. */
public class AppViewModelFactory extends RepositoryViewModel
{
    public AppViewModelFactory(Application application)
    {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application)
    {
        return new AppContextViewModel(application);
    }
}
