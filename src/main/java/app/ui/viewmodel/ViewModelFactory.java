/*
 * Factory that supplies an AppViewModel built with the application it was given.
 */
package app.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.chat.viewmodel.ApplicationViewModelFactory;

/**
 * Construct a {@link AppViewModel} for the application context.
 */
public class ViewModelFactory extends ApplicationViewModelFactory
{
    public ViewModelFactory(Application application)
    {
        super(application);
    }

    /**
     * Called with an Application; returns a new AppViewModel for it on each call.
     */
    @Override
    public final f0_2 createRepository(Application application)
    {
        return new AppViewModel(application);
    }
}
