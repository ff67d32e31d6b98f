/*
 * Runs one of several database or network jobs off the main thread and then delivers its result to
 * a screen or view model, with the integer kind selecting both the background work and the result
 * handling. Each constructor stores the kind together with an owner, an object argument and an
 * integer argument, and every branch casts these back to the types its kind expects.
 * doInBackground reads or writes the trip database, or calls the server, and returns a value. Each
 * onPostExecute branch casts that value to the type the matching background branch returns, and
 * most of them check first that the screen is still alive. Kinds 6 and 9 also write intArg in the
 * background, and their result handling reads it back.
 */
package app.background.task;

import app.ui.BaseTask;

import app.tasks.Processor2;
import app.tasks.SqlBuilder;
import app.tasks.TaggedDispatcher;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;

import androidx.concurrent.futures.k_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import accommodation.AccommodationFragment;

import com.globus.cosmos.guides.R;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.velbevik.receiver.GeofenceBroadcastReceiver;
import com.velbevik.view.guide.GuideActivityFragment;
import com.velbevik.view.map.locate.LocateMapActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.zentatec.ngx.SKCoordinate;

import app.util2.AppUtils;
import app.util2.Analytics;
import app.util2.UserPreferences;

import settings.AppSettings;

import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;

import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;

import app.cosmos.util.AppUtils2;
import app.cosmos.util.PeriodTypeQueries;

import app.poi3.AncillaryParser;
import app.poi3.ArticleDescription;
import app.poi3.NotificationQueries;
import app.poi3.PictureRecord;
import app.poi3.Poi;
import app.poi3.Trip;
import app.poi3.TravelDocument;
import app.poi3.VisitDao;

import app.webdialog.WebDialogFragment;
import app.webdialog.ResetPasswordDialogFragment;

import java.time.OffsetDateTime;
import java.util.ArrayList;

import app.expense3.Expense;
import app.expense3.WelvoLinType;
import app.expense3.ExpenseSync;

import app.sortfilter.ItemHolder;
import app.sortfilter.ContextViewModelFactory;
import app.viewmodel2.ContextViewModel;
import app.factory2.ListState;

import app.guide.article.SearchArticleFragment;
import app.guide.loader.BranchLoginFragment;
import app.viewmodel7.AppContextState;
import app.viewmodel7.AppViewModel;
import app.viewmodel13.AppContextViewModel;
import app.filter.ui.FilterFragment;
import app.util.GuideHelpers;
import app.travel.helpers.TripHelpers;
import app.map.ui.MapViewUtils;
import app.location.work.TravelUtils;
import app.playback.metrics.TravelRequests;
import app.visit.VisitSwitchDialog;
import app.visit2.Visit;
import app.nearby2.NearbyLocationViewModel;
import app.camera.factory.GuidePoiQueries;
import app.action.TimeRangeCallback;
import app.tag.Tag;
import app.guide.deeplink.TripAccessInfo;
import viewmodel2.ModelRetainer;
import progress.WaitingDialogFragment;
import add.poi.AddPoiDialog;
import geofence2.GeofenceManager;
import app.api.ApiResponse;
import navigation.Navigator;
import config.AppConfig;
import tips.TipFilter;
import geo.GeoPoint;
import timeutil.TimeUtils;
import schedule.TimePeriod;
import format.MiscUtils;
import alerts.AlertHelper;
import document.DocumentEntry;
import documentlist.DocumentItem;
import com.bumptech.glide.d_2;

import com.velbevik.dao.model.container.travel.TravelElementType;
import com.velbevik.dao.model.container.travel.TripRole;

import org.json.JSONObject;

/**
 * Background task whose work and result handling are chosen by {@code kind}. The values each
 * kind needs are carried in {@code owner}, {@code arg} and {@code intArg}.
 */
public final class BackgroundTask extends BaseTask {

    /**
     * General constructor: owner and arg must already have the types that the chosen kind casts
     * them to, and intArg carries that kind's id or mode.
     */
    public BackgroundTask(Object owner, int intArg, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.intArg = intArg;
        this.arg = arg;
    }

    /**
     * Stores the point in arg and leaves intArg at 0; this suits kind 9, which reads the point as
     * its arg.
     */
    public BackgroundTask(Object owner, GeoPoint geoPoint, int kind) {
        this.kind = kind;
        this.owner = owner;
        arg = geoPoint;
    }

    /**
     * Same assignments as the first constructor; only the parameter order differs.
     */
    public BackgroundTask(Object owner, Object arg, int intArg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.intArg = intArg;
    }

    /**
     * Fixes the kind at 11 and puts the activity in arg and the manager in owner, the roles that
     * the kind 11 branches cast them to.
     */
    public BackgroundTask(int i, FragmentActivity fragmentActivity, FragmentManager manager) {
        kind = 11;
        intArg = i;
        arg = fragmentActivity;
        owner = manager;
    }

