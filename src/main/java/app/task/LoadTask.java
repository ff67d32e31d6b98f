/*
 * Runs one background load chosen by kind for one owner (a screen, dialog, view model or request)
 * and then applies the result back to that owner. doInBackground casts owner to the type its kind
 * expects and reads the local trip database, user preferences, a file or the network.
 * onPostExecute casts owner and result the same way and, for most kinds, first checks that the
 * owner can still be used before it touches views. onPreExecute puts kinds 14, 21 and 25 into a
 * waiting state that the matching onPostExecute branch undoes, so it has to run before the result
 * arrives. Each doInBackground branch must return the type its onPostExecute branch casts to.
 * Failures inside a branch are mostly swallowed and turned into null, empty or default results,
 * and anything else escapes through sneakyThrow.
 */
package app.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.globus.cosmos.guides.R;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.velbevik.dao.model.container.travel.TripItemType;
import com.velbevik.map.MapLibreIMap;
import com.velbevik.view.BaseInAppActivity;
import com.velbevik.view.GuideAdsActivity;
import com.velbevik.view.TitledItem;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.SquareTextView;
import com.velbevik.view.component.calendar.ItineraryGeniusTowDateFragment;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.itinerary.ItineraryActivity;
import com.velbevik.view.map.explorer.ExplorerMapFragment;
import com.velbevik.view.map.explorer.FocusAccommodationFragment;
import com.velbevik.view.more.list.MorePanelFragment;
import com.velbevik.view.poi.BaseBrowsePoiActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;
import com.velbevik.view.travel.notification.badge.BadgeNotificationTripViewFragment;
import com.velbevik.view.travel.segment.TripCreateFragment;
import com.velbevik.view.travel.trip.activity.TripActivity;

import java.io.File;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.FeatureCollection;

import app.action.ButtonClickHandler;
import app.flight.alert.SolvoVia;
import api.ApiClient;
import app.guide.article.GuideInfoFragment;
import app.badge.BadgeQueryListener;
import app.trip.data.TripVisit;
import app.clicks.ClickAdapter;
import collect.ImmutableLists;
import app.tasks.SyncTask;
import common.Strings;
import app.ui.BaseTask;
import coupon.CouponListFragment;
import app.helpers.AppHelper;
import app.guide.store.BaseDao;
import db.DeferredAction;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import talbevo.FrontBackFragment;
import talbevo.TextFragment;
import events.EventDispatcher;
import app.expense.ExpenseEditDialog;
import app.expense.ExpenseEditFragment;
import app.expense3.Category;
import app.expense3.Expense;
import app.expense3.ExpenseSync;
import guide.photo.PhotoViewerFragment;
import app.solvovia.FlightInvitationDialog;
import app.dialogs3.ActionDialogFragment;
import fragments.DatabaseFragment;
import app.dialogs3.ItineraryNameDialog;
import app.dialogs3.ListFragmentBase;
import app.geo.GatePoint;
import app.guide.ui.GuideUpdateSyncFragment;
import guide.ItineraryNameFragment;
import app.util2.Analytics;
import app.util2.AppUtils;
import app.util2.UsageTracker;
import app.util2.UserPreferences;
import app.events.ImageLoader;
import journal.model.TripSummary;
import bridenix.BrideNixRowFragment;
import app.journal2.EntryTimeCallback;
import app.journal2.JournalNoteEditDialog;
import app.model2.TripGuideItem;
import map.layer.MapLayerBase;
import app.links.ImageUrls;
import app.location.LocationCache;
import app.login.LoginFragment;
import app.map.marker.GateItem;
import app.map.marker.GuideMapView;
import app.callback2.BrideNixFragment;
import app.callback2.MapLibreTripFragment;
import app.poi3.SubjectItem;
import app.poi3.SubjectItem2;
import media.MediaEntry;
import app.poi3.ArticleDescription;
import app.poi3.Currency2;
import app.poi3.GuideQueries;
import guide.state.GuideState;
import app.poi3.JournalQueries;
import app.poi3.Poi;
import app.poi3.Review;
import app.map.markers.MarkerFeatureCollection;
import app.poi3.Trip;
import app.webdialog.ResetPasswordDialogFragment;
import app.webdialog.WebDialogFragment;
import app.more.MoreListViewHolder;
import app.trip3.ActivityItem;
import app.trip3.ListResult;
import app.work.RequestHeaders;
import journal.ui.EditNoteDialog;
import app.notification.dialog.ExtendedNotificationDialog;
import app.notification.dialog.NotificationCenterDialog;
import app.guide.pager2.PageItem;
import app.picture.PictureFullScreenFragment;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import com.google.common.collect.ImmutableList;
import poi2.PoiFragment;
import app.locale.UserPrefs;
import app.profile.ProfileStatsFragment;
import progress.WaitingDialogFragment;
import app.transport.viewmodel.RefreshViewModel;
import tasks.DeleteTaskFactory;
import app.background.task.PhotoRequest;
import app.playback.metrics.TravelRequests;
import responses.ApiResponse;
import app.reviews.RateReviewFragment;
import app.reviews.ReviewFragment;
import app.reviews.ReviewRequest;
import notifications.NotificationsViewModel;
import app.viewmodel7.AppViewModel;
import util.counter.Counter;
import app.state2.ListState;
import app.guide.deeplink.Cancelable;
import app.guide.deeplink.FlightStatus;
import app.cosmos.util.AppUtils2;
import support.FragmentUtils;
import app.guide.utils.StoragePaths;
import sync.ListCommitCallback;
import app.poi.sync.PoiSyncHelper;
import app.tags.TagListDialog;
import time.TimeUtils;
import app.transport.ActionClickListener2;
import app.transport.ClickHandler;
import app.transport.CruiseInfoFragment;
import app.transport.EventDetailFragment;
import app.transport.TransportInfoFragment;
import app.travel.helpers.TripHelpers;
import app.map.ui.MapViewUtils;
import app.journal.video.JournalVideoFragment;
import ui.list.PresenterBinding;
import app.livedata.ObservableLiveData;
import app.livedata.VccViewModel;
import app.visit2.Visit;
import itinerary.dialogs.VisitInfoDialog;
import voyage.TripHeader;

/**
 * Each instance carries one kind and one owner for its whole life. If a kind is paired with an
 * owner of another type, the ClassCastException comes only when a method casts the owner, not at
 * construction.
 */
public final class LoadTask extends BaseTask {
    /**
     * Selects the branch in doInBackground, onPreExecute and onPostExecute. Values 0 to 28 have
     * their own branches, and any other value takes the default branch, which expects a
     * TripCreateFragment owner.
     */
    public final int kind;
    /**
     * The object that is loaded from and then updated. It stays referenced for the task's
     * lifetime. In kinds 2 and 19 it is a request or a view model rather than a UI component.
     */
    public final Object owner;

