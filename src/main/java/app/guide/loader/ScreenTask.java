/*
 * Runs one of about thirty screen jobs and hands each result back to the screen that asked for it,
 * with the job picked by the kind number given at construction. compute does the work for that
 * kind and returns a value. deliverResult casts that value back to the type compute produced for
 * the same kind and binds it to the target fragment, dialog, activity or view model. Kinds 16, 19
 * and 20 also stream partial results through publishProgress as [key, value] pairs, which
 * onProgressUpdate routes by key; release prepares the login button for kind 0. The only state
 * involved is the final kind and target fields, plus the static Trip.cachedMain, which several
 * kinds clear or set after writing trips or visits.
 */
package app.guide.loader;

import app.ui.BaseTask;
import app.concurrent.AppExecutors;

import app.tasks.SqlBuilder;

import app.poi.AnalyticsTracker;
import app.poi.PoiChoice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.i2_2;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.model.LatLng;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.BaseMainActivity;
import com.velbevik.view.account.login.ImportLoginFragment;
import com.velbevik.view.browse.list.around.GuideAroundMeBrowserPagerAroundFragment;
import com.velbevik.view.browse.list.checkin.GuideBrowserCheckInListActivity;
import com.velbevik.view.component.CircleIconTextView;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.police.TextViewStyleBase;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.guide.GuideActivity;
import com.velbevik.view.journal.GuideRalmeNiaActivity;
import com.velbevik.view.journal.GuideRalmeNiaMainActivity;
import com.velbevik.view.journal.GuideRalmeNiaTravelActivity;
import com.velbevik.view.journal.JournalViewFragment;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.view.travel.segment.flight.SearchFlightFragment;
import com.velbevik.view.travel.segment.item.AddTripItemFragment;
import com.velbevik.view.travel.trip.activity.TripActivity;
import com.zentatec.ngx.SKCoordinate;

import org.json.JSONObject;

import app.util2.TimeConstants;
import app.util2.AppUtils;
import app.util2.UsageTracker;
import app.util2.UserPreferences;
import app.util3.WebUtils;
import app.helpers.AppHelper;
import app.helpers2.TravelUtils;
import app.map.ui.MapViewUtils;
import app.cosmos.util.AppUtils2;
import app.guide.store.PoiQueries;
import app.locale.UserPrefs;
import app.events.ImageLoader;
import app.links.ImageUrls;
import app.dispatch2.KindDispatchListener;
import app.dialog.GenericCallbackAdapter;
import app.diff3.DiffItem;
import app.diff3.SectionState;

import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.guide.image.PictureHolder;
import app.guide3.GuideTaskRunner;
import app.guides.JournalCheckTask;
import app.guides.accommodation.AccommodationAdapter;
import app.guide.poi.AccommodationPoiFragment;
import app.guide.poi.CouponPoiFragment;
import app.guide.poi.PoiActivityFragment;
import app.guide.poi.PoiDetailFragment;
import app.guide.poi.PoiDetailFragment2;
import app.guide.poi.GuidePoiFragment;
import app.guide.poi.PoiTourFragment;

import app.poi3.AncillaryParser;
import app.poi3.ArticleDescription;
import app.poi3.ArticleItem;
import app.poi3.ChatUrlBuilder;
import app.poi3.Currency2;
import app.poi3.GuideQueries;
import app.poi3.JournalStore;
import app.poi3.Poi;
import app.poi3.SubjectItem;
import app.poi3.Trip;
import app.poi3.TravelDocument;
import app.poi3.VisitDao;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.AddToItineraryDialog;
import app.dialogs3.OwnerBinder;
import app.webdialog.ResetPasswordDialogFragment;
import app.webdialog.WebDialogFragment;
import app.itinerary7.CreateItineraryDialog;
import app.refresh.RefreshState;
import app.viewmodel9.RefreshableViewModel;
import app.viewmodel11.GuideViewModel;
import app.livedata.VccViewModel;
import app.task2.ActionClickListener;
import viewmodel2.ModelRetainer;
import app.visit.RadioCheckedListener;
import app.visit.VisitSwitchDialog;
import app.document.DocumentCreateDialog;
import visitorder.VisitOrderFragment;
import app.flight.search.FlightRequestHandler;
import app.flight.search.SearchFlightResultDialog;
import app.flight.search.SelectionClickListener;
import poi.nearby.DelayedPageSwitch;
import poi.nearby.PoiClickListener;
import poi.nearby.PoiNearbyFragment;
import app.trip.callbacks.PageChangeDispatcher;
import app.geofence.GeofenceSettingsFragment;
import app.journal.stats.JournalStatsFragment;
import app.journal.stats.JournalStatsHeaderFragment;
import app.map.tiles.ByteReader;
import app.login.TaskCallback;
import app.delegate.PoiHelper;
import app.share.PoiShareQueries;
import app.trip.data.ProviderInfo;

import app.time.TimeUtils;
import app.compat.ColorCompat;
import app.delayed.DelayedTask;
import app.deletion.DeleteTaskFactory;
import cabins.CabinCategories;
import app.api.ApiResponse;

import java.io.File;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * One task type whose work is chosen by kind. compute returns the kind's value, deliverResult
 * casts its argument back to that kind's type, and onProgressUpdate takes [key, value] pairs. The
 * target must have the type each kind casts it to, or a ClassCastException follows.
 */
public final class ScreenTask extends BaseTask
{
    /**
     * Selects the branch in compute, deliverResult, onProgressUpdate and release. It is fixed at
     * construction, so one instance always runs the same job. A kind with no case in a given
     * method falls to that method's default.
     */
    public final int kind;
    /**
     * The screen object the job reads from and writes back to. Each branch casts it to its own
     * type. For kinds 17, 18 and 21 it is a GuideTaskRunner whose own target is the fragment, so
     * two casts must both hold.
     */
    public final Object target;

