/*
 * Runs one piece of background work for guide, PDF, trip, itinerary, POI and photo screens, picked
 * by mode, and then hands the result back to the screen passed as target. target is an untyped
 * Object that each mode casts to its own fragment, activity or helper, both in doInBackground and
 * in onPostExecute, so the caller must pair mode with the right target type. itemId and index
 * carry values specific to each mode, such as subject and category, document and page, or two day
 * numbers. Several POI modes end by queueing a ScreenTask built from this runner, and mode 2 shows
 * a waiting dialog that onPostExecute hides.
 */
package app.guide3;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseNotificationActivity;
import com.velbevik.view.browse.list.coupon.GuideBrowserCouponListActivity;
import com.velbevik.view.guide.GuideActivityFragment;
import com.velbevik.view.itinerary.ItineraryFragment;

import org.json.JSONObject;

import app.map.ui.MapViewUtils;
import app.guide.utils.GuideUtilsKt;
import app.concurrent.AppExecutors;
import app.poi3.CategoryQueries;
import app.poi3.Trip;
import app.poi3.VisitDao;
import itinerary.dialogs.ItineraryDaySwitchDialog;
import trip.documents.DocumentItem;
import graphics.BitmapSize;
import app.util.GuideHelpers;
import json.CursorQuery;
import app.messages.BitmapLoader;
import app.guide.pager2.PageItem;
import app.pdfpages.PdfPageResult;
import pdf.PdfViewer;
import guide.photo.FragmentHost;
import guide.photo.PhotoViewerFragment;
import app.guide.poi.GuidePoiFragment;
import app.guide.poi.PoiDetailFragment2;
import app.guide.poi.PoiTourFragment;
import app.poi2.PoiDialogFragment;
import progress.WaitingDialogFragment;
import app.settings.DistanceSettings;
import app.guide.store.TripDatabase;
import app.guide.loader.ScreenTask;
import app.helpers2.TravelUtils;
import app.travel.helpers.TripHelpers;
import app.ui.BaseTask;
import app.util2.AppUtils;
import app.util2.UsageTracker;
import app.webdialog.WebDialogFragment;

/**
 * All four fields are final, and every callback reads them, so one instance always runs the same
 * mode on the same target.
 */
public final class GuideTaskRunner extends BaseTask {
    public final int index;
    public final int itemId;
    public final int mode;
    /**
     * The object the chosen mode works on; a target of the wrong type fails with
     * ClassCastException at that mode's first cast.
     */
    public final Object target;

    public GuideTaskRunner(int itemId, Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.itemId = itemId;
        this.index = index;
    }

