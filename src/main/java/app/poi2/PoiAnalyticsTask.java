/*
 * Loads a POI's details by id on a background thread, then logs one analytics event. Mode 0 logs
 * an item view with trip id, category and name. Any other mode logs a created "favorite" item with
 * trip id and name. Nothing is logged when no POI is found or its tripId is below 1.
 */
package app.poi2;

import android.content.Context;

import app.guide.store.TripDatabase;
import app.poi3.Poi;
import app.ui.BaseTask;
import app.util2.Analytics;
import app.util2.BundleBuilder;

public final class PoiAnalyticsTask extends BaseTask {

	public final Context context;
	public final int id;
	public final int mode;

	public PoiAnalyticsTask(int id, Context context, int mode) {
		this.mode = mode;
		this.id = id;
		this.context = context;
	}

	@Override
	public final Object doInBackground() {
		// Both branches load the same way; the mode only changes what onPostExecute logs.
		switch (this.mode) {
			case 0: {
				final TripDatabase db = TripDatabase.getInstance(this.context);
				return Poi.findDetails(this.id, db);
			}
			default: {
				final TripDatabase db = TripDatabase.getInstance(this.context);
				return Poi.findDetails(this.id, db);
			}
		}
	}

	@Override
	public final void onPostExecute(final Object obj) {
		switch (this.mode) {
			case 0: {
				final Poi d = (Poi) obj;
				// A tripId of 0 or less counts as not loggable, so the method returns without an
				// event.
				if (d != null && d.tripId >= 1) {
					final BundleBuilder b = new BundleBuilder(0);
					b.putInt(d.tripId, "item_id");
					b.putString("item_category", d.categoryId2);
					b.putString("item_name", d.name);

					Analytics.logViewItemBundle(this.context, b.bundle);
					return;
				}
				return;
			}
			default: {
				final Poi d = (Poi) obj;
				if (d != null && d.tripId >= 1) {
					final BundleBuilder b = new BundleBuilder(0);
					b.putString("content_type", "favorite");
					b.putInt(d.tripId, "item_id");
					b.putString("item_name", d.name);

					Analytics.logCreateItem(this.context, b.bundle);
					return;
				}
				return;
			}
		}
	}
}
