/*
 * Refreshes by queuing a MultiModeTask with this loader, the application context and fixed
 * arguments on the dual executor.
 */
package app.itinerary.viewmodel;

import android.app.Application;
import android.content.Context;

import app.concurrent.AppExecutors;
import app.loader.RefreshableLoader;
import app.transport.MultiModeTask;

public final class ItineraryRefreshViewModel extends RefreshableLoader
{
	public final Context context;

	public ItineraryRefreshViewModel(final Application application)
	{
		context = application;
	}

	@Override
	public final void refresh()
	{
		AppExecutors.runDual(new MultiModeTask(this, false, context, 4));
	}
}