    /**
     * Returns a different type for each mode, and onPostExecute casts obj to that same type.
     */
    @Override // app.ui.BaseTask
    public final Object doInBackground() {
        int itemId = this.itemId;
        Object target = this.target;
        int index = this.index;
        switch (this.mode) {
            case 0:
                TripDatabase categoryDatabase = TripDatabase.getInstance(((GuideActivityFragment) target).getContext());
                // Try-with-resources closes the category cursor; any Exception in the block
                // returns null, which onPostExecute ignores.
                try (Cursor categoryCursor = CategoryQueries.queryCategoriesWithImages(itemId, categoryDatabase)) {
                    boolean hasSeveralPois = false;
                    // Database side effect first: a positive index clears the subject's category
                    // selection and then selects only that category, while 0 or less selects all
                    // of the subject's categories.
                    if (index > 0) {
                        CategoryQueries.setSubjectCategoriesSelected(itemId, 0, categoryDatabase);
                        CategoryQueries.setCategorySelected(index, categoryDatabase, true);
                    } else {
                        CategoryQueries.setSubjectCategoriesSelected(itemId, 1, categoryDatabase);
                    }
                    // True only when the cursor is non-null and has more than one row; a null
                    // cursor gives false.
                    Boolean hasSeveralCategories = categoryCursor != null && categoryCursor.getCount() > 1;
                    // For a chosen category, the POIs in it are counted, and more than one sets
                    // true; a failed count keeps false. With no category chosen, the flag is true.
                    if (index >= 1) {
                        try {
                            Cursor countCursor = CategoryQueries.countPoisByCategory(itemId, index, categoryDatabase);
                            if (countCursor != null) {
                                boolean counted;
                                try {
                                    counted = countCursor.moveToFirst() && countCursor.getInt(0) > 1;
                                } catch (Throwable e) {
                                    try {
                                        countCursor.close();
                                    } catch (Throwable closeError) {
                                        e.addSuppressed(closeError);
                                    }
                                    throw e;
                                }
                                countCursor.close();
                                hasSeveralPois = counted;
                            }
                        } catch (Throwable ignored) {
                        }
                    } else {
                        hasSeveralPois = true;
                    }
                    // The order is [several categories, several POIs], and onPostExecute reads the
                    // flags by position.
                    return new Boolean[]{hasSeveralCategories, hasSeveralPois};
                } catch (Exception e) {
                    return null;
                }
            case 1:
                PdfViewer pdfViewer = (PdfViewer) target;
                BitmapSize pageSize = pdfViewer.pageSize;
                Bitmap bitmap = null;
                try {
                    DocumentItem documentItem = pdfViewer.document;
                    PdfRenderer.Page openPage;
                    // A page opens only when the viewer still shows document itemId and its
                    // renderer is open or opens now; for a request for document 5 while the viewer
                    // shows 7, openPage stays null and the bitmap stays null.
                    if (documentItem.documentId == itemId && (pdfViewer.renderer != null || pdfViewer.openRenderer(PdfViewer.getDocumentPath(documentItem)))) {
                        openPage = pdfViewer.renderer.openPage(index);
                    } else {
                        openPage = null;
                    }
                    if (openPage != null) {
                        Bitmap createBitmap;
                        try {
                            // The bitmap takes its size and config from the viewer's pageSize;
                            // render mode 1 is PdfRenderer's display mode.
                            createBitmap = Bitmap.createBitmap(pageSize.width, pageSize.height, pageSize.config);
                            openPage.render(createBitmap, null, null, 1);
                        } catch (Throwable e) {
                            try {
                                openPage.close();
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                            throw e;
                        }
                        // The page is closed on both the normal and the failing path, since only
                        // one page of a renderer may be open at a time.
                        openPage.close();
                        bitmap = createBitmap;
                    }
                } catch (Exception ignored) {
                } catch (OutOfMemoryError e) {
                    // An out-of-memory error records the document's image file name, or "nopdf",
                    // and still returns a result with a null bitmap.
                    StringBuilder sb = new StringBuilder("Memory issue while loading ");
                    DocumentItem loadedDocument = pdfViewer.document;
                    sb.append(loadedDocument == null ? "nopdf" : loadedDocument.imageFileName);
                    UsageTracker.recordError(sb.toString());
                }
                // Carries the requested document id and page index with the bitmap, which is null
                // on any failure.
                return new app.pdfload.PdfPageResult(itemId, index, bitmap);
            case 2:
                return GuideHelpers.fetchVoyageJson(this.itemId, (BaseNotificationActivity) target, this.index);
            case 3:
                DistanceSettings distanceSettings = (DistanceSettings) target;
                // The visits of the trip itemId on day index, as the trip maps draw them.
                Cursor cursor = VisitDao.queryVisitDetails(index, this.itemId, TripDatabase.getInstance(distanceSettings.context));
                if (cursor != null) {
                    try {
                        // Moves the cursor before the first row, so the receiver's first
                        // moveToNext reads row 0; a failure here is ignored.
                        cursor.moveToPosition(-1);
                    } catch (Exception ignored) {
                    }
                }
                return cursor;
            case 4:
                ItineraryFragment itineraryFragment = (ItineraryFragment) target;
                Trip trip = itineraryFragment.itineraryState;
                // The trip's primary key and current day come from the fragment's state;
                // onPostExecute ignores the return value and only refreshes.
                int tripId = trip.primaryKey;
                int dayNumber = trip.currentDayNumber;
                return d_2.J(this.itemId, tripId, index, dayNumber, TripDatabase.getInstance(itineraryFragment.getContext()));
            case 5:
                PoiDetailFragment2 poiDetailFragment2 = (PoiDetailFragment2) target;
                TripDatabase detailDatabase = TripDatabase.getInstance(poiDetailFragment2.getContext());
                // Checks the fragment's POI against itemId, index and the current trip's key; the
                // Boolean decides between a message and a ScreenTask. Modes 6 and 7 work the same
                // for their own fragments.
                return VisitDao.hasVisit(poiDetailFragment2.poi.primaryKey, this.itemId, index, Trip.getCurrentOrLoad(true, detailDatabase).primaryKey, detailDatabase);
            case 6:
                PoiTourFragment poiTourFragment = (PoiTourFragment) target;
                TripDatabase tourDatabase = TripDatabase.getInstance(poiTourFragment.getContext());
                return VisitDao.hasVisit(poiTourFragment.poi.primaryKey, this.itemId, index, Trip.getCurrentOrLoad(true, tourDatabase).primaryKey, tourDatabase);
            case 7:
                GuidePoiFragment guidePoiFragment = (GuidePoiFragment) target;
                TripDatabase poiDatabase = TripDatabase.getInstance(guidePoiFragment.getContext());
                return VisitDao.hasVisit(guidePoiFragment.poi.primaryKey, this.itemId, index, Trip.getCurrentOrLoad(true, poiDatabase).primaryKey, poiDatabase);
            case 8:
                ItineraryDaySwitchDialog itineraryDaySwitchDialog = (ItineraryDaySwitchDialog) target;
                TripDatabase switchDatabase = TripDatabase.getInstance(itineraryDaySwitchDialog.getContext());
                int firstDay = itemId;
                int secondDay = index;
                // If either day is 0 or less, both are replaced, so (0, 3) swaps days 1 and 2.
                if (firstDay <= 0 || secondDay <= 0) {
                    secondDay = 2;
                    firstDay = 1;
                }
                Trip.swapDayNumbers(firstDay, secondDay, switchDatabase);
                Trip dayData = itineraryDaySwitchDialog.dayData;
                // After the swap, the trip's current day becomes secondDay.
                Trip.updateCurrentDay(secondDay, dayData.primaryKey, dayData.shareId, dayData.isTemplate, switchDatabase);
                return null;
            default:
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) target;
                // Checks the picture under the navigator's current page key.
                return photoViewerFragment.isPictureAvailable(((PageItem) photoViewerFragment.navigator.current).key);
        }
    }

