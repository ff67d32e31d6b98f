/*
 * Runs one of several screen-specific jobs, chosen by kind, as a background task. runInBackground
 * does the database, preference or network work and returns a result, and showProgress updates a
 * spinner or bar for kinds 14 and 4. deliverResult expects the object that runInBackground
 * returned for the same kind, casts it and applies it to the same target. Kinds 0 to 15 have their
 * own branches; every other value, negative or larger, falls into default and treats target as a
 * RouteViewModel. Kind and target must be chosen together, because each branch casts target to one
 * fixed type and a mismatched pair throws ClassCastException.
 */
package app.async;

import androidx.appcompat.widget.PendingAction;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MediatorLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.ApiResponse;
import app.browse.list.BaseBrowserFragment;
import app.callback2.GoogleMapFragment;
import app.chat.contacts.TravelContactsDialog;
import app.click.ClickAdapter;
import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.events.MessageEvent;
import app.events.Navigator;
import app.expense3.ExpenseSync;
import geo.GeoPoint;
import app.guide.browse.BrowseSelectionFragment;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.html.HtmlFormatter;
import app.journal.ui.JournalPublishFragment;
import app.journal5.JournalTask;
import app.journal8.JournalFragment;
import app.locale.UserPrefs;
import app.map.marker2.PoiMapFragment;
import app.map.ui.MapViewUtils;
import app.model.ItemRecord;
import app.options.SettingsHolder;
import app.platform.Version;
import app.poi3.Currency2;
import app.poi3.GroupInfo;
import app.poi3.GuideQueries;
import app.poi3.Poi;
import app.poi3.SubjectItem;
import app.route2.RouteInfo;
import app.route2.RouteViewModel;
import app.settings2.MoreSettingsFragment;
import app.settings2.SettingsState;
import app.tasks.PathConcat;
import app.tasks.UniqueWorkPolicy;
import app.tasks.WorkOrder;
import app.tasks.WorkScheduler;
import app.text.KeyConcat;
import app.time.TimeUtils;
import app.transport3.TransportModeFragment;
import app.transport3.TransportModeMapFragment;
import app.playback.metrics.TravelRequests;
import app.ui.BaseTask;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import androidx.lifecycle.h0_2;
import app.wall.ChangeForwarder;
import app.wall.WallListViewModel;
import app.wall.WallThreadsLoader;
import app.wall.WallsQueryLoader;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.velbevik.view.browse.list.favorite.GuideFavoriteBrowserListActivity;
import com.velbevik.view.browse.list.geofence.GuideBrowserGeofenceListActivity;
import com.velbevik.view.browse.list.guide.GuideBrowserListActivity;
import com.velbevik.view.guide.GuideActivity;
import com.velbevik.view.travel.segment.transport.AddTransportFragment;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.DownloadWorker;

import expense.ExpenseListDialog;

import guide.ui.AllSubjectsDialog;
import guide.ui.UserSubjectsDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

import routing.ui.RouteNavigationFragment;

import jalbera.DeleteTravelDialog;

/**
 * Background task shared by several screens; {@code kind} selects which screen's work is done on {@code target}.
 */
public final class BackgroundTask extends BaseTask {
    /**
     * Selects the branch in all three overridden methods; it is fixed at construction, so the
     * background step and the delivery step of one task always take the same branch.
     */
    public final int kind;
    /**
     * The screen or view model that the work reads from and writes to; its runtime type must match
     * kind, for example an ExpenseListDialog for kind 6 or a PoiMapFragment for kind 11.
     */
    public final Object target;

