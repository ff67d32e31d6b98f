/*
 * Gives the RepositoryViewModel base its repository by building an AppContextViewModel from the
 * same Application the factory was created with.
 */
package app.viewmodel13;

import android.app.Application;

import androidx.lifecycle.f0_2;

import app.viewmodel.base.RepositoryViewModel;

public class AppViewModelFactory extends RepositoryViewModel
{
	public AppViewModelFactory(Application application)
	{
		super(application);
	}

	@Override
	public final f0_2 createRepository(Application app)
	{
		// A new instance is built on each call, and it wraps the Application passed to this
		// method.
		return new AppContextViewModel(app);
	}
}