    @Override // app.ui.BaseTask
    public void onPreExecute() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 2:
                // Only mode 2 shows a waiting dialog. onPostExecute dismisses it only when the
                // activity is available.
                WaitingDialogFragment.showForCode(56500, (BaseNotificationActivity) target);
                return;
            default:
                return;
        }
    }

    @Override // app.ui.BaseTask
    public final void onPostExecute(Object obj) {
        int mode = this.mode;
        Object target = this.target;
        int index = this.index;
        int itemId = this.itemId;
        switch (mode) {
            case 0:
                Boolean[] results = (Boolean[]) obj;
                Fragment guideActivityFragment = (GuideActivityFragment) target;
                // A null result, as from the exception path, or an array not of length 2 is
                // ignored.
                if (GuideUtilsKt.isFragmentUnavailable(guideActivityFragment) || results == null || results.length != 2) {
                    return;
                }
                // When both flags are true, the coupon list opens for the subject; otherwise a POI
                // dialog for the subject is shown in the child fragment manager.
                if (results[0].booleanValue() && results[1].booleanValue()) {
                    GuideBrowserCouponListActivity.start(itemId, GuideUtilsKt.asFragmentActivity(guideActivityFragment));
                    return;
                }
                FragmentManager childFragmentManager = guideActivityFragment.getChildFragmentManager();
                PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(1520040, -1, -1, -1, -1, -1, false, 0, -500.0d, -500.0d, itemId, null, null, null, -1, -1, -1, -1, true, false, false), childFragmentManager);
                return;
            case 1:
                PdfPageResult pageResult = (PdfPageResult) obj;
                ((PdfViewer) target).onPageLoaded(pageResult);
                return;
            case 2:
                JSONObject voyage = (JSONObject) obj;
                BaseNotificationActivity baseNotificationActivity = (BaseNotificationActivity) target;
                if (GuideUtilsKt.isFragmentActivityUnavailable(baseNotificationActivity)) {
                    return;
                }
                // The dialog is hidden before the null check, so a failed fetch still dismisses
                // it.
                WaitingDialogFragment.hide(baseNotificationActivity);
                if (voyage == null) {
                    return;
                }
                Context applicationContext = baseNotificationActivity.getApplicationContext();
                String checkInLink = TripHelpers.getCheckInLink(voyage, applicationContext);
                // Without a check-in link, nothing is shown.
                if (AppUtils.isBlank(checkInLink)) {
                    return;
                }
                // optInt returns 0 when the voyage has no "id".
                WebDialogFragment.showWithTitleIfValid(voyage.optInt("id"), false, checkInLink, CursorQuery.getTitle(voyage, applicationContext), baseNotificationActivity.getSupportFragmentManager());
                return;
            case 3:
                Cursor cursor = (Cursor) obj;
                DistanceSettings distanceSettings = (DistanceSettings) target;
                // There is no availability check here. The cursor, radius and unit are stored
                // first, and pending is set last.
                distanceSettings.dispatchCursor(cursor);
                // itemId and index, the same two values given to the visit query, are stored as
                // radius and unit.
                distanceSettings.radius = itemId;
                distanceSettings.unit = index;
                distanceSettings.pending = true;
                return;
            case 4:
                ItineraryFragment itineraryFragment = (ItineraryFragment) target;
                if (GuideUtilsKt.isFragmentUnavailable(itineraryFragment)) {
                    return;
                }
                // The return value is not used; the itinerary reloads from its repository.
                itineraryFragment.tripPresenter.refreshRepository();
                return;
            case 5:
                Boolean detailAlreadyPlanned = (Boolean) obj;
                PoiDetailFragment2 poiDetailFragment2 = (PoiDetailFragment2) target;
                if (poiDetailFragment2.isUnavailable()) {
                    return;
                }
                // An existing visit shows a message; otherwise a ScreenTask built from this runner
                // with code 17 is queued on the disk executor.
                if (detailAlreadyPlanned.booleanValue()) {
                    MapViewUtils.showOkMessage(poiDetailFragment2.getString(R.string.This_point_of_interest_is_already_in_the_trip_for_this_day_and_this_period), poiDetailFragment2.getActivity());
                    return;
                } else {
                    AppExecutors.runDisk(new ScreenTask(this, 17));
                    return;
                }
            case 6:
                Boolean tourAlreadyPlanned = (Boolean) obj;
                PoiTourFragment poiTourFragment = (PoiTourFragment) target;
                if (poiTourFragment.isUnavailable()) {
                    return;
                }
                if (tourAlreadyPlanned.booleanValue()) {
                    MapViewUtils.showOkMessage(poiTourFragment.getString(R.string.This_point_of_interest_is_already_in_the_trip_for_this_day_and_this_period), poiTourFragment.getActivity());
                    return;
                } else {
                    // Unlike modes 5 and 7, this queues its ScreenTask, code 18, on the background
                    // executor.
                    AppExecutors.runBackground(new ScreenTask(this, 18));
                    return;
                }
            case 7:
                Boolean poiAlreadyPlanned = (Boolean) obj;
                GuidePoiFragment guidePoiFragment = (GuidePoiFragment) target;
                if (guidePoiFragment.isUnavailable()) {
                    return;
                }
                if (poiAlreadyPlanned.booleanValue()) {
                    MapViewUtils.showOkMessage(guidePoiFragment.getString(R.string.This_point_of_interest_is_already_in_the_trip_for_this_day_and_this_period), guidePoiFragment.getActivity());
                    return;
                } else {
                    // Queues a ScreenTask with code 21 on the disk executor.
                    AppExecutors.runDisk(new ScreenTask(this, 21));
                    return;
                }
            case 8:
                ItineraryDaySwitchDialog itineraryDaySwitchDialog = (ItineraryDaySwitchDialog) target;
                if (GuideUtilsKt.isFragmentUnavailable(itineraryDaySwitchDialog)) {
                    return;
                }
                TravelUtils.showToastResource(R.string.Your_days_have_been_switched, itineraryDaySwitchDialog.getActivity(), 0);
                // The repository is refreshed before the dialog is dismissed.
                itineraryDaySwitchDialog.dayObserverHandle.refreshRepository();
                itineraryDaySwitchDialog.dismiss();
                return;
            default:
                Boolean deleted = (Boolean) obj;
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) target;
                // A null result shows nothing; false shows a dialog asking the user to try later.
                if (GuideUtilsKt.isFragmentUnavailable(photoViewerFragment) || deleted == null) {
                    return;
                }
                if (!deleted.booleanValue()) {
                    MapViewUtils.showOkDialog(R.string.The_picture_can_t_be_deleted__Please_try_later, photoViewerFragment.getActivity());
                    return;
                }
                photoViewerFragment.getActivity();
                // A parent that is a FragmentHost is notified before the viewer goes back or
                // moves.
                if (photoViewerFragment.getParentFragment() instanceof FragmentHost) {
                    ((FragmentHost) photoViewerFragment.getParentFragment()).notifyHost();
                }
                // itemId 1 closes the viewer; any other value keeps it open and moves the
                // selection to index, but only when a navigator exists.
                if (itemId == 1) {
                    photoViewerFragment.goBack();
                    return;
                } else {
                    if (photoViewerFragment.navigator != null) {
                        photoViewerFragment.currentSelection = index;
                        photoViewerFragment.lifecycleHelper.notifyChanged();
                        return;
                    }
                    return;
                }
        }
    }
}