    /**
     * Takes target first and kind second, and checks nothing; a target that does not fit kind only
     * fails with ClassCastException once a branch casts it.
     */
    public BackgroundTask(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns a value whose type depends on kind: a RouteInfo or null, a Boolean, a SettingsState,
     * a list of marker options, a String, the delete response, a JSONObject or null, or the voyage
     * id that case 10 of deliverResult reads as an Integer. Exceptions thrown here, such as a
     * JSONException from case 0, propagate out of the method.
     */
    @Override
    public final Object runInBackground() throws Exception {
        final int kind = this.kind;
        // b is the flag result shared by cases 15 and 12; it starts false, so a branch that never
        // sets it reports false. b2 is the constant false that seeds the result of case 9.
        boolean b = false;
        final boolean b2 = false;
        switch (kind) {
            default: {
                // Builds the route header for the current group; when no group row exists, null is
                // returned and default in deliverResult passes that null to setRouteInfo.
                final RouteViewModel routeViewModel = (RouteViewModel) this.target;
                final Context context = routeViewModel.context;
                final GroupInfo loadCurrent = GroupInfo.loadCurrent(TripDatabase.getInstance(context));
                // May briefly hold the picture record, but whenever a group exists it is replaced
                // by the RouteInfo built at the end, so only a RouteInfo or null is returned.
                Object routeInfo3 = null;
                if (loadCurrent != null) {
                    // Each result is passed as the second argument of the next call, so
                    // joinNonBlank5 collects all five fields, starting from address1.
                    // Reordering the calls changes the resulting text.
                    final String joinNonBlank = RouteViewModel.joinNonBlank(loadCurrent.address1, "");
                    final String joinNonBlank2 = RouteViewModel.joinNonBlank(loadCurrent.city, joinNonBlank);
                    final String joinNonBlank3 = RouteViewModel.joinNonBlank(loadCurrent.address2, joinNonBlank2);
                    final String joinNonBlank4 = RouteViewModel.joinNonBlank(loadCurrent.country, joinNonBlank3);
                    final String joinNonBlank5 = RouteViewModel.joinNonBlank(loadCurrent.zip, joinNonBlank4);
                    ItemRecord itemRecord = null;
                    // A picture record is created only when pictureUrl has text; its file name is
                    // taken from the URL and it points into the graphics directory. Otherwise
                    // RouteInfo receives a null record.
                    if (!AppUtils.isBlank(loadCurrent.pictureUrl)) {
                        itemRecord = new ItemRecord(AppUtils.getFileNameFromUrl(loadCurrent.pictureUrl), loadCurrent.pictureUrl, StoragePaths.getInstance(context).graphicsDir());
                        routeInfo3 = itemRecord;
                    }
                    // Upper-case <BR> tags are lowered before formatting. replaceAll takes a
                    // regular expression, but this pattern has no special characters. description
                    // must not be null here, or the call throws.
                    final String html = HtmlFormatter.buildGuideHtml(context, loadCurrent.description.replaceAll("<BR>", "<br>"), false, true);
                    routeInfo3 = new RouteInfo(loadCurrent, joinNonBlank5, html, itemRecord);
                }
                return routeInfo3;
            }
            case 15: {
                final TransportModeFragment transportModeFragment = (TransportModeFragment) this.target;
                // True only for a plain TransportModeFragment, not its map subclass, whose date
                // helper passes isDateSupported; if either test fails b stays false and
                // deliverResult hides the buttons.
                if (!(transportModeFragment instanceof TransportModeMapFragment) && TimeUtils.isDateSupported(transportModeFragment.getDateHelper())) {
                    b = true;
                }
                return b;
            }
            case 14: {
                ((JournalFragment) this.target).getContext();
                // Only the context is read and the result is always TRUE; the decision between
                // refreshing and publishing is made in deliverResult.
                return Boolean.TRUE;
            }
            case 13: {
                // Turns on the display-all preference and marks every zsubject row as selected,
                // since the update has no WHERE clause. Cases 8 and 5 make the same two writes for
                // the other list activities, and each delivery then opens GuideActivity.
                final GuideBrowserListActivity guideBrowserListActivity = (GuideBrowserListActivity) this.target;
                UserPrefs.getInstance(guideBrowserListActivity.getApplicationContext()).setBoolean("DISPLAY_ALL_PARAM", true);
                guideBrowserListActivity.getDb().execSqlSafely("update zsubject set ZISSELECTEDBYUSER=1", null);
                return null;
            }
            case 12: {
                // Collects the settings state off the main thread: whether the main trip is
                // active, a version flag, the display locale and the cached currency.
                // deliverResult hands all of it to applySettings.
                final SettingsHolder settingsHolder = (SettingsHolder) this.target;
                final SettingsState settingsState = new SettingsState();
                final Context context2 = settingsHolder.context;
                final BaseDao instance = TripDatabase.getInstance(context2);
                // a failed query leaves the flag off
                try (Cursor rawQuery2 = instance.rawQuery2(" SELECT  ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_T_ROLE_ZSTARTDATE , ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_T_ROLE_ZENDDATE , ZVOYAGE.zjson as ZZVOYAGEJSON , ZVOYAGE.ZBOOKINGSTATUS as ZVOYAGE_ZBOOKINGSTATUS FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1 ", null)) {
                    // Only the first row is examined; the query keeps only rows with zismain=1,
                    // and a null or empty cursor leaves b false.
                    if (rawQuery2 != null && rawQuery2.moveToFirst()) {
                        b = TimeUtils.isMainTripActive(rawQuery2, instance.appContext);
                    }
                } catch (Throwable e) {
                    b = false;
                }
                settingsState.enabled = b;
                // Set from the platform version alone, whatever the trip query found.
                settingsState.changed = Version.isAtLeastS();
                final Locale locale = UserPrefs.getLocale(context2);
                final String language = locale.getLanguage();
                // Norwegian language codes are folded into a single locale: any listed code, in
                // any case, yields new Locale("no"). Any other language keeps the user locale
                // object unchanged, country included.
                if (!"nn".equalsIgnoreCase(language) && !"nb_NO".equalsIgnoreCase(language) && !"no".equalsIgnoreCase(language) && !"nb".equalsIgnoreCase(language)) {
                    settingsState.locale = locale;
                }
                else {
                    settingsState.locale = new Locale("no");
                }
                settingsState.settingsInfo = Currency2.getCachedCurrency(instance);
                return settingsState;
            }
            case 11: {
                // Builds one marker per filtered POI off the main thread, because each marker
                // needs a bitmap drawn from the POI's color and symbol. The second listFiltered
                // argument is true only when the fragment is a GoogleMapFragment.
                final ArrayList<MarkerOptions> list = new ArrayList<MarkerOptions>();
                final PoiMapFragment poiMapFragment = (PoiMapFragment) this.target;
                final Iterator<Poi> iterator = Poi.listFiltered(false, poiMapFragment instanceof GoogleMapFragment, null, TripDatabase.getInstance(poiMapFragment.getContext())).iterator();
                while (iterator.hasNext()) {
                    final Poi poi = iterator.next();
                    // Anchor 0.5, 0.5 centres the icon on the coordinate, and the info-window
                    // anchor 0.5, 1.0 attaches the window at the icon's bottom centre.
                    list.add(poi.toMarkerOptions(BitmapDescriptorFactory.fromBitmap(PoiMapFragment.bitmapFromDrawable(MapViewUtils.createSmallMarkerBitmap(poi.mainColor, poi.symbol, null, poiMapFragment.getContext()))), false).anchor(0.5f, 0.5f).infoWindowAnchor(0.5f, 1.0f));
                }
                return list;
            }
            case 10: {
                // Looks up the current voyage id through the dialog's settings database;
                // deliverResult turns it into the wall id string used by the contact queries.
                return TimeUtils.getCurrentVoyageId(((TravelContactsDialog) this.target).getSettings());
            }
            case 9: {
                // The header is shown only when the general screen has more than one item: a count
                // of 2 gives true, a count of 0 or 1 gives false, and a null cursor also gives
                // false. The finally block closes the cursor even though the value is returned
                // inside the try.
                final Cursor queryGeneralScreenItems = SubjectItem.queryGeneralScreenItems(((BrowseSelectionFragment) this.target).getDateHelper());
                boolean b3 = b2;
                if (queryGeneralScreenItems != null) {
                    try {
                        if (queryGeneralScreenItems.getCount() > 1) {
                            b3 = true;
                        }
                        return b3;
                    }
                    finally {
                        queryGeneralScreenItems.close();
                    }
                }
                return false;
            }
            case 8: {
                // Same writes as case 13, for the geofence list activity.
                final GuideBrowserGeofenceListActivity guideBrowserGeofenceListActivity = (GuideBrowserGeofenceListActivity) this.target;
                UserPrefs.getInstance(guideBrowserGeofenceListActivity.getApplicationContext()).setBoolean("DISPLAY_ALL_PARAM", true);
                guideBrowserGeofenceListActivity.getDb().execSqlSafely("update zsubject set ZISSELECTEDBYUSER=1", null);
                return null;
            }
            case 7: {
                // Reads the selected guide's SKU; deliverResult uses it as the key of the download
                // job.
                return GuideQueries.getSelectedGuideSku(TripDatabase.getInstance(((MoreSettingsFragment) this.target).getContext()));
            }
            case 6: {
                final ExpenseListDialog expenseListDialog = (ExpenseListDialog) this.target;
                // Caches the source currency and the trip id on the dialog, so later runs skip
                // those lookups; a selectedPosition of -1 means the trip id has not been resolved
                // yet.
                if (expenseListDialog.sourceStore == null) {
                    expenseListDialog.sourceStore = Currency2.loadCurrency(expenseListDialog.getSettings());
                }
                String string = "";
                final Currency2 sourceStore = expenseListDialog.sourceStore;
                // Without a currency no total can be formatted, so an empty string is returned and
                // deliverResult puts that empty text in the total view.
                if (sourceStore == null) {
                    return string;
                }
                final Context context3 = expenseListDialog.getContext();
                if (expenseListDialog.selectedPosition == -1) {
                    expenseListDialog.selectedPosition = TimeUtils.findTripId(expenseListDialog.getSettings());
                }
                final int tripId = expenseListDialog.selectedPosition;
                final int userId = UserPreferences.getShareId(context3);
                final TripDatabase db = expenseListDialog.getSettings();
                double n;
                // a missing row or a failed query counts as no total
                try (Cursor sumExpenseAmounts = ExpenseSync.sumExpenseAmounts(tripId, userId, sourceStore, db)) {
                    if (sumExpenseAmounts != null && sumExpenseAmounts.moveToNext()) {
                        n = sumExpenseAmounts.getDouble(0);
                    }
                    else {
                        n = -1.0;
                    }
                } catch (Throwable e) {
                    n = -1.0;
                }
                // Only a positive sum is shown; zero, a negative sum or the -1.0 failure marker
                // all leave the empty string. A sum of 42.5 yields the Total label, then ": ~",
                // then 42.5 formatted with the cached format for the currency's name.
                if (n > 0.0) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(expenseListDialog.getString(R.string.Total));
                    sb.append(": ~");
                    sb.append(AppUtils.getCachedCurrencyFormat(context3, sourceStore.name).format(n));
                    string = sb.toString();
                }
                return string;
            }
            case 5: {
                // Same writes as case 13, for the favorite list activity.
                final GuideFavoriteBrowserListActivity guideFavoriteBrowserListActivity = (GuideFavoriteBrowserListActivity) this.target;
                UserPrefs.getInstance(guideFavoriteBrowserListActivity.getApplicationContext()).setBoolean("DISPLAY_ALL_PARAM", true);
                guideFavoriteBrowserListActivity.getDb().execSqlSafely("update zsubject set ZISSELECTEDBYUSER=1", null);
                return null;
            }
            case 4: {
                final DeleteTravelDialog deleteTravelDialog = (DeleteTravelDialog) this.target;
                // Sends the delete request for the voyage_id argument; in deliverResult the
                // response decides between running follow-up work and showing an error.
                return TravelRequests.deleteGuide(GuideUtilsKt.getIntArgument(deleteTravelDialog.getArguments(), "voyage_id"), deleteTravelDialog.getContext());
            }
            case 3: {
                final RouteNavigationFragment routeNavigationFragment = (RouteNavigationFragment) this.target;
                // Resolves both endpoints and stores them on the fragment; the start is kept only
                // if it is a Poi, so any other GeoPoint leaves startPoi as it was. The result is
                // the destination's createdAt, or null when there is no destination, and
                // deliverResult shows it as the destination text.
                routeNavigationFragment.destinationPoi = routeNavigationFragment.getDestinationPoint();
                final GeoPoint startCoordinate = routeNavigationFragment.getStartCoordinate();
                if (startCoordinate instanceof Poi) {
                    routeNavigationFragment.startPoi = (Poi)startCoordinate;
                }
                final Poi destinationPoi = routeNavigationFragment.destinationPoi;
                if (destinationPoi != null) {
                    return destinationPoi.createdAt;
                }
                return null;
            }
            case 2: {
                final AllSubjectsDialog allSubjectsDialog = (AllSubjectsDialog) this.target;
                // Flips displayAll, saves the new value, then writes it to every zsubject row as 1
                // or 0; true gives ZISSELECTEDBYUSER=1. The toggle happens here, so running the
                // task twice restores the original state.
                allSubjectsDialog.displayAll = !allSubjectsDialog.displayAll;
                UserPrefs.getInstance(allSubjectsDialog.getContext()).setBoolean("DISPLAY_ALL_PARAM", allSubjectsDialog.displayAll);
                final TripDatabase db2 = allSubjectsDialog.getSettings();
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(" update zsubject set ZISSELECTEDBYUSER=");
                sb2.append(allSubjectsDialog.displayAll ? 1 : 0);
                db2.execSqlSafely(sb2.toString(), null);
                return null;
            }
            case 1: {
                final UserSubjectsDialog userSubjectsDialog = (UserSubjectsDialog) this.target;
                // Same toggle as case 2, for the user subjects dialog.
                userSubjectsDialog.displayAll = !userSubjectsDialog.displayAll;
                UserPrefs.getInstance(userSubjectsDialog.getContext()).setBoolean("DISPLAY_ALL_PARAM", userSubjectsDialog.displayAll);
                final TripDatabase db3 = userSubjectsDialog.getSettings();
                final StringBuilder sb3 = new StringBuilder();
                sb3.append(" update zsubject set ZISSELECTEDBYUSER=");
                sb3.append(userSubjectsDialog.displayAll ? 1 : 0);
                db3.execSqlSafely(sb3.toString(), null);
                return null;
            }
            case 0: {
                final AddTransportFragment addTransportFragment = (AddTransportFragment) this.target;
                // Without arguments there is nothing to restore, and a blank KY_DATA string also
                // yields null; deliverResult then only posts the pending action. A non-blank
                // string that is not valid JSON makes the JSONObject constructor throw out of this
                // method.
                if (addTransportFragment.getArguments() == null) {
                    return null;
                }
                final String stringOrDefault = GuideUtilsKt.getStringOrDefault("KY_DATA", "", addTransportFragment.getArguments());
                JSONObject inProgressTicket = null;
                if (!AppUtils.isBlank(stringOrDefault)) {
                    inProgressTicket = new JSONObject(stringOrDefault);
                }
                return inProgressTicket;
            }
        }
    }

