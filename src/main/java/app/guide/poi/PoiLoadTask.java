/*
 * Runs a background load for PoiDetailFragment2 in two modes. Mode 0 checks whether the POI opens
 * today and tomorrow. It then looks up travel documents, tags, detailed POIs and the trip's POIs.
 * Each result is published as a progress array headed by a type code, which onProgressUpdate
 * forwards to PoiDetailFragment2.onProgress. Fragment availability is checked between steps, and
 * the task returns FALSE once the fragment is unusable. Only a TRUE result refreshes the route
 * button afterwards. Mode 1 runs a tag selection update and then shows the skip dialog.
 */
package app.guide.poi;

import com.globus.cosmos.guides.R;

import app.dialogs2.GuideBrowserSkipDialog;
import app.guide.store.TripDatabase;
import app.poi3.Poi;
import app.poi3.TravelDocument;
import app.ui.BaseTask;
import app.util2.AppUtils;
import compat.ColorCompat;

import java.time.OffsetDateTime;
import java.util.ArrayList;

public final class PoiLoadTask extends BaseTask {

    public final int mode;
    public final PoiDetailFragment2 owner;

    /**
     * The int argument is not stored. This constructor selects mode 0, and the one-argument
     * constructor selects mode 1.
     */
    public PoiLoadTask(PoiDetailFragment2 owner, int dummy) {
        this.mode = 0;
        this.owner = owner;
    }

    public PoiLoadTask(PoiDetailFragment2 owner) {
        this.mode = 1;
        this.owner = owner;
    }

    @Override
    public final Object doInBackground() {
        switch (this.mode) {
            case 0: {
                Integer closedState = 1119;
                OffsetDateTime today = OffsetDateTime.now();
                PoiDetailFragment2 func = (PoiDetailFragment2) this.owner;
                TripDatabase db = TripDatabase.getInstance(func.getContext());
                // Closed state 1119 carries a shown flag, a color and a text. Open today and
                // tomorrow publishes FALSE, -1 and null. Open today but not tomorrow publishes the
                // closed-tomorrow color and text, and closed today publishes the closed-today
                // pair.
                if ((func.poi).isOpenAt(today, db)) {
                    if (func.isUnavailable()) {
                        return Boolean.FALSE;
                    }
                    if ((func.poi).isOpenAt(today.plusDays(1L), db)) {
                        if (func.isUnavailable()) {
                            return Boolean.FALSE;
                        }
                        publishProgress(closedState, Boolean.FALSE, -1, null);
                    } else {
                        if (func.isUnavailable()) {
                            return Boolean.FALSE;
                        }
                        publishProgress(closedState, Boolean.TRUE,
                                ColorCompat.getColor(func.getContext(), R.color.closedTomorrowColor),
                                func.getString(R.string.___CLOSED_TOMORROW));
                    }
                } else {
                    if (func.isUnavailable()) {
                        return Boolean.FALSE;
                    }
                    publishProgress(closedState, Boolean.TRUE,
                            ColorCompat.getColor(func.getContext(), R.color.closedTodayColor),
                            func.getString(R.string.___CLOSED_TODAY));
                }

                Poi poi = func.poi;
                ArrayList<TravelDocument> travelDocumentList = TravelDocument.queryDocumentsByPoi(poi.tripId, poi.shareId, db);
                Boolean result;
                if (func.isUnavailable()) {
                    result = Boolean.FALSE;
                } else {
                    // Type 1125 carries the travel documents, and isLoaded then records whether
                    // any were found.
                    publishProgress(1125, travelDocumentList);
                    (func.poi).isLoaded = !AppUtils.isEmptyList(travelDocumentList);
                    publishProgress(1126, com.bumptech.glide.d_2.getMainVisitTags((func.poi).shareId, db));
                    if (func.isUnavailable()) {
                        result = Boolean.FALSE;
                    } else {
                        Object[] valueContainer = new Object[2];
                        valueContainer[0] = 1117;
                        Poi current = func.poi;
                        // Type 1117 carries the POIs with details for the trip and city.
                        valueContainer[1] = Poi.findPoisWithDetails(current.tripId, current.cityId2, db);
                        publishProgress(valueContainer);
                        // The trip's POI list is skipped in poiMode 151000.
                        if (!func.isUnavailable() && func.poiMode != 151000) {
                            ArrayList<Poi> poiList = Poi.findPoisByTrip((func.poi).tripId, db);
                            if (func.isUnavailable()) {
                                return Boolean.FALSE;
                            }
                            // Type 121212 is published only for a non-empty list, with the first
                            // POI's sourceUrl2 as a third element.
                            if (!poiList.isEmpty()) {
                                Object[] valueContainer2 = new Object[3];
                                String source = ((Poi) poiList.get(0)).sourceUrl2;
                                valueContainer2[0] = 121212;
                                valueContainer2[1] = poiList;
                                valueContainer2[2] = source;
                                publishProgress(valueContainer2);
                            }
                        }
                        result = Boolean.TRUE;
                    }
                }
                return result;
            }
            default: {
                PoiDetailFragment2 func = (PoiDetailFragment2) this.owner;
                com.bumptech.glide.d_2.updateTagSelection(-1, false, (func.poi).tripId, Boolean.TRUE, func.getDateHelper());
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object p1) {
        switch (this.mode) {
            case 0: {
                Boolean result = (Boolean) p1;
                // Mode 0 reads the owner as a PoiDetailFragment to refresh route button
                // visibility.
                PoiDetailFragment func = (PoiDetailFragment) this.owner;
                if (!func.isUnavailable()) {
                    if (result != null) {
                        // A FALSE result, including an early return, leaves the route button
                        // unchanged.
                        if (result == true) {
                            func.updateRouteButtonVisibility();
                        }
                    }
                }
                break;
            }
            default: {
                Void result = (Void) p1;
                PoiDetailFragment2 func = (PoiDetailFragment2) this.owner;
                // Mode 1 shows the skip dialog for the POI's subject and trip, unless the fragment
                // is unusable.
                if (!func.isUnavailable()) {
                    Poi poi = func.poi;
                    GuideBrowserSkipDialog.showSkipDialog(
                            poi.subjectId,
                            poi.tripId,
                            func.getChildManagerSafe()
                    );
                }
            }
        }
    }

    @Override
    public void onProgressUpdate(Object... values) {
        switch (this.mode) {
            case 0: {
                PoiDetailFragment2.onProgress((PoiDetailFragment2) this.owner, values);
                return;
            }
            // Mode 1 publishes no progress, so nothing is forwarded.
            default:
                return;
        }
    }
}