    /**
     * Stores the pair without checks. Choosing a kind also fixes which owner class the later casts
     * require.
     */
    public LoadTask(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Returns a result per kind whose runtime type must match the cast in the same kind of
     * onPostExecute. For example, kind 4 returns Object[]{count, text}, and kind 24 returns an
     * Integer[] of length 3 or null.
     */
    @Override
    public final Object doInBackground() {
        // The outer try also covers the owner casts and every unguarded query. Every throwable
        // leaving a branch, checked or not, is rethrown through sneakyThrow.
        try {
            switch (kind) {
                case 0: {
                    // The consumer fills this map, and only its values are read. HashMap iteration
                    // order is unspecified, so the marker groups reach onPostExecute in no fixed
                    // order.
                    HashMap subjectMarkers = new HashMap<>();
                    // The cast checks that the owner is a BaseMapFragment even though the variable
                    // is typed as Fragment. onPostExecute needs that type for its mapView and its
                    // layer factory.
                    Fragment fragment = (BaseMapFragment) owner;
                    // The second argument is true only for TripMapFragment owners. onPostExecute
                    // casts the returned values to MarkerFeatureCollection groups, one per subject.
                    Poi.listFiltered(false, fragment instanceof MapLibreTripFragment, null,
                            TripDatabase.getInstance(fragment.getContext())).forEach(new DispatchConsumer(subjectMarkers, 0));
                    // Returns a fresh list of the map's values and drops the keys. Each group must
                    // therefore carry its own subject id, which onPostExecute reads from
                    // markerData.
                    return new ArrayList<>(subjectMarkers.values());
                }
                case 1: {
                    TransportInfoFragment fragment = (TransportInfoFragment) owner;
                    // Get travel data from db
                    if (fragment instanceof EventDetailFragment) {
                        return TripHelpers.queryTripItemJson(fragment.getMessage().optJSONObject("activities").optInt("id"),
                                TripItemType.ACTIVITY, fragment.getDao());
                    }

                    // CruiseInfoFragment owners query as CRUISE, and all remaining
                    // TransportInfoFragment owners query as TRANSPORT. onPostExecute skips binding
                    // when the returned object is null or empty.
                    return TripHelpers.queryTripItemJson(fragment.getMessage().optInt("id"), fragment instanceof CruiseInfoFragment ?
                            TripItemType.CRUISE : TripItemType.TRANSPORT, fragment.getDao());
                }
                case 2: {
                    // The request's requestType picks a second switch. Whatever that switch
                    // returns, including null, is posted unchanged to the request in
                    // onPostExecute.
                    PhotoRequest request = (PhotoRequest) owner;
                    // Each request type expects its own owner class in request.owner. Types 0 and
                    // 5 load nothing, and any type not listed (8) goes to PhotoViewerFragment.
                    switch (request.requestType) {
                        case 0:
                        case 5:
                            return null;
                        case 1: {
                            // Builds the review form request from three things: the POI, the
                            // user's earlier review when it has content, and whether a related
                            // tour exists.
                            ReviewFragment fragment = (ReviewFragment) request.owner;
                            Context context = fragment.getContext();
                            TripDatabase database = TripDatabase.getInstance(context);
                            Poi poi = Poi.loadPoi(fragment.poiId, database);
                            // Without the POI there is nothing to review, so null is posted to the
                            // request.
                            if (poi == null) {
                                return null;
                            }
                            ReviewRequest req = new ReviewRequest(poi);
                            Review review = Review.findReview(fragment.poiId, database);
                            // A stored review counts only if its rating is above zero or its text
                            // is not blank. For example, rating 0 with empty text leaves
                            // reviewSettings unset, so the form starts empty.
                            if (review != null && (review.rating > 0.0F || !AppUtils.isBlank(review.reviewText))) {
                                String fallbackName = UserPreferences.getInstance(context).loadUserData(context).displayName;
                                req.reviewSettings = review;
                            }
                            // poi.tripId is the target id in the relation lookup below. Values
                            // under 1 skip the query and leave hasTour false.
                            int relatedPoiId = poi.tripId;
                            boolean hasTour = false;
                            // look for a tour that leads to this POI
                            if (relatedPoiId >= 1) {
                                try {
                                    // Keeps only active tour subjects of the selected guide whose
                                    // POIs relate to the target id and carry tag 202, and takes
                                    // the one with the highest popularity rank.
                                    Cursor cursor = database.rawQuery2(" SELECT ZPOI.Z_PK FROM zsubject  left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf"
                                            + BaseDao.guideCityJoin()
                                            + " left join zpoi on zpoi.zcity=city.zidmtrip  LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=ZPOI.zidmtrip LEFT JOIN zmodeltag ON zmodeltag.ZMODELIDSHARE=zpoi.zidshare AND zmodeltag.zmodelid=zpoi.zidmtrip  AND zmodeltag.zmodeltype='poi' WHERE  zguide.zisselected=1  AND zsubject.zisactive=1 AND zsubject.ztype='tour' AND zpoi.zsubject=zsubject.zidmtrip AND ZPOIRELATION.ztopoi ="
                                            + relatedPoiId
                                            + " AND zmodeltag.ztag=202 order by ZPOI.zpopularityrank desc LIMIT 1 ",
                                            null);
                                    try {
                                        if (cursor != null && cursor.moveToFirst()) {
                                            // The first column is the tour POI's Z_PK, so a row
                                            // with a positive key marks a tour.
                                            hasTour = cursor.getInt(0) > 0;
                                        }
                                    } finally {
                                        if (cursor != null) cursor.close();
                                    }
                                } catch (Throwable ignore) {
                                }
                            }
                            // The tour flag travels in isSaved.
                            req.isSaved = hasTour;
                            return req;
                        }
                        case 2:
                            // The binding builds its own list; nothing is read here.
                            return ((PresenterBinding) request.owner).newList();
                        case 3: {
                            // read the dynamically generated category list
                            RecyclerView.ViewHolder holder = (MoreListViewHolder) request.owner;
                            ArrayList<ActivityItem> categories = new ArrayList<>();
                            try {
                                Cursor cursor = Poi.queryTopCategories(TripDatabase.getInstance(holder.itemView.getContext()));
                                try {
                                    while (cursor != null && cursor.moveToNext()) {
                                        categories.add(new ActivityItem(cursor));
                                    }

                                    // An empty ActivityItem is appended after the real categories,
                                    // but only when there is at least one. For example, 3 rows
                                    // give 4 items, and 0 rows give an empty list.
                                    if (!categories.isEmpty()) {
                                        categories.add(new ActivityItem());
                                    }
                                } finally {
                                    if (cursor != null) cursor.close();
                                }
                            } catch (Exception ignore) {
                            }
                            // Pairs the list with a DeleteTaskFactory built on the same context.
                            return new ListResult(new DeleteTaskFactory(holder.itemView.getContext()), categories);
                        }
                        case 4:
                            return ((ListFragmentBase) request.owner).getItemList();
                        case 6: {
                            // Index 0 is always this header entry with an empty invitee list, and
                            // flights follow it in query order.
                            ArrayList<FlightStatus> notifications = new ArrayList<>();
                            SolvoVia header = new SolvoVia();
                            header.invitees = new LinkedList<>();
                            notifications.add(header);

                            // load flight details
                            BaseDao dao = ((FlightInvitationDialog) request.owner).getSettings();
                            try {
                                // Selects flights of the main trip role with the following
                                // filters: transport type bound to Plane through the parameter,
                                // and both departure and arrival IATA codes non-empty. Results are
                                // ordered by day number, then start date.
                                Cursor cursor = dao.rawQuery2(" select ZTI_RELATION.ZTRIPITEMID as ZTI_R_ZIDM, ZTI_TRANSPORT.ZDATA as ZTITRA_ZDATA FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
                                        + BaseDao.tripRoleRelationJoin(TripItemType.TRANSPORT)
                                        + " left join ZTI_TRANSPORT ON ZTI_TRANSPORT.ZID = ZTI_RELATION.ZTRIPITEMID  WHERE  ZTI_TRIPROLE_RELATION.zismain=1  and ZTI_TRANSPORT.ztransport_type= ?  and ifnull(ZTI_TRANSPORT.ZDEPARTURE_IATA,'')!=''  and ifnull(ZTI_TRANSPORT.ZARRIVAL_IATA,'')!=''  order by  ZTI_TRANSPORT.ZDAYNUMBER asc ,ZTI_TRANSPORT.zstartdate asc ",
                                        new String[]{"Plane"});
                                Context context = dao.appContext;
                                try {
                                    while (cursor != null && cursor.moveToNext()) {
                                        // The item data is read by its column alias and decrypted
                                        // with the app context. Rows whose text comes back blank
                                        // are skipped instead of parsed.
                                        String json = com.bumptech.glide.d_2.getDecryptedString("ZTITRA_ZDATA", cursor, context);
                                        if (!AppUtils.isBlank(json)) {
                                            FlightStatus flightStatus = new SolvoVia(com.bumptech.glide.d_2.getInt("ZTI_R_ZIDM", cursor),
                                                    context, new org.json.c_2(json));
                                            // Dismissed flights are left out, so the list may hold
                                            // only the header.
                                            if (!flightStatus.dismissed) notifications.add(flightStatus);
                                        }
                                    }
                                } finally {
                                    if (cursor != null) cursor.close();
                                }
                            } catch (Throwable ignore) {
                            }
                            return notifications;
                        }
                        case 7: {
                            Cursor cursor = ((CouponListFragment) request.owner).queryCursor();
                            if (cursor != null) {
                                try {
                                    // Rewinds to before the first row so the receiver can walk the
                                    // cursor with moveToNext from the start.
                                    cursor.moveToPosition(-1);
                                } catch (Exception ignore) {
                                }
                            }
                            // Returned open, so closing it is up to whatever consumes the posted
                            // result.
                            return cursor;
                        }
                        default:
                            // Every remaining request type reads the viewer's pictures.
                            return ((PhotoViewerFragment) request.owner).getPictures();
                    }
                }
                case 3: {
                    // Opens the stored expense whose local id is in the KY_DATA argument, or
                    // builds a new one with defaults from user preferences. Missing fields are
                    // then filled, and a date is always set before returning.
                    ExpenseEditFragment fragment = (ExpenseEditFragment) owner;
                    // must load expense or create a new one
                    TripDatabase db = fragment.getDateHelper();
                    String localId = FragmentUtils.getStringOrDefault("KY_DATA", "", fragment.getArguments());
                    Expense expense = ExpenseSync.findExpenseByLocalId(localId, db);
                    Context context = fragment.getContext();
                    BaseTask settings = UserPrefs.getInstance(context);

                    // Defaults apply only to a new expense. The preference values under
                    // currencyKey3 and currencyKey2 serve as the category and payment method ids,
                    // and both are 0 when unset.
                    if (expense == null) {
                        int categoryId = settings.getInt(0, "currencyKey3");
                        int paymentModeId = settings.getInt(0, "currencyKey2");
                        expense = new Expense();
                        expense.date = OffsetDateTime.now();
                        // A fresh local id keeps the new expense distinct from stored ones.
                        expense.localId = AppUtils.generateUuid();

                        try {
                            // One query returns both translated names, and only its first row is
                            // read.
                            Cursor cursor = ExpenseSync.queryCategoryAndPaymentNames(categoryId, paymentModeId, db);
                            try {
                                if (cursor != null && cursor.moveToNext()) {
                                    // An id at 0 or below leaves its field null, so the form shows
                                    // no preset for it. For example, categoryId 0 with
                                    // paymentModeId 4 sets only the payment method, with its
                                    // translated name and symbol.
                                    if (categoryId > 0) {
                                        expense.category = new Category(categoryId);
                                        expense.category.translatedName = com.bumptech.glide.d_2.getString("ZEXPENSECATEGORIES_TRANSLATION", cursor);
                                    }

                                    if (paymentModeId > 0) {
                                        expense.paymentMethod = new Category(paymentModeId);
                                        expense.paymentMethod.translatedName = com.bumptech.glide.d_2.getString("ZPAYMENTMODES_TRANSLATION", cursor);
                                        expense.paymentMethod.symbol = com.bumptech.glide.d_2.getString("ZPAYMENTMODES_zsymbol", cursor);
                                    }
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } catch (Throwable ignore) {
                        }
                        // Set after the lookup and outside its try, so the trip and user ids are
                        // filled even when the name query fails.
                        expense.tripId = TimeUtils.getCurrentTripId(db);
                        expense.userId = UserPreferences.getUserId(context);
                    }

                    // Currency is resolved in steps. First, the id under currencyKey1 is looked up
                    // in ZCURRENCY if it is above 0. A missing row or an exception falls back to
                    // findUsdCurrency, and a result still null after that uses loadCurrency. For
                    // example, currencyKey1 = 0 skips straight to loadCurrency.
                    if (expense.currency == null) {
                        // check if settings have default currency or load from db
                        int currencyId = settings.getInt(0, "currencyKey1");
                        if (currencyId > 0) {
                            // Created empty and filled only when the row is found; otherwise it is
                            // replaced by the USD lookup.
                            Currency2 currency = new Currency2();
                            try {
                                Cursor cursor = db.queryTable("ZCURRENCY", PoiQueries.SORT_COLUMN_NAMES, "ZIDMTRIP=?",
                                        new String[]{String.valueOf(currencyId)}, null);
                                try {
                                    if (cursor != null && cursor.moveToFirst()) {
                                        Currency2.fillFromCursor(currency, cursor);
                                    } else {
                                        currency = Currency2.findUsdCurrency(db);
                                    }
                                } finally {
                                    if (cursor != null) cursor.close();
                                }
                            } catch (Throwable ignore) {
                                currency = Currency2.findUsdCurrency(db);
                            }
                            expense.currency = currency;
                        }

                        // Also covers the case where the USD fallback itself returns null.
                        if (expense.currency == null) {
                            // load from db
                            expense.currency = Currency2.loadCurrency(db);
                        }
                    }

                    // A stored expense may lack a date; a new one already has one from above.
                    if (expense.date == null) {
                        expense.date = OffsetDateTime.now();
                    }
                    return expense;
                }
                case 4: {
                    // Counts pending user contributions and formats the last update time,
                    // returning Object[]{Integer, String} for onPostExecute.
                    GuideUpdateSyncFragment syncFragment = (GuideUpdateSyncFragment) owner;
                    BaseDao dao = syncFragment.getSettings();
                    int unsynced = 0;
                    // count everything the user still has to send
                    try {
                        // Sums five counts joined by UNION ALL: ratings not yet suggested; reviews
                        // with zidmtrip -1 not yet suggested; suggested pictures not yet sent for
                        // POIs in the selected guide's city; non-private POIs with zidmtrip 0 not
                        // yet suggested; and every correction row. For example, 2 + 1 + 0 + 0 + 3
                        // gives 5.
                        Cursor cursor = dao.rawQuery2("SELECT SUM(Total) FROM (SELECT COUNT(*) AS Total FROM ZUSERRATING LEFT JOIN ZPOI ON ZUSERRATING.ZPOI=ZPOI.Z_PK WHERE  ZUSERRATING.zalreadysuggested=0  AND ZPOI.zidmtrip>0  UNION ALL SELECT COUNT(*) FROM ZREVIEW LEFT JOIN ZPOI ON ZPOI.zidmtrip=zreview.ZPOI WHERE  (( zreview.zidmtrip=-1 AND zreview.zalreadysuggested=0 AND ZPOI.zidmtrip>0))  UNION ALL SELECT COUNT(*)  FROM ZPICTURE  LEFT JOIN ZGUIDE ON ZGUIDE.zisselected=1 "
                                + BaseDao.guideCityJoin()
                                + " LEFT JOIN ZPOI ON zpicture.ZPOI=ZPOI.zidmtrip  WHERE  CITY.zidmtrip=ZPOI.zcity  AND (zpicture.ZPOI>0  AND ZPOI.zidmtrip>0  AND zpicture.zidmtrip=0  AND zpicture.zalreadysuggested=0  AND zpicture.zissuggest=1 )  UNION ALL SELECT COUNT(*) FROM ZGUIDE"
                                + BaseDao.guideCityJoin()
                                + " LEFT JOIN ZPOI on CITY.zidmtrip=ZPOI.zcity WHERE  ZGUIDE.zisselected  AND ZPOI.Z_PK>0    AND (ZPOI.zidmtrip=0 AND ZPOI.zalreadysuggested=0  AND (ZPOI.zisprivate is null OR ZPOI.zisprivate=0)) UNION ALL SELECT COUNT(*) FROM ZSUGGESTPOICORRECTION )",
                                null);
                        try {
                            if (cursor != null && cursor.moveToFirst()) {
                                // A missing first row or any failure leaves the count at 0, which
                                // onPostExecute shows as nothing to share.
                                unsynced = cursor.getInt(0);
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } catch (Throwable ignore) {
                    }
                    // Element 0 is boxed as an Integer, and onPostExecute parses it back through
                    // toString.
                    return new Object[]{unsynced, AppUtils.formatLastUpdate(syncFragment.getSettings())};
                }
                case 5:
                    // Returns only the trip's name. A blank name makes onPostExecute ask the user
                    // to name the itinerary.
                    return Trip.getCurrentOrLoad(true, ((ItineraryNameFragment) owner).getDao()).name;
                case 6: {
                    // Builds one GateItem per filtered POI, each on the owner's map view, with its
                    // rank copied from the POI.
                    ArrayList<GateItem> markers = new ArrayList<>();
                    MapLayerBase fragment = (MapLayerBase) owner;
                    // The first flag is true here, unlike kind 0. The second is true only for
                    // BrideNixFragment owners.
                    ArrayList<Poi> poiList = Poi.listFiltered(true, fragment instanceof BrideNixFragment, null, TripDatabase.getInstance(fragment.getContext()));
                    for (Poi poi : poiList) {
                        // The cast runs once per POI. With an empty list it never runs, and an
                        // empty list is returned.
                        GuideMapView mapView = (GuideMapView) fragment.mapView;
                        GatePoint gate = new GatePoint(poi);
                        gate.rank = poi.rank;
                        markers.add(new GateItem(mapView, gate, 1));
                    }
                    return markers;
                }
                case 7: {
                    // Picks the next advertising picture for the selected guide in the user's
                    // language, rotating one step per run through the KEY_PUB_ITEM preference.
                    // Falls back to getPubItemPicturesByLanguage when nothing usable is found or a
                    // query fails.
                    GuideAdsActivity adsActivity = (GuideAdsActivity) owner;
                    TripDatabase db = adsActivity.getDb();
                    String[] pictureData;
                    try {
                        // Rows are sorted by popularity rank, then picture id, so positions stay
                        // stable between runs while the set of pictures is unchanged.
                        Cursor cursor = db.buildSelect("zpicture",
                                " left join zguide ON zguide.zisselected=1  LEFT JOIN ZPOI ON ZPOI.ZIDMTRIP>0 and ZPOI.ZIDMTRIP=ZPICTURE.ZPOI  left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ",
                                PoiQueries.PICTURE_COLUMN_NAMES,
                                "zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf AND zsubject.ztype= 'advertising' AND ZPOI.zisactive=1 AND zpoi.ZHIDDEN = 0  AND zpicture.ZLANGUAGE= '"
                                        + UserPrefs.getLanguageCode(db.appContext) + "'",
                                null, "ZPOI.zpopularityrank asc, zpicture.zidmtrip asc");
                        try {
                            Context context = db.appContext;
                            int lastIndex = UserPrefs.getInstance(context).getInt(-1, "KEY_PUB_ITEM");
                            // rotate to the next advertised picture
                            int currentIndex = lastIndex == -1 || lastIndex + 1 >= cursor.getCount() ? 0 : lastIndex + 1;
                            String picId = null, picTitle = null, picSmallUrl = null;
                            String picLandscape = null;
                            String name = null, picPortrait = null;
                            int index = 0;
                            // Each row overwrites the values, and the loop stops once the target
                            // index is read, so the values belong to row currentIndex.
                            while (cursor != null && cursor.moveToNext()) {
                                picId = cursor.getString(0);
                                picTitle = cursor.getString(1);
                                picSmallUrl = cursor.getString(2);
                                picLandscape = cursor.getString(3);
                                name = com.bumptech.glide.d_2.getString("ZA_ZIDMTRIP", cursor);
                                picPortrait = cursor.getString(5);

                                if (index == currentIndex) break;
                                index++;
                            }

                            // The language fallback runs only when both id and title are blank,
                            // and in that case the stored index is not advanced.
                            if (AppUtils.isBlank(picId) && AppUtils.isBlank(picTitle)) {
                                pictureData = GuideQueries.getPubItemPicturesByLanguage(db);
                            } else {
                                // Saved only after a usable row, so the next run moves to the
                                // following picture.
                                UserPrefs.getInstance(context).setValue(currentIndex, "KEY_PUB_ITEM");
                                // A positional layout that onPostExecute case 7 reads by index,
                                // using elements 0, 2, 3, 4 and 5.
                                pictureData = new String[]{picId, picTitle, picSmallUrl, picLandscape, name, picPortrait};
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } catch (Throwable ex) {
                        // A failure in the query or cursor reads switches to the language
                        // fallback, whose result may be null. onPostExecute treats null as no
                        // picture to show.
                        pictureData = GuideQueries.getPubItemPicturesByLanguage(db);
                    }
                    return pictureData;
                }
                case 8: {
                    RateReviewFragment source = (RateReviewFragment) owner;
                    Context context = source.getContext();
                    // The user's display name prefills the reviewer name field in onPostExecute.
                    return UserPreferences.getInstance(context).loadUserData(context).displayName;
                }
                case 9: {
                    FrontBackFragment fragment = (FrontBackFragment) owner;
                    // Parses the blobData argument; onPostExecute reads front_image and back_image
                    // from it.
                    return new org.json.c_2(FragmentUtils.getStringOrDefault("blobData", "", fragment.getArguments()));
                }
                case 10: {
                    TextFragment fragment = (TextFragment) owner;
                    // The path is the fragment's directory and file name joined with a slash.
                    return AppUtils.readFileAsString(fragment.path + "/" + fragment.imageFileName);
                }
                case 11: {
                    BaseInAppActivity activity = (BaseInAppActivity) owner;
                    // Looks up the selected guide's SKU, which onPostExecute passes to
                    // requestPurchase.
                    return GuideQueries.getSelectedGuideSku(TripDatabase.getInstance(activity.getApplicationContext()));
                }
                case 12: {
                    ArrayList<PageItem> pages = new ArrayList<>();
                    PictureFullScreenFragment fragment = (PictureFullScreenFragment) owner;

                    org.json.c_2 obj = new org.json.c_2(fragment.blobData);
                    String imageUrl = obj.optString("front_image");
                    // A value starting with https is replaced by the key name front_image, and any
                    // other value is kept. For example, a local path stays, while a remote https
                    // address becomes front_image.
                    pages.add(new PageItem(1, !imageUrl.startsWith("https") ? imageUrl : "front_image"));
                    String backImageUrl = obj.optString("back_image");
                    // The same rule applies to the back, which becomes page 2. The front is always
                    // list index 0 and the back index 1, which onPostExecute relies on.
                    pages.add(new PageItem(2, !backImageUrl.startsWith("https") ? backImageUrl : "back_image"));
                    return pages;
                }
                case 13: {
                    MorePanelFragment morePanelFragment = (MorePanelFragment) owner;
                    // Loads the about text with the method's own fallback. Blank text makes
                    // onPostExecute show nothing.
                    return ArticleDescription.queryTextWithFallback(morePanelFragment.getDateHelper());
                }
                case 14: {
                    JournalVideoFragment videoFragment = (JournalVideoFragment) owner;
                    int journalId = videoFragment.journalId;
                    int entryId = videoFragment.entryId;
                    Context context = videoFragment.getContext();
                    Locale locale = ImageUrls.locale;
                    // Builds the presigned video URL from the user id, journal id and entry id.
                    // The %d fields are formatted with ImageUrls.locale, so that locale governs
                    // how the numbers are written.
                    String data = String.format(locale, "%s://%s/v1/travelers/%d/journals/%d/journal_entries/%d/video_presigned_url",
                            "https", "api.travelapp.example", UserPreferences.getUserId(context), journalId, entryId);
                    // Sends a GET with the app's request headers and an empty body. onPostExecute
                    // reads the response data as the video URL.
                    return ApiClient.request("GET", data, RequestHeaders.build(context),
                            "", true, context);
                }
                case 15: {
                    // ListState fields are reused here: expanded means display options are hidden,
                    // selected means the metro button is shown, and entries are the current trip's
                    // POIs.
                    ListState state = new ListState();
                    Fragment fragment = (ExplorerMapFragment) owner;
                    TripDatabase database = TripDatabase.getInstance(fragment.getContext());
                    boolean guideSelected = !GuideQueries.hasNoSelectedGuide(database);
                    // Display options are hidden when no guide is selected or when the selected
                    // guide's screen has no item of an active subject (as on the navigation maps,
                    // TaskRunner kind 24). The metro map is offered only when display options
                    // are not hidden.
                    boolean hideDisplayOption = !guideSelected || !SubjectItem.hasSelectedGuideItem(database);
                    state.expanded = hideDisplayOption;
                    // The metro lookup runs only when display options show. For example, no
                    // selected guide gives expanded true and selected false without the metro
                    // query running.
                    state.selected = !hideDisplayOption && FragmentUtils.hasMetroMap(database);
                    fragment.getContext();
                    // Uses the same filter as kind 16, so both screens' focus buttons cycle over
                    // the same POIs.
                    state.entries = Poi.listFiltered(false, false,
                            TimeUtils.getCurrentTrip(database), database);
                    return state;
                }
                case 16: {
                    FocusAccommodationFragment fragment = (FocusAccommodationFragment) owner;
                    fragment.getContext();
                    // The owner's database helper supplies both the current trip and the list.
                    return Poi.listFiltered(false, false,
                            TimeUtils.getCurrentTrip(fragment.getDateHelper()), fragment.getDateHelper());
                }
                case 17: {
                    ExtendedNotificationDialog fragment = (ExtendedNotificationDialog) owner;
                    // Returns the current trip id, which onPostExecute uses to load notifications.
                    return TimeUtils.getCurrentTripId(fragment.getSettings());
                }
                case 18: {
                    JournalNoteEditDialog fragment = (JournalNoteEditDialog) owner;
                    TripGuideItem entry = fragment.journalEntry;
                    // When either coordinate equals -500.0, the entry takes the location cache's
                    // recent location before it is saved.
                    if (entry.latitude == -500.0 || entry.longitude == -500.0) {
                        entry.setLocation(LocationCache.instance.getRecentLocation());
                    }
                    // ensure same timestamp
                    entry.setCreatedAt(entry.createdAt);
                    // Saves the entry with its events and returns it, so onPostExecute can pass
                    // its title and undated flag to the callback.
                    JournalQueries.saveEntryWithEvents(entry, false, true, fragment.getContext());
                    return entry;
                }
                case 19: {
                    // Fetches the user's itineraries for the view model. onPostExecute publishes
                    // the result without any screen check.
                    RefreshViewModel viewModel = (RefreshViewModel) owner;
                    Context context = viewModel.context;

                    ArrayList<TripSummary> summaries = new ArrayList<>();
                    try {
                        org.json.c_2 obj = (org.json.c_2) org.json.c_2.from(TravelRequests.getUserItineraries(context));
                        // No response, or a model that has stopped, yields null, and the null is
                        // still published.
                        if (obj == null || !viewModel.isRunning()) return null;
                        // A result field of 203 maps to ApiResponse(580), and no trips are read.
                        if (obj.optInt("result") == 203) {
                            return new ApiResponse(580);
                        }
                        // load each trip while the model is still active
                        org.json.a_2 array = obj.optJSONArray("trips");
                        if (array != null) {
                            int size = array.a.size();
                            // isRunning is checked before each trip, so stopping midway returns
                            // the summaries built so far. For example, 5 trips with a stop after 2
                            // give 2 summaries.
                            for (int i = 0; i < size && viewModel.isRunning(); i++) {
                                summaries.add(new TripSummary(array.b(i), context));
                            }
                        }
                        // User POIs are imported after the trips whether or not the model is still
                        // running.
                        PoiSyncHelper.importPois(obj.optJSONArray("user_pois"), viewModel, context);
                    } catch (Exception ignore) {
                    }

                    // An exception above also ends here, returning status 200 with the summaries
                    // collected before it.
                    ApiResponse response = new ApiResponse(200);
                    response.data = summaries;
                    return response;
                }
                case 20: {
                    BadgeNotificationTripViewFragment fragment = (BadgeNotificationTripViewFragment) owner;
                    // Returns the current trip id from the fragment's database helper. A value
                    // below 1 makes onPostExecute load the base messages.
                    return TimeUtils.getCurrentTripId(fragment.getDateHelper());
                }
                case 21: {
                    ItineraryGeniusTowDateFragment fragment = (ItineraryGeniusTowDateFragment) owner;
                    // Same SKU lookup as kind 11; onPostExecute builds the two preference keys
                    // from it.
                    return GuideQueries.getSelectedGuideSku(TripDatabase.getInstance(fragment.getContext()));
                }
                case 22: {
                    Fragment fragment = (GuideInfoFragment) owner;
                    Bundle bundle = fragment.getArguments();
                    // The KY_DATA argument holds the article category id as text. A blank id
                    // leaves the title empty.
                    String id = FragmentUtils.getStringOrDefault("KY_DATA", "", bundle);

                    if (!AppUtils.isBlank(id)) {
                        // Parsed outside the query's try, so a non-numeric id escapes through
                        // sneakyThrow instead of returning an empty title.
                        int categoryId = Integer.parseInt(id);
                        BaseDao dao = TripDatabase.getInstance(fragment.getContext());
                        try {
                            // The joins choose a translation language for the selected guide, and
                            // coalesceName falls back from the translated name to the base
                            // category name. categoryId is concatenated as an int.
                            Cursor cursor = dao.rawQuery2(" SELECT "
                                    + PoiQueries.coalesceName("ARTICLECATEGORYTRANSLATION.zname", "ZARTICLECATEGORY.zname")
                                    + " FROM ZARTICLECATEGORY  left join zguide ON zguide.zisselected=1  left join ZLANGUAGECONFITEM ON ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF AND ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON ZLANGUAGECONFITEM.ZIDMTRIP not null AND LANGUAGEDEFAULT.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  or  ZLANGUAGECONFITEM.ZLANGUAGE is null  AND LANGUAGEDEFAULT.ZIDMTRIP = (  select ZLANGUAGECONFITEM.ZLANGUAGE  from ZLANGUAGECONFITEM  where ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  AND ZLANGUAGECONFITEM.ZLANGUAGECONF= ( select ZGUIDE.ZLANGUAGECONF  from zguide  where  zguide.zguidetype = 'app'  limit 1  )  limit 1 )  left join ZLANGUAGE LANGUAGE ON case when  ( SELECT ul.ZUSERLANGUAGE FROM zlanguage ul WHERE  ul.ZUSERLANGUAGE = 1  AND ul. zcode == (  SELECT zlanguage.zcode FROM ZLANGUAGECONFITEM  LEFT JOIN ZLANGUAGE ON ZLANGUAGE.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  WHERE ZLANGUAGECONFITEM.ZLANGUAGECONF = ZGUIDE.ZLANGUAGECONF AND ul.zcode=zlanguage.zcode ) LIMIT 1  ) ==1  then LANGUAGE.ZUSERLANGUAGE =1  else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP end  left join ZTRANSLATION ARTICLECATEGORYTRANSLATION ON  ARTICLECATEGORYTRANSLATION.ZMODELTYPE='article_category'  AND zarticlecategory.zidmtrip=ARTICLECATEGORYTRANSLATION.ZMODELID  AND ARTICLECATEGORYTRANSLATION.zlanguage=LANGUAGE.zcode WHERE  ZARTICLECATEGORY.zidmtrip="
                                    + categoryId, null);
                            try {
                                if (cursor != null && cursor.moveToFirst()) {
                                    String name = cursor.getString(0);
                                    // A blank name is treated like a missing row, so the empty
                                    // string is returned.
                                    if (!AppUtils.isBlank(name)) return name;
                                }
                            } finally {
                                if (cursor != null) cursor.close();
                            }
                        } catch (Throwable ignore) {
                        }
                    }

                    return "";
                }
                case 23: {
                    EditNoteDialog fragment = (EditNoteDialog) owner;
                    // The temp picture is copied into the cache path named by the callbacks only
                    // when callbacks are set.
                    if (fragment.journalCallbacks != null) {
                        // copy temp picture
                        Context context = fragment.getContext();
                        String destination = AppUtils2.buildCachePath(context, fragment.journalCallbacks.pictureName);
                        String source = StoragePaths.getInstance(context).journalPicPathFor(fragment.journal.localKey);
                        AppUtils.copyFile(new File(source), destination);
                    }
                    // Takes the typed note before the location and save steps, which match kind
                    // 18.
                    fragment.journal.note = fragment.noteInput.getText().toString();
                    TripGuideItem entry = fragment.journal;
                    // Same coordinate rule as kind 18.
                    if (entry.latitude == -500.0 || entry.longitude == -500.0) {
                        entry.setLocation(LocationCache.instance.getRecentLocation());
                    }

                    // ensure same timestamp
                    entry.setCreatedAt(entry.createdAt);
                    JournalQueries.saveEntryWithEvents(entry, false, true, fragment.getContext());
                    return entry;
                }
                case 24: {
                    ProfileStatsFragment fragment = (ProfileStatsFragment) owner;
                    TripDatabase db = fragment.getDateHelper();
                    try {
                        // Reads the first row's three counts; onPostExecute shows them in this
                        // order.
                        Cursor cursor = TripDatabase.getPendingSuggestionCounts(db);
                        try {
                            if (cursor != null && cursor.moveToFirst()) {
                                return new Integer[]{
                                        cursor.getInt(0),
                                        cursor.getInt(1),
                                        cursor.getInt(2)
                                };
                            }
                        } finally {
                            if (cursor != null) cursor.close();
                        }
                    } catch (Throwable ignore) {
                    }
                    // No row or any failure returns null, and onPostExecute then leaves the views
                    // unchanged.
                    return null;
                }
                case 25:
                    // The ApiResponse goes to onPostExecute, which also closes the waiting dialog
                    // opened in onPreExecute.
                    return TravelRequests.requestPasswordReset(FragmentUtils.getHostContext((LoginFragment) owner));
                case 26: {
                    TagListDialog fragment = (TagListDialog) owner;
                    // Writes the tag selection using the dialog's subject id, its two flags and
                    // its POI. The null result only signals completion.
                    com.bumptech.glide.d_2.updateTagSelection(fragment.subjectId, fragment.isPassTour, fragment.poiForSkipTheLine, null, fragment.getSettings());
                    return null;
                }
                case 27: {
                    BrideNixRowFragment fragment = (BrideNixRowFragment) owner;
                    // The current trip comes from the activity-scoped VccViewModel repository, so
                    // its Trip object is the one other screens of that activity see.
                    LiveData holder = ((VccViewModel) FragmentUtils.obtainActivityViewModel(VccViewModel.class, fragment.getActivity())).repository;
                    Trip trip;
                    if (holder != null) {
                        trip = (Trip) ((ObservableLiveData) holder).getCurrent();
                    } else {
                        trip = null;
                    }
                    // Without a current trip nothing is written and FALSE is returned.
                    if (trip == null) {
                        return Boolean.FALSE;
                    }
                    TripDatabase database = fragment.getDateHelper();
                    Visit poi = fragment.poi;
                    int dayNumber = poi.dayNumber;
                    boolean dateUpdated;
                    // Day and period are written, to both the shared Trip object and the database,
                    // only when either differs from the visit's. For example, a trip on day 2
                    // period 1 with a visit on day 3 period 1 moves both to day 3.
                    if (dayNumber == trip.currentDayNumber && trip.currentPeriod == poi.periodTypeId) {
                        dateUpdated = false;
                    } else {
                        trip.currentDayNumber = dayNumber;
                        trip.currentPeriod = poi.periodTypeId;
                        Trip.updateCurrentDayAndPeriod(dayNumber, trip.currentPeriod, trip.primaryKey, trip.shareId, database);
                        dateUpdated = true;
                    }

                    BaseTask settings = UserPrefs.getInstance(fragment.getContext());
                    TitledItem item = fragment.getHostListener();
                    String subjectName = item.getSubtitle();
                    // Stores the visit id under the host's subtitle and the subject id under its
                    // title key, both as preference keys.
                    settings.setValue(fragment.poi.id, subjectName);
                    String category = item.getTitleKey();
                    settings.setValue(fragment.poi.subjectId, category);
                    return dateUpdated;
                }
                case 28: {
                    ArrayList<TripVisit> visits = new ArrayList<>();
                    // The owner supplies the cursor, which is read row by row into TripVisit
                    // objects and closed even when a row fails.
                    Cursor cursor = ((BaseBrowsePoiActivity) owner).buildCursor();
                    try {
                        while (cursor.moveToNext()) {
                            visits.add(new TripVisit(cursor));
                        }
                    } finally {
                        cursor.close();
                    }

                    return visits;
                }
                default: {
                    // Default branch: loads the main trip role's voyage to prefill
                    // TripCreateFragment.
                    BaseDao dao = TripDatabase.getInstance(((TripCreateFragment) owner).getContext());
                    // Never assigned, so every path without a usable row returns null and
                    // onPostExecute skips the prefill.
                    Cancelable cancelable = null;
                    try {
                        Cursor cursor = dao.rawQuery2(" SELECT  ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_T_ROLE_ZSTARTDATE , ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_T_ROLE_ZENDDATE , ZVOYAGE.ZNAME as ZVOYAGE_ZNAME , ZVOYAGE.ZIDMTRIP as ZVOYAGE_ZIDMTRIP FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1 ",
                                null);
                        try {
                            if (cursor != null && cursor.moveToFirst()) {
                                TripHeader summary = new TripHeader();
                                long startMillis = com.bumptech.glide.d_2.getLong("ZTI_T_ROLE_ZSTARTDATE", cursor);
                                long endMillis = com.bumptech.glide.d_2.getLong("ZTI_T_ROLE_ZENDDATE", cursor);
                                // Both dates must exceed 1 to form a range; otherwise no range is
                                // set here and no dates are shown.
                                if (startMillis > 1L && endMillis > 1L) {
                                    summary.dateRange = AppHelper.toLocalDateTimeRange(startMillis, endMillis);
                                }
                                // Only the first row is used.
                                summary.name = com.bumptech.glide.d_2.getString("ZVOYAGE_ZNAME", cursor);
                                summary.id = com.bumptech.glide.d_2.getInt("ZVOYAGE_ZIDMTRIP", cursor);
                                return summary;
                            }
                        } finally {
                            if (cursor != null) cursor.close();
                        }
                    } catch (Throwable ignored) {
                    }
                    return cancelable;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws. Writing it as a throw lets this line end the method
            // without a return.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onPreExecute() {
        switch (kind) {
            case 14: {
                JournalVideoFragment videoFragment = (JournalVideoFragment) owner;
                // Hidden again only when onPostExecute receives a successful response.
                videoFragment.waitingView.setVisibility(View.VISIBLE);
                break;
            }
            case 21: {
                ItineraryGeniusTowDateFragment fragment = (ItineraryGeniusTowDateFragment) owner;
                // Disabled until the SKU arrives, because their preference keys are built from it.
                fragment.arrivalToggle.setEnabled(false);
                fragment.departureToggle.setEnabled(false);
                break;
            }
            case 25: {
                // Dismissed in onPostExecute once the owner is available and the response is not
                // null.
                WaitingDialogFragment.showDefault((LoginFragment) owner);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (kind) {
            case 0: {
                ArrayList<MarkerFeatureCollection> subjectRows = (ArrayList<MarkerFeatureCollection>) result;
                BaseMapFragment fragment = (BaseMapFragment) owner;
                // A detached fragment or a null result adds nothing to the map.
                if (FragmentUtils.isFragmentUnavailable(fragment) || subjectRows == null) break;

                for (MarkerFeatureCollection mark : subjectRows) {
                    int categoryId = mark.markerData.subjectId;
                    // Each subject registers an image, a GeoJSON source and an icon layer, all
                    // keyed by its subject id. For example, subject 12 uses source
                    // subject-source-12 and layer subject-layer-12.
                    String imageId = Strings.withPrefix(categoryId, "subject-img-");

                    MapLibreIMap map = (MapLibreIMap) fragment.mapView;
                    SubjectItem2 markerData = mark.markerData;
                    // The marker bitmap is drawn from the subject's main color and symbol.
                    map.addStyleImage(imageId, MapViewUtils.createSmallMarkerBitmap(markerData.mainColor, markerData.symbol,
                            null, fragment.getContext()));

                    // The layer is added last because it refers to the image and the source by
                    // their ids.
                    String idSource = "subject-source-" + categoryId;

                    // add source to map
                    ((MapLibreIMap) fragment.mapView).addSource(new GeoJsonSource(idSource,
                            FeatureCollection.fromFeatures(mark.features)));

                    // add images and POIs to the map
                    ((MapLibreIMap) fragment.mapView).addLayer(BaseMapFragment.createIconLayer(
                            "subject-layer-" + categoryId, idSource, imageId));
                }
                break;
            }
            case 1: {
                org.json.c_2 travelObj = (org.json.c_2) result;
                TransportInfoFragment fragment = (TransportInfoFragment) owner;
                // An empty JSON object is treated like no data.
                if (FragmentUtils.isFragmentUnavailable(fragment) || travelObj == null || travelObj.length() == 0) break;
                fragment.bindTransportDetails(fragment.getView(), travelObj);
                break;
            }
            case 2: {
                PhotoRequest pictureRequest = (PhotoRequest) owner;
                // There is no screen check here. The result, even null, goes to the request's
                // liveData. The flags then mark the request loaded with no pending result, and the
                // payload is cleared.
                pictureRequest.liveData.l(result);
                pictureRequest.resultPending = false;
                pictureRequest.payload = null;
                pictureRequest.loaded = true;
                break;
            }
            case 3: {
                Expense expense = (Expense) result;
                ExpenseEditFragment fragment = (ExpenseEditFragment) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment) || expense == null) break;

                // Stored first because the field reads below go through draftExpense.
                fragment.draftExpense = expense;
                double amount = expense.amount;
                // A positive amount is shown. Zero or below focuses the amount field with the
                // keyboard open.
                if (amount > 0.0) {
                    fragment.amountInput.setText(Double.valueOf(amount).toString());
                } else {
                    AppUtils.focusAndShowKeyboard(fragment.amountInput.getEditText());
                }

                fragment.noteInput.setText(fragment.draftExpense.note);
                fragment.vendorInput.setText(fragment.draftExpense.vendor);
                fragment.noteInput.setText(fragment.draftExpense.note);

                OffsetDateTime date = expense.date;
                if (date != null) {
                    fragment.onDateChanged(date);
                }

                fragment.setCurrency(expense.currency);
                fragment.setPaymentOrCategory(1, expense.paymentMethod);
                fragment.setPaymentOrCategory(2, expense.category);

                // the dialog's validate button saves the expense (DbMigration kind 16)
                DeferredAction receiptTask = new DeferredAction(fragment, 16);
                // Only a parent ExpenseEditDialog receives the save action; other hosts get none
                // from here.
                if (fragment.getParentFragment() instanceof ExpenseEditDialog) {
                    ((ExpenseEditDialog) fragment.getParentFragment()).validateButton.setWaitingTask(receiptTask);
                } else {
                    fragment.getActivity();
                }

                View progressBar = fragment.waitingProgressBar;
                if (progressBar != null) {
                    // Hidden first, then shown again below only when a receipt image has to load.
                    progressBar.setVisibility(View.GONE);
                }

                if (fragment.receiptZoom != null) {
                    // A blank receipt host hides the zoom view and shows the hint instead.
                    if (AppUtils.isBlank(expense.receiptHost)) {
                        fragment.receiptZoom.setVisible(View.GONE);
                        fragment.fakeReceiptHint.setVisibility(View.VISIBLE);
                    } else {
                        // show waiting when loading
                        View waitingBar = fragment.waitingProgressBar;
                        if (waitingBar != null) {
                            waitingBar.setVisibility(View.VISIBLE);
                        }

                        Context context = ((ImageViewWithCallBack) fragment.receiptZoom.imageView).getContext();
                        // Receipt images are stored per user and trip, using the ids on the
                        // expense.
                        String pictureDir = StoragePaths.getInstance(context).receiptPicPath(expense.userId, expense.tripId);
                        ImageLoader.loadImage(expense.receiptHost, expense.receiptName, pictureDir,
                                Priority.NORMAL, (ImageViewWithCallBack) fragment.receiptZoom.imageView);
                    }
                }

                break;
            }
            case 4: {
                Object[] counts = (Object[]) result;
                GuideUpdateSyncFragment page = (GuideUpdateSyncFragment) owner;
                if (FragmentUtils.isFragmentUnavailable(page) || counts == null) break;

                // counts[0] is the Integer from doInBackground, read back through its text.
                int unsynced = Integer.parseInt(counts[0].toString());
                // Any pending item turns the badge red and enables sharing and details. For
                // example, 5 gives a red 5 with both buttons on, and 0 gives a green 0 with both
                // off.
                int guideColorId = unsynced > 0 ? R.drawable._bkg_button_circle_red : R.drawable._bkg_button_circle_green;
                ((SquareTextView) page.binding.itemToBeShareTV).setText(AppUtils.formatLocalized(page.getContext(), "%d", new Object[]{unsynced}));
                ((SquareTextView) page.binding.itemToBeShareTV).setBackgroundResource(guideColorId);
                ((TextViewStyleBase) page.binding.shareBtn).setEnabled(unsynced > 0);
                ((TextViewStyleBase) page.binding.detailBtn).setEnabled(unsynced > 0);

                page.getContext();
                // A null last-update value shows as empty text, and the label is made visible
                // either way.
                Object lastUpdate = counts[1];
                ((TextViewStyleBase) page.binding.lastUpdateTV).setText(lastUpdate != null ? lastUpdate.toString() : "");
                ((TextViewStyleBase) page.binding.lastUpdateTV).setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                String selectedItineraryName = (String) result;
                ItineraryNameFragment fragment = (ItineraryNameFragment) owner;
                // A blank name prompts for one through ItineraryNameDialog; otherwise the
                // itinerary is saved right away.
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;
                if (AppUtils.isBlank(selectedItineraryName)) {
                    final String title = fragment.getString(R.string.Name_your_itinerary_before_saving);
                    ItineraryNameDialog.showDialog(-1, fragment.getChildFragmentManager(),
                            title, "", "");
                } else {
                    ItineraryNameFragment.saveItinerary(fragment);
                }
                break;
            }
            case 6: {
                ArrayList accommodations = (ArrayList) result;
                PoiFragment fragment = (MapLayerBase) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment) || accommodations == null) break;
                ((GuideMapView) fragment.mapView).setAccommodation(accommodations);
                break;
            }
            case 7: {
                String[] publicationResult = (String[]) result;
                GuideAdsActivity activity = (GuideAdsActivity) owner;
                // Nothing happens if the activity is closing or its picture view is gone.
                if (activity.isFinishing() || activity.pictureAttractionView == null) return;

                // Null means there is no advertising picture. The activity closes when the
                // KY_AUTO_CLOSE extra is set; otherwise it opens the itinerary list.
                if (publicationResult == null) {
                    // open itinerary list activity
                    if (!activity.isFinishing()) {
                        if (activity.getIntent().getBooleanExtra("KY_AUTO_CLOSE", false)) {
                            activity.finish();
                        } else {
                            ItineraryActivity.start(activity, true);
                        }
                    }
                } else {
                    activity.pictureNames = publicationResult;
                    if (!AppUtils.allNotBlank(publicationResult)) {
                        String[] names = activity.pictureNames;
                        String guidePurchaseSku = names[4];
                        String guideName = names[2];
                        String description = names[5];
                        Analytics.logViewItemDetails(activity.getApplicationContext(), guidePurchaseSku, guideName, description);
                    }

                    // Resets the KEY_PUB_COUNT preference to 0 once a picture is shown.
                    UserPrefs.getInstance(activity.getApplicationContext()).setValue(0, "KEY_PUB_COUNT");

                    Context applicationContext = activity.getApplicationContext();
                    // Element 3 is parsed as the width. Only a positive width produces a sized
                    // URL; otherwise the second argument is empty.
                    int pictureWidth = AppUtils.parseIntObject(publicationResult[3]);
                    String originalImageUrl = publicationResult[0];
                    String url = pictureWidth > 0 ? ImageUrls.originalImageUrl(pictureWidth, originalImageUrl) : "";
                    // Loads into the activity's picture view, with the pictures directory as
                    // storage. The delayed SyncTask below is scheduled only on this branch.
                    ImageLoader.loadFromUrl(originalImageUrl, url, StoragePaths.getInstance(applicationContext).picturesDir(), activity.pictureAttractionView);

                    // move on after ten seconds
                    new Handler().postDelayed(new SyncTask(activity, 22), 10000L);
                }
                break;
            }
            case 8: {
                String userFullName = (String) result;
                RateReviewFragment fragment = (RateReviewFragment) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;

                TextView nameView = fragment.nameEditText;
                if (nameView != null) {
                    // A null name shows as empty text.
                    nameView.setText(AppUtils.nonNullOr(userFullName, ""));
                }
                break;
            }
            case 9: {
                org.json.c_2 transportObj = (org.json.c_2) result;
                FrontBackFragment fragment = (FrontBackFragment) owner;
                // A null object leaves both image views unchanged.
                if (FragmentUtils.isFragmentUnavailable(fragment) || transportObj == null) break;

                TalbeVoActivity.loadImage(transportObj.optString("front_image"),
                        fragment.frontView);
                TalbeVoActivity.loadImage(transportObj.optString("back_image"),
                        fragment.backView);

                break;
            }
            case 10: {
                String content = (String) result;
                TextFragment fragment = (TextFragment) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;

                TextView descriptionView = fragment.descriptionView;
                if (descriptionView != null) {
                    // A null file read shows as empty text.
                    descriptionView.setText(AppUtils.nonNullOr(content, ""));
                }
                break;
            }
            case 11: {
                String guideSku = (String) result;
                BaseInAppActivity activity = (BaseInAppActivity) owner;
                // Uses the activity check instead of the fragment check, because the owner here is
                // an activity.
                if (FragmentUtils.isFragmentActivityUnavailable(activity)) return;
                activity.requestPurchase(guideSku);
                break;
            }
            case 12: {
                List items = (List) result;
                PictureFullScreenFragment fragment = (PictureFullScreenFragment) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;
                // Front opens at page index 0 and back at index 1, matching the order built in
                // doInBackground.
                int index = fragment.isFront ? 0 : 1;
                fragment.pagerController.setItems(index, items);
                break;
            }
            case 13: {
                String payload = (String) result;
                Fragment morePanelFragment = (MorePanelFragment) owner;
                // Blank text returns before the fragment check, and no dialog is shown.
                if (AppUtils.isBlank(payload) || FragmentUtils.isFragmentUnavailable(morePanelFragment)) return;

                String title = morePanelFragment.getString(R.string.About);
                String picDir = "file://" + StoragePaths.getInstance(morePanelFragment.getContext()).dataDir() + "/files";
                // True unless the host activity is TripEntryActivity or TripActivity; it is passed
                // to the dialog as one of its flags.
                boolean outsideTrip = !(morePanelFragment.getActivity() instanceof TripEntryActivity)
                        && !(morePanelFragment.getActivity() instanceof TripActivity);
                WebDialogFragment.showWebDialog(-1, picDir, false, title,
                        payload, -1, outsideTrip,
                        -1, false, false, null,
                        null, false, morePanelFragment.getChildFragmentManager());
                break;
            }
            case 14: {
                ApiResponse response = (ApiResponse) result;
                JournalVideoFragment fragment = (JournalVideoFragment) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;

                // On success the waiting view is hidden first. The player then gets the URL from
                // response.data and prepares, and because play-when-ready is set beforehand,
                // playback starts once it is prepared.
                if (ApiResponse.isSuccessful(response)) {
                    try {
                        fragment.waitingView.setVisibility(View.GONE);
                        fragment.player.setPlayWhenReady(true);
                        ExoPlayer player = fragment.player;
                        player.setMediaItems(ImmutableList.of(MediaItem.fromUri(Uri.parse((String) response.data))));
                        fragment.player.prepare();
                    } catch (Exception ignore) {
                    }
                } else {
                    // On failure the error text gets (470) appended, and the waiting view stays
                    // visible.
                    String error = fragment.getString(R.string.An_error_occurred_while_importing_the_video___Please_try_again__)
                            + "(470)";
                    MapViewUtils.showCancelDialogActivity(fragment.getActivity(), error);
                }
                break;
            }
            case 15: {
                ListState state = (ListState) result;
                ExplorerMapFragment fragment = (ExplorerMapFragment) owner;
                if (state == null || FragmentUtils.isFragmentUnavailable(fragment)) return;

                TextView focusButton = (TextView) fragment.getView().findViewById(R.id.focusOnAccommodationBtn);
                if (focusButton != null) {
                    // No POIs hides the focus button. Otherwise resolvePreviousIndex returns two
                    // ints that become selectedItemIndex and retryCount before the click listener
                    // is attached.
                    if (AppUtils.isEmptyList(state.entries)) {
                        focusButton.setVisibility(View.GONE);
                    } else {
                        fragment.selectedItemIndex = 0;
                        focusButton.setVisibility(View.VISIBLE);
                        int[] directions = FocusAccommodationFragment.resolvePreviousIndex(state.entries, focusButton);
                        fragment.selectedItemIndex = directions[0];
                        fragment.retryCount = directions[1];
                        focusButton.setOnClickListener(new ActionClickListener2(this, state, focusButton, 6));
                    }
                }

                View metroButton = fragment.getView().findViewById(R.id.metroMapBtn);
                if (metroButton != null) {
                    // The metro button appears only when doInBackground found a metro map.
                    if (state.selected) {
                        metroButton.setVisibility(View.VISIBLE);
                        metroButton.setOnClickListener(new ButtonClickHandler(this, 28));
                    } else {
                        metroButton.setVisibility(View.GONE);
                    }
                }

                View optionButton = fragment.getView().findViewById(R.id.displayOptionMapBtn);
                if (optionButton != null) {
                    // expanded means display options are hidden, so the button shows only when it
                    // is false.
                    if (state.expanded) {
                        optionButton.setVisibility(View.GONE);
                    } else {
                        optionButton.setVisibility(View.VISIBLE);
                        optionButton.setVisibility(View.VISIBLE);
                        optionButton.setOnClickListener(new ClickAdapter(fragment, 9));
                    }
                }
                break;
            }
            case 16: {
                ArrayList poiList = (ArrayList) result;
                FocusAccommodationFragment fragment = (FocusAccommodationFragment) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) {
                    return;
                }

                View rootView = fragment.getView();
                // Without a root view the focus button is not touched.
                if (rootView == null) {
                    break;
                }

                // Same pattern as kind 15: a null or empty list hides the button; otherwise
                // currentIndex and lastDirection come from resolvePreviousIndex.
                if (poiList == null || poiList.isEmpty()) {
                    fragment.focusButton.setVisibility(View.GONE);
                } else {
                    fragment.currentIndex = 0;
                    fragment.focusButton.setVisibility(View.VISIBLE);
                    int[] positions = FocusAccommodationFragment.resolvePreviousIndex(poiList, fragment.focusButton);
                    fragment.currentIndex = positions[0];
                    fragment.lastDirection = positions[1];
                    fragment.focusButton.setOnClickListener(new ClickHandler(this, poiList, 13));
                }
                break;
            }
            case 17: {
                Integer tripId = (Integer) result;
                NotificationCenterDialog fragment = (ExtendedNotificationDialog) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;
                NotificationsViewModel viewModel = fragment.viewModel;
                // Nothing is loaded when the view model is missing or no trip id was found.
                if (viewModel != null && tripId != null) {
                    viewModel.load(tripId, true);
                }
                break;
            }
            case 18: {
                TripGuideItem item = (TripGuideItem) result;
                JournalNoteEditDialog fragment = (JournalNoteEditDialog) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;

                // The parent fragment is tried before the activity. If neither implements
                // EntryTimeCallback, the result is dropped but the dialog still closes.
                if (fragment.getParentFragment() instanceof EntryTimeCallback) {
                    ((EntryTimeCallback) fragment.getParentFragment()).onResult(item.title, item.isUndated());
                } else if (fragment.getActivity() instanceof EntryTimeCallback) {
                    ((EntryTimeCallback) fragment.getActivity()).onResult(item.title, item.isUndated());
                }
                fragment.dismiss();
                break;
            }
            // There is no screen check. The view model receives whatever doInBackground built,
            // including null.
            case 19: {
                // post the response
                ApiResponse response = (ApiResponse) result;
                ((RefreshViewModel) owner).publish(response);
                break;
            }
            case 20: {
                Integer tripId = (Integer) result;
                BadgeNotificationTripViewFragment fragment = (BadgeNotificationTripViewFragment) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;
                // A trip id below 1 means no current trip: the messages of no trip are counted, as the
                // base badge does.
                if (AppUtils.parseIntObject(tripId) < 1) {
                    BadgeNotificationTripViewFragment.loadBaseMessages(fragment);
                } else {
                    // listen for unread messages of the user for this trip and for no trip
                    int currentTripId = tripId;
                    Context context = fragment.getContext();
                    Integer noTrip = 0;
                    // Listens on the messages collection for this user's unread, non-deleted
                    // messages whose voyage id is 0 or this trip. For example, trip 42 matches
                    // voyage ids 0 and 42.
                    Query query = FirebaseFirestore.getInstance().collection("apps/cosmos_guides/messages");
                    Boolean notSet = Boolean.FALSE;
                    Query userQuery = query.whereEqualTo("deleted", notSet)
                            .whereEqualTo("userId", Integer.valueOf(UserPreferences.getUserId(context)));
                    Query unreadQuery = (currentTripId > 0
                            ? userQuery.whereIn("Data.voyage_id", Arrays.asList(new Integer[]{noTrip, tripId}))
                            : userQuery.whereEqualTo("Data.voyage_id", noTrip)).whereEqualTo("read", notSet);
                    // Reset before the listener attaches so counting starts from zero. The
                    // registration is kept in messageListener.
                    fragment.badgeCount = 0;
                    fragment.messageListener = unreadQuery.addSnapshotListener(new BadgeQueryListener(fragment, 0));
                }
                break;
            }
            case 21: {
                String guideSku = (String) result;
                ItineraryGeniusTowDateFragment fragment = (ItineraryGeniusTowDateFragment) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;

                fragment.arrivalToggle.setEnabled(true);
                fragment.departureToggle.setEnabled(true);
                // The arrival key joins a fixed prefix with the SKU; for example, SKU abc gives
                // is_arrival_in_morning_abc. Each guide therefore keeps its own choice.
                fragment.arrivalKey = "is_arrival_in_morning_" + guideSku;
                fragment.departureKey = com.google.android.gms.internal.firebase_auth_api.a_2.n("is_departure_in_morning_",
                        guideSku);
                BaseTask settings = UserPrefs.getInstance(fragment.getContext());
                // With no stored value, arrival defaults to checked and departure to unchecked.
                fragment.arrivalToggle.setChecked(settings.getBoolean(fragment.arrivalKey, true));
                fragment.departureToggle.setChecked(settings.getBoolean(fragment.departureKey, false));
                break;
            }
            case 22: {
                String title = (String) result;
                GuideInfoFragment fragment = (GuideInfoFragment) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;

                // A null title shows as empty text.
                fragment.titleView.setText(AppUtils.nonNullOr(title, ""));
                break;
            }
            case 23: {
                TripGuideItem item = (TripGuideItem) result;
                EditNoteDialog fragment = (EditNoteDialog) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;

                if (fragment.getParentFragment() instanceof EntryTimeCallback) {
                    ((EntryTimeCallback) fragment.getParentFragment()).onResult(item.title, item.isUndated());
                } else if (fragment.getActivity() instanceof EntryTimeCallback) {
                    ((EntryTimeCallback) fragment.getActivity()).onResult(item.title, item.isUndated());
                }
                fragment.dismiss();
                break;
            }
            case 24: {
                Integer[] counts = (Integer[]) result;
                ProfileStatsFragment fragment = (ProfileStatsFragment) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;

                // The views change only with exactly three counts, and a null context also stops
                // here.
                if (counts == null || counts.length != 3) break;
                Context context = fragment.getContext();
                if (context == null) return;

                // Each count is formatted through the arabic_number string resource.
                fragment.visitedCityView.setText(context.getString(R.string.arabic_number, counts[0]));
                fragment.reviewsLeftView.setText(context.getString(R.string.arabic_number, counts[1]));
                fragment.picturesSuggestedView.setText(context.getString(R.string.arabic_number, counts[2]));
                break;
            }
            case 25: {
                ApiResponse response = (ApiResponse) result;
                Fragment fragment = (LoginFragment) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment) || response == null) return;

                // Closes the waiting dialog opened in onPreExecute before showing any outcome.
                WaitingDialogFragment.dismissIfShown(fragment);
                // There are three outcomes. Data present shows the reset dialog when the data is
                // non-blank text. Status 401 shows the expired-link message. Anything else makes
                // the activity's AppViewModel run task -1.
                if (response.hasData()) {
                    if (!AppUtils.isBlank((String) response.data)) {
                        UsageTracker.trackActivity(fragment.getContext(), "reset_password_link");
                        ResetPasswordDialogFragment.showResetPasswordDialog((String) response.data, -1, fragment.getChildFragmentManager());
                    }
                } else if (ApiResponse.hasStatus(401, response)) {
                    MapViewUtils.showWhoopsRes(R.string.The_link_has_expired__if_you_did_not_set_your_password_yet_or_if_you_forgot_your_password__tap_on__Forgot_Your_Password____button_on_the_login_screen, fragment);
                } else {
                    ((AppViewModel) FragmentUtils.obtainActivityViewModel(AppViewModel.class, fragment.getActivity())).runTask(-1);
                }
                break;
            }
            case 26: {
                TagListDialog fragment = (TagListDialog) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;
                // Refreshes the dialog, then hands the activity's GuideController a new
                // Counter(1).
                fragment.refresh();
                app.guide.GuideController.of(fragment.getActivity()).setSourceItem(new Counter(1));
                break;
            }
            case 27: {
                Boolean update = (Boolean) result;
                BrideNixRowFragment fragment = (BrideNixRowFragment) owner;
                if (FragmentUtils.isFragmentUnavailable(fragment)) return;

                Visit visit = fragment.poi;
                int poiId = visit.id;
                int subjectId = visit.subjectId;
                int periodTypeId = visit.periodTypeId;
                int selectedPosition = visit.positionInPoi;
                Context context = fragment.getContext();
                boolean visited = fragment.poi.isVisited;
                boolean canDeleteVisit = Visit.isInvalid(UserPreferences.getUserId(context), fragment.poi);
                boolean hasPicture = fragment.hasPicture;
                String subjectType = fragment.poi.subjectType;

                FragmentManager manager = fragment.getChildFragmentManager();
                // Removes any fragment tagged loading before the visit dialog is shown.
                ActionDialogFragment.removeFragmentByTag(manager, "loading");

                VisitInfoDialog dialog = new VisitInfoDialog();
                dialog.setStyle(1, 0);
                Bundle args = new Bundle();
                // The arguments carry the visit's subject, id, position, period, subject type and
                // picture flag, plus the deletion flag computed by Visit.isInvalid for the current
                // user id.
                args.putInt("KY_CURRENT_SUBJECT", subjectId);
                args.putInt("KY_ID_VISIT", poiId);
                args.putInt("CURRENT_POSITION_POI", selectedPosition);
                args.putBoolean("canDeleteVisit", canDeleteVisit);
                args.putInt("periodTypeId", periodTypeId);
                args.putString("KEY_IS_SUBJECT_TYPE", subjectType);
                args.putBoolean("KEY_HAS_PICTURE", hasPicture);
                dialog.setArguments(args);

                // Tagged with the dialog class's toString text.
                dialog.show(manager, VisitInfoDialog.class.toString());
                break;
            }
            case 28: {
                ArrayList visits = (ArrayList) result;
                BaseBrowsePoiActivity activity = (BaseBrowsePoiActivity) owner;
                // A closing activity gets no list.
                if (activity.isFinishing()) {
                    return;
                }
                // The page callback is registered before the list is submitted, and a
                // ListCommitCallback of kind 12 is passed along with the list.
                activity.pager.registerOnPageChangeCallback(activity.pageChangeCallback);
                activity.adapter.submitList(visits, new ListCommitCallback(this, 12));
                break;
            }
            default: {
                TripHeader summary = (TripHeader) result;
                TripCreateFragment fragment = (TripCreateFragment) owner;
                // Nothing is prefilled when the fragment is gone or no main trip row was found.
                if (FragmentUtils.isFragmentUnavailable(fragment) || summary == null) break;

                // The voyage id goes into travelCount.
                fragment.travelCount = summary.id;
                fragment.travelNameLayout.setText(summary.name);
                LocalDateTime[] dateRange = (LocalDateTime[]) summary.dateRange;
                if (dateRange != null) {
                    // The range is set only when doInBackground built one, with both ends
                    // converted through toDisplayDate.
                    fragment.tripCreator.setRange(null, null, TimeUtils.toDisplayDate(dateRange[0], null),
                            TimeUtils.toDisplayDate(dateRange[1], null), true, Boolean.TRUE);
                }
                break;
            }
        }
    }

    // Lets checked exceptions from the loaders pass through unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked exception at the call site, so the unchecked cast lets the
        // original throwable, checked or not, be rethrown unchanged. The RuntimeException return
        // type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