    /**
     * Shows progress only for kind 14, where the journal's refresh spinner is started if present,
     * and kind 4, where the delete dialog's progress bar becomes VISIBLE (0). Every other kind
     * does nothing here.
     */
    @Override
    public void showProgress() {
        switch (this.kind) {
            case 14: {
                final JournalFragment journalFragment = (JournalFragment) this.target;
                final SwipeRefreshLayout refreshLayout = journalFragment.refreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                    break;
                }
                break;
            }
            case 4: {
                ((DeleteTravelDialog) this.target).progressBar.setVisibility(0);
            }
        }
    }

    /**
     * Applies the result on the target for the same kind. Kind 14 stops the spinner that
     * showProgress started when it is offline or not publishing, and kind 4 hides its bar on
     * failure.
     */
    @Override
    public final void deliverResult(final Object o) {
        switch (this.kind) {
            default: {
                ((RouteViewModel) this.target).setRouteInfo((RouteInfo)o);
                break;
            }
            case 15: {
                final Boolean b = (Boolean)o;
                final TransportModeFragment transportModeFragment = (TransportModeFragment) this.target;
                // Stops when the fragment is no longer usable, the flag is missing or the button
                // view was never bound.
                if (GuideUtilsKt.isFragmentUnavailable(transportModeFragment) || b == null || transportModeFragment.uberButton == null) {
                    break;
                }
                // The button and its companion view are shown together, and the button gets a
                // click handler built from this task; when the flag is false both become GONE (8).
                if (b) {
                    transportModeFragment.uberButton.setOnClickListener(new ClickAdapter(this, 17));
                    transportModeFragment.fakeUberButton.setVisibility(0);
                    transportModeFragment.uberButton.setVisibility(0);
                }
                else {
                    transportModeFragment.fakeUberButton.setVisibility(8);
                    transportModeFragment.uberButton.setVisibility(8);
                }
                break;
            }
            case 14: {
                final Boolean b2 = (Boolean)o;
                final JournalFragment journalFragment = (JournalFragment) this.target;
                if (!GuideUtilsKt.isFragmentUnavailable(journalFragment)) {
                    // Publishing requires a connection. When offline the spinner stops and
                    // isConnectedOrShowLater handles the not-connected message; when online,
                    // onGmsAvailabilityVerified is called and a JournalTask runs on the background
                    // executor.
                    if (b2) {
                        if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, journalFragment)) {
                            journalFragment.onGmsAvailabilityVerified();
                            AppExecutors.runBackground(new JournalTask(4, journalFragment, true));
                        }
                        else {
                            final SwipeRefreshLayout refreshLayout = journalFragment.refreshLayout;
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    }
                    else {
                        // Any publish dialog still attached is removed by its class-name tag
                        // before a new full-screen one is shown under the same tag, so repeated
                        // results do not stack dialogs.
                        final SwipeRefreshLayout refreshLayout2 = journalFragment.refreshLayout;
                        if (refreshLayout2 != null) {
                            refreshLayout2.setRefreshing(false);
                        }
                        final FragmentManager childFragmentManager = journalFragment.getChildFragmentManager();
                        ActionDialogFragment.removeFragmentByTag(childFragmentManager, JournalPublishFragment.class.toString());
                        final JournalPublishFragment journalPublishFragment = new JournalPublishFragment();
                        journalPublishFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
                        final Bundle arguments = new Bundle();
                        journalPublishFragment.setArguments(arguments);
                        journalPublishFragment.show(childFragmentManager, JournalPublishFragment.class.toString());
                    }
                }
                break;
            }
            case 13: {
                final GuideBrowserListActivity guideBrowserListActivity = (GuideBrowserListActivity) this.target;
                // The guide screen is not opened when the activity is already finishing; cases 8
                // and 5 below do the same for their activities.
                if (!guideBrowserListActivity.isFinishing()) {
                    GuideActivity.start(guideBrowserListActivity);
                }
                break;
            }
            case 12: {
                ((SettingsHolder) this.target).applySettings((SettingsState)o);
                break;
            }
            case 11: {
                final ArrayList list = (ArrayList)o;
                final PoiMapFragment poiMapFragment = (PoiMapFragment) this.target;
                // Markers are shown only when the fragment is usable and a list was produced.
                if (!GuideUtilsKt.isFragmentUnavailable(poiMapFragment) && list != null) {
                    poiMapFragment.showMarkers((ArrayList<MarkerOptions>)list);
                }
                break;
            }
            case 10: {
                final Integer n = (Integer)o;
                final TravelContactsDialog travelContactsDialog = (TravelContactsDialog) this.target;
                // The id becomes the wall id string, so 57 becomes "57". The view and the adapter
                // must exist before the view model is touched.
                if (n == null || GuideUtilsKt.isFragmentUnavailable(travelContactsDialog)) {
                    break;
                }
                final String string = n.toString();
                if (travelContactsDialog.getView() == null || GuideUtilsKt.isFragmentUnavailable(travelContactsDialog) || travelContactsDialog.adapter == null) {
                    break;
                }
                travelContactsDialog.travelId = string;
                final WallListViewModel contactsRepo = travelContactsDialog.viewModel;
                // The user id is the share id turned into a string through the builder, so 12
                // becomes "12".
                final StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(UserPreferences.getShareId(travelContactsDialog.getContext()));
                final String userId = sb.toString();
                final h0_2 combined = contactsRepo.result;
                // only rebuild the queries when the trip or the user changed
                if (!string.equalsIgnoreCase(contactsRepo.selectedWallId) || !userId.equalsIgnoreCase(contactsRepo.userUid)) {
                    contactsRepo.selectedWallId = string;
                    contactsRepo.userUid = userId;
                    // The old sources are detached first, so the combined result stops listening
                    // to the queries for the previous trip or user.
                    if (contactsRepo.wallsSource != null) {
                        combined.removeSource(contactsRepo.wallsSource);
                    }
                    if (contactsRepo.threadsSource != null) {
                        combined.removeSource(contactsRepo.threadsSource);
                    }
                    // The threads loader queries the user collection for documents whose field,
                    // built from the prefix threads., the wall id, a dot and the wall id again, is
                    // greater than zero.
                    final Query query = FirebaseFirestore.getInstance().collection("apps/cosmos_guides/users");
                    contactsRepo.threadsSource = new WallThreadsLoader(userId, string,
                            query.whereGreaterThan(KeyConcat.concat("threads.", string, ".", string), Integer.valueOf(0)));
                    // The walls loader matches thread documents where this user is marked active
                    // and voyageID equals the wall id. Each source is added with its own
                    // ChangeForwarder, built with index 0 for walls and 1 for threads.
                    combined.addSource(contactsRepo.wallsSource = new WallsQueryLoader(FirebaseFirestore.getInstance()
                            .collection("apps/cosmos_guides/threads")
                            .whereEqualTo(PathConcat.concat("users.", userId, ".active"), Boolean.TRUE)
                            .whereEqualTo("voyageID", string)), new ChangeForwarder(contactsRepo, 0));
                    combined.addSource(contactsRepo.threadsSource, new ChangeForwarder(contactsRepo, 1));
                }
                break;
            }
            case 9: {
                final Boolean b3 = (Boolean)o;
                final BrowseSelectionFragment browseSelectionFragment = (BrowseSelectionFragment) this.target;
                if (!GuideUtilsKt.isFragmentUnavailable(browseSelectionFragment)) {
                    final View listHeader = browseSelectionFragment.listHeader;
                    if (listHeader != null) {
                        int visibility;
                        // VISIBLE (0) when there is more than one item, GONE (8) otherwise. b3
                        // must not be null, and case 9 of runInBackground always returns true or
                        // false.
                        if (b3) {
                            visibility = 0;
                        }
                        else {
                            visibility = 8;
                        }
                        listHeader.setVisibility(visibility);
                    }
                }
                break;
            }
            case 8: {
                final GuideBrowserGeofenceListActivity guideBrowserGeofenceListActivity = (GuideBrowserGeofenceListActivity) this.target;
                if (!guideBrowserGeofenceListActivity.isFinishing()) {
                    GuideActivity.start(guideBrowserGeofenceListActivity);
                }
                break;
            }
            case 7: {
                final String s = (String)o;
                final MoreSettingsFragment moreSettingsFragment = (MoreSettingsFragment) this.target;
                if (GuideUtilsKt.isFragmentUnavailable(moreSettingsFragment)) {
                    break;
                }
                final Context context = moreSettingsFragment.getContext();
                // Schedules a download for the SKU as unique work, named from the worker class and
                // the SKU, with the KEEP policy passed for an existing job of the same name.
                final androidx.work.OneTimeWorkRequest buildWorkRequest = BaseWorker.buildWorkRequest(2020, true, DownloadWorker.class,
                        DownloadWorker.buildInputData(-1, s, false, false, false).toBuilder());
                WorkScheduler.getInstance(context).enqueueUniqueWork(BaseWorker.buildUniqueName(context, DownloadWorker.class, s), UniqueWorkPolicy.KEEP, buildWorkRequest);
                break;
            }
            case 6: {
                final String s2 = (String)o;
                final ExpenseListDialog expenseListDialog = (ExpenseListDialog) this.target;
                // The total is applied only when the dialog is usable and a string came back. The
                // send button is enabled only when that text is not blank.
                if (!GuideUtilsKt.isFragmentUnavailable(expenseListDialog) && s2 != null) {
                    final TextView totalAmountView = expenseListDialog.totalAmountView;
                    if (totalAmountView != null) {
                        totalAmountView.setText(s2);
                        expenseListDialog.sendButton.setEnabled(!AppUtils.isBlank(s2));
                    }
                }
                break;
            }
            case 5: {
                final GuideFavoriteBrowserListActivity guideFavoriteBrowserListActivity = (GuideFavoriteBrowserListActivity) this.target;
                if (!guideFavoriteBrowserListActivity.isFinishing()) {
                    GuideActivity.start(guideFavoriteBrowserListActivity);
                }
                break;
            }
            case 4: {
                final ApiResponse apiResponse = (ApiResponse)o;
                final DeleteTravelDialog deleteTravelDialog = (DeleteTravelDialog) this.target;
                if (GuideUtilsKt.isFragmentUnavailable(deleteTravelDialog)) {
                    break;
                }
                // On success a JournalTask runs on the disk executor. On failure an event is sent
                // to the activity's Navigator, the progress bar becomes GONE, an error dialog is
                // shown and this dialog is dismissed.
                if (ApiResponse.isSuccessful(apiResponse)) {
                    AppExecutors.runDisk(new JournalTask(2, deleteTravelDialog, true));
                }
                else {
                    ((Navigator) GuideUtilsKt.obtainActivityViewModel(Navigator.class, deleteTravelDialog.getActivity())).sendEvent(new MessageEvent(827));
                    deleteTravelDialog.progressBar.setVisibility(8);
                    MapViewUtils.showCancelDialogRes(R.string.Cannot_delete_your_trip___Please_try_again, deleteTravelDialog);
                    deleteTravelDialog.dismiss();
                }
                break;
            }
            case 3: {
                final String s3 = (String)o;
                final RouteNavigationFragment routeNavigationFragment = (RouteNavigationFragment) this.target;
                if (GuideUtilsKt.isFragmentUnavailable(routeNavigationFragment)) {
                    break;
                }
                // A blank or null createdAt leaves the destination views as they were; otherwise
                // the text is set and both views become VISIBLE.
                if (!AppUtils.isBlank(s3)) {
                    routeNavigationFragment.destinationTextView.setText(s3);
                    routeNavigationFragment.bannerGallery.setVisibility(0);
                    routeNavigationFragment.destinationInfoView.setVisibility(0);
                }
                break;
            }
            case 2: {
                final Void void1 = (Void)o;
                final AllSubjectsDialog allSubjectsDialog = (AllSubjectsDialog) this.target;
                // A BrowseSelectionFragment parent reloads its data before the dialog closes; any
                // other parent is not refreshed.
                if (!GuideUtilsKt.isFragmentUnavailable(allSubjectsDialog)) {
                    if (allSubjectsDialog.getParentFragment() instanceof BrowseSelectionFragment) {
                        ((BrowseSelectionFragment) allSubjectsDialog.getParentFragment()).refreshData();
                    }
                    else {
                        allSubjectsDialog.getActivity();
                    }
                    allSubjectsDialog.dismiss();
                }
                break;
            }
            case 1: {
                final Void void2 = (Void)o;
                final UserSubjectsDialog userSubjectsDialog = (UserSubjectsDialog) this.target;
                if (!GuideUtilsKt.isFragmentUnavailable(userSubjectsDialog)) {
                    // Unlike case 2, the parent is tested against BaseBrowserFragment.
                    if (userSubjectsDialog.getParentFragment() instanceof BaseBrowserFragment) {
                        ((BaseBrowserFragment) userSubjectsDialog.getParentFragment()).refreshData();
                    }
                    else {
                        userSubjectsDialog.getActivity();
                    }
                    userSubjectsDialog.dismiss();
                }
                break;
            }
            case 0: {
                final JSONObject json = (JSONObject)o;
                final AddTransportFragment addTransportFragment = (AddTransportFragment) this.target;
                if (GuideUtilsKt.isFragmentUnavailable(addTransportFragment)) {
                    break;
                }
                // Without a saved ticket only the pending action is posted. With a ticket every
                // form field is filled first, updateValidateButton runs, and the same action is
                // posted last.
                if (json == null) {
                    addTransportFragment.companyField.post(new PendingAction(addTransportFragment, 12));
                }
                else {
                    // A missing key gives optString's empty string and nonNullOr adds a second
                    // guard, so missing fields clear the view instead of keeping old text.
                    addTransportFragment.companyField.setText(AppUtils.nonNullOr(json.optString("airline_company"), ""));
                    addTransportFragment.companyField.setTag(R.string.place_name, AppUtils.nonNullOr(json.optString("departure_airport"), ""));
                    addTransportFragment.companyField.setTag(R.string.place_city, AppUtils.nonNullOr(json.optString("departure_city"), ""));
                    // The departure coordinates are stored as the plain LatLng tag on the company
                    // field, and only when both the lat and lng keys exist; otherwise any earlier
                    // tag stays.
                    if (json.has("departure_lat") && json.has("departure_lng")) {
                        addTransportFragment.companyField.setTag(new LatLng(json.optDouble("departure_lat"), json.optDouble("departure_lng")));
                    }
                    // The transport number is filled only for Train or Bus, compared ignoring
                    // case.
                    if ("Train".equalsIgnoreCase(addTransportFragment.transportType) || "Bus".equalsIgnoreCase(addTransportFragment.transportType)) {
                        addTransportFragment.transportNumberField.setText(AppUtils.nonNullOr(json.optString("transport_number"), ""));
                    }
                    // Booking details come from the nested user_infos object; without it the
                    // confirmation, seat and class fields are all cleared.
                    final JSONObject optJSONObject = json.optJSONObject("user_infos");
                    if (optJSONObject != null) {
                        addTransportFragment.confirmationField.setText(AppUtils.nonNullOr(optJSONObject.optString("reservation_reference"), ""));
                        addTransportFragment.seatNumberField.setText(AppUtils.nonNullOr(optJSONObject.optString("seat_number"), ""));
                        addTransportFragment.classNumberField.setText(AppUtils.nonNullOr(optJSONObject.optString("transport_class"), ""));
                    }
                    else {
                        addTransportFragment.confirmationField.setText("");
                        addTransportFragment.seatNumberField.setText("");
                        addTransportFragment.classNumberField.setText("");
                    }
                    addTransportFragment.arrivalField.setText(AppUtils.nonNullOr(json.optString("arrival_address"), ""));
                    addTransportFragment.departureField.setText(AppUtils.nonNullOr(json.optString("departure_address"), ""));
                    // Offsets are stored only when the key exists with a non-null value. The
                    // departure offset goes into the departure field's plain tag, while the
                    // arrival offset uses the utc_offset keyed tag, because the arrival field's
                    // plain tag holds its LatLng.
                    if (json.has("departure_utc_offset") && json.opt("departure_utc_offset") != null) {
                        addTransportFragment.departureField.setTag(Double.valueOf(json.optDouble("departure_utc_offset", 0.0)));
                    }
                    if (json.has("arrival_utc_offset") && json.opt("arrival_utc_offset") != null) {
                        addTransportFragment.arrivalField.setTag(R.string.utc_offset, Double.valueOf(json.optDouble("arrival_utc_offset", 0.0)));
                    }
                    // The arrival airport and city use the same keyed tags that hold the departure
                    // airport and city on the company field.
                    addTransportFragment.arrivalField.setTag(R.string.place_name, AppUtils.nonNullOr(json.optString("arrival_airport"), ""));
                    addTransportFragment.arrivalField.setTag(R.string.place_city, AppUtils.nonNullOr(json.optString("arrival_city"), ""));
                    if (json.has("arrival_lat") && json.has("arrival_lng")) {
                        addTransportFragment.arrivalField.setTag(new LatLng(json.optDouble("arrival_lat"), json.optDouble("arrival_lng")));
                    }
                    // For car types the switch is checked only when both arrival keys exist and
                    // the arrival address and airport equal the departure ones, ignoring case; if
                    // either arrival key is missing, it is unchecked.
                    if ("Car".equalsIgnoreCase(addTransportFragment.transportType) || "Private car".equalsIgnoreCase(addTransportFragment.transportType)) {
                        addTransportFragment.sameAsPickUpSwitch.setChecked(json.has("arrival_address") && json.has("arrival_airport") && json.optString("arrival_address").equalsIgnoreCase(json.optString("departure_address")) && json.optString("arrival_airport").equalsIgnoreCase(json.optString("departure_airport")));
                    }
                    // Notes and the vehicle type are filled last, before the validate button is
                    // updated from the completed form.
                    addTransportFragment.noteField.setText(AppUtils.nonNullOr(json.optString("comments"), ""));
                    addTransportFragment.carTypeField.setText(AppUtils.nonNullOr(json.optString("transport_craft"), ""));
                    addTransportFragment.updateValidateButton();
                    addTransportFragment.companyField.post(new PendingAction(addTransportFragment, 12));
                }
                break;
            }
        }
    }
}
