/*
 * Runs about thirty unrelated background jobs, one per kind, each acting on a target (usually a
 * fragment, dialog, activity, view holder or worker) with an optional argument. compute does the
 * blocking part, such as database reads and writes, file copies, HTTP calls or a worker run, and
 * returns a value. onPrepare adjusts the UI first for a few kinds. onResult casts its data to the
 * type that the same kind's compute returns and applies it to the target, usually only after
 * checking that the target is still available. The three final fields are shared by all three
 * methods, so a kind's meaning of target and argument must match in each of them.
 */
package app.tasks4;

import app.ui.BaseTask;

import androidx.work.WorkRequest;
import app.tasks.SqlBuilder;
import app.tasks.ExistingWorkPolicy;
import app.tasks.Processor2;
import app.tasks.FailureResult;
import app.tasks.DataBuilder;
import app.tasks.WorkScheduler;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.work.RequestHeaders;

import com.globus.cosmos.guides.R;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.velbevik.map.google.GoogleMtripMap;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.expense.workers.ExpenseWorker;
import com.velbevik.view.itinerary.suggested.FenvoLioActivity;
import com.velbevik.view.journal.GuideRalmeNiaActivity;
import com.velbevik.view.journal.main.JournalMainFragment;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.DownloadWorker;
import com.velbevik.workers.app.SyncJournalPictureWorker;
import com.velbevik.workers.app.SyncJournalWorker;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKPolyline;

import app.util2.Analytics;
import app.util2.AppSettings;
import app.util2.FontCache;
import app.util2.AppUtils;
import app.util2.GeoUtils;

import app.firebase.CallbackAdapter;

import app.dispatch.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.poi3.GuideQueries;
import app.poi3.JournalStore;
import app.poi3.JournalQueries;
import app.poi3.SubjectItem;
import app.poi3.Trip;
import app.poi3.VisitDao;
import app.poi3.CategoryQueries;
import app.poi3.GroupInfo;
import app.poi3.Poi;
import app.poi3.MapPoi;
import app.poi3.SelectableAnnotation;

import app.ui3.MapOverlayTask;
import app.ui3.PendingOverlay;
import app.ui3.SkLordaDexFragment;

import app.support.UiTaskRunnable;

import app.cosmos.util.AppUtils2;

import app.travel.helpers.TripHelpers;

import app.callback3.ItemCallbacks;
import app.location2.BaseFragment;
import app.browse.list.BaseBrowserFragment;
import app.document.DocumentDialog;
import app.chat.ChatController;
import app.clicks.ClickAdapter;
import app.compat.ColorCompat;
import app.model4.ContentItem;
import app.chat4.ChatCompleteListener;
import app.chat4.ConversationDialog;
import coupon.CouponListFragment;
import app.guide.store.TripDatabase;
import app.map.ui.MapViewUtils;
import trip.documents.DocumentItem;
import trip.documents.ReservationDetails;
import app.expense3.Expense;
import app.events.MapEvent;
import app.concurrent.AppExecutors;
import expense.ExpenseListDialog;
import expense.ItemInfo;
import app.geo.CityBounds;
import app.geofence.GeofenceItem;
import app.geofence.GeofenceSettingsFragment;
import app.util.GuideHelpers;
import app.guides.selection.GuideSelectionViewModel;
import app.guides.accommodation.AccommodationViewHolder;
import app.events.ImageLoader;
import app.trip.TripInfo;
import app.model2.TripGuideItem;
import app.journal.ui.JournalSettingsFragment;
import app.dialog.GenericCallbackAdapter;
import app.schedule.ListPair;
import poi2.BaseMapFragment;
import poi2.PoiFragment;
import app.guide.deeplink.Cancelable;
import app.trip.menu.MenuViewModel;
import app.chat2.ChatMessage;
import app.guides.NavigationHelper;
import app.net.ApiResponse;
import guide.photo.PhotoViewerFragment;
import app.poimap.GoogleMapHelper;
import app.map.marker2.PoiMapFragment;
import app.locale.UserPrefs;
import app.playback.metrics.TravelRequests;
import app.guide.utils.StoragePaths;
import app.screens.UiUtils;
import search.CitySearchTask;
import search.SearchFragment2;
import app.guide.browse.BrowseSelectionFragment;
import guide.map.SkMapFragment;
import app.helpers2.TravelUtils;
import guide.ui.AllSubjectsDialog;
import guide.ui.UserSubjectsDialog;
import app.text.TextBuilders;
import app.time.TimeUtils;
import app.trip4.TripEntryInsetsListener;
import app.links.AppUrls;
import app.links.ImageUrls;
import app.livedata.VccViewModel;
import itinerary.dialogs.VisitActionClickListener;
import app.visitinfo.VisitInfo;
import itinerary.dialogs.VisitInfoDialog;
import app.visit.VisitReorderDialog;
import progress.WaitingDialogFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single job whose behaviour is picked by kind; each of compute, onPrepare and onResult is one
 * switch over the same kind, so adding a job means adding matching cases in the methods that need
 * it.
 */