    /**
     * General constructor used for every kind. The caller must pair the kind with a target of the
     * matching type, because nothing is checked until a cast runs inside one of the four methods.
     */
    public ScreenTask(final Object target, final int kind)
    {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Keeps only target and kind, exactly as the two-argument constructor does, so a task built
     * here behaves the same as one built with (target, kind).
     */
    public ScreenTask(final PoiDetailFragment target, final int flags, final int kind)
    {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns the kind's raw result for deliverResult. Some branches catch their own failures and
     * return a fallback: an empty list, an empty string, false or null. Anything not caught inside
     * a branch leaves compute as an exception, and in that case this method yields no value.
     */
    @Override
    public final Object compute() throws Exception
    {
        // Kind numbers are shared by compute, deliverResult, onProgressUpdate and release.
        // Renumbering one means renumbering all four.
        switch (this.kind)
        {
            // Kind 0 needs only the login fragment's host context. The returned ApiResponse is
            // read in deliverResult kind 0, which expects a successful payload in data to be a
            // String.
            case 0:
                return app.playback.metrics.TravelRequests.requestPasswordReset(GuideUtilsKt.getHostContext((ImportLoginFragment) this.target));
            case 1:
                // Kinds 1 and 11 run the same period query on a POI id and the dialog's database
                // settings. deliverResult casts the answer to an ArrayList of PoiChoice in both
                // kinds.
                AddToItineraryDialog addList = (AddToItineraryDialog) this.target;
                return PoiQueries.queryPeriodTypesForTrip(addList.poiId, addList.getSettings());
            case 2:
                // The owner's list is returned as it is and given back to the same OwnerBinder
                // through update, with no detach check in between.
                return ((OwnerBinder) this.target).owner.getItemList();
            case 3:
                // Whatever loadByKey returns here is cast to AnalyticsTracker in deliverResult
                // kind 3, so the two types must line up. A null answer is tolerated there and
                // shows nothing.
                return AncillaryParser.loadByKey("satisfaction_survey", TripDatabase.getInstance(((TripEntryActivity) this.target).getApplicationContext()));
            case 4:
                // The Boolean from this check decides, in deliverResult kind 4, whether the trip
                // screen opens straight away or only after a connectivity check.
                return TimeUtils.isGuideDownloaded(TripDatabase.getInstance(((BaseMainActivity) this.target).getApplicationContext()));
            case 5:
                // The whole guide screen list is built in buildGuideItems. That method yields null
                // on any failure not caught per row, and deliverResult kind 5 publishes that null
                // as it is.
                return this.buildGuideItems();
            case 6:
                final RefreshableViewModel refreshableViewModel = (RefreshableViewModel) this.target;
                // Kind 6 builds one SubjectItem per row of the subjects-with-POI query and returns
                // the list. deliverResult hands the list unchanged to the view model's publish.
                Context appContext = refreshableViewModel.appContext;
                ArrayList subjectItems = new ArrayList();
                try
                {
                    // The catch at the end of this block swallows every Throwable, including ones
                    // thrown by getInstance or by the query itself. A failure here therefore
                    // yields whatever items were added so far, down to an empty list.
                    Cursor subjectQuery = PoiQueries.querySubjectsWithPoi(TripDatabase.getInstance(appContext));
                    if (subjectQuery != null)
                    {
                        try
                        {
                            // An empty cursor skips the loop but still reaches the close below, so
                            // the result is an empty list.
                            if (subjectQuery.getCount() > 0)
                            {
                                while (subjectQuery.moveToNext())
                                {
                                    SubjectItem subjectItem = new SubjectItem();

                                    int idMtrip = d_2.getInt("ZSUBJECT_ZIDMTRIP", subjectQuery);
                                    String mainColor = d_2.getString("ZA_MAINCOLOR", subjectQuery);
                                    String symbol = d_2.getString("ZSYMBOL", subjectQuery);

                                    int color;
                                    // A row with no main color gets the ultra-light grey resource.
                                    // A non-blank color text goes through parseColorOr with 0 as
                                    // its first argument.
                                    if (AppUtils.isBlank(mainColor))
                                    {
                                        color = ColorCompat.getColor(appContext, R.color.ultraLightGreyColor);
                                    }
                                    else
                                    {
                                        color = AppUtils.parseColorOr(0, mainColor);
                                    }
                                    // A null symbol is replaced by TimeConstants.separator, so
                                    // every item has some text to show.
                                    subjectItem.symbol = AppUtils.nonNullOr(symbol, TimeConstants.separator);
                                    subjectItem.sortable = color;
                                    // Every item gets the same value here: the total row count of
                                    // the cursor, not a per-row figure. With five rows, all five
                                    // items carry 5.
                                    subjectItem.hasDescription = subjectQuery.getCount();
                                    subjectItem.subjectId = idMtrip;

                                    subjectItems.add(subjectItem);
                                }
                            }
                        } catch (Throwable subjectThrowable) {
                            try
                            {
                                subjectQuery.close();
                            } catch (Throwable closeThrowable) {
                                subjectThrowable.addSuppressed(closeThrowable);
                            }
                            throw subjectThrowable;
                        }
                    }
                    // Close on the normal path. The failure path above has already closed the
                    // cursor before rethrowing, so each path closes it exactly once.
                    if (subjectQuery != null)
                    {
                        subjectQuery.close();
                    }
                } catch (Throwable t2) {
                }
                return subjectItems;
            case 7:
                // The OffsetDateTime array built here is read in deliverResult kind 7 at positions
                // 0 and 1, and either position may be null.
                final SearchFlightFragment searchFlightFragment = (SearchFlightFragment) this.target;
                return TimeUtils.toFlightDates(TimeUtils.parseDates(searchFlightFragment.getDateHelper()));
            case 8:
                // The flight payload comes from the "mess" argument. When the argument is absent
                // the default is an empty string, the org.json constructor throws JSONException on
                // empty input, and that exception leaves compute uncaught.
                return new JSONObject(GuideUtilsKt.getStringOrDefault("mess", "", ((SearchFlightResultDialog) this.target).getArguments()));
            case 9:
                // Kind 9 does no work. GuideViewModel.update always receives false.
                return false;
            case 10:
                final PoiNearbyFragment poiNearbyFragment = (PoiNearbyFragment) this.target;
                // onPoiLoaded runs before getPois, inside compute, so anything it changes on the
                // fragment is visible to getPois. The list returned is cast to an ArrayList of
                // SubjectItem in deliverResult kind 10.
                poiNearbyFragment.onPoiLoaded();
                return poiNearbyFragment.getPois();
            case 11:
                final VisitSwitchDialog visitSwitchDialog = (VisitSwitchDialog) this.target;
                return PoiQueries.queryPeriodTypesForTrip(visitSwitchDialog.poiId, visitSwitchDialog.getSettings());
            case 12:
                final DocumentCreateDialog documentCreateDialog = (DocumentCreateDialog) this.target;
                // Kind 12 derives a default document name from the dialog's url. The empty string
                // is the answer whenever no name can be found, and deliverResult kind 12 then
                // leaves the name field as it was.
                final String url = documentCreateDialog.url;
                final Context activity = documentCreateDialog.getActivity();
                String fileName = "";
                // With no activity there is no context for resolving the URI, so the empty name is
                // returned.
                if (activity != null)
                {
                    try
                    {
                        final Uri fromFile = Uri.parse(url);
                        final Context applicationContext = activity.getApplicationContext();
                        // A resolved file path wins. Only when resolveUriPath returns null does
                        // the code fall back to asking the content provider.
                        String filePath = AppUtils.resolveUriPath(applicationContext, fromFile);
                        if (filePath == null)
                        {
                            // A URI that resolves to no path and is not a document URI ends here
                            // with the empty name.
                            if (!DocumentsContract.isDocumentUri(applicationContext, fromFile))
                            {
                                return fileName;
                            }
                            // A document URI that is not a content URI skips the provider query.
                            // filePath is still null below, so the empty name is returned.
                            if (fromFile.toString().startsWith("content://"))
                            {
                                // try-with-resources closes the provider cursor. A failing query
                                // is swallowed, and the code falls through to return the empty
                                // name.
                                try (Cursor query = activity.getContentResolver().query(fromFile, null, null, null, null))
                                {
                                    if (query != null && query.moveToFirst())
                                    {
                                        // The display name is returned as stored, extension
                                        // included. The file-path branch below, by contrast,
                                        // strips the extension.
                                        return d_2.getString("_display_name", query);
                                    }
                                }
                                catch (Exception ex)
                                {
                                }
                            }
                        }
                        if (filePath != null)
                        {
                            // Only the last path segment is used, and the extension is cut at the
                            // last dot. "/a/b/report.final.pdf" gives "report.final", "notes"
                            // gives "notes", and ".hidden" gives the empty string because its dot
                            // is at index 0.
                            final File file = new File(filePath);
                            final int beginIndex = file.getName().lastIndexOf(".");
                            if (beginIndex == -1)
                            {
                                fileName = file.getName();
                            }
                            else
                            {
                                fileName = file.getName().substring(0, beginIndex);
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                    }
                }
                return fileName;
            case 13:
                final VisitOrderFragment visitOrderFragment = (VisitOrderFragment) this.target;
                // The updated-at touch runs on the itinerary's primary key. Its result is cast to
                // Boolean in deliverResult kind 13, where only true refreshes the page.
                return Trip.touchUpdatedAt(visitOrderFragment.itinerary.primaryKey, TripDatabase.getInstance(visitOrderFragment.getContext()));
            case 14:
                final PoiDetailFragment poiDetailFragment = (PoiDetailFragment) this.target;
                // Loads the current trip, then appends the POI to that trip's current day number
                // and current period, using the same database helper for both calls.
                Trip trip2 = Trip.getCurrentOrLoad(true, poiDetailFragment.getDateHelper());
                if (VisitDao.appendVisit(poiDetailFragment.poi.primaryKey, trip2.currentDayNumber, trip2.currentPeriod, trip2.primaryKey, true, poiDetailFragment.getDateHelper()))
                {
                    // Clearing the cached main trip makes the next reader load it again, with the
                    // new visit. On failure the cache is left as it was. deliverResult kind 14
                    // calls onAddedToTrip whatever this branch returns.
                    Trip.cachedMain = null;
                    return true;
                }
                return false;
            case 15:
                final AccommodationPoiFragment accommodationPoiFragment = (AccommodationPoiFragment) this.target;
                // The accommodation list is returned whole for deliverResult kind 15, which shows
                // the list or hides it depending on whether it is empty.
                final TripDatabase instance = TripDatabase.getInstance(accommodationPoiFragment.getContext());
                return VisitDao.loadAccommodationItems(accommodationPoiFragment.poi, true, false, instance);
            case 16:
                final CouponPoiFragment couponPoiFragment = (CouponPoiFragment) this.target;
                final TripDatabase instance2 = TripDatabase.getInstance(couponPoiFragment.getContext());
                final Poi poi = couponPoiFragment.poi;
                // With no POI, a subject id below 1 or an unavailable fragment, kind 16 returns
                // false without publishing anything, so onProgressUpdate never runs for it.
                if (poi != null && poi.subjectId >= 1 && !couponPoiFragment.isUnavailable())
                {
                    // Key 7 carries the text read for the POI. onProgressUpdate hides the
                    // opening-hours view when that text is blank or only whitespace.
                    this.publishProgress(7, couponPoiFragment.poi.readText(instance2));

                    // 121212 is only a progress key. It must match the key tested in
                    // onProgressUpdate kind 16, which then shows the linked list.
                    Integer opening = 121212;
                    // The POI's tripId is the id passed to queryCityPois. An id below 1 skips the
                    // query and publishes key 121212 with a null value, which onProgressUpdate
                    // treats as an empty list.
                    final int cityPoiId = couponPoiFragment.poi.tripId;
                    ArrayList tree = null;

                    if (cityPoiId >= 1)
                    {
                        try
                        {
                            ArrayList links;
                            try (Cursor couponCursor = Poi.queryCityPois(cityPoiId, instance2))
                            {
                                links = new ArrayList();
                                // A null cursor is allowed. try-with-resources skips closing a
                                // null resource, and the loop test stops at once, leaving an empty
                                // list.
                                while (couponCursor != null && couponCursor.moveToNext())
                                {
                                    // Each row becomes one string of seven columns joined by "##"
                                    // in a fixed order: _id, ZSYMBOL, ZA_ZNAME, ZSUBJECT_ZTYPE,
                                    // ZA_ZIDSHARE, ZA_ZIDMTRIP, ZA_ZPICTURE. Any code that splits
                                    // these strings depends on this order.
                                    StringBuilder linkText = new StringBuilder();
                                    linkText.append(d_2.getString("_id", couponCursor));
                                    linkText.append("##");
                                    linkText.append(d_2.getString("ZSYMBOL", couponCursor));
                                    linkText.append("##");
                                    linkText.append(d_2.getString("ZA_ZNAME", couponCursor));
                                    linkText.append("##");
                                    linkText.append(d_2.getString("ZSUBJECT_ZTYPE", couponCursor));
                                    linkText.append("##");
                                    linkText.append(d_2.getString("ZA_ZIDSHARE", couponCursor));
                                    linkText.append("##");
                                    linkText.append(d_2.getString("ZA_ZIDMTRIP", couponCursor));
                                    linkText.append("##");
                                    linkText.append(d_2.getString("ZA_ZPICTURE", couponCursor));

                                    // Every string except the one for the cursor's last row ends
                                    // in "||". With three rows, the first two end in "||" and the
                                    // third ends with its picture field.
                                    if (!couponCursor.isLast())
                                    {
                                        linkText.append("||");
                                    }
                                    links.add(linkText.toString());
                                }
                            }
                            // tree is assigned only after the whole cursor has been read. Any
                            // exception leaves it null, so a partly read list is never published.
                            tree = links;
                        } catch (Exception e) {
                        }
                    }

                    // Published even when tree is null. The linked list view is therefore always
                    // updated, and it is hidden when its value is null or empty.
                    this.publishProgress(opening, tree);

                    return true;
                }
                return false;
            case 17:
                // Kinds 17, 18 and 21 share one flow for three fragment types. The GuideTaskRunner
                // carries the fragment as its target, and carries itemId and index in the argument
                // places where kind 14 passes the trip's current day number and period.
                final GuideTaskRunner guideTaskRunner = (GuideTaskRunner) this.target;
                final PoiDetailFragment2 poiDetailFragment2 = (PoiDetailFragment2) guideTaskRunner.target;
                final TripDatabase instance3 = TripDatabase.getInstance(poiDetailFragment2.getContext());
                final Trip current1 = Trip.getCurrentOrLoad(true, instance3);
                // A POI that is not the trip's first accommodation, chosen for a period that is
                // not an accommodation period type, is appended as a visit. Every other case goes
                // to Poi.runGuarded with the trip's current day number.
                if (poiDetailFragment2.poi.primaryKey != Trip.getFirstAccommodationPoiId(instance3) && !PoiQueries.isAccommodationPeriodType(guideTaskRunner.index, instance3))
                {
                    // If the append fails, the result is false. The runGuarded branch is not
                    // tried, because that else belongs to the outer if.
                    if (VisitDao.appendVisit(poiDetailFragment2.poi.primaryKey, guideTaskRunner.itemId, guideTaskRunner.index, current1.primaryKey, true, instance3))
                    {
                        // usedInTrip is set on the fragment's POI object inside compute. Only the
                        // append path drops Trip.cachedMain; the runGuarded path leaves it.
                        poiDetailFragment2.poi.usedInTrip = true;
                        Trip.cachedMain = null;
                        return true;
                    }
                }
                else if (Poi.runGuarded(poiDetailFragment2.poi.primaryKey, current1.currentDayNumber, false, instance3))
                {
                    poiDetailFragment2.poi.usedInTrip = true;
                    return true;
                }
                return false;
            case 18:
                final GuideTaskRunner guideTaskRunner2 = (GuideTaskRunner) this.target;
                // Same flow as kind 17, for a PoiTourFragment reached through the
                // GuideTaskRunner's target.
                final PoiTourFragment poiTourFragment = (PoiTourFragment) guideTaskRunner2.target;
                final TripDatabase instance4 = TripDatabase.getInstance(poiTourFragment.getContext());
                final Trip current2 = Trip.getCurrentOrLoad(true, instance4);
                if (poiTourFragment.poi.primaryKey != Trip.getFirstAccommodationPoiId(instance4) && !PoiQueries.isAccommodationPeriodType(guideTaskRunner2.index, instance4))
                {
                    if (VisitDao.appendVisit(poiTourFragment.poi.primaryKey, guideTaskRunner2.itemId, guideTaskRunner2.index, current2.primaryKey, true, instance4))
                    {
                        poiTourFragment.poi.usedInTrip = true;
                        Trip.cachedMain = null;
                        return true;
                    }
                }
                else if (Poi.runGuarded(poiTourFragment.poi.primaryKey, current2.currentDayNumber, false, instance4))
                {
                    poiTourFragment.poi.usedInTrip = true;
                    return true;
                }
                return false;
            case 19:
                final PoiTourFragment poiTourFragment2 = (PoiTourFragment) this.target;
                final TripDatabase dateHelper = poiTourFragment2.getDateHelper();
                final Poi poi2 = poiTourFragment2.poi;
                // Kind 19 fills the tour page only through progress keys. With no POI, a subject
                // id below 1 or an unavailable fragment, nothing is published and false is
                // returned.
                if (poi2 != null && poi2.subjectId >= 1 && !poiTourFragment2.isUnavailable())
                {
                    // Key 1115 carries hasValidPeriod. onProgressUpdate uses it to enable the
                    // in-trip toggle and show its button.
                    this.publishProgress(1115, poiTourFragment2.poi.hasValidPeriod);
                    // source holds the progress key for the provider link, published once all four
                    // lookups are done.
                    Integer source = 1120;
                    // The POI's tripId is the value compared with ZDESCRIPTION.ZPOI in all four
                    // queries. Being an int, it is written straight into the SQL text.
                    final int tripId = poiTourFragment2.poi.tripId;
                    ProviderInfo providerInfo = null;
                    // Looks for an external link in the user language, then the default language, then English, then any language
                    try (Cursor mainQuery = dateHelper.rawQuery2(" SELECT replace (coalesce(ZDESCRIPTION.ZEXTERNALLINK ,''),'---affiliate_id---',coalesce(zancillary.zaffiliate_id,'') ) , zsourcetype.zname  FROM zdescription left join zguide ON zguide.zisselected=1  left join ZLANGUAGECONFITEM ON ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF AND ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON ZLANGUAGECONFITEM.ZIDMTRIP not null AND LANGUAGEDEFAULT.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  or  ZLANGUAGECONFITEM.ZLANGUAGE is null  AND LANGUAGEDEFAULT.ZIDMTRIP = (  select ZLANGUAGECONFITEM.ZLANGUAGE  from ZLANGUAGECONFITEM  where ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  AND ZLANGUAGECONFITEM.ZLANGUAGECONF= ( select ZGUIDE.ZLANGUAGECONF  from zguide  where  zguide.zguidetype = 'app'  limit 1  )  limit 1 )  left join ZLANGUAGE LANGUAGE ON case when  ( SELECT ul.ZUSERLANGUAGE FROM zlanguage ul WHERE  ul.ZUSERLANGUAGE = 1  AND ul. zcode == (  SELECT zlanguage.zcode FROM ZLANGUAGECONFITEM  LEFT JOIN ZLANGUAGE ON ZLANGUAGE.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  WHERE ZLANGUAGECONFITEM.ZLANGUAGECONF = ZGUIDE.ZLANGUAGECONF AND ul.zcode=zlanguage.zcode ) LIMIT 1  ) ==1  then LANGUAGE.ZUSERLANGUAGE =1  else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP end  LEFT JOIN zsource ON zsource.zmodeltype='description' AND zsource.zmodelid =zdescription.zidmtrip  LEFT JOIN zsourcetype ON zsourcetype.zidmtrip=zsource.zsourcetype LEFT JOIN zancillary ON zancillary.zsouRCETYPE=ZSOURCETYPE.ZIDMTRIP WHERE ZDESCRIPTION.ZPOI="
                            + tripId + " AND ZDESCRIPTION.zlanguage=LANGUAGE.ZCODE ", null)) {
                        // A link that fails isHttpUrl is discarded, so the next fallback query
                        // still runs even though a row was found. A query that throws is swallowed
                        // in the same way and also moves on to the next fallback.
                        if (mainQuery != null && mainQuery.moveToNext()) {
                            String link = mainQuery.getString(0);
                            if (AppUtils.isHttpUrl(link)) {
                                providerInfo = new ProviderInfo(link, mainQuery.getString(1));
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                    if (providerInfo == null) {
                        // Same joins as the first query, but the description language is matched
                        // against the guide's default language (LANGUAGEDEFAULT.ZCODE).
                        try (Cursor fallbackQuery = dateHelper.rawQuery2(" SELECT replace (coalesce(ZDESCRIPTION.ZEXTERNALLINK ,''),'---affiliate_id---',coalesce(zancillary.zaffiliate_id,'') ) , zsourcetype.zname  FROM zdescription left join zguide ON zguide.zisselected=1  left join ZLANGUAGECONFITEM ON ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF AND ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  LEFT JOIN ZLANGUAGE LANGUAGEDEFAULT ON ZLANGUAGECONFITEM.ZIDMTRIP not null AND LANGUAGEDEFAULT.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  or  ZLANGUAGECONFITEM.ZLANGUAGE is null  AND LANGUAGEDEFAULT.ZIDMTRIP = (  select ZLANGUAGECONFITEM.ZLANGUAGE  from ZLANGUAGECONFITEM  where ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  AND ZLANGUAGECONFITEM.ZLANGUAGECONF= ( select ZGUIDE.ZLANGUAGECONF  from zguide  where  zguide.zguidetype = 'app'  limit 1  )  limit 1 )  left join ZLANGUAGE LANGUAGE ON case when  ( SELECT ul.ZUSERLANGUAGE FROM zlanguage ul WHERE  ul.ZUSERLANGUAGE = 1  AND ul. zcode == (  SELECT zlanguage.zcode FROM ZLANGUAGECONFITEM  LEFT JOIN ZLANGUAGE ON ZLANGUAGE.ZIDMTRIP = ZLANGUAGECONFITEM.ZLANGUAGE  WHERE ZLANGUAGECONFITEM.ZLANGUAGECONF = ZGUIDE.ZLANGUAGECONF AND ul.zcode=zlanguage.zcode ) LIMIT 1  ) ==1  then LANGUAGE.ZUSERLANGUAGE =1  else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP end  LEFT JOIN zsource ON zsource.zmodeltype='description' AND zsource.zmodelid =zdescription.zidmtrip  LEFT JOIN zsourcetype ON zsourcetype.zidmtrip=zsource.zsourcetype LEFT JOIN zancillary ON zancillary.zsouRCETYPE=ZSOURCETYPE.ZIDMTRIP WHERE  ZDESCRIPTION.ZPOI="
                                + tripId + " AND ZDESCRIPTION.zlanguage=LANGUAGEDEFAULT.ZCODE ", null)) {
                            if (fallbackQuery != null && fallbackQuery.moveToNext()) {
                                String link = fallbackQuery.getString(0);
                                if (AppUtils.isHttpUrl(link)) {
                                    providerInfo = new ProviderInfo(link, fallbackQuery.getString(1));
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    if (providerInfo == null) {
                        // Drops the language joins and asks only for descriptions whose language
                        // is 'en'.
                        try (Cursor engQuery = dateHelper.rawQuery2(" SELECT replace (coalesce(ZDESCRIPTION.ZEXTERNALLINK ,''),'---affiliate_id---',coalesce(zancillary.zaffiliate_id,'') ) , zsourcetype.zname  FROM zdescription left join zguide ON zguide.zisselected=1  LEFT JOIN zsource ON zsource.zmodeltype='description' AND zsource.zmodelid =zdescription.zidmtrip  LEFT JOIN zsourcetype ON zsourcetype.zidmtrip=zsource.zsourcetype LEFT JOIN zancillary ON zancillary.zsouRCETYPE=ZSOURCETYPE.ZIDMTRIP WHERE ZDESCRIPTION.ZPOI="
                                + tripId + "  AND ZDESCRIPTION.zlanguage='en'", null)) {
                            if (engQuery != null && engQuery.moveToNext()) {
                                String link = engQuery.getString(0);
                                if (AppUtils.isHttpUrl(link)) {
                                    providerInfo = new ProviderInfo(link, engQuery.getString(1));
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    if (providerInfo == null) {
                        // No language filter at all. With no ORDER BY, SQLite gives no fixed row
                        // order, so when a POI has several descriptions the link taken is
                        // whichever row comes first.
                        try (Cursor defQuery = dateHelper.rawQuery2(" SELECT replace (coalesce(ZDESCRIPTION.ZEXTERNALLINK ,''),'---affiliate_id---',coalesce(zancillary.zaffiliate_id,'') ) , zsourcetype.zname  FROM zdescription left join zguide ON zguide.zisselected=1  LEFT JOIN zsource ON zsource.zmodeltype='description' AND zsource.zmodelid =zdescription.zidmtrip  LEFT JOIN zsourcetype ON zsourcetype.zidmtrip=zsource.zsourcetype LEFT JOIN zancillary ON zancillary.zsouRCETYPE=ZSOURCETYPE.ZIDMTRIP WHERE ZDESCRIPTION.ZPOI="
                                + tripId, null)) {
                            if (defQuery != null && defQuery.moveToNext()) {
                                String link = defQuery.getString(0);
                                if (AppUtils.isHttpUrl(link)) {
                                    providerInfo = new ProviderInfo(link, defQuery.getString(1));
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }

                    // Key 1120 is sent even when no link was found. onProgressUpdate then hides the
                    // book-now button.
                    this.publishProgress(source, providerInfo);

                    // Checked after the slower lookups. If the page went away in the meantime,
                    // keys 119 and 120 are never sent and false is returned, although 1115 and
                    // 1120 have already been published.
                    if (poiTourFragment2.isUnavailable())
                    {
                        return false;
                    }

                    // Key 119 carries the price text and key 120 the source links. onProgressUpdate
                    // uses the sources only when they arrive as a HashMap.
                    this.publishProgress(119, poiTourFragment2.poi.getPrice(poiTourFragment2.getSharedResources(), dateHelper));
                    this.publishProgress(120, Poi.loadSourceLinks(poiTourFragment2.poi.tripId, dateHelper));
                    return true;
                }
                return false;
            case 20:
                // Kind 20 publishes four keys in a fixed order: 117, 1125, 1126 and 1212. Before
                // each later key it checks isUnavailable, so a page that goes away stops the run
                // with false.
                final PoiActivityFragment poiActivityFragment = (PoiActivityFragment) this.target;
                final TripDatabase dateHelper2 = TripDatabase.getInstance(poiActivityFragment.getContext());
                final Poi poi3 = poiActivityFragment.poi;
                if (poi3 != null && poi3.subjectId >= 1 && !poiActivityFragment.isUnavailable())
                {
                    if (poiActivityFragment.isUnavailable())
                    {
                        return false;
                    }
                    // The POI is read through its SKCoordinate type, which Poi must extend or
                    // implement for this assignment to compile. The map latitude and longitude
                    // select the nearest safety score.
                    final SKCoordinate coordinate = poiActivityFragment.poi;
                    this.publishProgress(117, AppUtils2.queryNearestSafetyScore(coordinate.mapLatitude, coordinate.mapLongitude, dateHelper2));
                    if (poiActivityFragment.isUnavailable())
                    {
                        return false;
                    }
                    final Poi documentPoi = poiActivityFragment.poi;
                    // Documents are looked up by both the POI's tripId and its shareId.
                    final ArrayList documents = TravelDocument.queryDocumentsByPoi(documentPoi.tripId, documentPoi.shareId, dateHelper2);
                    this.publishProgress(1125, documents);
                    // isLoaded records whether any document was found. It is set before the later
                    // keys are sent and before deliverResult runs.
                    poiActivityFragment.poi.isLoaded = !AppUtils.isEmptyList(documents);
                    if (poiActivityFragment.isUnavailable())
                    {
                        return false;
                    }
                    // Key 1126 carries a value that onProgressUpdate binds as transport tag text.
                    this.publishProgress(1126, d_2.getMainVisitTags(poiActivityFragment.poi.shareId, dateHelper2));
                    if (poiActivityFragment.isUnavailable())
                    {
                        return false;
                    }
                    // Key 1212 carries the linked POIs that fill the related-POI row.
                    this.publishProgress(1212, schedule.ScheduleFormatter.format(poiActivityFragment.poi.shareId, dateHelper2));
                    // true only when all four keys were sent. deliverResult kind 20 then refreshes
                    // the route button visibility.
                    return true;
                }
                return false;
            case 21:
                final GuideTaskRunner guideTaskRunner3 = (GuideTaskRunner) this.target;
                final GuidePoiFragment guidePoiFragment3 = (GuidePoiFragment) guideTaskRunner3.target;
                final TripDatabase instance5 = TripDatabase.getInstance(guidePoiFragment3.getContext());
                final Trip current3 = Trip.getCurrentOrLoad(true, instance5);
                if (guidePoiFragment3.poi.primaryKey != Trip.getFirstAccommodationPoiId(instance5) && !PoiQueries.isAccommodationPeriodType(guideTaskRunner3.index, instance5))
                {
                    if (VisitDao.appendVisit(guidePoiFragment3.poi.primaryKey, guideTaskRunner3.itemId, guideTaskRunner3.index, current3.primaryKey, true, instance5))
                    {
                        guidePoiFragment3.poi.usedInTrip = true;
                        Trip.cachedMain = null;
                        return true;
                    }
                }
                else if (Poi.runGuarded(guidePoiFragment3.poi.primaryKey, current3.currentDayNumber, false, instance5))
                {
                    guidePoiFragment3.poi.usedInTrip = true;
                    return true;
                }
                return false;
            case 22:
                // Kind 22 answers whether any non-removed entry exists in the main journal, within
                // the user scope clause. try-with-resources closes the cursor, and any failure
                // counts as no entry.
                final BaseDao journalDb = ((GuideBrowserCheckInListActivity) this.target).getDb();
                try (Cursor query2 = journalDb.buildSelect("ZJOURNALENTRY", "left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL ", new String[] { "ZJOURNALENTRY.zidlocal" }, "zjournal.zismain=1" + JournalStore.userScopeClause(journalDb.appContext) + " and  zjournalentry.ZREMOVED =0 ", null, null)) {
                    // moveToFirst is enough, because one matching row decides the answer. That is
                    // why the select reads only the entry id column.
                    return query2 != null && query2.moveToFirst();
                } catch (Throwable t4) {
                    return false;
                }
            case 23:
                // The Boolean feeds the save button rule in deliverResult kind 23.
                return SubjectItem.hasAgeGeofenceItems(((GeofenceSettingsFragment) this.target).getSettings());
            case 24:
                final JournalStatsFragment statsFragment = (JournalStatsFragment) this.target;
                Context statsContext = statsFragment.getContext();
                TripDatabase statsDb = TripDatabase.getInstance(statsContext);
                // loadEntryCounts must return at least two counts. Only indexes 0 and 1 are
                // formatted, each with "%d" through formatLocalized and the fragment's context.
                // Counts {3, 12} give the texts for 3 and 12, in that order.
                final int[] itemCount = JournalStore.loadEntryCounts(statsDb);
                String[] statsTexts = new String[2];
                final Object[] firstArgs = new Object[1];
                firstArgs[0] = itemCount[0];
                statsTexts[0] = AppUtils.formatLocalized(statsContext, "%d", firstArgs);
                final Object[] secondArgs = new Object[1];
                secondArgs[0] = itemCount[1];
                statsTexts[1] = AppUtils.formatLocalized(statsContext, "%d", secondArgs);
                return statsTexts;
            case 25:
                final JournalStatsHeaderFragment statsHeaderFragment = (JournalStatsHeaderFragment) this.target;
                // Same steps as kind 24, for the header fragment. The two strings go to
                // setHeaderTexts.
                Context headerContext = statsHeaderFragment.getContext();
                TripDatabase headerDb = TripDatabase.getInstance(headerContext);
                final int[] itemCount2 = JournalStore.loadEntryCounts(headerDb);
                String[] headerTexts = new String[2];
                final Object[] headerFirstArgs = new Object[1];
                headerFirstArgs[0] = itemCount2[0];
                headerTexts[0] = AppUtils.formatLocalized(headerContext, "%d", headerFirstArgs);
                final Object[] headerSecondArgs = new Object[1];
                headerSecondArgs[0] = itemCount2[1];
                headerTexts[1] = AppUtils.formatLocalized(headerContext, "%d", headerSecondArgs);
                return headerTexts;
            case 26:
                final AddTripItemFragment addTripItemFragment = (AddTripItemFragment) this.target;
                // A missing KY_DATA gives an empty string to parseJsonObject. applyActivityDetails
                // treats a null or empty object as a new item and only attaches the title watcher.
                return AppUtils.parseJsonObject(GuideUtilsKt.getStringOrDefault("KY_DATA", "", addTripItemFragment.getArguments()));
            case 27:
                final CreateItineraryDialog createItineraryDialog = (CreateItineraryDialog) this.target;
                Trip trip3 = createItineraryDialog.trip;
                final BaseDao settings = createItineraryDialog.getSettings();
                // A template trip is not saved itself. The current main trip is loaded instead and
                // receives the selected date range.
                if (trip3.isTemplate)
                {
                    trip3 = Trip.getCurrentOrLoad(true, settings);
                }
                trip3.startDate = createItineraryDialog.selectedRange.start;
                trip3.endDate = createItineraryDialog.selectedRange.end;
                // cachedMain briefly holds what Trip.save returns. It is cleared again below once
                // the main flag has been rewritten.
                Trip.cachedMain = Trip.save(trip3, true, true, settings);
                // The key is read after Trip.save, so if the save gave the trip a key, that key is
                // the one flagged. A negative key skips the flag update and leaves cachedMain as
                // the save set it.
                final int primaryKey = trip3.primaryKey;
                if (primaryKey >= 0)
                {
                    // clearMainFlag runs before the row update. Whatever it changes therefore
                    // cannot override the zismain value written for this trip on the next line.
                    Trip.clearMainFlag(settings);
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("zismain", "1");
                    // Updates the ZTRIP row whose z_pk equals primaryKey, using the clause built
                    // by SqlBuilder.whereEquals.
                    settings.update2("ZTRIP", SqlBuilder.whereEquals(primaryKey, "z_pk="), contentValues, null);
                    Trip.cachedMain = null;
                    contentValues.clear();
                }
                // Returns true once the steps above have run. An exception from the load, save or
                // update leaves compute instead.
                return true;
            case 28:
                // A count above zero means at least one journal travel exists. deliverResult kind
                // 28 opens the trip entry screen whatever the value.
                return TimeUtils.countJournalTravels(((GuideRalmeNiaTravelActivity) this.target).getDb()) > 0;
            default:
                // Every kind without its own case lands here, including 29, whose delivery calls
                // updateJournalView. The Boolean says whether the main journal's share id is
                // positive.
                final JournalViewFragment journalViewFragment = (JournalViewFragment) this.target;
                return JournalStore.getMainShareId(TripDatabase.getInstance(journalViewFragment.getContext())) > 0;
        }
    }

    /**
     * Takes compute's value for this kind and applies it to the target. Most branches first check
     * that the screen is still attached and available, because the target may have gone while
     * compute ran. Kinds 2, 5, 6, 9, 14 and 28 skip that check.
     */
    @Override
    public void deliverResult(final Object o)
    {
        final int kind = this.kind;
        switch (kind)
        {
            case 0:
            {
                final ApiResponse taskResult = (ApiResponse) o;
                final ImportLoginFragment importLoginFragment = (ImportLoginFragment) this.target;
                if (GuideUtilsKt.isDetached(importLoginFragment))
                {
                    return;
                }
                // The button that release put into its waiting state is stopped first. Every later
                // return, including those for null or failed responses, therefore leaves it
                // stopped.
                importLoginFragment.loginButton.stopWaiting();
                if (taskResult != null)
                {
                    // A success with a blank string in data returns silently. A non-blank string
                    // is tracked as an activity and opened in the reset-password dialog.
                    if (ApiResponse.isSuccess(taskResult))
                    {
                        if (AppUtils.isBlank((String) taskResult.data))
                        {
                            return;
                        }
                        UsageTracker.trackActivity(importLoginFragment.getContext(), "reset_password_link");
                        ResetPasswordDialogFragment.showResetPasswordDialog((String) taskResult.data, -1, importLoginFragment.getChildFragmentManager());
                        return;
                    }
                    else if (ApiResponse.hasStatus(401, taskResult))
                    {
                        // A 401 status shows the expired-link message. Any other failure status
                        // shows nothing beyond the stopped button.
                        MapViewUtils.showWhoopsRes(R.string.The_link_has_expired__if_you_did_not_set_your_password_yet_or_if_you_forgot_your_password__tap_on__Forgot_Your_Password____button_on_the_login_screen, importLoginFragment);
                    }
                }
                return;
            }
            case 1:
            {
                final ArrayList list = (ArrayList) o;
                final AddToItineraryDialog addToItineraryDialog = (AddToItineraryDialog) this.target;
                if (GuideUtilsKt.isDetached(addToItineraryDialog) || AppUtils.isEmptyList(list))
                {
                    return;
                }
                // A single choice is selected directly and no radio buttons are drawn.
                if (list.size() == 1)
                {
                    addToItineraryDialog.selectedPeriod = ((PoiChoice) list.get(0)).id;
                    return;
                }
                // With several choices, the selection starts at -1. The first button is checked,
                // but this code does not copy that button's id into selectedPeriod.
                addToItineraryDialog.selectedPeriod = -1;
                final LayoutInflater from = LayoutInflater.from(addToItineraryDialog.getContext());
                final Iterator iterator = list.iterator();
                int position = 0;
                while (iterator.hasNext())
                {
                    final PoiChoice periodChoice = (PoiChoice) iterator.next();
                    // Inflating with a null parent drops the layout parameters declared on the
                    // radio button's root. The group's default parameters apply when the button is
                    // added.
                    final RadioButton radioButton = (RadioButton) from.inflate(R.layout.visit_switch_poi_radiobutton, (ViewGroup) null);
                    // The button id is the choice id, so the group's checked id maps straight back
                    // to a PoiChoice.
                    radioButton.setId(periodChoice.id);
                    radioButton.setText(periodChoice.name);
                    final boolean first = position == 0;
                    ++position;
                    radioButton.setChecked(first);
                    addToItineraryDialog.periodGroup.addView(radioButton);
                }
                return;
            }
            case 2:
            {
                ((OwnerBinder) this.target).update((List) o);
                return;
            }
            case 3:
            {
                final AnalyticsTracker analyticsTracker = (AnalyticsTracker) o;
                final TripEntryActivity tripEntryActivity = (TripEntryActivity) this.target;
                if (GuideUtilsKt.isInvalid(tripEntryActivity) || analyticsTracker == null)
                {
                    return;
                }
                // A template URL is shown without any blank check. A plain URL is shown only when
                // it is not blank.
                if (analyticsTracker.urlIsTemplate)
                {
                    WebDialogFragment.showWithTitleAndUrl(tripEntryActivity.getSupportFragmentManager(), analyticsTracker.name, analyticsTracker.url, false);
                }
                else if (!AppUtils.isBlank(analyticsTracker.url) && !GuideUtilsKt.isInvalid(tripEntryActivity))
                {
                    WebDialogFragment.showWithTitleAndUrl(tripEntryActivity.getSupportFragmentManager(), analyticsTracker.name, analyticsTracker.url, false);
                    return;
                }
                return;
            }
            case 4:
            {
                final Boolean result = (Boolean) o;
                final BaseMainActivity baseMainActivity = (BaseMainActivity) this.target;
                if (GuideUtilsKt.isInvalid(baseMainActivity))
                {
                    return;
                }
                // A null result shows nothing. true opens TripActivity directly. false opens it
                // only if isConnectedOrShowLater returns true; that call is handed the
                // not-connected message resource.
                if (result != null && (result || MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet___Please_connect_to_the_Internet_before_downloading_your_guides, baseMainActivity)))
                {
                    TripActivity.launch(false, baseMainActivity);
                }
                return;
            }
            case 5:
            {
                // Published even when null, which is what buildGuideItems returns after a failure.
                final SectionState sectionState = (SectionState) o;
                ((RefreshState) this.target).publish(sectionState);
                return;
            }
            case 6:
            {
                final ArrayList items = (ArrayList) o;
                ((RefreshableViewModel) this.target).publish(items);
                return;
            }
            case 7:
            {
                final OffsetDateTime[] array = (OffsetDateTime[]) o;
                final SearchFlightFragment searchFlightFragment = (SearchFlightFragment) this.target;
                if (GuideUtilsKt.isDetached(searchFlightFragment))
                {
                    return;
                }
                // Both dates are reset first. A null entry in the array then leaves the matching
                // field null instead of keeping an older value.
                searchFlightFragment.startDate = null;
                searchFlightFragment.endDate = null;
                if (array[0] != null)
                {
                    // The start date is TimeUtils.latest applied to now and array[0], and
                    // selectedDate mirrors it. The check below uses OffsetDateTime.isEqual, which
                    // compares instants, so the same moment at a different offset counts as equal.
                    searchFlightFragment.startDate = TimeUtils.latest(OffsetDateTime.now(), array[0]);
                }
                searchFlightFragment.selectedDate = searchFlightFragment.startDate;
                if (array[1] != null)
                {
                    searchFlightFragment.endDate = array[1];
                }
                // The label shows now instead of array[0] when there is no start date, or when
                // selectedDate differs from array[0]. array[0] is overwritten in place, and the
                // tag holds the date shown.
                if (array[0] == null || (searchFlightFragment.selectedDate != null && !searchFlightFragment.selectedDate.isEqual(array[0])))
                {
                    array[0] = OffsetDateTime.now();
                }
                ((TextViewStyleBase) searchFlightFragment.bindings.sourceView).setText(array[0].format(AppUtils.getLocalizedDateFormatter(searchFlightFragment.getContext())));
                ((TextViewStyleBase) searchFlightFragment.bindings.sourceView).setTag(array[0]);
                return;
            }
            case 8:
            {
                final JSONObject jsonObject = (JSONObject) o;
                final SearchFlightResultDialog searchFlightResultDialog = (SearchFlightResultDialog) this.target;
                if (GuideUtilsKt.isDetached(searchFlightResultDialog))
                {
                    return;
                }
                // finalMessage picks between two JSON layouts. This block handles a saved flight
                // with snake_case keys such as departure_city; the block after it handles a search
                // result with camelCase keys such as departureAirport.
                if (searchFlightResultDialog.finalMessage)
                {
                    final View view = searchFlightResultDialog.getView();
                    // With no JSON, the view is left as inflated.
                    if (jsonObject == null)
                    {
                        return;
                    }
                    try
                    {
                        final Context context = searchFlightResultDialog.getContext();
                        // The delete button is shown only when the payload's creator id equals the
                        // user's share id. A missing key skips it.
                        if (jsonObject.has("hk_and_creator_id") && jsonObject.optInt("hk_and_creator_id") == UserPreferences.getShareId(context))
                        {
                            final View deleteButton = view.findViewById(R.id.delete_flight_btn);
                            final WaitingButton waitingDeleteButton = (WaitingButton) view.findViewById(R.id.waiting_delete_flight_btn);
                            // Throughout this method, 0 is View.VISIBLE and 8 is View.GONE.
                            waitingDeleteButton.setVisibility(0);
                            // The delete button's task holds the dialog, the plain delete view and
                            // this JSON, so a delete acts on the flight shown here.
                            waitingDeleteButton.setWaitingTask(new DeleteTaskFactory(searchFlightResultDialog, deleteButton, jsonObject, 15));
                        }
                        searchFlightResultDialog.seatLayout = (EditTextFrameLayout) view.findViewById(R.id.seatRefTV);
                        searchFlightResultDialog.classLayout = (EditTextFrameLayout) view.findViewById(R.id.classRefTV);
                        searchFlightResultDialog.classLayout.setEditTextOnClickListener(new SelectionClickListener(searchFlightResultDialog, 1));
                        final EditTextFrameLayout reservationField = (EditTextFrameLayout) view.findViewById(R.id.reservationETM);
                        final EditTextFrameLayout eTicketField = (EditTextFrameLayout) view.findViewById(R.id.eTicketRefTV);
                        final EditTextFrameLayout commentsField = (EditTextFrameLayout) view.findViewById(R.id.commentsTV);
                        searchFlightResultDialog.submitButton = (WaitingButton) view.findViewById(R.id.waitingValidationBtn);
                        // FlightRequestHandler gets 1 here and 0 in the search-result branch. Both
                        // share the reservation, comments and e-ticket fields.
                        searchFlightResultDialog.submitButton.setWaitingTask(new FlightRequestHandler(searchFlightResultDialog, reservationField, commentsField, eTicketField, jsonObject, 1));
                        final String departureCity = jsonObject.optString("departure_city");
                        final String arrivalCity = jsonObject.optString("arrival_city");
                        final TextView departureTitle = (TextView) view.findViewById(R.id.departureTitleTV);
                        final TextView arrivalTitle = (TextView) view.findViewById(R.id.arrivalTitleTV);
                        departureTitle.setText(AppUtils.nonNullOr(departureCity, ""));
                        arrivalTitle.setText(AppUtils.nonNullOr(arrivalCity, ""));
                        final TextView departureCode = (TextView) view.findViewById(R.id.codeDepartureTitleTV);
                        departureCode.setVisibility(8);
                        if (jsonObject.has("transport_departure_airport"))
                        {
                            // If the key holds anything other than an object, optJSONObject gives
                            // null and optString throws. The catch below then ends binding and
                            // leaves the later fields as inflated.
                            final String departureIata = jsonObject.optJSONObject("transport_departure_airport").optString("iata");
                            if (!AppUtils.isBlank(departureIata))
                            {
                                departureCode.setVisibility(0);
                                departureCode.setText(departureIata);
                            }
                        }
                        final TextView arrivalCode = (TextView) view.findViewById(R.id.codeArrivalTitleTV);
                        arrivalCode.setVisibility(8);
                        if (jsonObject.has("transport_arrival_airport"))
                        {
                            final String arrivalIata = jsonObject.optJSONObject("transport_arrival_airport").optString("iata");
                            if (!AppUtils.isBlank(arrivalIata))
                            {
                                arrivalCode.setVisibility(0);
                                arrivalCode.setText(arrivalIata);
                            }
                        }
                        final DateTimeFormatter mediumDateFormatter = AppUtils.getMediumDateFormatter((BaseActivity) searchFlightResultDialog.getActivity());
                        final DateTimeFormatter timeFormatter = AppUtils.getTimeFormatter(context);
                        final OffsetDateTime departureTime = AppHelper.parseOffsetDateTime(jsonObject.optString("departure"));
                        if (departureTime != null)
                        {
                            ((TextView) view.findViewById(R.id.dateDepartureTV))
                                    .setText(departureTime.format(mediumDateFormatter) + " " + departureTime.format(timeFormatter));
                        }
                        final OffsetDateTime arrivalTime = AppHelper.parseOffsetDateTime(jsonObject.optString("arrival"));
                        if (arrivalTime != null)
                        {
                            ((TextView) view.findViewById(R.id.dateArrivalTV))
                                    .setText(arrivalTime.format(mediumDateFormatter) + " " + arrivalTime.format(timeFormatter));
                        }
                        final ImageViewWithCallBack imageViewWithCallBack = (ImageViewWithCallBack) view.findViewById(R.id.headerTransportLogoIV);
                        final GenericCallbackAdapter callback = new GenericCallbackAdapter(0.15f, 0.15f, imageViewWithCallBack);
                        callback.setImageCallback(new KindDispatchListener(callback, 12));
                        final String logoCode = jsonObject.optString("airline_code");
                        // With no airline code, no download starts and the image callback is fired
                        // directly. With a code, the logo is cached under a file name built from
                        // it, such as "picture_company_logo_img_XY.png" for "XY".
                        if (AppUtils.isBlank(logoCode))
                        {
                            callback.dispatchImageCallback();
                        }
                        else
                        {
                            ImageLoader.loadFromUrl("picture_company_logo_img_" + logoCode + ".png", ImageUrls.airlineLogoUrl(logoCode), StoragePaths.getInstance(searchFlightResultDialog.getContext()).graphicsDir(), imageViewWithCallBack);
                        }
                        final String company = jsonObject.optString("airline_company");
                        final boolean blank = AppUtils.isBlank(company);
                        final String airlineCode = jsonObject.optString("airline_code");
                        String flightNumber = jsonObject.optString("flight_number");
                        // The number is prefixed with the code only when both exist: "XY" and
                        // "123" give "XY 123". A number with no code stays "123".
                        if (!AppUtils.isBlank(airlineCode) && !AppUtils.isBlank(flightNumber))
                        {
                            flightNumber = airlineCode + " " + flightNumber;
                        }
                        final boolean blank2 = AppUtils.isBlank(flightNumber);
                        // There are four outcomes. Both values fill both views; neither hides the
                        // whole row; a company alone hides the number view; a number alone hides
                        // the company view.
                        if (!blank && !blank2)
                        {
                            ((TextView) view.findViewById(R.id.transportNumberValueTV)).setText(flightNumber);
                            ((TextView) view.findViewById(R.id.companyValueTV)).setText(company);
                        }
                        else if (AppUtils.isBlank(company) && AppUtils.isBlank(flightNumber))
                        {
                            view.findViewById(R.id.compNumberTL).setVisibility(8);
                        }
                        else if (!blank)
                        {
                            view.findViewById(R.id.transportNumberValueTV).setVisibility(8);
                            ((TextView) view.findViewById(R.id.companyValueTV)).setText(company);
                        }
                        else if (!blank2)
                        {
                            view.findViewById(R.id.companyValueTV).setVisibility(8);
                            ((TextView) view.findViewById(R.id.transportNumberValueTV)).setText(flightNumber);
                        }
                        // User details override the top-level reservation_reference only when they
                        // are not blank. The class field keeps the raw class code as its tag and
                        // shows the label from CabinCategories as its text.
                        if (searchFlightResultDialog.finalMessage)
                        {
                            reservationField.setText(AppUtils.nonNullOr(jsonObject.optString("reservation_reference"), ""));
                            if (jsonObject.has("user_infos"))
                            {
                                final JSONObject userInfos = jsonObject.optJSONObject("user_infos");
                                final String reservationReference = userInfos.optString("reservation_reference");
                                if (!AppUtils.isBlank(reservationReference))
                                {
                                    reservationField.setText(reservationReference);
                                }
                                searchFlightResultDialog.seatLayout.setText(AppUtils.nonNullOr(userInfos.optString("seat_number"), ""));
                                searchFlightResultDialog.classLayout.setTag(AppUtils.nonNullOr(userInfos.optString("transport_class"), ""));
                                searchFlightResultDialog.classLayout.setText(CabinCategories.getLabel(context, userInfos.optString("transport_class")));
                                eTicketField.setText(AppUtils.nonNullOr(userInfos.optString("e_ticket"), ""));
                            }
                            commentsField.setText(AppUtils.nonNullOr(jsonObject.optString("comments"), ""));
                        }
                        return;
                    }
                    catch (Exception ex)
                    {
                        // Any failure stops binding silently. Fields bound before the failure stay
                        // as they are.
                        return;
                    }
                }
                // Search-result layout. departureAirport, arrivalAirport and carrier must be JSON
                // objects; a missing one makes the next read throw, and the silent catch at the
                // end leaves the rest of the view unbound.
                final View view2 = searchFlightResultDialog.getView();
                if (jsonObject != null)
                {
                    try
                    {
                        searchFlightResultDialog.seatLayout = (EditTextFrameLayout) view2.findViewById(R.id.seatRefTV);
                        searchFlightResultDialog.classLayout = (EditTextFrameLayout) view2.findViewById(R.id.classRefTV);
                        searchFlightResultDialog.classLayout.setEditTextOnClickListener(new SelectionClickListener(searchFlightResultDialog, 1));
                        final EditTextFrameLayout reservationField2 = (EditTextFrameLayout) view2.findViewById(R.id.reservationETM);
                        final EditTextFrameLayout eTicketField2 = (EditTextFrameLayout) view2.findViewById(R.id.eTicketRefTV);
                        final EditTextFrameLayout commentsField2 = (EditTextFrameLayout) view2.findViewById(R.id.commentsTV);
                        ((WaitingButton) view2.findViewById(R.id.waitingValidationBtn)).setWaitingTask(new FlightRequestHandler(searchFlightResultDialog, reservationField2, commentsField2, eTicketField2, jsonObject, 0));
                        final JSONObject departureAirport = jsonObject.optJSONObject("departureAirport");
                        final JSONObject arrivalAirport = jsonObject.optJSONObject("arrivalAirport");
                        final TextView departureTitle2 = (TextView) view2.findViewById(R.id.departureTitleTV);
                        final TextView arrivalTitle2 = (TextView) view2.findViewById(R.id.arrivalTitleTV);
                        departureTitle2.setText(AppUtils.nonNullOr(departureAirport.optString("city"), ""));
                        arrivalTitle2.setText(AppUtils.nonNullOr(arrivalAirport.optString("city"), ""));
                        final TextView departureCode2 = (TextView) view2.findViewById(R.id.codeDepartureTitleTV);
                        departureCode2.setVisibility(8);
                        final String departureIata2 = departureAirport.optString("iata");
                        if (!AppUtils.isBlank(departureIata2))
                        {
                            departureCode2.setVisibility(0);
                            departureCode2.setText(departureIata2);
                        }
                        // The arrival code goes through setTextOrHide, while the departure code
                        // just above is hidden and then shown by hand.
                        AppUtils.setTextOrHide((TextView) view2.findViewById(R.id.codeArrivalTitleTV), arrivalAirport.optString("iata"));
                        final DateTimeFormatter mediumDateTimeFormatter = AppUtils.getMediumDateTimeFormatter(searchFlightResultDialog.getContext());
                        final DateTimeFormatter timeFormatter2 = AppUtils.getTimeFormatter(searchFlightResultDialog.getContext());
                        // Both times are shown as date, then the localized "at" word, then time.
                        final ZonedDateTime timezoneFlightTime = SearchFlightResultDialog.parseFlightTime("departureTime", jsonObject);
                        final ZonedDateTime timezoneFlightTime2 = SearchFlightResultDialog.parseFlightTime("arrivalTime", jsonObject);
                        ((TextView) view2.findViewById(R.id.dateDepartureTV))
                                .setText(timezoneFlightTime.format(mediumDateTimeFormatter) + " " + searchFlightResultDialog.getString(R.string.at) + " "
                                + timezoneFlightTime.format(timeFormatter2));
                        ((TextView) view2.findViewById(R.id.dateArrivalTV))
                                .setText(timezoneFlightTime2.format(mediumDateTimeFormatter) + " " + searchFlightResultDialog.getString(R.string.at) + " "
                                + timezoneFlightTime2.format(timeFormatter2));
                        final ImageViewWithCallBack imageViewWithCallBack2 = (ImageViewWithCallBack) view2.findViewById(R.id.headerTransportLogoIV);
                        final GenericCallbackAdapter callback2 = new GenericCallbackAdapter(0.15f, 0.15f, imageViewWithCallBack2);
                        callback2.setImageCallback(new PictureHolder(callback2));
                        final JSONObject carrier = jsonObject.optJSONObject("carrier");
                        final String carrierIata = carrier.optString("iata");
                        // Same logo rule as the saved-flight branch, keyed on the carrier's IATA
                        // code. The image callback here is a PictureHolder.
                        if (AppUtils.isBlank(carrierIata))
                        {
                            callback2.dispatchImageCallback();
                        }
                        else
                        {
                            ImageLoader.loadFromUrl("picture_company_logo_img_" + carrierIata + ".png", ImageUrls.airlineLogoUrl(carrierIata), StoragePaths.getInstance(searchFlightResultDialog.getContext()).graphicsDir(), imageViewWithCallBack2);
                        }
                        final String carrierName = carrier.optString("name");
                        final String carrierCode = carrier.optString("iata");
                        String carrierFlightNumber = jsonObject.optString("flightNumber");
                        if (!AppUtils.isBlank(carrierCode) && !AppUtils.isBlank(carrierFlightNumber))
                        {
                            carrierFlightNumber = carrierCode + " " + carrierFlightNumber;
                        }
                        final boolean blank3 = AppUtils.isBlank(carrierName);
                        final boolean blank4 = AppUtils.isBlank(carrierFlightNumber);
                        if (!blank3 && !blank4)
                        {
                            ((TextView) view2.findViewById(R.id.transportNumberValueTV)).setText(carrierFlightNumber);
                            ((TextView) view2.findViewById(R.id.companyValueTV)).setText(carrierName);
                        }
                        else if (AppUtils.isBlank(carrierName) && AppUtils.isBlank(carrierFlightNumber))
                        {
                            view2.findViewById(R.id.compNumberTL).setVisibility(8);
                        }
                        else if (!blank3)
                        {
                            view2.findViewById(R.id.transportNumberValueTV).setVisibility(8);
                            ((TextView) view2.findViewById(R.id.companyValueTV)).setText(carrierName);
                        }
                        else if (!blank4)
                        {
                            view2.findViewById(R.id.companyValueTV).setVisibility(8);
                            ((TextView) view2.findViewById(R.id.transportNumberValueTV)).setText(carrierFlightNumber);
                        }
                        // Runs last. When "departure" parses, it replaces the departure label set
                        // above with the date alone.
                        final OffsetDateTime departureDate = AppHelper.parseOffsetDateTime(jsonObject.optString("departure"));
                        if (departureDate != null)
                        {
                            ((TextView) view2.findViewById(R.id.dateDepartureTV)).setText(departureDate.format(AppUtils.getMediumDateFormatter(searchFlightResultDialog.getContext())));
                        }
                    }
                    catch (Exception ex2) {}
                }
                return;
            }
            case 9:
            {
                ((GuideViewModel) this.target).update((Boolean) o);
                return;
            }
            case 10:
            {
                final ArrayList subjectItems = (ArrayList) o;
                final PoiNearbyFragment poiNearbyFragment = (PoiNearbyFragment) this.target;
                // Read before the detach check, and used only when there are two or more items.
                final PageChangeDispatcher cellViewBinder = poiNearbyFragment.refreshCallback;
                if (GuideUtilsKt.isDetached(poiNearbyFragment))
                {
                    return;
                }
                // An empty list ends the page. The around-me variant first shows a toast; then a
                // dialog parent is dismissed, or, failing that, GuideActivity is started.
                if (AppUtils.isEmptyList(subjectItems))
                {
                    if (poiNearbyFragment instanceof GuideAroundMeBrowserPagerAroundFragment)
                    {
                        TravelUtils.showToastResource(R.string.There_are_no_places_around_your_current_location__, poiNearbyFragment.getActivity(), 1);
                    }
                    if (poiNearbyFragment.getParentFragment() instanceof DialogFragment)
                    {
                        ((DialogFragment) poiNearbyFragment.getParentFragment()).dismiss();
                        return;
                    }
                    GuideActivity.start(poiNearbyFragment.getActivity());
                    return;
                }
                else
                {
                    // One item needs no subject strip, so the container is hidden. With more
                    // items, the callback is unregistered before it is registered again, so
                    // repeated deliveries do not add it twice.
                    if (subjectItems.size() == 1)
                    {
                        poiNearbyFragment.listContainer.setVisibility(8);
                    }
                    else
                    {
                        poiNearbyFragment.pager.unregisterOnPageChangeCallback(cellViewBinder);
                        poiNearbyFragment.pager.registerOnPageChangeCallback(cellViewBinder);
                    }
                    final int currentPosition = poiNearbyFragment.currentPosition;
                    if (poiNearbyFragment.listContainer != null && !GuideUtilsKt.isDetached(poiNearbyFragment))
                    {
                        try
                        {
                            // The strip is rebuilt from scratch on every delivery. A failure in
                            // setup ends it quietly, and a failure on one chip skips only that
                            // chip.
                            poiNearbyFragment.listContainer.removeAllViews();
                            // 10 dp, converted with the display metrics, is the margin on every
                            // side of each chip. -2 is LayoutParams.WRAP_CONTENT for both width
                            // and height.
                            final int margin = (int) AppUtils.dpToPx(10, poiNearbyFragment.getResources().getDisplayMetrics());
                            final ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                            layoutParams.setMargins(margin, margin, margin, margin);
                            final int color = ColorCompat.getColor(poiNearbyFragment.getContext(), R.color.ultraLightGreyColor);
                            final LayoutInflater inflater = LayoutInflater.from(poiNearbyFragment.listContainer.getContext());
                            for (int i = 0; i < subjectItems.size(); ++i)
                            {
                                if (GuideUtilsKt.isDetached(poiNearbyFragment))
                                {
                                    break;
                                }
                                try
                                {
                                    final SubjectItem subjectItem = (SubjectItem) subjectItems.get(i);
                                    final int subjectId = subjectItem.subjectId;
                                    final String symbol = subjectItem.symbol;
                                    final CircleIconTextView circleIconTextView = (CircleIconTextView) inflater.inflate(R.layout.guide_browser_around_subject, poiNearbyFragment.listContainer, false);
                                    circleIconTextView.setBackgroundColor(0);
                                    int textColor;
                                    // Only the chip at the current position takes the subject's
                                    // own color. The rest use the ultra-light grey.
                                    if (i == currentPosition)
                                    {
                                        textColor = subjectItem.sortable;
                                    }
                                    else
                                    {
                                        textColor = color;
                                    }
                                    circleIconTextView.setTextColor(textColor);
                                    circleIconTextView.setText(AppUtils.nonNullOr(symbol, TimeConstants.separator));
                                    // The plain tag is "CONF_SUBJECT_" plus the id, lower-cased,
                                    // so subject 42 gives "conf_subject_42". The keyed tags hold
                                    // the subject id and its color.
                                    final String subjectTag = "CONF_SUBJECT_" + subjectId;
                                    circleIconTextView.setOnClickListener(new PoiClickListener(poiNearbyFragment, i));
                                    circleIconTextView.setTag(subjectTag.toLowerCase(Locale.getDefault()));
                                    circleIconTextView.setTag(R.string.Subject, Integer.valueOf(subjectId));
                                    circleIconTextView.setTag(R.string.hack_tag_sticky, Integer.valueOf(subjectItem.sortable));
                                    poiNearbyFragment.listContainer.addView(circleIconTextView, layoutParams);
                                }
                                catch (Exception ex3) {}
                            }
                        }
                        catch (Throwable t) {}
                    }
                    // With one item, or a position already past 0, the full list is submitted at
                    // once. Otherwise only the first item goes in, and the DelayedTask built with
                    // this task, the full list and 10 carries the rest. Five items at position 0
                    // first give the adapter one item.
                    if (subjectItems.size() <= 1 || poiNearbyFragment.currentPosition >= 1)
                    {
                        poiNearbyFragment.adapter.submitList(subjectItems, new DelayedPageSwitch(this, 0));
                    }
                    else
                    {
                        final ArrayList firstItem = new ArrayList();
                        firstItem.add((SubjectItem) subjectItems.get(0));
                        poiNearbyFragment.adapter.submitList(firstItem, new DelayedTask(this, subjectItems, 10));
                    }
                    poiNearbyFragment.viewCreated = true;
                    return;
                }
            }
            case 11:
            {
                final ArrayList periodChoices = (ArrayList) o;
                final VisitSwitchDialog visitSwitchDialog = (VisitSwitchDialog) this.target;
                if (GuideUtilsKt.isDetached(visitSwitchDialog))
                {
                    return;
                }
                final LayoutInflater inflater = LayoutInflater.from(visitSwitchDialog.getContext());
                // One radio button per choice, checked when its id equals the dialog's current
                // period. Each button's click goes to an ActionClickListener built with this task
                // and 12.
                for (final Object next : periodChoices)
                {
                    final PoiChoice periodChoice = (PoiChoice) next;
                    final RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.visit_switch_poi_radiobutton, (ViewGroup) null);
                    final int id = periodChoice.id;
                    radioButton.setId(id);
                    radioButton.setText(periodChoice.name);
                    radioButton.setChecked(visitSwitchDialog.period == id);
                    radioButton.setOnClickListener(new ActionClickListener(this, 12));
                    visitSwitchDialog.periodRadioGroup.addView(radioButton);
                    // setOnCheckedChangeListener replaces any earlier listener. Each pass installs
                    // a fresh one, and the one from the last pass is kept.
                    visitSwitchDialog.periodRadioGroup.setOnCheckedChangeListener(new RadioCheckedListener(this, 0));
                }
                return;
            }
            case 12:
            {
                final String s = (String) o;
                final DocumentCreateDialog documentCreateDialog = (DocumentCreateDialog) this.target;
                if (GuideUtilsKt.isDetached(documentCreateDialog))
                {
                    return;
                }
                // A blank or missing name leaves the field with whatever it already holds.
                if (documentCreateDialog.nameField != null && !AppUtils.isBlank(s))
                {
                    documentCreateDialog.nameField.setText(s);
                    return;
                }
                return;
            }
            case 13:
            {
                final Boolean result = (Boolean) o;
                final VisitOrderFragment visitOrderFragment = (VisitOrderFragment) this.target;
                if (GuideUtilsKt.isDetached(visitOrderFragment))
                {
                    return;
                }
                // The touched itinerary is loaded again into the trip view model the page observes.
                if (result != null && result)
                {
                    visitOrderFragment.vccViewModel.refreshRepository();
                    return;
                }
                return;
            }
            case 14:
            {
                // onAddedToTrip runs whatever the result, and without a detach check.
                final Boolean result = (Boolean) o;
                ((PoiDetailFragment) this.target).onAddedToTrip();
                return;
            }
            case 15:
            {
                final List accommodationItems = (List) o;
                final AccommodationPoiFragment accommodationPoiFragment = (AccommodationPoiFragment) this.target;
                if (accommodationPoiFragment.isUnavailable())
                {
                    return;
                }
                // The loading view is shown and hidden within this one call. The list is hidden
                // when it is empty.
                accommodationPoiFragment.loadingView.setVisibility(0);
                accommodationPoiFragment.checkingList.setAdapter(new AccommodationAdapter(accommodationItems, new TaskCallback(8, accommodationPoiFragment.getActivity()), 0));
                accommodationPoiFragment.checkingList.setVisibility(AppUtils.isEmptyList(accommodationItems) ? 8 : 0);
                accommodationPoiFragment.loadingView.setVisibility(8);
                return;
            }
            case 17:
            {
                final Boolean result = (Boolean) o;
                final PoiDetailFragment2 poiDetailFragment2 = (PoiDetailFragment2) ((GuideTaskRunner) this.target).target;
                if (poiDetailFragment2.isUnavailable())
                {
                    return;
                }
                // Success shows the added toast, calls onPositiveBtnClick with 58800, and
                // dispatches the POI key to ModelRetainer. Failure shows nothing.
                if (result != null && result)
                {
                    TravelUtils.showToastResource(R.string.Added_to_your_itinerary, poiDetailFragment2.getActivity(), 0);
                    poiDetailFragment2.onPositiveBtnClick(58800, "", null);
                    ModelRetainer.dispatchAction(poiDetailFragment2.poi.primaryKey, poiDetailFragment2.getActivity());
                    return;
                }
                return;
            }
            case 18:
            {
                final Boolean result = (Boolean) o;
                final PoiTourFragment poiTourFragment = (PoiTourFragment) ((GuideTaskRunner) this.target).target;
                if (poiTourFragment.isUnavailable())
                {
                    return;
                }
                // Same handling as kind 17, for the tour page.
                if (result != null && result)
                {
                    TravelUtils.showToastResource(R.string.Added_to_your_itinerary, poiTourFragment.getActivity(), 0);
                    poiTourFragment.onPositiveBtnClick(58800, "", null);
                    ModelRetainer.dispatchAction(poiTourFragment.poi.primaryKey, poiTourFragment.getActivity());
                    return;
                }
                return;
            }
            case 20:
            {
                final Boolean result = (Boolean) o;
                final PoiActivityFragment poiActivityFragment = (PoiActivityFragment) this.target;
                if (poiActivityFragment.isUnavailable())
                {
                    return;
                }
                if (result != null && result)
                {
                    poiActivityFragment.updateRouteButtonVisibility();
                    return;
                }
                return;
            }
            case 21:
            {
                final Boolean result = (Boolean) o;
                final GuidePoiFragment guidePoiFragment3 = (GuidePoiFragment) ((GuideTaskRunner) this.target).target;
                if (guidePoiFragment3.isUnavailable())
                {
                    return;
                }
                // Same handling as kind 17, for the guide POI page.
                if (result != null && result)
                {
                    TravelUtils.showToastResource(R.string.Added_to_your_itinerary, guidePoiFragment3.getActivity(), 0);
                    guidePoiFragment3.onPositiveBtnClick(58800, "", null);
                    ModelRetainer.dispatchAction(guidePoiFragment3.poi.primaryKey, guidePoiFragment3.getActivity());
                    return;
                }
                return;
            }
            case 22:
            {
                final Boolean result = (Boolean) o;
                final GuideBrowserCheckInListActivity guideBrowserCheckInListActivity = (GuideBrowserCheckInListActivity) this.target;
                // A finishing activity or a null result does nothing. true opens the journal
                // screen. false queues a JournalCheckTask built with 1 on the disk executor,
                // unless the activity is closing.
                if (!guideBrowserCheckInListActivity.isFinishing() && result != null)
                {
                    if (result)
                    {
                        GuideRalmeNiaActivity.launch(guideBrowserCheckInListActivity);
                        return;
                    }
                    final int defaultMode = GuideRalmeNiaMainActivity.defaultMode;
                    if (!GuideUtilsKt.isClosing(guideBrowserCheckInListActivity))
                    {
                        AppExecutors.runDisk(new JournalCheckTask(guideBrowserCheckInListActivity, 1));
                    }
                    return;
                }
                else
                {
                    return;
                }
            }
            case 23:
            {
                final Boolean result = (Boolean) o;
                final GeofenceSettingsFragment geofenceSettingsFragment = (GeofenceSettingsFragment) this.target;
                if (GuideUtilsKt.isDetached(geofenceSettingsFragment))
                {
                    return;
                }
                final View saveButton = geofenceSettingsFragment.saveButton;
                if (saveButton != null && result != null && geofenceSettingsFragment.radiusSeekBar != null)
                {
                    // Enabled only when the result is true and the radius is above zero. Progress
                    // 0 keeps the button disabled even with true.
                    saveButton.setEnabled(result && geofenceSettingsFragment.radiusSeekBar.getProgress() > 0);
                    return;
                }
                return;
            }
            case 24:
                this.setTitleTexts(o);
                return;
            case 25:
                this.setHeaderTexts(o);
                return;
            case 26:
                this.applyActivityDetails(o);
                return;
            case 27:
                this.dismissDialog(o);
                return;
            case 28:
                this.openTripEntry(o);
                return;
            case 29:
                this.updateJournalView(o);
                return;
            // Kinds 16 and 19 have no case here. Their results reach the screen only through
            // onProgressUpdate.
            default:
                return;
        }
    }

    /**
     * Builds the guide screen list, one screen-item row at a time. Each row is routed by its URL
     * prefix, or, if it has no URL, by article category and subject type, and it becomes at most
     * one DiffItem. attachTo takes the list, the held item and the section and returns the new
     * held item; entries added with linkWith clear the held item. The items are wrapped with the
     * currencies and the guide selection; a failure not caught per row returns null.
     */
    private final Object buildGuideItems()
    {
        // For kind 5 the target must be a RefreshState that carries a context.
        TripDatabase db = TripDatabase.getInstance(((RefreshState) target).context);
        ArrayList items = new ArrayList();
        try (Cursor cursor = SubjectItem.queryGuideScreenItems(db))
        {
            DiffItem lastItem = null;
            Context context = db.appContext;
            int defaultColor = ColorCompat.getColor(context, R.color.guideTextColor);
            boolean guideSelected = SubjectItem.hasSelectedGuideItem(db);
            // The recommendations reader is loaded once per build. aiRecsEnabled is taken from its
            // closed field, and its containsId later excludes subjects.
            ByteReader reader = SubjectItem.loadAiRecommendations(null, db);
            boolean aiRecsEnabled = reader.closed;
            Currency2 tripCurrency = null;
            Currency2 homeCurrency = null;

            // A null or empty cursor still yields a SectionState, with an empty list and both
            // currencies null.
            if (cursor != null && cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    // Any exception drops only this row, and the held item stays as it was.
                    try {
                        int section = d_2.getInt("GUIDESCREENITEM_SECTION", cursor);
                        String colorText = d_2.getString("ZA_MAINCOLOR", cursor);
                        String urlList = d_2.getString("ZCOUNTRY_INFO", cursor);
                        int mainColor = 0;
                        if (!AppUtils.isBlank(colorText)) {
                            // A color without "#" gets one, so "1a2b3c" becomes "#1a2b3c".
                            // Color.parseColor throws IllegalArgumentException on bad text, which
                            // skips the row through the catch below.
                            String hex = colorText.startsWith("#") ? colorText : "#" + colorText;
                            mainColor = Color.parseColor(hex);
                        }
                        String tag = d_2.getString("ZSYMBOL", cursor);
                        int subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                        String typeRecommendation = d_2.getString("ZSUBJECT_ZTYPE", cursor);
                        String specific = d_2.getString("ZGUIDESCREENITEM_ZSPECIFIC", cursor);
                        int articleCategoryId = d_2.getInt("ZGUIDESCREENITEM_ZARTICLECATEGORY", cursor);
                        int ancillaryId = d_2.getInt("ZGUIDESCREENITEM_ZANCILLARY", cursor);
                        String urlTemp = d_2.getString("ZGUIDESCREENITEM_URL", cursor);
                        String label = d_2.getString("ZSUBJECT_TRANSLATION", cursor);
                        // color falls back to the guide text color when the main color is missing
                        // or parses to 0.
                        int color = mainColor == 0 ? defaultColor : mainColor;

                        // Rows with a URL are routed by prefix. Rows without one are considered
                        // only when ancillaryId is 0 or below.
                        if (!AppUtils.isBlank(urlTemp)) {
                            DiffItem current;
                            String agence;
                            AncillaryParser currentParser;
                            String categories;

                            agence = AppUtils.nonNullOr(d_2.getString("ZG_AGENCY_NAME", cursor), "");
                            // Prefix order matters. The article_category test comes before the
                            // article test, because every article_category URL also starts with
                            // the article prefix.
                            if (urlTemp.startsWith("mtrip://ai_recommendations")) {
                                // A recommendation tile needs aiRecsEnabled and a non-blank
                                // category query parameter. That parameter becomes the tile's
                                // payload.
                                if (aiRecsEnabled) {
                                    categories = (String) WebUtils.parseQuery(urlTemp).get("category");
                                    if (!AppUtils.isBlank(categories)) {
                                        currentParser = AncillaryParser.load(ancillaryId, db);
                                        current = DiffItem.create();
                                        current.label = currentParser.title;
                                        current.setGroup(utils.AppUtils.parseColorOr(0, currentParser.color));
                                        int group = utils.AppUtils.parseColorOr(0, currentParser.color);
                                        // A color of 0 from the ancillary falls back to the
                                        // default text color for depth, while the group keeps the
                                        // 0.
                                        current.setDepth(group == 0 ? defaultColor : group);
                                        current.setTag(currentParser.symbol);
                                        current.setLimit(13);
                                        current.setWeight(28);
                                        current.payload = categories;
                                        lastItem = current.attachTo(items, lastItem, section);
                                    }
                                }
                            } else if (urlTemp.startsWith("mtrip://virtual_assistant")) {
                                // The assistant tile needs its ancillary. Its payload is a chat
                                // URL built from the guide bounding box and the context.
                                currentParser = AncillaryParser.load(ancillaryId, db);
                                if (currentParser != null) {
                                    ChatUrlBuilder conf = GuideQueries.getGuideBoundingBox(db);
                                    current = DiffItem.create();
                                    current.setLabel(currentParser.title);
                                    current.setGroup(utils.AppUtils.parseColorOr(0, currentParser.color));
                                    int group = utils.AppUtils.parseColorOr(0, currentParser.color);
                                    current.setDepth(group == 0 ? defaultColor : group);
                                    current.setTag(currentParser.symbol);
                                    current.setLimit(27);
                                    current.payload = ChatUrlBuilder.buildChatUrl(conf, context);
                                    lastItem = current.attachTo(items, lastItem, section);
                                }
                            } else if (urlTemp.startsWith("mtrip://article_category")) {
                                // substring(25) skips the 24-character prefix plus one separator.
                                // A URL ending "article_category/12" yields "12", which then
                                // replaces the category id read from the column.
                                categories = urlTemp.substring(25);
                                if (!AppUtils.isBlank(categories)) {
                                    articleCategoryId = AppUtils.parseIntObject(categories);
                                    boolean hasCategory;
                                    // The tile appears only when the category row exists and the
                                    // category has an article. A failing category query counts as
                                    // absent.
                                    try (Cursor categoryCursor = SubjectItem.queryArticleCategories(articleCategoryId, db)) {
                                        hasCategory = categoryCursor != null && categoryCursor.moveToFirst();
                                    } catch (Throwable t) {
                                        hasCategory = false;
                                    }
                                    if (hasCategory && ArticleItem.hasArticle("" + articleCategoryId, db)) {
                                        currentParser = AncillaryParser.load(ancillaryId, db);
                                        if (currentParser != null) {
                                            current = DiffItem.create();
                                            current.setLabel(currentParser.title);
                                            current.setGroup(utils.AppUtils.parseColorOr(0, currentParser.color));
                                            int group = utils.AppUtils.parseColorOr(0, currentParser.color);
                                            current.setDepth(group == 0 ? defaultColor : group);
                                            current.setTag(currentParser.symbol);
                                            current.setLimit(17);
                                            current.subtitle = "ancillary_article_category";
                                            current.id = articleCategoryId;
                                            lastItem = current.attachTo(items, lastItem, section);
                                        }
                                    }
                                }
                            } else if (urlTemp.startsWith("mtrip://article")) {
                                // substring(16) skips the 15-character prefix plus one separator.
                                // A URL ending "article/34" yields "34", the article id looked up
                                // next.
                                categories = urlTemp.substring(16);

                                if (!AppUtils.isBlank(categories)) {
                                    ArticleDescription lists = ArticleDescription.findById(AppUtils.parseIntObject(categories), db);
                                    // An article is shown when it has HTML text or is a list. A
                                    // list takes the row color for depth and the subtitle
                                    // "ancillary_article_list"; a single article keeps mainColor
                                    // and "ancillary_article".
                                    if (lists != null && (!AppUtils.isBlank(lists.textHtml) || lists.isList)) {
                                        current = DiffItem.create();
                                        current.setLabel(label);
                                        current.setGroup(mainColor);
                                        current.offset = ancillaryId;
                                        current.setDepth(lists.isList ? color : mainColor);
                                        current.setTag(tag);
                                        current.setLimit(17);
                                        current.id = lists.articleId;
                                        current.subtitle = lists.isList ? "ancillary_article_list" : "ancillary_article";
                                        lastItem = current.attachTo(items, lastItem, section);
                                    }
                                }
                            } else if (urlTemp.startsWith("mtrip://specific/top_tours")) {
                                // The top tours entry exists only when the row reports tours. Like
                                // the weather, update and currency entries, it is added with
                                // linkWith and clears the held item.
                                int hastour = d_2.getInt("zhastour", cursor);
                                if (hastour > 0) {
                                    current = DiffItem.create();
                                    current.setLimit(26);
                                    current.linkWith(items, lastItem);
                                    lastItem = null;
                                }
                            } else if (urlTemp.startsWith("mtrip://specific/weather_forecast")) {
                                current = DiffItem.create();
                                current.setLabel(label);
                                current.setLimit(25);
                                current.setTag(tag);
                                current.linkWith(items, lastItem);
                                lastItem = null;
                            } else if (urlTemp.startsWith("mtrip://specific/update_content")) {
                                current = DiffItem.create();
                                current.setLabel(AppUtils.formatLastUpdate(db).toString());
                                current.setLimit(12);
                                current.setDepth(color);
                                current.setTag(tag);
                                current.linkWith(items, lastItem);
                                lastItem = null;
                            } else if (urlTemp.startsWith("mtrip://specific/add_place") && d_2.getInt("HAS_SUBJECT", cursor) > 0) {
                                current = DiffItem.create();
                                current.setLabel(label);
                                current.setLimit(16);
                                current.setWeight(900006);
                                current.setDepth(defaultColor);
                                current.setTag(tag);
                                lastItem = current.attachTo(items, lastItem, section);
                            } else if (urlTemp.startsWith("mtrip://specific/more_guides")) {
                                // The own-trip tile appears only when no agency name is set.
                                if (AppUtils.isBlank(agence)) {
                                    current = DiffItem.create();
                                    current.setLabel(context.getString(R.string.My_trip));
                                    current.setGroup(AppUtils.isBlank(colorText) ? 0 : mainColor);
                                    current.setLimit(16);
                                    current.setWeight(900007);
                                    current.setDepth(color);
                                    current.setTag(tag);
                                    lastItem = current.attachTo(items, lastItem, section);
                                }
                            } else if (urlTemp.startsWith("mtrip://specific/currency_converter")) {
                                // The currencies are looked up once per build and reused for later
                                // rows and for the SectionState.
                                if (tripCurrency == null) {
                                    tripCurrency = Currency2.getSelectedCurrency(db);
                                }
                                if (homeCurrency == null) {
                                    homeCurrency = Currency2.getCachedCurrency(db);
                                }

                                // The converter appears only when both currencies exist and are
                                // not equal.
                                if (tripCurrency != null && homeCurrency != null && !homeCurrency.equals(tripCurrency)) {
                                    current = DiffItem.create();
                                    current.setLabel(label);
                                    current.setLimit(24);
                                    current.setDepth(defaultColor);
                                    current.setTag("\ue600");
                                    current.payload = urlList;
                                    current.linkWith(items, lastItem);
                                    lastItem = null;
                                }
                            } else if (urlTemp.startsWith("mtrip://country_infos")) {
                                if (!AppUtils.isBlank(urlList)) {
                                    int infoType;
                                    // The exact URL picks the info type: the water URL gives 21.
                                    // An unlisted suffix gives -1, which hasCountryInfo and
                                    // setLimit receive as it is.
                                    switch (urlTemp) {
                                        case "mtrip://country_infos/vaccination_health":
                                            infoType = 23;
                                            break;
                                        case "mtrip://country_infos/water":
                                            infoType = 21;
                                            break;
                                        case "mtrip://country_infos/electricity":
                                            infoType = 20;
                                            break;
                                        case "mtrip://country_infos/phone_emergencies":
                                            infoType = 22;
                                            break;
                                        default:
                                            infoType = -1;
                                            break;
                                    }
                                    if (SubjectItem.hasCountryInfo(infoType, urlList)) {
                                        current = DiffItem.create();
                                        current.setLabel(label);
                                        current.setDepth(color);
                                        current.setTag(tag);
                                        current.payload = urlList;
                                        current.setLimit(infoType);
                                        current.linkWith(items, lastItem);
                                        lastItem = null;
                                    }
                                }
                            } else if (urlTemp.startsWith("mtrip://poi_tracker")) {
                                // The tracker tile needs a selected guide. Its selected state
                                // mirrors the IS_GEOFENCE_ACTIVATED preference, which is false
                                // when unset.
                                if (guideSelected) {
                                    current = DiffItem.create();
                                    current.setLabel(label);
                                    current.setGroup(mainColor);
                                    current.setLimit(10);
                                    current.setDepth(color);
                                    current.setTag(tag);
                                    current.id = ancillaryId;
                                    current.selected = UserPrefs.getInstance(context).getBoolean("IS_GEOFENCE_ACTIVATED", false);
                                    lastItem = current.attachTo(items, lastItem, section);
                                }
                            } else if (urlTemp.startsWith("mtrip://specific/qr_code_scanner")) {
                                current = DiffItem.create();
                                current.setLabel(label);
                                current.setGroup(mainColor);
                                current.setLimit(16);
                                current.setWeight(900018);
                                current.setDepth(color);
                                current.setTag(tag);
                                lastItem = current.attachTo(items, lastItem, section);
                            } else if (urlTemp.startsWith("mtrip://safety_scores")) {
                                // Queried afresh for each safety-score row rather than once per
                                // build.
                                boolean hasSafetyScores = SubjectItem.hasSafetyScores(db);
                                if (hasSafetyScores) {
                                    current = DiffItem.create();
                                    current.setLabel(label);
                                    current.setGroup(mainColor);
                                    current.setLimit(16);
                                    current.setWeight(900008);
                                    current.setDepth(color);
                                    current.setTag(tag);
                                    lastItem = current.attachTo(items, lastItem, section);
                                }
                            } else if (SubjectItem.isResolvableLink(urlTemp, cursor, db)) {
                                current = DiffItem.create();
                                // One specific web page prefix gets weight 29. The label's
                                // "---agency_name---" marker becomes the agency name, so "Book
                                // with ---agency_name---" with no agency reads "Book with ".
                                if (urlTemp.startsWith("https://www.velbevik.com/theme-parks/park-wait-time.php")) {
                                    current.setWeight(29);
                                }
                                current.setLabel(label.replace("---agency_name---", agence));
                                current.setGroup(mainColor);
                                current.setLimit(13);
                                current.setDepth(color);
                                current.setTag(tag);
                                current.ancillaryId = ancillaryId;
                                lastItem = current.attachTo(items, lastItem, section);
                            }
                        } else if (ancillaryId <= 0) {
                            DiffItem current;
                            // Article rows need an article in the category. A blank tag takes the
                            // category's suffix code with limit 14; a set tag keeps the tag with
                            // limit 15.
                            if (articleCategoryId > 0) {
                                boolean hasArticle = ArticleItem.hasArticle("" + articleCategoryId, db);
                                if (hasArticle) {
                                    if (AppUtils.isBlank(tag)) {
                                        current = DiffItem.create();
                                        current.setLabel(label);
                                        current.setGroup(mainColor);
                                        current.setLimit(14);
                                        current.setDepth(color);
                                        current.setTag(SubjectItem.suffixForCode(articleCategoryId));
                                        current.id = articleCategoryId;
                                        lastItem = current.attachTo(items, lastItem, section);
                                    } else {
                                        current = DiffItem.create();
                                        current.setLabel(label);
                                        current.setGroup(mainColor);
                                        current.setLimit(15);
                                        current.setDepth(color);
                                        current.setTag(tag);
                                        current.id = articleCategoryId;
                                        lastItem = current.attachTo(items, lastItem, section);
                                    }
                                }
                            } else if ("coupon".equalsIgnoreCase(typeRecommendation)) {
                                // A coupon subject needs no entry in the recommendations reader
                                // and at least one POI in its category.
                                if (!reader.containsId(subjectId) && SubjectItem.hasPoisForCategory(subjectId, db)) {
                                    current = DiffItem.create();
                                    current.setLabel(label);
                                    current.setGroup(AppUtils.isBlank(colorText) ? 0 : mainColor);
                                    current.offset = subjectId;
                                    current.setDepth(AppUtils.isBlank("#ffffff") ? defaultColor : Color.parseColor("#ffffff"));
                                    current.setTag(AppUtils.nonNullOr(tag, TimeConstants.separator));
                                    current.subtitle = typeRecommendation;
                                    current.name = d_2.getString("ZNAME", cursor);
                                    lastItem = current.attachTo(items, lastItem, section);
                                }
                            } else if (!"upgrade".equalsIgnoreCase(specific) && !reader.containsId(subjectId)) {
                                // Any other subject is added unless its specific value is
                                // "upgrade" or the reader holds its id.
                                current = DiffItem.create();
                                current.setLabel(label);
                                current.setGroup(AppUtils.isBlank(colorText) ? 0 : mainColor);
                                current.offset = subjectId;
                                current.setDepth(AppUtils.isBlank("#ffffff") ? defaultColor : Color.parseColor("#ffffff"));
                                current.setTag(AppUtils.nonNullOr(tag, TimeConstants.separator));
                                current.subtitle = typeRecommendation;
                                current.name = d_2.getString("ZNAME", cursor);
                                lastItem = current.attachTo(items, lastItem, section);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Final fix-up of the last held item: state 1 becomes 4 and 3 becomes 2, and the
            // item is then appended at the current end of the list. listIndex is set from items.size()
            // and so is never negative, which leaves the limit check as the real gate.
            if (lastItem != null)
            {
                if (lastItem.state == 1)
                {
                    lastItem.state = 4;
                }
                else if (lastItem.state == 3)
                {
                    lastItem.state = 2;
                }
                lastItem.listIndex = items.size();
                if (lastItem.listIndex > -1 && lastItem.limit > -1)
                {
                    items.add(lastItem);
                }
            }

            // The SectionState carries the items, with the home currency as primary, the trip
            // currency as secondary and guideSelected as expanded. deliverResult kind 5 publishes
            // it to the RefreshState.
            SectionState sectionState = new SectionState(items);
            sectionState.primary = homeCurrency;
            sectionState.setSecondary(tripCurrency);
            sectionState.setExpanded(guideSelected);
            return sectionState;
        }
        catch (Throwable t)
        {
            // Throwable also catches Errors. The null reaches RefreshState.publish unchanged.
            return null;
        }
    }

    /**
     * Writes the two formatted counts into the fragment's views, in order. A detached fragment, a
     * missing view or a null array leaves the views unchanged.
     */
    private final void setTitleTexts(Object result)
    {
        String[] details = (String[]) result;
        final JournalStatsFragment statsFragment = (JournalStatsFragment) target;
        if (GuideUtilsKt.isDetached(statsFragment))
        {
            return;
        }
        if (statsFragment.firstCountView != null && statsFragment.secondCountView != null && details != null)
        {
            statsFragment.firstCountView.setText(details[0]);
            statsFragment.secondCountView.setText(details[1]);
        }
    }

    /**
     * Same steps as setTitleTexts, for the header fragment's two views.
     */
    private final void setHeaderTexts(Object result)
    {
        String[] details = (String[]) result;
        final JournalStatsHeaderFragment statsHeaderFragment = (JournalStatsHeaderFragment) target;
        if (GuideUtilsKt.isDetached(statsHeaderFragment))
        {
            return;
        }
        if (statsHeaderFragment.firstCountView != null && statsHeaderFragment.secondCountView != null && details != null)
        {
            statsHeaderFragment.firstCountView.setText(details[0]);
            statsHeaderFragment.secondCountView.setText(details[1]);
        }
    }

    /**
     * Fills the add-trip-item form from compute's JSON when an existing item is being edited, or
     * leaves the form empty for a new one.
     */
    private final void applyActivityDetails(Object obj)
    {
        JSONObject jsonObject = (JSONObject) obj;
        AddTripItemFragment addTripItemFragment = (AddTripItemFragment) target;

        if (GuideUtilsKt.isDetached(addTripItemFragment))
        { return; }

        // Null or empty JSON means a new item, so only the title watcher is added.
        if (jsonObject == null || jsonObject.length() == 0)
        {
            addTripItemFragment.titleField.addTextChangedListener(new i2_2(addTripItemFragment, 11));
            return;
        }

        // The fields come from the nested activities object. If it is missing, optJSONObject gives
        // null and the next line throws out of deliverResult.
        JSONObject activites = jsonObject.optJSONObject("activities");
        addTripItemFragment.titleField.setText(AppUtils.nonNullOr(activites.optString("name"), ""));
        addTripItemFragment.addressField.setText(AppUtils.nonNullOr(activites.optString("address"), ""));
        // The address field holds the city under the place_city tag key. It holds a LatLng as its
        // plain tag only when both latitude and longitude are present.
        addTripItemFragment.addressField.setTag(R.string.place_city, AppUtils.nonNullOr(activites.optString("city"), ""));
        if (activites.has("latitude") && activites.has("longitude"))
        {
            addTripItemFragment.addressField.setTag(new LatLng(activites.optDouble("latitude"), activites.optDouble("longitude")));
        }
        addTripItemFragment.venueField.setText(AppUtils.nonNullOr(activites.optString("venue"), ""));
        // utc_offset is stored as a Double tag on the venue field, and is 0.0 when the value does
        // not read as a number.
        if (activites.has("utc_offset") && activites.opt("utc_offset") != null)
        { addTripItemFragment.venueField.setTag(Double.valueOf(activites.optDouble("utc_offset", 0.0))); }
        addTripItemFragment.websiteField.setText(AppUtils.nonNullOr(activites.optString("website"), ""));
        addTripItemFragment.noteField.setText(AppUtils.nonNullOr(activites.optString("comment"), ""));
        addTripItemFragment.emailField.setText(AppUtils.nonNullOr(activites.optString("email"), ""));
        addTripItemFragment.phoneField.setText(AppUtils.nonNullOr(activites.optString("phone"), ""));
        // The delete button is shown for an existing item, then the validate button state is
        // refreshed from the filled fields.
        addTripItemFragment.deleteWaitingButton.setVisibility(0);
        addTripItemFragment.updateValidateButton();
        // The watcher is added after the fields are filled, so filling them does not trigger it.
        // Both paths end with the watcher attached.
        addTripItemFragment.titleField.addTextChangedListener(new i2_2(addTripItemFragment, 11));
    }

    /**
     * Ignores the Boolean. On an attached dialog it sends the positive click from the dialog's
     * arguments, dismisses through VccViewModel for the activity, and then dismisses the dialog
     * itself.
     */
    private final void dismissDialog(Object param)
    {
        final Boolean result = (Boolean) param;
        final CreateItineraryDialog createItineraryDialog = (CreateItineraryDialog) target;
        if (GuideUtilsKt.isDetached(createItineraryDialog))
        {
            return;
        }
        ActionDialogFragment.dispatchPositiveClickFromArgs(createItineraryDialog);
        VccViewModel.dismissFor(createItineraryDialog.getActivity());
        createItineraryDialog.dismiss();
    }

    /**
     * Opens trip entry whatever the count, and without an attachment check.
     */
    private final void openTripEntry(Object param)
    {
        final Boolean result = (Boolean) param;
        TripEntryActivity.launch((GuideRalmeNiaTravelActivity) this.target, true, false);
    }

    /**
     * Shows or hides the waiting state depending on whether a main journal share id exists. This
     * happens only while the fragment is attached and its share button exists.
     */
    private final void updateJournalView(Object param)
    {
        final Boolean visible = (Boolean) param;
        JournalViewFragment journalViewFragment = (JournalViewFragment) target;

        if (!GuideUtilsKt.isDetached(journalViewFragment) && journalViewFragment.shareJournalButton != null)
        {
            journalViewFragment.setWaitingVisible(visible);
        }
    }

    /**
     * Handles the [key, value] pairs that compute publishes for kinds 16, 19 and 20, and passes
     * kind 15 arrays to its fragment. Keys go through toString and parseIntObject, so an Integer
     * key and its text form match. Short arrays, null keys and unavailable pages are ignored, and
     * binding errors are swallowed.
     */
    @Override
    public void onProgressUpdate(final Object... array)
    {

        switch (this.kind)
        {
            // Kind 15 passes the array to the fragment unchecked.
            case 15:
                ((AccommodationPoiFragment) this.target).onProgress(array);
                return;
            case 16:
            {
                final CouponPoiFragment couponPoiFragment = (CouponPoiFragment) this.target;
                if (couponPoiFragment.isUnavailable())
                {
                    return;
                }
                if (array == null || array.length < 2)
                {
                    return;
                }
                if (array[0] == null || couponPoiFragment.isUnavailable())
                {
                    return;
                }
                try
                {
                    final int intObject = AppUtils.parseIntObject(array[0].toString());
                    if (intObject == 7)
                    {
                        // The text is set even when the view is hidden, so the view holds the new
                        // text rather than an older one.
                        if (couponPoiFragment.openingHoursText != null)
                        {
                            final String stringOrEmpty = AppUtils.toStringOrEmpty(array[1]);
                            boolean hasText;
                            if (stringOrEmpty != null && stringOrEmpty.trim().length() > 0)
                            {
                                hasText = true;
                            }
                            else
                            {
                                hasText = false;
                            }
                            couponPoiFragment.openingHoursText.setVisibility((hasText ? 0 : 8));
                            couponPoiFragment.openingHoursText.setText(stringOrEmpty);
                        }
                    }
                    else if (intObject == 121212)
                    {
                        // A null or non-list value becomes an empty list. The linked list is then
                        // hidden and the adapter is cleared.
                        List list = new ArrayList<>();

                        if (array[1] != null && array[1] instanceof List)
                        {
                            list = (List) array[1];
                        }
                        couponPoiFragment.linkedCouponList.setVisibility((AppUtils.isEmptyList(list) ? 8 : 0));
                        couponPoiFragment.linkedCouponAdapter.submitList(list, null);
                    }
                }
                catch (Exception ex)
                {
                }
                return;
            }
            case 19:
            {
                final PoiTourFragment poiTourFragment = (PoiTourFragment) this.target;
                if (array == null || array.length < 2)
                {
                    return;
                }
                if (array[0] == null || poiTourFragment.isUnavailable())
                {
                    return;
                }
                try
                {
                    final int intObject3 = AppUtils.parseIntObject(array[0].toString());
                    // The nested tests route the keys. 1120 stores the provider info and shows
                    // book-now only with a non-blank name; 1115 drives the in-trip toggle; 120
                    // appends source links when they are a HashMap; 119 falls through to the price
                    // code below.
                    if (intObject3 != 119)
                    {
                        if (intObject3 != 120) {
                            if (intObject3 != 1115) {
                                if (intObject3 == 1120) {
                                    // A value of another type throws ClassCastException before the
                                    // assignment. It is caught below, and viatorInfo keeps its
                                    // earlier value.
                                    poiTourFragment.viatorInfo = (ProviderInfo) array[1];
                                    poiTourFragment.bookNowButton.setVisibility((poiTourFragment.viatorInfo == null || AppUtils.isBlank(poiTourFragment.viatorInfo.name) ? 8 : 0));
                                }
                            } else if (poiTourFragment.inTripToggle != null) {
                                // true enables the toggle, shows the button and unchecks the
                                // toggle. false disables the toggle and hides the button.
                                final boolean parseBooleanObject = AppUtils.parseBooleanObject(array[1]);
                                poiTourFragment.inTripToggle.applyEnabled(parseBooleanObject);
                                poiTourFragment.inTripButton.setVisibility((parseBooleanObject ? View.VISIBLE : View.GONE));
                                if (parseBooleanObject && poiTourFragment.inTripToggle != null) {
                                    poiTourFragment.inTripToggle.setChecked(false);
                                }
                            }
                        }
                        else if (poiTourFragment.sourceText != null && array[1] != null && array[1] instanceof HashMap)
                        {
                            AppUtils.appendLinkedText(poiTourFragment.sourceText, (HashMap) array[1], (BaseActivity) poiTourFragment.getActivity());
                        }
                        return;
                    }
                    else if (poiTourFragment.hotelPriceText == null || poiTourFragment.perNightLayout == null)
                    {
                        return;
                    }
                    // A null price leaves the views as they were. A blank one hides both views;
                    // any other text shows both with the price.
                    if (array[1] != null)
                    {
                        final String stringOrEmpty2 = AppUtils.toStringOrEmpty(array[1]);
                        if (AppUtils.isBlank(stringOrEmpty2))
                        {
                            poiTourFragment.perNightLayout.setVisibility(8);
                            poiTourFragment.hotelPriceText.setVisibility(8);
                            return;
                        }
                        poiTourFragment.perNightLayout.setVisibility(0);
                        poiTourFragment.hotelPriceText.setVisibility(0);
                        poiTourFragment.hotelPriceText.setText(stringOrEmpty2);
                    }
                    return;
                }
                catch (Exception ex2)
                {
                    return;
                }
            }
            case 20:
            {
                final PoiActivityFragment poiActivityFragment = (PoiActivityFragment) this.target;
                if (poiActivityFragment.isUnavailable()) {
                    return;
                }
                if (array == null || array.length < 2) {
                    return;
                }
                if (array[0] == null) {
                    return;
                }
                try {
                    int intObject2 = AppUtils.parseIntObject(array[0].toString());

                    // Keys map as follows: 1125 to documents, 1126 to transport tags, 117 to the
                    // safety score and 1212 to related POIs. Any other key is ignored.
                    if (intObject2 != 1212) {
                        if (intObject2 == 1125) {
                            // Without the document row, the documents are dropped. A null or
                            // non-list value leaves the row hidden and the adapter given an empty
                            // list.
                            if (poiActivityFragment.visitDocumentRow == null)
                                return;
                            List documents = new ArrayList();
                            if (array[1] != null && array[1] instanceof List) {
                                documents = (List) array[1];
                            }
                            poiActivityFragment.visitDocumentRow.setVisibility(AppUtils.isEmptyList(documents) ? 8 : 0);
                            poiActivityFragment.visitDocumentAdapter.submitList(documents, null);
                            return;
                        }
                        if (intObject2 != 1126) {
                            if (intObject2 != 117) return;
                            poiActivityFragment.bindSafetyScore(array[1]);
                            return;
                        }
                        PoiHelper.bindTransportTags(poiActivityFragment.tagLayout, AppUtils.toStringOrEmpty(array[1]), false);

                        return;
                    }

                    List relatedPois = new ArrayList();
                    if (array[1] != null && array[1] instanceof List) {
                        relatedPois = (List) array[1];
                    }
                    poiActivityFragment.relatedPoiRow.setVisibility(AppUtils.isEmptyList(relatedPois) ? 8 : 0);
                    poiActivityFragment.linkedPoiAdapter.submitList(relatedPois, null);
                } catch (Exception ignored) {
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void release()
    {
        // Only kind 0 has work here. It turns off the button's automatic loading end and starts it
        // waiting; deliverResult kind 0 stops it before reading the response.
        switch (this.kind)
        {
            case 0:
            {
                final ImportLoginFragment importLoginFragment = (ImportLoginFragment) this.target;
                importLoginFragment.loginButton.setAutoEndLoading(false);
                importLoginFragment.loginButton.startWaiting();
                return;
            }
            default:
                return;
        }
    }
}
