/*
 * Keeps the Application it is given and returns it from the overridden getContext, so callers of
 * that method get the application-wide Context.
 */
package app.viewmodel13;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveLoader;

public final class AppContextViewModel extends home.ItineraryListLoader
{
	public final Context context;

	public AppContextViewModel(Application application)
	{
		context = application;
	}

	@Override
	public Context getContext()
	{
		return context;
	}
}
