/*
 * Loads itinerary data by passing a MapDataTask with argument 13 to AppExecutors.runDual, once on
 * construction and again on each refresh. It keeps the application context for those later calls.
 */
package app.trip.calendar;

import android.app.Application;
import android.content.Context;

import app.guide.article.MapDataTask;
import app.concurrent.AppExecutors;
import app.loader.RefreshableLoader;

public final class ItineraryViewModel extends RefreshableLoader {
	public final Context context;

	public ItineraryViewModel(Application application) {
		context = application;
		AppExecutors.runDual(new MapDataTask(this, application, 13));
	}

	@Override
	public final void refresh() {
		AppExecutors.runDual(new MapDataTask(this, context, 13));
	}
}