public final class TaskRunner extends BaseTask {
    /**
     * What the job acts on; its runtime class depends on kind (a JournalMainFragment for kind 0, a
     * View for kind 6, a BaseWorker for kind 21) and every case casts it without a type check, so
     * a wrong pairing fails with ClassCastException.
     */
    public final Object target;
    /**
     * Per-kind input, which may be null for kinds that never read it; for kinds 21, 26 and 27 it
     * is the CallbackToFutureAdapter.Completer that onResult completes, and for kind 24 it is the
     * View whose visibility is set.
     */
    public final Object argument;
    /**
     * Selects the case in every method; kinds with no case in onPrepare or onResult do nothing
     * there, and in compute any kind outside 0 to 28 runs the default branch, which kind 29 relies
     * on.
     */
    public final int kind;
    public TaskRunner(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument; }
    /**
     * Fixes kind 6 with the fields crossed relative to the parameter names: argument holds the
     * fragment and target holds the view, matching compute reading argument as BaseFragment and
     * onResult reading target as View.
     */
    public TaskRunner(BaseFragment fragment, View view) {
        kind = 6;
        this.argument = fragment;
        this.target = view; }
    private final void noOp() {}
    @Override
    public final Object compute() {
        try {
        switch (kind) {
            case 0: {
                // Waits 1.5 seconds before copying; an interrupt during the wait leaves through
                // the outer catch and nothing is copied.
                Thread.sleep(1500L);
                Uri uri = (Uri) argument;
                JournalMainFragment fragment = (JournalMainFragment) target;
                FragmentActivity activity = fragment.getActivity();
                // The media is attached to the main journal read from the fragment's database,
                // identified by its localId.
                TripGuideItem item = new TripGuideItem(uri,
                        1, JournalStore.loadMainJournal(
                        true, fragment.getDateHelper()).localId, activity);
                // The returned object is read by onResult case 0 as a TripGuideItem whose title
                // decides whether the journal activity is opened.
                return JournalQueries.copyMediaToEntry(item, uri,
                        true, true, activity); }
            case 1: {
                VisitReorderDialog dialog = (VisitReorderDialog) target;
                Context context = dialog.getContext();
                // Without an accommodation the answer is FALSE at once and the database lookup is
                // skipped; onResult then disables the toggle.
                if (!AppSettings.getInstance(context).hasAccommodation) {
                    return Boolean.FALSE;
                }
                Trip trip = (Trip) argument;
                // TRUE only when a Poi exists for the trip's current day and primary key, which
                // onResult uses to enable the toggle.
                return Poi.findPoiById(trip.currentDayNumber,
                        trip.primaryKey, TripDatabase.getInstance(context)) != null; }
            case 2: {
                util.counter.Counter undo = (util.counter.Counter) argument;
                TripDatabase db = ((BaseGuideBrowserMapActivity) target).getDb();
                // Flips the selection of all categories in one call: if not all are selected every
                // one is set to 1, and if all are already selected every one is set to 0.
                CategoryQueries.setSubjectCategoriesSelected(undo.value, !CategoryQueries.isSubjectAllSelected(undo.value, db) ? 1 : 0, db);
                return null; }
            case 3: {
                BaseGuideBrowserMapActivity activity = (BaseGuideBrowserMapActivity) target;
                TripDatabase db = TripDatabase.getInstance(activity.getApplicationContext());
                // The String argument is parsed to the int passed as the first value of
                // insertNearestVisit.
                int clause = AppUtils.parseIntObject((String) argument);
                // Slot 0 means a visit was inserted and slot 1 means the current period is an
                // accommodation period; when the insert fails both stay FALSE and onResult does
                // nothing.
                Boolean[] result = {Boolean.FALSE, Boolean.FALSE};
                if (VisitDao.insertNearestVisit(clause, activity.pageState.currentDayNumber,
                        activity.pageState.currentPeriod, activity.pageState.primaryKey, db)) {
                    // After a successful insert the array is {TRUE, FALSE} for a normal period and
                    // {TRUE, TRUE} for an accommodation period.
                    if (!app.cosmos.util.AppUtils.isAccommodationPeriodType(activity.pageState.currentPeriod, db)) {
                        result = new Boolean[] {Boolean.TRUE, Boolean.FALSE};
                    } else {
                        result = new Boolean[] {Boolean.TRUE, Boolean.TRUE};
                    } }
                return result; }
            case 4: {
                DocumentItem item = (DocumentItem) argument;
                DocumentDialog dialog = (DocumentDialog) target;
                Context context = dialog.getContext();
                Bundle args = dialog.getArguments();
                // Writes into the shared argument: segmentId goes into item.version and
                // segmentType into item.segmentType, and onResult later passes the same item to
                // the page fragment.
                item.version = args.getInt("segmentId");
                item.segmentType = args.getString("segmentType");
                int tripId = time.TimeUtils.getTripId(TripDatabase.getInstance(context));
                app.api.ApiResponse response = TravelRequests.getVccSegment(
                        context, tripId, item.version, item.segmentType);
                // Only a successful response yields its body as a String; any other response gives
                // null, which onResult treats as blank and answers with the no-card message.
                if (app.api.ApiResponse.isSuccessful(response)) {
                    return (String) response.body;
                }
                return null; }
            case 5: {
                ListPair listPairtr = (ListPair) argument;
                SkLordaDexFragment fragment = (SkLordaDexFragment) target;
                // Returns null when the fragment is gone, and onResult case 5 ignores a null
                // overlay.
                if (UiUtils.isFragmentUnavailable(fragment)) {
                    return null;
                }
                PendingOverlay overlay = new PendingOverlay();
                Context context = fragment.getContext();
                ((SKMapSurfaceViewIMap) fragment.mapView).clearAllItemsMap(false);
                fragment.annotationCache.clear();
                HashMap typefaces = FontCache.typefaceCache;
                Typeface typeface = Typeface.DEFAULT;
                ArrayList<MapPoi> routes = listPairtr.routes;
                ArrayList<SKCoordinate> coords = listPairtr.points;
                // idx counts only markers that pass the coordinate check, so with three routes
                // where the second is invalid the markers get indices 0 and 1.
                int idx = 0;
                for (MapPoi poi : routes) {
                    double lat = poi.latitude;
                    double lng = poi.longitude;
                    // Routes with invalid coordinates get no marker and do not advance idx.
                    if (!TripHelpers.isValidCoordinate(lat, lng)) {
                        continue;
                    }
                    SelectableAnnotation annotation = AppUtils.buildTextMarker(poi.markerType,
                            lat, lng, false, fragment.routeColor, poi.title, context);
                    annotation.label = poi.title;
                    annotation.index = idx++;
                    overlay.annotations.add(annotation);
                } // for routes
                // Without multiple segments the overlay keeps a null polyline and null bounds, so
                // onResult queues only the annotation task and skips fitBounds.
                if (listPairtr.hasMultipleSegments()) {
                    // The polyline gets its own copy of the points, so later changes to
                    // listPairtr.points do not reach it.
                    List<SKCoordinate> all = new ArrayList<>(coords);
                    Resources res = fragment.getResources();
                    SKPolyline polyline = new SKPolyline();
                    polyline.id = 11;
                    // With a zero line width only the outline is drawn, dashed as 20 dp dashes
                    // with 10 dp gaps and 2 dp wide, each converted to pixels with the current
                    // display metrics.
                    polyline.lineWidth = 0;
                    polyline.outlineWidth = (int)AppUtils.dpToPx(2, res.getDisplayMetrics());
                    polyline.outlineGapLength = (int)AppUtils.dpToPx(10, res.getDisplayMetrics());
                    polyline.outlineDashLength = (int)AppUtils.dpToPx(20, res.getDisplayMetrics());
                    final float[] color = {0.27450982f, 0.27450982f, 0.27450982f, 0.5f};
                    polyline.setColor(color);
                    polyline.setOutlineColor(color);
                    polyline.points = all;
                    overlay.polyline = polyline;
                    // The bounds come from the raw points list, not from the markers, so skipped
                    // invalid routes do not shrink them.
                    overlay.bounds = CityBounds.boundingBoxOfList(coords);
                } // if polyline
                return overlay; }
            case 6: {
                BaseFragment fragment = (BaseFragment) argument;
                // The selected guide SKU is what onResult case 6 turns into the header image path;
                // a blank SKU makes onResult skip the image.
                return GuideQueries.getSelectedGuideSku(TripDatabase.getInstance(UiUtils.getHostContext(fragment))); }
            case 7: {
                Uri uri = (Uri) argument;
                ConversationDialog dialog = (ConversationDialog) target;
                // travelId is parsed to the voyage id that picks the chat picture folder.
                int voyageId = AppUtils.parseIntObject(dialog.travelId);
                Context context = dialog.getContext();
                // A random UUID gives each copied picture its own file name; only the name is
                // returned, and onResult stores it in the chat message's imageFileName.
                String fileName = "a_chat_" + UUID.randomUUID().toString() + ".jpg";
                String copyPath = StoragePaths.getInstance(context).chatPicPath(voyageId)
                        + "/" + fileName;
                String absPath = new File(copyPath).getAbsolutePath();
                AppUtils2.copyUriToFileFromActivity(absPath, uri, dialog.getActivity());
                return fileName; }
            case 8: {
                Trip trip = (Trip) argument;
                ArrayList<Integer> list = new ArrayList<>();
                // Counts days inclusively: a trip with daysBetween equal to 4 yields the list 1 to
                // 5, and when either date is null the span falls back to 2, giving days 1 to 3.
                int totalDays = (int) (((trip.startDate != null && trip.endDate != null)
                        ? TimeUtils.daysBetween(trip.startDate, trip.endDate) : 2L) + 1L);
                for (int day = 1; day <= totalDays; day++) {
                    list.add(day);
                }
                return list; }
            case 9: {
                // The guest name field is converted from HTML, with links coloured by
                // url_html_color.
                String str = ((ReservationDetails) argument).guestName;
                AccommodationViewHolder holder = (AccommodationViewHolder) target;
                Resources resources = holder.commentView.getResources();
                final int color = ColorCompat.getColor(holder.commentView.getContext(),
                        R.color.url_html_color);
                // onResult shows this text only while holder.accommodationId still equals the
                // reservation's id.
                return utils.AppUtils.htmlToSpanned(str, true, null, color, resources); }
            case 10: {
                ItemCallbacks item = (ItemCallbacks) argument;
                // A null argument gives null, which onResult case 10 cannot match, so the button
                // goes through its failure path.
                return item != null ? item.getValue() : null; }
            case 11: {
                GeofenceItem item = (GeofenceItem) argument;
                TripDatabase db = TripDatabase.getInstance(
                        ((GeofenceSettingsFragment)target).getContext());
                // The update sets ZAGEOFENCEACTIVE to 1 or 0 from isActive for the subject built
                // from item.getId().
                String sql = SqlBuilder.concatSql("update zsubject set ZAGEOFENCEACTIVE=",
                        item.isActive ? 1 : 0, item.getId(), " where zidmtrip =");
                db.execSql(sql, null);
                // The answer, whether any age geofence items remain, is combined in onResult with
                // a radius above zero to enable the save button.
                return SubjectItem.hasAgeGeofenceItems(db); }
            case 12: {
                TripDatabase db = TripDatabase.getInstance(((TripEntryActivity) argument).getApplicationContext());
                // Toggles ZISOFFLINE on the main trip role rows: 1 becomes 0 and any other value
                // becomes 1.
                String ins = " update ZTI_TRIPROLE_RELATION set ZISOFFLINE = (case when ZISOFFLINE==1 then 0 else 1 end) " +
                        " where  ZTI_TRIPROLE_RELATION.zismain = 1 ";
                db.execSql(ins, null);
                // Reads the offline flag after the toggle and passes it to AppSettings.setEnabled,
                // whose result is both the branch below and the value onResult case 12 receives.
                boolean code = AppSettings.setEnabled(TimeUtils.getOfflineFlag(-1, db));
                if (!code) {
                    ContentValues values = new ContentValues();
                    values.put("ZDOWNLOADSTATUS", 2);
                    // When false, downloaded destinations of the first main voyage
                    // (ZHASDOWNLOAD=1) get ZDOWNLOADSTATUS 2.
                    db.update("ZTI_DESTINATION",
                            "   zvoyageid in (  select ZTI_TRIPROLE_RELATION.ZVOYAGEID FROM  ZTI_TRIPROLE_RELATION  " +
                            "WHERE   ZTI_TRIPROLE_RELATION.zismain=1  LIMIT 1)  AND  ZTI_DESTINATION.ZHASDOWNLOAD=1 ",
                            values, null);
                    values.clear();
                } // setting off-line
                // TRUE makes onResult ask whether to delete guides and maps; FALSE makes it
                // enqueue the main download worker.
                return code; }
            case 13: {
                Trip trip = (Trip) argument;
                CouponListFragment fragment = (CouponListFragment) target;
                TripDatabase db = TripDatabase.getInstance(fragment.getContext());
                // The resolved text is saved in the fragment's preferences under the options key
                // before being returned, so it survives even if onResult finds the fragment gone.
                String textData = GuideHelpers.resolveDateField(fragment.subjectId, false,
                        trip, fragment.getOptionsKey(), db);
                fragment.preferences.putString(fragment.getOptionsKey(), textData);
                // The scroll position is read from the same preferences under the selection key
                // and kept for the fragment to use.
                fragment.pendingScrollPosition = fragment.preferences.getInt(0, fragment.getSelectionKey());
                CityBounds.resetCityMainFlags(true, db);
                return textData; }
            case 14: {
                CityBounds area = (CityBounds) argument;
                SkMapFragment fragment = (SkMapFragment) target;
                // 200 is only the starting capacity; the list grows as needed.
                List<SelectableAnnotation> visibleAnnotations = new ArrayList<>(200);
                // Collects the annotation ids kept on the map as a comma-joined list; the trailing
                // separator is trimmed before the list goes to the area query.
                String orphans = "";
                Collection<SKAnnotation> all = ((SKMapSurfaceViewIMap)fragment.mapView).getAllAnnotations();
                // Each marker is sorted one of four ways. Ignored markers are dropped. Markers
                // numbered or pinned, and markers inside the area, only add their id to the comma
                // list. Markers outside the area are flagged outsideBounds and kept in the
                // returned list.
                for (SKAnnotation annotation : all) {
                    // Availability is checked for each annotation, and a fragment that disappears
                    // mid-loop makes the whole result null.
                    if (UiUtils.isFragmentUnavailable(fragment)) {
                        return null;
                    }
                    if (!(annotation instanceof SelectableAnnotation)) {
                        // A single annotation that is not a SelectableAnnotation ends the pass
                        // with null rather than being skipped.
                        return null;
                    }
                    SelectableAnnotation marker = (SelectableAnnotation) annotation;
                    if (marker.ignored) {
                        continue;
                    } else if (marker.numbered || marker.pinned) {
                        orphans = SqlBuilder.appendWithSeparator(
                                annotation.annotationId, ",", TextBuilders.startWith(orphans));
                    } else {
                        // check whether outside the view coordinates
                        SKCoordinate coordinate = annotation.location;
                        double lat = coordinate.mapLatitude;
                        double lng = coordinate.mapLongitude;
                        // Latitude is outside when at or above maxLatitude or below minLatitude,
                        // so a marker exactly on maxLatitude counts as outside and one exactly on
                        // minLatitude as inside.
                        if (lat >= area.maxLatitude || lat < area.minLatitude) {
                            marker.outsideBounds = true;
                            visibleAnnotations.add(marker);
                        } else if (lng <= area.minLongitude || lng > area.maxLongitude) {
                            marker.outsideBounds = true;
                            visibleAnnotations.add(marker);
                        } else {
                            orphans = SqlBuilder.appendWithSeparator(annotation.annotationId, ",", TextBuilders.startWith(orphans));
                        }
                    }
                } // for all
                if (UiUtils.isFragmentUnavailable(fragment)) {
                    return null;
                }
                try {
                    TripDatabase db = TripDatabase.getInstance(fragment.getContext());
                    // Loads POIs of the area for the fragment's trip position, given the collected
                    // id list.
                    Cursor cursor = poidb.PoiQueries.queryPoisInSubjectArea(fragment.tripPosition,
                            AppUtils.trimSeparator(",", orphans), area, db);
                    try {
                        while (cursor != null && cursor.moveToNext()) {
                            // Leaving the loop keeps the markers built so far; the list is still
                            // returned.
                            if (UiUtils.isFragmentUnavailable(fragment)) { break; }
                            int markerId = com.bumptech.glide.d_2.getInt("_id", cursor);
                            int type = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                            String symbol = com.bumptech.glide.d_2.getString("ZSYMBOL", cursor);
                            // Each row becomes an unselected marker built from the row's id,
                            // coordinates, subject id and symbol.
                            SelectableAnnotation poi = AppUtils.buildAnnotation(markerId,
                                    com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor),
                                    com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor),
                                    false, -1, ((SKMapSurfaceViewIMap)fragment.mapView).getMarkerView(
                                    type, ColorCompat.getColor(fragment.getContext(),
                                            R.color.gh_subject_un_selected_center), symbol),
                                    null);
                            visibleAnnotations.add(poi);
                        } // while
                    } finally {
                        // The cursor is closed whether the loop ends normally, breaks or throws.
                        if (cursor != null)
                            cursor.close();
                    } // finally
                } catch (Exception e) {
                    // markers loaded so far are still returned
                }
                // The list mixes existing markers flagged outsideBounds with new markers from the
                // query; onResult hands it to the map queue.
                return visibleAnnotations; }
            case 15: {
                Context context = (Context) argument;
                TripDatabase db = TripDatabase.getInstance(context);
                String sku = GuideQueries.getSelectedGuideSku(db);
                // Returns the database path for the selected guide SKU, which onResult case 15
                // stores as the search query.
                return UiUtils.resolveDatabasePath(context, sku); }
            case 16: {
                UserSubjectsDialog dialog = (UserSubjectsDialog) target;
                UserPrefs prefs = UserPrefs.getInstance(dialog.getContext());
                // Clears DISPLAY_ALL_PARAM before changing a single subject's selection.
                prefs.putBoolean("DISPLAY_ALL_PARAM", false);
                ContentItem data = (ContentItem) argument;
                // Inverts the selection: a selected subject is written as 0 and an unselected one
                // as 1.
                int select = data.isSelected ? 0 : 1;
                String update = SqlBuilder.concatSql(
                        "update zsubject set ZISSELECTEDBYUSER=", select,
                        data.subjectId, " where zidmtrip=");
                // The dialog's getSettings() supplies the database here instead of
                // TripDatabase.getInstance.
                TripDatabase db = dialog.getSettings();
                db.execSql(update, null);
                return null; }
            case 17: {
                AllSubjectsDialog dialog = (AllSubjectsDialog) target;
                UserPrefs prefs = UserPrefs.getInstance(dialog.getContext());
                prefs.putBoolean("DISPLAY_ALL_PARAM", false);
                ContentItem data = (ContentItem) argument;
                // Same toggle as kind 16; the two kinds differ only in the dialog class and in
                // what onResult refreshes.
                int select = data.isSelected ? 0 : 1;
                String update = SqlBuilder.concatSql(
                        "update zsubject set ZISSELECTEDBYUSER=", select,
                        data.subjectId, " where zidmtrip=");
                TripDatabase db = dialog.getSettings();
                db.execSql(update, null);
                return null; }
            case 18: {
                Trip trip = (Trip) argument;
                VisitInfo info = new VisitInfo();
                VisitInfoDialog dialog = (VisitInfoDialog) target;
                TripDatabase db = dialog.getSettings();
                Poi poi = Poi.findByTrip(dialog.visitId, db);
                // rateEnabled needs a found Poi, an unlocked booking, review activities on the
                // trip, a reviewable Poi and a positive tripId.
                boolean canRate = (poi != null && !trip.isBookingLocked
                        && trip.hasReviewActivities && poi.isReviewable
                        && poi.tripId > 0);
                // A missing Poi gives an empty name and no directions, no review and no
                // accommodation flag.
                info.poiName = (poi != null) ? poi.name : "";
                info.isTemplate = trip.isTemplate;
                info.hasDirections = poi != null && poi.isValid();
                boolean editable = false;
                if (dialog.canDeleteVisit) {
                    JSONObject json = TimeUtils.getItineraryJson(db);
                    // Only consulted when the dialog allows deleting: with no itinerary JSON the
                    // visit counts as editable, and with JSON a missing key reads as false through
                    // optBoolean.
                    editable = json != null ? json.optBoolean("user_can_edit_destination_itinerary") : true;
                } // if can edit visit
                info.canDelete = editable;
                // The subject type is compared ignoring case, so "Accommodation" also matches.
                info.isAccommodation = poi != null && "accommodation".equalsIgnoreCase(
                        poi.subjectType);
                info.rateEnabled = canRate;
                info.hasReview = poi != null && poi.hasReview && poi.tripId > 0;
                if (info.isAccommodation) {
                    // For an accommodation the test reduces to poi.tripId > 0, since the first
                    // clause also requires it; other visits can be rated only when selected.
                    info.canRate = (poi.isReviewable && poi.tripId > 0) || poi.tripId > 0;
                } else {
                    info.canRate = poi != null && poi.isSelected;
                }
                return info; }
            case 19: {
                int tripTemplateId = ((TripInfo) argument).shareId;
                FenvoLioActivity activity = (FenvoLioActivity) target;
                TripDatabase db = TripDatabase.getInstance(activity.getApplicationContext());
                UserPrefs prefUtils = UserPrefs.getInstance(db.appContext);
                // The template id is saved in preferences under TRIP_TEMPLATE_ID_SHARE before the
                // trip is loaded by that share id; onResult then opens the itinerary.
                prefUtils.setInt(tripTemplateId, "TRIP_TEMPLATE_ID_SHARE");
                Trip.loadByShareId(tripTemplateId, db);
                return null; }
            case 20: {
                String name = (String) argument;
                JournalSettingsFragment fragment = (JournalSettingsFragment) target;
                // Renames the main journal in the fragment's settings database; kind 20 has no
                // onResult case.
                JournalStore.renameMainJournal(name, fragment.getSettings());
                return null; }
            case 21: {
                BaseWorker worker = (BaseWorker) target;
                // Duration is logged even when runWork throws.
                long start = System.currentTimeMillis();
                Processor2 result;
                try {
                    // Any Exception from the worker becomes defaultFailure, so onResult still
                    // completes the completer.
                    result = worker.runWork();
                } catch (Exception e) {
                    result = Processor2.defaultFailure();
                }
                BaseWorker.logDuration(start);
                return result; }
            case 22: {
                Expense expense = (Expense) argument;
                ExpenseListDialog fragment = (ExpenseListDialog) target;
                Context context = fragment.getContext();
                String url = String.format(ImageUrls.locale, "%s://%s/%d/expenses/%d",
                        "https", AppUrls.GUIDES_PATH, expense.voyageId, expense.remoteId);
                // The DELETE carries an empty body and the standard request headers.
                ApiResponse response = GuideHelpers.requestApi("DELETE", url,
                        RequestHeaders.getHeaders(context), "", true, context);
                boolean ok = ApiResponse.isSuccessful(response);
                if (ok) {
                    TripDatabase db = TripDatabase.getInstance(context);
                    // After a successful delete the local row is removed by ZLOCALID only when the
                    // expense has no remote id or no ZEXPENSE row with that remote id exists, and
                    // only if localId is not blank.
                    if (expense.remoteId <= 0
                            || !(db.provider.exists("ZEXPENSE",
                            "zidmtrip=" + expense.remoteId, null))) {
                        if (!AppUtils.isBlank(expense.localId)) {
                            db.deleteRowsMatching("ZEXPENSE",
                                    "ZLOCALID='" + expense.localId + "'");
                        }
                    }
                } // if deleted
                // TRUE leads onResult to resync expenses when online; FALSE only refreshes the
                // sort label.
                return ok; }
            case 23: {
                ItemInfo info = (ItemInfo) argument;
                Context context = ((ExpenseListDialog)target).getContext();
                ApiResponse response = null;
                // Any Throwable, including a JSONException from put, leaves response null, which
                // onResult reports as a send error.
                try {
                    String url = String.format(ImageUrls.locale,
                            "%s://%s/%d/expenses/send_to_email", "https",
                            AppUrls.GUIDES_PATH, info.voyageId);
                    String method = "POST";
                    JSONObject param = new JSONObject();
                    // The request body carries the email address and language taken from the
                    // ItemInfo argument.
                    param.put("email", info.email);
                    param.put("language", info.language);
                    response = GuideHelpers.requestApiWithBody(method, url,
                            RequestHeaders.getHeaders(context), param, true, context);
                } catch (Throwable ignored) {}
                return response; }
            case 24: {
                BaseMapFragment fragment = (BaseMapFragment)target;
                TripDatabase db = TripDatabase.getInstance(fragment.getContext());
                // TRUE when there is no selected guide item or no selected guide; onResult then
                // hides the visit image.
                boolean code = !SubjectItem.hasSelectedGuideItem(db)
                        || GuideQueries.hasNoSelectedGuide(db);
                return code; }
            case 25: {
                Context context = (Context) argument;
                TripDatabase db = TripDatabase.getInstance(context);
                // A stored voyage configuration is returned as is; only when the query gives null
                // is a new Cancelable filled from the stored menu.
                Cancelable config = TripHelpers.queryVoyageInfo(db);
                if (config != null) {
                    return config;
                }
                config = new Cancelable();
                TimeUtils.readStoredMenu(config, context);
                return config; }
            case 26: {
                SyncJournalPictureWorker worker = (SyncJournalPictureWorker) target;
                long start = System.currentTimeMillis();
                Processor2 result;
                try {
                    // The completer from argument is handed, wrapped, to syncJournalPictures;
                    // onResult case 26 may also complete it.
                    result = SyncJournalPictureWorker.syncJournalPictures(worker,
                            new androidx.concurrent.futures.k_2((CallbackToFutureAdapter.Completer<Object>) argument));
                } catch (Exception e) {
                    result = Processor2.defaultFailure();
                }
                BaseWorker.logDuration(start);
                return result; }
            case 27: {
                SyncJournalWorker worker = (SyncJournalWorker) target;
                long start = System.currentTimeMillis();
                Processor2 result;
                try {
                    // Same timing and failure handling as kind 21, for the journal sync worker.
                    result = worker.runWork();
                } catch (Exception e) {
                    result = Processor2.defaultFailure();
                }
                BaseWorker.logDuration(start);
                return result; }
            case 28: {
                String fileName = (String) argument;
                PhotoViewerFragment fragment = (PhotoViewerFragment)target;
                // The share intent is built in compute; onPrepare shows a waiting dialog and
                // onResult dismisses it before starting the intent.
                return fragment.createShareIntent(fileName); }
            default: {
                // Kind 29 and any other unmatched kind land here, and target must then be a
                // PoiMapFragment.
                PoiMapFragment fragment = (PoiMapFragment)target;
                return GuideQueries.hasNoSelectedGuide(fragment.getDatabase()); }
        } // switch kind
        } catch (Throwable e) {
            // sneakyThrow always throws; the throw in front of the call only tells the compiler
            // that this path ends.
            throw sneakyThrow(e);
        }
    } // compute - do in background
    @Override
    public void onPrepare() {
        switch (kind) {
            case 4:
                // The waiting dialog shown here is dismissed in onResult case 4 once the card
                // request ends.
                WaitingDialogFragment.showForCode(
                        56500, (DocumentDialog) target);
                break;
            case 28:
                WaitingDialogFragment.showForCode(
                        56300, (PhotoViewerFragment) target);
                break;
            case 5: {
                break; }
            case 7: {
                ConversationDialog dialog = (ConversationDialog) target;
                // A detached dialog is left alone; otherwise its waiting view shows until onResult
                // case 7 hides it.
                if (UiUtils.isFragmentUnavailable(dialog)) {
                    return;
                }
                dialog.waitingContainer.setVisibility(View.VISIBLE);
                break; }
            case 9: {
                ((AccommodationViewHolder)target).commentView.setVisibility(View.GONE);
                break; }
            case 11: {
                GeofenceSettingsFragment fragment = (GeofenceSettingsFragment)target;
                // Disabled until onResult case 11 decides from the query result and the radius.
                fragment.saveButton.setEnabled(false);
                break; }
            case 10: {
                ItemCallbacks callbacks = (ItemCallbacks) argument;
                // onStart runs before the button is reset, and a null callbacks object skips only
                // the callback.
                if (callbacks != null) {
                    callbacks.onStart();
                }
                WaitingButton button = (WaitingButton)target;
                button.reset();
                break; }
            // Last case, so it needs no break; the waiting dialog is dismissed in onResult case 0.
            case 0: {
                JournalMainFragment fragment = (JournalMainFragment) target;
                if (UiUtils.isFragmentUnavailable(fragment)) {
                    return;
                }
                WaitingDialogFragment.showForCode(
                        56300, fragment);
            } } // switch kind
    } // on prepare task
    @Override
    public void onResult(Object data) {
        switch (kind) {
            case 0: {
                TripGuideItem item = (TripGuideItem) data;
                JournalMainFragment fragment = (JournalMainFragment) target;
                if (UiUtils.isFragmentUnavailable(fragment)) { return; }
                // Loading state and waiting dialog are cleared before the item is checked, so they
                // close even when the copy failed.
                JournalMainFragment.resetLoading(fragment);
                WaitingDialogFragment.dismissIfShown(fragment);
                if (item != null) {
                    String title = item.title;
                    // A blank title ends here without saving or opening the journal.
                    if (AppUtils.isBlank(title)) {
                        return;
                    }
                    JournalStore.setMainJournalLocal(
                            title, fragment.getDateHelper());
                    GuideRalmeNiaActivity.launch(fragment.getActivity());
                } // if item
                break; }
            case 1: {
                Boolean enabled = (Boolean) data;
                VisitReorderDialog dialog = (VisitReorderDialog) target;
                if (UiUtils.isFragmentUnavailable(dialog)) {
                    return;
                }
                // A null answer leaves the toggle unchanged.
                if (enabled == null) {
                    return;
                }
                if (dialog.startingToggles != null) {
                    dialog.startingToggles.onToggle.setEnabled(enabled);
                } // if there is a closing toggle
                break; }
            case 2: {
                Void nothing = (Void)data;
                BaseGuideBrowserMapActivity activity = (BaseGuideBrowserMapActivity) target;
                app.guide.GuideController controller = app.guide.GuideController.of(activity);
                // After the category toggle in compute, a new Counter(3) is passed to the
                // activity's GuideController through addSourceItem.
                controller.addSourceItem(new util.counter.Counter(3));
                break; }
            case 3: {
                Boolean[] result = (Boolean[]) data;
                BaseGuideBrowserMapActivity activity = (BaseGuideBrowserMapActivity) target;
                // A null result or a finishing activity does nothing.
                if (activity.isFinishing() || result == null) {
                    return;
                }
                // Slot 1 is tested first: {TRUE, TRUE} posts the navigation task, {TRUE, FALSE}
                // records the current page and dismisses the view model, and {FALSE, FALSE} does
                // nothing.
                if (result[1]) {
                    NavigationHelper.postTask(activity);
                } else if (result[0]) {
                    activity.currentPage = activity.pager.getCurrentItem();
                    VccViewModel.dismissFor(activity);
                } // else if advance
                break; }
            case 4: {
                String fileType = (String) data;
                DocumentItem item = (DocumentItem) argument;
                DocumentDialog dialog = (DocumentDialog) target;
                if (UiUtils.isFragmentUnavailable(dialog)) {
                    return;
                }
                WaitingDialogFragment.dismissIfShown(dialog);
                // A null or blank body means no card, shown in a dialog instead of a page.
                if (AppUtils.isBlank(fileType)) {
                    MapViewUtils.showMessageDialog(R.string.No_virtual_credit_card_available__,
                            dialog.getString(R.string.OK),
                            dialog.getString(R.string.No_virtual_credit_card_available__), dialog);
                    return;
                }
                // The item already holds the version and segment type from compute; adding
                // fileType completes it before the page fragment is committed into the document
                // container.
                item.fileType = fileType;
                FragmentManager fragmentManager = dialog.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = SqlBuilder.beginFragmentTransaction(
                        fragmentManager, fragmentManager);
                transaction.add(R.id.fragment_container_document,
                        DocumentDialog.createPageFragment(false, item), null);
                transaction.commit();
                break; }
            case 5: {
                PendingOverlay overlay = (PendingOverlay) data;
                SkLordaDexFragment fragment = (SkLordaDexFragment)target;
                // A gone fragment or null overlay skips the map update.
                if (UiUtils.isFragmentUnavailable(fragment) || overlay == null)
                    break;
                ((SKMapSurfaceViewIMap)fragment.mapView).queueEvent(
                        new MapOverlayTask(this, overlay, 0));
                if (overlay.polyline != null) {
                    ((SKMapSurfaceViewIMap)fragment.mapView).queueEvent(
                            new MapOverlayTask(this, overlay, 1));
                }
                // cruiseBounds takes the overlay's bounds even when null, replacing earlier
                // bounds; the map is fitted only to non-null bounds.
                fragment.cruiseBounds = overlay.bounds;
                if (null != overlay.bounds) {
                    fragment.fitBounds(overlay.bounds, 150, 150);
                } // if valid bounds
                break; }
            case 6: {
                BaseFragment fragment = (BaseFragment) argument;
                // Availability is judged from the fragment in argument, since target is the view
                // here.
                if (UiUtils.isHostFinishing(fragment)) {
                    return;
                }
                String guideSku = (String) data;
                View content = (View)target;
                // A blank SKU or missing view stops before any sizing or image load.
                if (AppUtils.isBlank(guideSku) || content == null)
                    break;
                Context context = UiUtils.getHostContext(fragment);
                if (context == null)
                    break;
                // The header is sized from the dimension resource before the image loads.
                float percent = AppUtils.getFloatResource(R.dimen.headerPicturePercentHeight, content.getContext());
                ImageViewWithCallBack headerIV = (ImageViewWithCallBack) content.findViewById(R.id.headerIV);
                GenericCallbackAdapter.applyMaxSize(1.0F, percent, headerIV);
                // The header image URL is built from the SKU and loaded with a cache key derived
                // from that URL into the graphics directory.
                String imageUrl = StoragePaths.getInstance(context).headerImagePath(guideSku);
                ImageLoader.loadFromUrl(imageUrl,
                        WorkScheduler.cacheKeyFor(imageUrl), StoragePaths.getInstance(context).getGraphicsDir(),
                        headerIV);
                break; }
            case 7: {
                String fileName = (String) data;
                ConversationDialog dialog = (ConversationDialog) target;
                if (UiUtils.isFragmentUnavailable(dialog)) {
                    return;
                }
                // The waiting view shown in onPrepare is hidden before the message is sent.
                dialog.waitingContainer.setVisibility(View.GONE);
                FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                // Messages go to the thread's messages collection in Firestore, keyed by the
                // dialog's threadId.
                String path = "apps/cosmos_guides/threads/" + dialog.threadId
                        + "/messages";
                ChatMessage message = new ChatMessage();
                message.type = 1;
                message.creatorID = SqlBuilder.appendWithSeparator(dialog.userId, "", new StringBuilder());
                message.delivered = false;
                // createdAt is the device's current time.
                message.createdAt = new Date();
                message.imageFileName = fileName;
                firestore.collection(path).add(message).addOnFailureListener(new CallbackAdapter(16))
                        .addOnCompleteListener(new ChatCompleteListener(dialog, 3));
                // The input is cleared as soon as the add is issued, not when it completes;
                // failures go to the listeners attached above.
                dialog.messageInput.setText("");
                break; }
            case 8: {
                ArrayList<Integer> list = (ArrayList<Integer>) data;
                GuideSelectionViewModel u = (GuideSelectionViewModel)target;
                // The inclusive day list from compute is published to the view model.
                u.publish(list);
                break; }
            case 9: {
                Spanned html = (Spanned) data;
                AccommodationViewHolder holder = (AccommodationViewHolder) target;
                ReservationDetails reservation = (ReservationDetails) argument;
                // Text is shown only when it exists and the holder still shows this reservation;
                // otherwise only visitIncView is hidden and the comment stays hidden from
                // onPrepare.
                if (html != null && reservation.reservationId == holder.accommodationId) {
                    holder.visitIncView.setVisibility(View.VISIBLE);
                    holder.commentView.setVisibility(View.VISIBLE);
                    holder.commentView.setText(html);
                    holder.commentView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.visitIncView.setVisibility(View.GONE);
                } // valid reservation description
                break; }
            case 10: {
                Object response = data;
                WaitingButton button = (WaitingButton)target;
                // running is cleared first so the button is no longer busy whatever the outcome.
                button.running = false;
                try {
                    ItemCallbacks callbacks = (ItemCallbacks) argument;
                    // On a match with both views present, enableOnSuccess is checked before
                    // hideOnSuccess, the progress view is hidden and break skips restore; without
                    // a match restore runs only when restoreOnFailure is set.
                    if (callbacks != null && callbacks.matches(response)) {
                        boolean logged = button.contentView != null && button.progressView != null;
                        if (logged) {
                            if (button.enableOnSuccess) {
                                button.contentView.setEnabled(true);
                            } else if (button.hideOnSuccess) {
                                button.contentView.setVisibility(View.INVISIBLE);
                            }
                            button.progressView.setElevation(0);
                            button.progressView.setVisibility(View.INVISIBLE);
                            break;
                        }
                    }
                    if (button.restoreOnFailure && button.contentView != null && button.progressView != null) {
                        button.restore();
                    }
                } catch (Exception e) {
                    button.restore();
                }
                break; }
            case 11: {
                GeofenceSettingsFragment fragment = (GeofenceSettingsFragment)target;
                if (UiUtils.isFragmentUnavailable(fragment)) {
                    return;
                }
                Boolean result = (Boolean)data;
                if (fragment.saveButton != null && result != null
                        && fragment.radiusSeekBar != null) {
                    // A TRUE result enables saving only with a radius above zero: TRUE with
                    // progress 0 keeps the button disabled.
                    boolean enabled = result && fragment.radiusSeekBar.getProgress() > 0;
                    fragment.saveButton.setEnabled(enabled);
                }
                break; }
            case 12: {
                Boolean code = (Boolean)data;
                TripEntryActivity activity = (TripEntryActivity)argument;
                // argument is the TripEntryActivity; target is a CacheManager whose cache holds
                // the insets listener and its activity.
                if (app.guide.utils.GuideUtilsKt.isFragmentActivityUnavailable(activity)) { return; }
                CacheManager holder = (CacheManager)target;
                TripEntryInsetsListener handler = (TripEntryInsetsListener) holder.cache;
                if (handler != null) {
                    boolean deleteData = code;
                    TripEntryActivity entryActivity = handler.activity;
                    if (!entryActivity.isFinishing()) {
                        WaitingDialogFragment.dismissIfShown(entryActivity);
                        // TRUE asks whether to delete guides and maps; FALSE enqueues the download
                        // worker as unique work named from main_loader under
                        // ExistingWorkPolicy.KEEP.
                        if (deleteData) {
                            MapViewUtils.showLoadingDialog(R.string.Do_you_want_to_delete_guides_and_maps__,
                                    entryActivity.getString(R.string.Delete), entryActivity.getString(R.string.NO),
                                    entryActivity.getString(R.string.Do_you_want_to_delete_guides_and_maps__), null,
                                    entryActivity);
                        } else {
                            Context applicationContext = entryActivity.getApplicationContext();
                            DataBuilder builder = new DataBuilder(0);
                            Boolean disabled = Boolean.FALSE;
                            Map values = builder.values;
                            values.put("KEY_AI4", disabled);
                            values.put("KEY_AI3", disabled);
                            values.put("KEY_AI5", 232);
                            WorkRequest request = BaseWorker.buildRequest(2020, true, DownloadWorker.class, builder.toBuilder());
                            WorkScheduler.getInstance(applicationContext)
                                    .enqueueUniqueWork(BaseWorker.uniqueName(applicationContext, DownloadWorker.class,
                                    "main_loader"), ExistingWorkPolicy.KEEP, request);
                        }
                        Bundle bundle = new Bundle();
                        // The analytics value is the opposite of deleteData, so TRUE is logged
                        // when the download is queued.
                        bundle.putBoolean("value", !deleteData);
                        bundle.putString("content_type", "offline_data_download");
                        Analytics.logEvent(entryActivity.getApplicationContext(), bundle);
                    }
                }
                break; }
            case 13: {
                String textData = (String)data;
                CouponListFragment fragment = (CouponListFragment) target;
                if (UiUtils.isFragmentUnavailable(fragment)) { return; }
                // The text resolved in compute becomes the current subject before the live data
                // holder is notified.
                fragment.currentSubject = textData;
                fragment.liveDataHolder.notifyChanged();
                if (fragment.subjectId != 900001) {
                    fragment.getContext();
                }
                break; }
            case 14: {
                ArrayList<SelectableAnnotation> ann = (ArrayList<SelectableAnnotation>) data;
                PoiFragment fragment = (SkMapFragment)target;
                if (UiUtils.isFragmentUnavailable(fragment)) {
                    return;
                }
                // The annotation list, possibly null, goes to the map queue only when the map view
                // exists.
                if (fragment.mapView != null)
                    ((SKMapSurfaceViewIMap) fragment.mapView).queueEvent(
                            new UiTaskRunnable(this, ann, 8));
                break; }
            case 15: {
                String sku = (String) data;
                SearchFragment2 fragment = (SearchFragment2) target;
                // The database path becomes the query; a new CitySearchTask starts only when no
                // search is running.
                fragment.query = sku;
                if (!fragment.running) {
                    AppExecutors.runBackground(new CitySearchTask(fragment));
                } // not running search task
                break; }
            case 17: {
                Void nothing = (Void)data;
                AllSubjectsDialog dialog = (AllSubjectsDialog) target;
                if (UiUtils.isFragmentUnavailable(dialog)) {
                    return; }
                // Only a BrowseSelectionFragment parent is refreshed.
                Fragment parentFragment = dialog.getParentFragment();
                if (parentFragment instanceof BrowseSelectionFragment) {
                    ((BrowseSelectionFragment) parentFragment).refreshData();
                } else {
                    dialog.getActivity();
                }
                break; }
            case 16: {
                Void nothing = (Void)data;
                UserSubjectsDialog dialog = (UserSubjectsDialog) target;
                if (UiUtils.isFragmentUnavailable(dialog)) {
                    return;
                }
                Fragment parentFragment = dialog.getParentFragment();
                // A BaseBrowserFragment parent is refreshed, and the dialog itself is refreshed in
                // every case.
                if (parentFragment instanceof BaseBrowserFragment) {
                    ((BaseBrowserFragment) parentFragment).refreshData();
                } else {
                    dialog.getActivity();
                }
                dialog.refresh();
                break; }
            case 18: {
                VisitInfo info = (VisitInfo) data;
                VisitInfoDialog dialog = (VisitInfoDialog) target;
                // A null info or gone dialog leaves the views untouched.
                if (info == null || UiUtils.isFragmentUnavailable(dialog)) {
                    return;
                }
                View rootView = dialog.getView();
                TextView nameTV = (TextView)rootView.findViewById(R.id.poiNameTV);
                nameTV.setText(info.poiName);
                int disabledBlueColor = ColorCompat.getColor(dialog.getContext(),
                        R.color.ultraLightGreyColor);
                // Directions are clickable only with a valid Poi; otherwise both direction icons
                // are greyed with ultraLightGreyColor.
                if (info.hasDirections) {
                    rootView.findViewById(R.id.directionRow).setOnClickListener(
                            new VisitActionClickListener(this, 0));
                } else {
                    TextView directionIconTV = (TextView)rootView.findViewById(R.id.iconDirection);
                    directionIconTV.setTextColor(disabledBlueColor);
                    directionIconTV = (TextView)rootView.findViewById(R.id.iconDirectionTV);
                    directionIconTV.setTextColor(disabledBlueColor);
                }
                // The delete row is hidden for non-deletable visits, accommodations and templates,
                // and gets a click listener otherwise.
                if (!info.canDelete || info.isAccommodation) {
                    rootView.findViewById(R.id.deleteRow).setVisibility(View.GONE);
                } else {
                    if (info.isTemplate) {
                        rootView.findViewById(R.id.deleteRow).setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(R.id.deleteRow).setOnClickListener(
                                new VisitActionClickListener(this, 1));
                    } // if the trip is a template
                } // if can edit destination itinerary
                // The rate row follows canRate, while rateItOn keeps the stricter rateEnabled test
                // from compute.
                dialog.rateItRow.setVisibility(info.canRate ? View.VISIBLE : View.GONE);
                dialog.rateItOn = info.rateEnabled;
                if (info.canRate) {
                    dialog.rateItLabel.setText(info.hasReview
                            ? R.string.Rate_it : R.string.Rate_the_place);
                }
                break; }
            case 19: {
                FenvoLioActivity activity = (FenvoLioActivity) target;
                // A finishing activity does not open the itinerary.
                if (activity.isFinishing()) {
                    return;
                }
                Void nothing = (Void)data;
                NavigationHelper.openItinerary(
                        activity, false);
                break; }
            case 21: {
                Processor2 result = (Processor2) data;
                BaseWorker worker = (BaseWorker) target;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) argument;
                // A stopped worker cancels the future instead of reporting the result.
                if (!worker.isRunning()) {
                    completer.setCancelled();
                } else {
                    completer.set(result.toResult());
                } // if NOT running
                break; }
            case 22: {
                Boolean code = (Boolean) data;
                ExpenseListDialog fragment = (ExpenseListDialog)target;
                // A gone fragment or null code does nothing.
                if (UiUtils.isFragmentUnavailable(fragment) || code == null) {
                    return;
                }
                if (code) {
                    // When offline the refresh spinner stops; when connected expense sync is
                    // enqueued under ExistingWorkPolicy.REPLACE, tied to the view lifecycle.
                    if (!MapViewUtils.isConnectedOrShowSettings(
                            R.string.You_are_not_connected_to_the_Internet, fragment)) {
                        fragment.swipeRefreshLayout.setRefreshing(false);
                    } else {
                        LifecycleOwner ow = fragment.getViewLifecycleOwner();
                        ExpenseWorker.enqueueWork(ExistingWorkPolicy.REPLACE, ow,
                                fragment.syncCallback, fragment.getContext());
                    } // if connected or should show settings
                } else {
                    fragment.refreshSortLabel();
                }
                break; }
            case 25: {
                Cancelable value = (Cancelable) data;
                MenuViewModel model = (MenuViewModel)target;
                // The stored or fallback configuration is published to the menu view model.
                model.publish(value);
                break; }
            case 24: {
                Boolean flag = (Boolean) data;
                View visitImage = (View) argument;
                BaseMapFragment fragment = (BaseMapFragment)target;
                // A null flag or gone fragment leaves the image as it was.
                if (flag == null || UiUtils.isFragmentUnavailable(fragment)) {
                    return;
                }
                // TRUE (no selected guide) hides the visit image; FALSE shows it with a click
                // listener.
                if (flag) {
                    visitImage.setVisibility(View.GONE);
                } else {
                    visitImage.setVisibility(View.VISIBLE);
                    visitImage.setOnClickListener(new ClickAdapter(fragment, 9));
                } // if trip has no guide
                break; }
            case 26: {
                Processor2 result = (Processor2) data;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) argument;
                SyncJournalPictureWorker worker = (SyncJournalPictureWorker) target;
                // A stopped worker cancels; otherwise the completer is set only for a null result
                // or one whose data has up_j false, and with up_j true this method leaves the
                // completer untouched.
                if (!worker.isRunning()) {
                    completer.setCancelled();
                } else if(result == null || !result.getData().getBoolean("up_j", false)) {
                    // A null result sets the future's value to null.
                    completer.set(result == null ? null : result.toResult());
                }
                break; }
            case 23: {
                ApiResponse response = (ApiResponse)data;
                ExpenseListDialog fragment = (ExpenseListDialog) target;
                if (UiUtils.isFragmentUnavailable(fragment)) {
                    return;
                }
                // A null or non-ok response shows the error snackbar.
                if (response != null && response.isOk()) {
                    TravelUtils.showSnackbar(fragment.getView(),
                            R.string.The_expense_report_has_been_sent);
                } else {
                    TravelUtils.showSnackbar(fragment.getView(),
                            R.string.There_was_an_error_while_sending_your_expense_report);
                } // if response
                // The send button is restored after either outcome.
                if (fragment.sendButton != null) {
                    fragment.sendButton.restore();
                } // if send button is not null
                break; }
            case 27: {
                Processor2 result = (Processor2) data;
                SyncJournalWorker worker = (SyncJournalWorker) target;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) argument;
                if (!worker.isRunning()) {
                    completer.setCancelled();
                } else {
                    completer.set(result.toResult());
                } // if NOT running
                break; }
            case 28: {
                final PhotoViewerFragment fragment = (PhotoViewerFragment) target;
                Intent intent = (Intent) data;
                if (UiUtils.isFragmentUnavailable(fragment)) {
                    return;
                }
                // The waiting dialog from onPrepare is dismissed and the view is logged before the
                // intent, if any, is started.
                WaitingDialogFragment.dismissIfShown(fragment);
                Analytics.logViewItemList(
                        fragment.getContext(), -1, "picture");
                if (intent != null)
                    fragment.startActivity(intent);
                break; }
            case 29: {
                CityBounds area = (CityBounds) argument;
                Boolean boolResult = (Boolean) data;
                PoiMapFragment fragment = (PoiMapFragment) target;
                if (UiUtils.isFragmentUnavailable(fragment)) {
                    return;
                }
                // A TRUE result moves the camera to a box around the area's centre built by
                // GeoUtils.boundsAround; otherwise it moves to the area's own bounding box.
                GoogleMapHelper.moveCamera(false, AppUtils.isTrue(boolResult),
                        AppUtils.isTrue(boolResult) ? GeoUtils.boundsAround(
                                area.getCenter(), 321.868).toBoundingBox() : area.toBoundingBox(), -1.0F,
                        (GoogleMtripMap) fragment.mapView);
                break; }
        } // switch code
    } // on result task

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure the cast is not checked at run time; at the call site T is
        // inferred as RuntimeException, so a checked exception passes through without a throws
        // clause.
        throw (T) thrown;
    }
}
