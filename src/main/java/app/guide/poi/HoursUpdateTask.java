/*
 * Background task for a POI detail fragment with two behaviours chosen at construction. In mode 0
 * it checks whether the POI is open now and tomorrow against the trip database, then loads related
 * travel documents, the main visit tags, POIs with details and POIs of the same trip. Each result
 * goes to the UI through publishProgress under an integer key that GuidePoiFragment.onProgress
 * handles. In the other mode it updates a tag selection in the background and then shows a skip
 * dialog.
 */
package app.guide.poi;

import app.ui.BaseTask;

import com.globus.cosmos.guides.R;
import com.bumptech.glide.d_2;

import app.util2.AppUtils;
import app.guide.store.TripDatabase;
import app.dialogs2.GuideBrowserSkipDialog;
import app.compat.ColorCompat;

import java.time.OffsetDateTime;
import java.util.ArrayList;

import app.poi3.Poi;
import app.poi3.TravelDocument;

public final class HoursUpdateTask extends BaseTask {
	
	/**
	 * Set only by the constructors: 0 runs the hours and related-data load, and any other value
	 * takes the tag-selection path.
	 */
	public final int mode;

	public final GuidePoiFragment	fragment;

	// Constructors

	public HoursUpdateTask(GuidePoiFragment fragment) {
		mode = 1;
		this.fragment = fragment;
	}
	
	/**
	 * The int argument is never read; this overload selects mode 0, while the one-argument
	 * constructor selects mode 1.
	 */
	public HoursUpdateTask(GuidePoiFragment fragment, int dummy) {
		mode = 0;
		this.fragment = fragment;
	}
	
	// Task
	
	@Override
	public final Object doInBackground() {
		Object result;
		switch (mode) {
			case 0: {
				OffsetDateTime	now = OffsetDateTime.now();
				TripDatabase db = TripDatabase.getInstance(fragment.getContext());
				// Open now and open tomorrow sends key 1119 with false, -1 and null, so no notice
				// is shown. Open now but closed tomorrow sends true with the closed-tomorrow
				// colour and text. Closed now sends the closed-today notice.
				boolean open = fragment.poi.isOpenAt(now, db);
				if (open) {
					// The fragment may detach while a query runs, so availability is checked again
					// before publishing. Returning false makes onPostExecute leave the route
					// button alone.
					if (fragment.isUnavailable())
						return false;
					boolean openTomorrow = fragment.poi.isOpenAt(now.plusDays(1), db);
					if (openTomorrow) {
						if (fragment.isUnavailable())
							return false;
						publishProgress(1119, false, -1, null);
					} else {
						if (fragment.isUnavailable())
							return false;
						publishProgress(1119, true, ColorCompat.getColor(fragment.getContext(), R.color.closedTomorrowColor), fragment.getString(R.string.___CLOSED_TOMORROW));
					}
				} else {
					if (fragment.isUnavailable())
						return false;
					publishProgress(1119, true, ColorCompat.getColor(fragment.getContext(), R.color.closedTodayColor), fragment.getString(R.string.___CLOSED_TODAY));
				}
				
                ArrayList<TravelDocument> docs = TravelDocument.queryDocumentsByPoi(fragment.poi.tripId, fragment.poi.shareId, db);
                if (fragment.isUnavailable())
                    return false;
                publishProgress(1125, docs);
                // Set after the documents are published: true when at least one document was
                // found.
                fragment.poi.isLoaded = !AppUtils.isEmptyList(docs);
                
                String main_name = d_2.getMainVisitTags(fragment.poi.shareId, db);
                publishProgress(1126,main_name);

				if (fragment.isUnavailable())
					return false;
				publishProgress(1117,Poi.findPoisWithDetails(fragment.poi.tripId, fragment.poi.cityId2, db));

				// Similar pois are skipped when the fragment is gone or in mode 151000
				if (!fragment.isUnavailable() && fragment.poiMode != 151000) {
					ArrayList<Poi> similarPois = Poi.findPoisByTrip(fragment.poi.tripId, db);
					if (fragment.isUnavailable())
						return false;
					// The whole list is sent, but only the first POI's sourceUrl2 goes with it.
					if (!similarPois.isEmpty()) {
						String sourceUrl = similarPois.get(0).sourceUrl2;
						publishProgress(121212, similarPois, sourceUrl);
					}
					
				}
				
				result = true;
				break;
			}
			default: { 
				d_2.updateTagSelection(-1, false, fragment.poi.tripId, true, fragment.getDateHelper());
				// This path returns null, and its onPostExecute branch does not read the result.
				result = null;
				break;
			}
		}
		return result;
	}
	
	@Override
	public final void onPostExecute(Object obj) {
		switch (mode) {
			case 0: {
				Boolean result = (Boolean)obj;
                PoiDetailFragment pf = fragment;
				// A null or false result, from an early exit, leaves the route button unchanged.
				if (!pf.isUnavailable() && result != null && result)
					pf.updateRouteButtonVisibility();
				break; 
			}
			default: {
				if (!fragment.isUnavailable()) {
					GuideBrowserSkipDialog.showSkipDialog(fragment.poi.subjectId, fragment.poi.tripId, fragment.getChildManagerSafe());
				}
				break;
			}
		}
	}
	
	@Override
	public void onProgressUpdate(Object... obj) {
		switch (mode) {
			case 0: {
				// Only mode 0 forwards progress, and the other mode publishes none.
				GuidePoiFragment.onProgress(fragment, obj);
				break; 
			}
			default: {
				break;
			}
		}
	}

}