    /**
     * Fixes the kind at 3: intArg is the article id and the string becomes the dialog title once
     * the text has loaded.
     */
    public BackgroundTask(int i, GuideActivityFragment guideActivityFragment, String str) {
        kind = 3;
        intArg = i;
        owner = guideActivityFragment;
        arg = str;
    }

    /**
     * Selects the branch in all three hooks; the constructors above use 0 to 14, and any other
     * value falls to the default branches.
     */
    public final int kind;
    /**
     * Not final, because kinds 6 and 9 overwrite it in the background with the id found by the
     * duplicate-name lookup, which onPostExecute then reads.
     */
    public int intArg;
    public final Object owner;
    public final Object arg;

    @Override
    public final Object doInBackground() {
        // Branches run on the worker thread, so they touch only the database, files and network;
        // anything that changes views is left for onPostExecute.
        switch (kind) {
            case 0:
                PoiPhotoFragment poiPhotoFragment = (PoiPhotoFragment) owner;
                int i = poiPhotoFragment.poiId;
                String str = (String) arg;
                BaseDao guideDao = poiPhotoFragment.getDateHelper();
                // With an empty file name no rows change, but the image delete below still runs
                // with the same value.
                if (!AppUtils.isEmpty(str)) {
                    // A POI key of 0 or less has no rows to match, so both database writes are
                    // skipped and only the file is removed.
                    if (i > 0) {
                        guideDao.delete("ZPICTURE", MiscUtils.concat("( ( ZPICTURE.ZPOI>0 and  ZPICTURE.ZPOI IN (select zidmtrip FROM zpoi WHERE ZPOI.Z_PK=", i, " )) OR (  ZPICTURE.ZPOIIDSHARE>0 and   ZPICTURE.ZPOIIDSHARE IN (select zidshare FROM zpoi WHERE  ZPOI.Z_PK=", " )) OR (   ifnull(ZPICTURE.ZPOIIDLOCAL,'') !='' and  ZPICTURE.ZPOIIDLOCAL IN (select zidlocal FROM zpoi WHERE  ZPOI.Z_PK=", i).append(i).append(" ))  )  and ZIMAGEFILENAME = ?").toString(), new String[]{str});
                    }
                    ContentValues contentValues = new ContentValues();
                    // Sets the POI's picture reference to -1 so that it no longer points at the
                    // deleted picture.
                    contentValues.put("zpicture", -1);
                    if (i > 0) {
                        guideDao.update("ZPOI", SqlBuilder.build(i, "ZPOI.Z_PK = "), contentValues, null);
                    }
                }
                // The file is deleted after the rows, so a failed database step never leaves rows
                // that point at a file already gone.
                AppUtils2.deleteImage(poiPhotoFragment.getContext(), str);
                return null;
            case 1:
                // Builds a flat list for a sectioned expense list: a synthetic header row is
                // inserted the first time each grouping key appears, followed by the expenses.
                Context context = (Context) arg;
                ItemHolder itemHolder = new ItemHolder();
                // intArg carries a resource id that chooses the grouping; with any grouping other
                // than the three below, no headers are added and the list holds only expenses.
                WelvoLinType orderType = WelvoLinType.fromResId(intArg);
                ArrayList arrayList = new ArrayList();
                try (Cursor expenseCursor = ExpenseSync.queryExpenses(UserPreferences.getUserId(context), orderType, TripDatabase.getInstance(context))) {
                    ArrayList sectionKeys = new ArrayList();
                    // Header ids count down from -101, so with three groups the headers get -101,
                    // -102 and -103, which keeps them distinct from one another.
                    int headerId = -100;
                    while (expenseCursor != null && expenseCursor.moveToNext()) {
                        Expense entry = ExpenseSync.readExpense(expenseCursor);
                        switch (orderType) {
                            case DATE:
                                OffsetDateTime offsetDateTime = entry.date;
                                // An expense with no date gets no header of its own and simply
                                // follows the rows before it.
                                if (offsetDateTime != null) {
                                    String format = offsetDateTime.format(AppUtils.getDateFormatter(context));
                                    if (!sectionKeys.contains(format)) {
                                        Expense expense = new Expense();
                                        headerId--;
                                        expense.id = headerId;
                                        expense.isHeader = true;
                                        expense.title = format;
                                        // Before a new header is added, the row just before it is
                                        // marked as the end of the previous section; when the list
                                        // is still empty, there is nothing to mark.
                                        if (!arrayList.isEmpty()) {
                                            ((Expense) arrayList.get(arrayList.size() - 1)).isLastInSection = true;
                                        }
                                        arrayList.add(expense);
                                        sectionKeys.add(format);
                                    }
                                }
                                break;
                            case PAYMENT_METHOD:
                                String str2 = entry.paymentMethod.name;
                                // An expense whose payment method has no name is grouped under the
                                // localized "Other" label.
                                if (AppUtils.isEmpty(str2)) {
                                    str2 = context.getString(R.string.Other);
                                }
                                if (!sectionKeys.contains(str2)) {
                                    Expense expense2 = new Expense();
                                    headerId--;
                                    expense2.id = headerId;
                                    expense2.isHeader = true;
                                    expense2.title = str2;
                                    if (!arrayList.isEmpty()) {
                                        ((Expense) arrayList.get(arrayList.size() - 1)).isLastInSection = true;
                                    }
                                    arrayList.add(expense2);
                                    sectionKeys.add(str2);
                                }
                                break;
                            case CURRENCY:
                                String str3 = entry.currency.name;
                                if (!sectionKeys.contains(str3)) {
                                    Expense expense3 = new Expense();
                                    headerId--;
                                    expense3.id = headerId;
                                    expense3.isHeader = true;
                                    expense3.title = str3;
                                    if (arrayList.size() > 0) {
                                        ((Expense) arrayList.get(arrayList.size() - 1)).isLastInSection = true;
                                    }
                                    arrayList.add(expense3);
                                    sectionKeys.add(str3);
                                }
                                break;
                            default:
                                break;
                        }
                        // Every expense is appended after any header it triggered, so a header
                        // always comes directly before the first expense of its group.
                        arrayList.add(entry);
                    }
                } catch (Exception unused) {
                }
                // If the query or a row read throws, the rows gathered so far are still returned
                // in the holder.
                itemHolder.items = arrayList;
                return itemHolder;
            case 2:
                // Looks up the article description for id intArg; onPostExecute falls back to arg
                // as the title when this returns null.
                return ArticleDescription.findDescriptionWithFallback(intArg, ((SearchArticleFragment) owner).getDateHelper());
            case 3:
                ArticleDescription description = ArticleDescription.findDescriptionWithFallback(intArg, TripDatabase.getInstance(((GuideActivityFragment) owner).getContext()));
                // Only the HTML body is passed on; it is null when no description is found, and
                // onPostExecute then shows nothing.
                return description != null ? description.textHtml : null;
            case 4:
                int i3 = intArg;
                // Loads the travel documents for visit id intArg into a list state, with one
                // storage base path shared by all entries.
                TripDatabase documentDb = TripDatabase.getInstance((Context) arg);
                ListState listState = new ListState();
                try (Cursor documentCursor = TravelDocument.queryDocumentsByVisit(i3, documentDb)) {
                    // The base path is read once before the loop, and each entry copies it so that
                    // its local file can be resolved.
                    String filesDir = StoragePaths.get(documentDb.context).getBasePath();
                    while (documentCursor != null) {
                        if (!documentCursor.moveToNext()) {
                            break;
                        }
                        DocumentEntry documentEntry = new DocumentEntry();
                        documentEntry.id = d_2.getInt("ZDOC_ZIDMTRIP", documentCursor);
                        documentEntry.fileName = d_2.getString("ZDOC_ZFILE_NAME", documentCursor);
                        documentEntry.url = d_2.getString("ZDOC_ZURL", documentCursor);
                        documentEntry.presignedUrl = d_2.getString("ZDOC_ZURL_TMP", documentCursor);
                        documentEntry.travelId = d_2.getInt("ZDOC_ZTRAVELID", documentCursor);
                        documentEntry.basePath = filesDir;
                        DocumentItem documentItem = DocumentItem.from(documentEntry, false);
                        // One pending document is enough to set the flag for the whole list.
                        if (documentItem.isPending()) {
                            listState.hasPending = true;
                        }
                        listState.items.add(documentItem);
                    }
                } catch (Throwable unused2) {
                }
                return listState;
            case 5:
                int i4 = intArg;
                Tag tag = (Tag) arg;
                BaseDao filterDao = ((FilterFragment) owner).getSettings();
                try {
                    // Saves a tip filter for the tag id with intArg as its value; any exception is
                    // ignored, and the fragment refreshes in onPostExecute either way.
                    GuideDataStore.getInstance(filterDao.context).saveItemSafely(TipFilter.create(tag.id, true, false, i4, false, -1), true);
                } catch (Exception unused3) {
                }
                return null;
            case 6:
                AddPoiDialog addPoiDialog = (AddPoiDialog) owner;
                Poi poi = (Poi) arg;
                // Creates a new POI and reports 0 when it is done, or 1 when a POI of the same
                // name already exists so the user can be sent to it.
                TripDatabase poiDb = addPoiDialog.getSettings();
                Uri photoUri = addPoiDialog.photoUri;
                // The photo row is inserted first so that its key is already in poi.pictureId when
                // the POI creation is logged.
                if (photoUri != null) {
                    String str4 = poi.localId;
                    PictureRecord picture = AddPoiDialog.buildPhotoEntry(photoUri, str4, PictureRecord.nextPosition(-1, -1, -1, str4, TripDatabase.getInstance(addPoiDialog.getContext())), addPoiDialog.getActivity());
                    if (picture != null) {
                        PictureRecord.insertPicture(picture, false, poiDb);
                        poi.pictureId = picture.primaryKey;
                    }
                }
                if (Poi.logPoiCreation(poi, true, true, true, poiDb)) {
                    String str5 = poi.name;
                    // The assignment to intArg runs only when the first two tests pass; for
                    // example, if the lookup returns 42, intArg becomes 42 and 1 is returned, and
                    // if it returns 0, intArg still becomes 0 but the result is 0.
                    if (!AppConfig.getCurrent().skipDuplicateCheck && poi.categoryId == 900000 && (intArg = Poi.findIdByName(str5, poiDb)) > 0) {
                        return 1;
                    }
                }
                return 0;
            case 7:
                int i5 = intArg;
                GeofenceManager geofenceManager = (GeofenceManager) owner;
                // Collects geofences for the trip with id intArg from notification rows of this
                // user whose validity covers the current date.
                int userId = UserPreferences.getUserId(geofenceManager.context);
                TripDatabase geofenceDb = TripDatabase.getInstance(geofenceManager.context);
                ArrayList arrayList3 = new ArrayList();
                try {
                    // The current time is in seconds, matching the 'unixepoch' conversions in the
                    // query.
                    long now = TimeUtils.nowInSeconds();
                    // The query returns at most 49 rows, ordered by the earlier of each row's two
                    // validity dates.
                    try (Cursor notificationCursor = geofenceDb.rawQuery(MiscUtils.concat("select  znotification.zsku as znotification_zsku , znotification.zdata as znotification_zdata , znotification.ZENDDATEVALIDITY as znotification_zendateVALIDITY , znotification.ZSTARTDATEVALIDITY as znotification_ZSTARTDATEVALIDITY  from znotification  where  ifnull(znotification.zdata,'')!=''  and znotification.zvoyageid= ", i5, " and znotification.ZUSERID=", " and   max(znotification.ZSTARTDATEVALIDITY,znotification.ZENDDATEVALIDITY) >= ", userId).append(now).append(" and (date( ").append(now).append(" ,'unixepoch') BETWEEN  date(znotification.ZSTARTDATEVALIDITY ,'unixepoch') and date(znotification.ZENDDATEVALIDITY ,'unixepoch') )  order by   min(znotification.ZSTARTDATEVALIDITY,znotification.ZENDDATEVALIDITY)  asc  LIMIT 49").toString(), null)) {
                        while (notificationCursor != null && notificationCursor.moveToNext()) {
                            // A row that fails to convert is skipped, so one bad notification does
                            // not drop the rest.
                            try {
                                Geofence geofence = NotificationQueries.createGeofence(notificationCursor, geofenceDb);
                                if (geofence != null) {
                                    arrayList3.add(geofence);
                                }
                            } catch (Exception unused4) {
                            }
                        }
                    }
                } catch (Exception unused5) {
                }
                // An empty list tells onPostExecute to register nothing and complete the caller at
                // once.
                return arrayList3;
            case 8:
                // arg is a lifecycle owner, used here only to obtain a context for the request.
                return TravelRequests.requestPasswordReset(GuideUtilsKt.getContext((LifecycleOwner) arg));
            case 9:
                LocateMapActivity locateMapActivity = (LocateMapActivity) owner;
                // Any exception in this branch returns -1, which onPostExecute treats as neither
                // created nor duplicate: it only dismisses the waiting dialog.
                try {
                    // Without a POI on the activity, nothing is saved and 0 is returned.
                    if (locateMapActivity.poi != null) {
                        TripDatabase mapDb = locateMapActivity.getDb();
                        SKCoordinate sKCoordinate = locateMapActivity.poi;
                        // Copies mapLatitude and mapLongitude from arg onto the POI before the picture and the
                        // creation log use it.
                        SKCoordinate geoPoint = (GeoPoint) arg;
                        sKCoordinate.mapLatitude = geoPoint.mapLatitude;
                        sKCoordinate.mapLongitude = geoPoint.mapLongitude;
                        String stringExtra = locateMapActivity.getIntent().getStringExtra("URL_PICTURE");
                        // The picture is optional; its URI comes from the activity's launch
                        // intent.
                        if (!AppUtils.isEmpty(stringExtra)) {
                            Uri parse = Uri.parse(stringExtra);
                            if (parse != null) {
                                Poi locatedPoi = locateMapActivity.poi;
                                // The insert position is computed from all of the POI's keys, so
                                // the picture is placed after the ones already linked to the same
                                // POI.
                                PictureRecord picture2 = AddPoiDialog.buildPhotoEntry(parse, null, PictureRecord.nextPosition(locatedPoi.primaryKey, locatedPoi.tripId, locatedPoi.shareId, locatedPoi.localId, mapDb), locateMapActivity);
                                if (picture2 != null) {
                                    Poi updatedPoi = locateMapActivity.poi;
                                    // Links the picture to the POI through the local, trip and
                                    // share ids, mirroring the three ways the POI can be matched.
                                    picture2.poiLocalId = updatedPoi.localId;
                                    picture2.poiId = updatedPoi.tripId;
                                    picture2.poiShareId = updatedPoi.shareId;
                                    PictureRecord.insertPicture(picture2, false, mapDb);
                                    locateMapActivity.poi.pictureId = picture2.primaryKey;
                                }
                            }
                        }
                        if (Poi.logPoiCreation(locateMapActivity.poi, true, true, true, mapDb)) {
                            String str6 = locateMapActivity.poi.name;
                            // Same duplicate rule as kind 6: intArg receives the found id, and 1
                            // sends the user to that existing POI.
                            if (!AppConfig.getCurrent().skipDuplicateCheck && locateMapActivity.poi.categoryId == 900000 && (intArg = Poi.findIdByName(str6, mapDb)) > 0) {
                                return 1;
                            }
                        }
                    }
                    return 0;
                } catch (Exception unused7) {
                    return -1;
                }
            case 10:
                // Returns the ancillary URL for id intArg and the key in arg; onPostExecute shows
                // it only when it is non-empty.
                return AncillaryParser.getAncillaryUrl(intArg, (String) arg, TripDatabase.getInstance(((TripEntryActivity) owner).getApplicationContext()));
            case 11:
                // Returns the transport element for trip id intArg as JSON; onPostExecute chooses
                // the dialog type from its keys.
                return TripHelpers.getElementJson(intArg, TravelElementType.TRANSPORT, TripDatabase.getInstance(((FragmentActivity) arg).getApplicationContext()));
            case 12:
                AppContextState appContextState = (AppContextState) owner;
                Context stateContext = (Context) arg;
                TripDatabase accessDb = TripDatabase.getInstance(stateContext);
                int i6 = intArg;
                ApiResponse apiResponse;
                // A trip id of 0 or less, or a disabled access check, skips all checks and gives
                // status 200 with no data.
                if (i6 > 0 && !AppConfig.getCurrent().skipAccessCheck) {
                    apiResponse = new ApiResponse();
                    TripAccessInfo tripAccessInfo = new TripAccessInfo();
                    tripAccessInfo.tripId = i6;
                    apiResponse.data = tripAccessInfo;
                    int status = 220;
                    // A trip that is already available locally gives 220 with no network call.
                    if (TimeUtils.isTripAvailable(i6, accessDb)) {
                        apiResponse.status = 220;
                    } else {
                        Context requestContext = appContextState.context;
                        ApiResponse accessResponse = TravelRequests.getUserVoyages(requestContext);
                        // Status 203 or 205 gives -1; a success syncs the voyages and keeps 220;
                        // another failure gives 505 if that was its own status and -1 otherwise;
                        // for example, a 404 becomes -1.
                        if (!ApiResponse.hasStatus(203, accessResponse) && !ApiResponse.hasStatus(205, accessResponse)) {
                            if (ApiResponse.isSuccess(accessResponse)) {
                                GuideUtilsKt.syncVoyages(AppUtils.parse((String) accessResponse.data), appContextState, requestContext);
                            } else if (accessResponse != null) {
                                int responseStatus = accessResponse.status;
                                status = 505;
                                if (responseStatus != 505) {
                                    status = -1;
                                }
                            } else {
                                status = -1;
                            }
                        } else {
                            status = -1;
                        }
                        apiResponse.status = status;
                    }
                    // The role is read from the database after any sync, and a missing role is
                    // saved as traveler, while the response still carries the raw value, which may
                    // be null.
                    TripRole tripRole = TimeUtils.getRole(i6, accessDb);
                    tripAccessInfo.role = tripRole;
                    TimeUtils.setRole(tripAccessInfo.tripId, tripRole == null ? TripRole.ROLE_TRAVELER : tripRole, accessDb);
                } else {
                    apiResponse = new ApiResponse();
                    apiResponse.status = 200;
                }
                return apiResponse;
            case 13:
                VisitSwitchDialog visitSwitchDialog = (VisitSwitchDialog) owner;
                TripDatabase visitDb = TripDatabase.getInstance(visitSwitchDialog.getContext());
                // The POI is loaded only once and cached on the dialog, so repeated checks reuse
                // it.
                if (visitSwitchDialog.visitItem == null) {
                    visitSwitchDialog.visitItem = Poi.loadPoi(visitSwitchDialog.poiId, visitDb);
                }
                Poi visitPoi = visitSwitchDialog.visitItem;
                // intArg is turned into a TimePeriod; with no POI, the result is TRUE, which
                // onPostExecute treats like an open POI.
                return visitPoi != null ? Boolean.valueOf(visitPoi.isOpenAt((OffsetDateTime) arg, TimePeriod.valueOf(intArg), visitDb)) : Boolean.TRUE;
            case 14:
                NearbyLocationViewModel nearbyLocationViewModel = (NearbyLocationViewModel) owner;
                int i9 = intArg;
                Location location = (Location) arg;
                // A null location is passed on as a null point, so the query runs without a
                // position.
                Cursor queryGuidePois = GuidePoiQueries.queryGuidePois(0, -1, -1, i9, location == null ? null : new GeoPoint(location), TripDatabase.getInstance(nearbyLocationViewModel.context));
                if (queryGuidePois != null) {
                    try {
                        // Rewinds the cursor to before its first row so that the receiver can
                        // iterate from the start; a failure here is ignored and the cursor is
                        // returned anyway.
                        queryGuidePois.moveToPosition(-1);
                    } catch (Exception unused8) {
                    } catch (Throwable th2) {
                        throw th2;
                    }
                }
                // The cursor is returned open because the view model takes it in onPostExecute.
                return queryGuidePois;
            default:
                // Builds the trip's itinerary list: one header per period type, followed by the
                // visits in that period, each visit appearing only once.
                AppContextViewModel appContextViewModel = (AppContextViewModel) owner;
                int i10 = intArg;
                Trip trip = (Trip) arg;
                ArrayList arrayList4 = new ArrayList();
                ArrayList arrayList5 = new ArrayList();
                TripDatabase periodDb = TripDatabase.getInstance(appContextViewModel.context);
                Cursor periodTypes;
                try {
                    // If the period types cannot be queried, an empty list is returned.
                    periodTypes = PeriodTypeQueries.queryPeriodTypes(periodDb);
                } catch (Exception unused9) {
                    return arrayList4;
                }
                // Counts the visits that have been added, starting at 1, and passes that count to
                // each visit as it is read.
                int i12 = 1;
                try (Cursor periodCursor = periodTypes) {
                    // Stops early when the view model is no longer running, and returns the list
                    // built so far.
                    while (periodCursor != null && periodCursor.moveToNext() && appContextViewModel.isRunning()) {
                        int n = d_2.getInt("ZPERIODTYPE_ZIDMTRIP", periodCursor);
                        // Accommodation periods get neither a header nor visits.
                        if (d_2.getInt("ZPERIODTYPE_ZISACCOMMODATION", periodCursor) == 1) {
                            continue;
                        }
                        // Header id is minus the period id minus the trip id; for example, period
                        // 3 of trip 7 gives -10.
                        Visit visit = new Visit(-n - i10);
                        visit.isHeader = true;
                        visit.name = d_2.getString("ZPERIODTYPE_ZNAME", periodCursor);
                        visit.periodTypeId = n;
                        visit.tripId = i10;
                        // The order list's rows read the row fields: a separator, titled with its period.
                        visit.isSeparator = true;
                        visit.title = visit.name;
                        Cursor visitCursor;
                        try {
                            visitCursor = VisitDao.queryGuideVisits(i10, n, periodDb);
                        } catch (Exception unused10) {
                            continue;
                        }
                        // A failure on one period skips it and goes on with the next one.
                        try (Cursor visitPois = visitCursor) {
                            visit.hasChildren = visitPois != null && visitPois.getCount() > 0;
                            // The header is left out when the period is positioned at -1, or when
                            // the trip hides empty periods and the period has no visits; its
                            // visits are still read below.
                            if ((trip == null || !trip.hideEmptyPeriods || visitPois == null || visitPois.getCount() >= 1) && d_2.getInt("ZPERIODTYPE_ZPOSITION", periodCursor) != -1) {
                                arrayList4.add(visit);
                            }
                            while (appContextViewModel.isRunning() && visitPois != null && visitPois.moveToNext()) {
                                Visit visit2 = new Visit();
                                visit2.updateFromCursor(i10, i12, visitPois);
                                // The order list's drag reads the visit's order in its period.
                                visit2.state = visit2.cityId;
                                // Visit ids already added in an earlier period are skipped, and
                                // the counter does not advance for them.
                                if (!arrayList5.contains(Integer.valueOf(visit2.id))) {
                                    arrayList4.add(visit2);
                                    i12++;
                                    arrayList5.add(Integer.valueOf(visit2.id));
                                }
                            }
                        } catch (Exception unused11) {
                        }
                    }
                } catch (Exception unused12) {
                }
                return arrayList4;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (kind) {
            case 0:
                // Result handling runs only while the fragment is still present.
                if (!GuideUtilsKt.isFragmentGone((PoiPhotoFragment) owner)) {
                    app.helpers2.TravelUtils.showToast(R.string.Done, ((PoiPhotoFragment) owner).getActivity(), 0);
                    Navigator.notifyEvent(826, ((PoiPhotoFragment) owner).getActivity());
                    ModelRetainer.dispatchAction(((PoiPhotoFragment) owner).poiId, ((PoiPhotoFragment) owner).getActivity());
                    // intArg 1 closes the parent dialog; any other value tells the photo request
                    // that the picture of this POI was deleted.
                    if (intArg == 1) {
                        ((PoiPhotoFragment) owner).dismissParentDialog();
                    } else {
                        ((PoiPhotoFragment) owner).photoRequest.onPictureDeleted(((PoiPhotoFragment) owner).poiId);
                    }
                }
                break;
            case 1:
                ((ContextViewModelFactory) owner).setData((ItemHolder) result);
                break;
            case 2:
                ArticleDescription articleDescription = (ArticleDescription) result;
                String str = (String) arg;
                if (!GuideUtilsKt.isFragmentGone((SearchArticleFragment) owner)) {
                    String str2 = articleDescription == null ? null : articleDescription.textHtml;
                    // With no description, the title falls back to arg and the body is null.
                    String str3 = articleDescription == null ? str : articleDescription.subject;
                    Analytics.logItemView(((SearchArticleFragment) owner).getContext(), intArg, str3);
                    WebDialogFragment.showWithData(articleDescription != null ? articleDescription.subject : str, str2, "file://" + StoragePaths.get(((SearchArticleFragment) owner).getContext()).getBasePath(), false, ((SearchArticleFragment) owner).getActivity().getSupportFragmentManager());
                }
                break;
            case 3:
                String str4 = (String) result;
                // An empty or null text shows no dialog.
                if (!GuideUtilsKt.isFragmentGone((GuideActivityFragment) owner) && !AppUtils.isEmpty(str4)) {
                    WebDialogFragment.showWithData((String) arg, str4, "file://" + StoragePaths.get(((GuideActivityFragment) owner).getContext()).getBasePath(), true, ((GuideActivityFragment) owner).getChildFragmentManager());
                }
                break;
            case 4:
                ((ContextViewModel) owner).setData((ListState) result);
                break;
            case 5:
                ((FilterFragment) owner).refresh();
                break;
            case 6:
                Integer num = (Integer) result;
                if (!GuideUtilsKt.isFragmentGone((AddPoiDialog) owner)) {
                    WaitingDialogFragment.dismissIfShown((AddPoiDialog) owner);
                    // 0 means created: a toast is shown and the dialog finishes with intArg; 1
                    // opens the existing POI found in the background.
                    if (num.intValue() == 0) {
                        app.helpers2.TravelUtils.showToast(R.string.New_place_has_been_created, ((AddPoiDialog) owner).getActivity(), 0);
                        ((AddPoiDialog) owner).finishWithPoiId(intArg);
                    } else if (num.intValue() == 1) {
                        AccommodationFragment.show(intArg, ((AddPoiDialog) owner).getChildFragmentManager(), (AddPoiDialog) owner, new TimeRangeCallback(this, 1));
                    }
                }
                break;
            case 7:
                ArrayList arrayList = (ArrayList) result;
                k_2 callbackCompleter = (k_2) arg;
                GeofenceManager geofenceManager = (GeofenceManager) owner;
                // The list is stored even when location access is missing, so the manager always
                // holds the latest set.
                geofenceManager.geofences = arrayList;
                boolean z = arrayList != null && !arrayList.isEmpty();
                // Without full location access, nothing is registered and the completer receives a
                // result at once.
                if (utils.AppUtils.hasFullLocationAccess(geofenceManager.context)) {
                    if (z) {
                        // The flag is cleared before the request is sent; the completion listener
                        // receives the outcome.
                        app.locale.UserPrefs.getInstance(geofenceManager.context).putBoolean("IS_GEOFENCE_ACTIVATED", false);
                        GeofencingClient geofencingClient = geofenceManager.geofencingClient;
                        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
                        // The initial trigger is set to 0, so fences already containing the device
                        // do not fire on registration.
                        builder.setInitialTrigger(0);
                        builder.addGeofences(geofenceManager.geofences);
                        GeofencingRequest build = builder.build();
                        PendingIntent pendingIntent = geofenceManager.pendingIntent;
                        // The pending intent is built once and cached on the manager, so later
                        // registrations reuse the same intent.
                        if (pendingIntent == null) {
                            Context context = geofenceManager.context;
                            Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);
                            intent.putExtra("MODE", 1);
                            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 167772160);
                            geofenceManager.pendingIntent = pendingIntent;
                        }
                        // Completion is reported to the completer from this listener when fences
                        // are added, and from the branches below otherwise.
                        geofencingClient.addGeofences(build, pendingIntent).addOnCompleteListener(new TaggedDispatcher(this, callbackCompleter, 24));
                    } else {
                        callbackCompleter.b(Processor2.createResult());
                    }
                    // Runs whenever access is granted, even when there were no fences to register.
                    TravelUtils.updateGeofenceState(intArg, geofenceManager.context, true);
                } else {
                    callbackCompleter.b(Processor2.createResult());
                }
                break;
            case 8:
                ApiResponse apiResponse = (ApiResponse) result;
                int i2 = intArg;
                BranchLoginFragment branchLoginFragment = (BranchLoginFragment) owner;
                LifecycleOwner host = (LifecycleOwner) arg;
                // A null response or a destroyed owner leaves the screen unchanged.
                if (!GuideUtilsKt.isOwnerGone(host) && apiResponse != null) {
                    if (ApiResponse.isValid(apiResponse)) {
                        branchLoginFragment.submitButton.hideProgress();
                        branchLoginFragment.hideBranchLogin();
                        // Empty data runs the app task with intArg; otherwise the returned string
                        // is handed to the reset-password dialog together with intArg.
                        if (AppUtils.isEmpty((String) apiResponse.data)) {
                            ((AppViewModel) GuideUtilsKt.getViewModel(AppViewModel.class, branchLoginFragment.getActivity())).runTask(i2);
                        } else {
                            ResetPasswordDialogFragment.showResetPasswordDialog((String) apiResponse.data, i2, GuideUtilsKt.getFragmentManager(host));
                        }
                    } else if (ApiResponse.hasStatus(401, apiResponse)) {
                        AlertHelper.showMessage(R.string.The_link_has_expired__if_you_did_not_set_your_password_yet_or_if_you_forgot_your_password__tap_on__Forgot_Your_Password____button_on_the_login_screen, host);
                        branchLoginFragment.submitButton.hideProgress();
                        branchLoginFragment.hideBranchLogin();
                    } else {
                        ((AppViewModel) GuideUtilsKt.getViewModel(AppViewModel.class, branchLoginFragment.getActivity())).runTask(i2);
                    }
                }
                break;
            case 9:
                Integer num2 = (Integer) result;
                if (!GuideUtilsKt.isActivityGone((LocateMapActivity) owner)) {
                    WaitingDialogFragment.dismissIfShown((LocateMapActivity) owner);
                    // 0 sets the activity result to -1 and closes the activity; 1 opens the
                    // existing POI in intArg; -1 only dismisses the waiting dialog.
                    if (num2.intValue() == 0) {
                        app.helpers2.TravelUtils.showToast(R.string.New_place_has_been_created, (LocateMapActivity) owner, 0);
                        ((LocateMapActivity) owner).setResult(-1);
                        ((LocateMapActivity) owner).finish();
                    } else if (num2.intValue() == 1) {
                        AccommodationFragment.show(intArg, ((LocateMapActivity) owner).getSupportFragmentManager(), (LocateMapActivity) owner, new TimeRangeCallback(this, 2));
                    }
                }
                break;
            case 10:
                String str5 = (String) result;
                if (!GuideUtilsKt.isActivityGone((TripEntryActivity) owner) && !AppUtils.isEmpty(str5)) {
                    // The dialog gets no title and an empty base URL.
                    WebDialogFragment.showWithData(null, str5, "", true, ((TripEntryActivity) owner).getSupportFragmentManager());
                }
                break;
            case 11:
                JSONObject jsonObject = (JSONObject) result;
                FragmentManager manager = (FragmentManager) owner;
                int i3 = intArg;
                FragmentActivity fragmentActivity = (FragmentActivity) arg;
                if (!GuideUtilsKt.isActivityGone(fragmentActivity) && jsonObject != null && jsonObject.length() != 0) {
                    // An "activities" object gives the dialog type from its activity_type field;
                    // otherwise the top-level transport_type field is used, and a null nested
                    // object shows nothing.
                    if (jsonObject.has("activities")) {
                        JSONObject optJSONObject = jsonObject.optJSONObject("activities");
                        if (optJSONObject != null) {
                            GuideHelpers.showTransportDialog(jsonObject.toString(), optJSONObject.optString("activity_type"), i3, manager, fragmentActivity.getApplicationContext());
                        }
                    } else {
                        GuideHelpers.showTransportDialog(jsonObject.toString(), jsonObject.optString("transport_type"), i3, manager, fragmentActivity.getApplicationContext());
                    }
                }
                break;
            case 12:
                ((AppContextState) owner).publish((ApiResponse) result);
                break;
            case 13:
                Boolean bool = (Boolean) result;
                if (((VisitSwitchDialog) owner).closedBtn != null && !GuideUtilsKt.isFragmentGone((VisitSwitchDialog) owner)) {
                    ((VisitSwitchDialog) owner).closedBtn.setVisibility((bool != null && bool.booleanValue()) ? 8 : 0);
                }
                break;
            case 14:
                Cursor cursor = (Cursor) result;
                NearbyLocationViewModel nearbyLocationViewModel = (NearbyLocationViewModel) owner;
                // The cursor is handed to the view model before the request fields are stored.
                nearbyLocationViewModel.dispatchCursor(cursor);
                nearbyLocationViewModel.position = intArg;
                Location location = (Location) arg;
                // With no location, the view model keeps the coordinates it already had.
                if (location != null) {
                    nearbyLocationViewModel.latitude = location.getLatitude();
                    nearbyLocationViewModel.longitude = location.getLongitude();
                }
                // Set last, after the cursor, position and coordinates are in place.
                nearbyLocationViewModel.pending = true;
                return;
            default:
                ((AppContextViewModel) owner).publish((ArrayList) result);
                return;
        }
    }

    @Override
    public void onStopped() {
        // Kinds 6 and 9 show a waiting dialog, which their onPostExecute branches dismiss; all
        // other kinds do nothing here.
        switch (kind) {
            case 6:
                WaitingDialogFragment.show(56500, (AddPoiDialog) owner);
                return;
            case 9:
                WaitingDialogFragment.show(56500, (LocateMapActivity) owner);
                return;
            default:
                return;
        }
    }
}
