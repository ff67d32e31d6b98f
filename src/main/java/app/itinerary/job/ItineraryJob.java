/*
 * Runs a single piece of trip-guide work per instance and routes its result back to one screen,
 * view model or dialog. The three final fields are set once in the constructor and read by every
 * lifecycle override. doInBackground reads or writes the trip database and returns a result whose
 * type depends on kind. onPostExecute casts that result the same way and applies it to target,
 * usually only while the target is still attached. Kind 12 disables two buttons in onPreExecute
 * and re-enables them in onPostExecute. Kinds 13 to 15 publish progress through private helpers,
 * and a TRUE result then restarts the fragment's follow-up load task.
 */
package app.itinerary.job;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.poi.AnalyticsTracker;

import app.tasks.SqlBuilder;
import app.ui.BaseTask;

import app.trip.calendar.CalendarViewModel;
import app.trip.calendar.ItineraryGroup;

import nortaria.SubjectDialog;

import columns.TripColumns;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.model.LatLng;
import com.velbevik.dao.model.container.travel.TripItemType;
import com.velbevik.view.itinerary.MyItineraryFragment;
import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;
import com.velbevik.view.itinerary.map.BrideNixActivity;
import com.velbevik.view.journal.JournalActionsFragment;

import common.ColorUtils;
import app.poi3.GroupInfo;

import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;

import app.dialogs3.ActionDialogFragment;

import app.schedule.EventViewModel;
import app.schedule.ListPair;
import app.schedule.SortKeyComparator;

import app.concurrent.AppExecutors;

import app.map.GoogleMapExplorerFragment;

import app.cosmos.util.AppUtils2;

import app.guide.utils.GuideUtilsKt;

import app.transport2.Accommodation;
import app.transport2.Activity2;
import app.transport2.Cruise;
import app.transport2.FlightItem;
import app.transport2.GuideItem;
import app.transport2.RouteItem;
import app.transport2.TransportItem;
import app.transport2.TripDayItem;
import app.transport2.VisitItem;

import bridenix.BrideNixRowFragment;

import app.itinerary6.ItineraryItem;
import itinerary.FilterMapFragment;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import app.journal.ui.JournalPublishFragment;
import app.journal.ui.JournalSettingsFragment;

import app.helpers.AppHelper;

import mapping.GeoPoint;

import media.CursorQuery;

import app.map.ui.MapViewUtils;

import app.poi3.AncillaryParser;
import app.poi3.Currency2;
import app.poi3.GroupDao;
import app.poi3.JournalStore;
import app.poi3.PictureRecord;
import app.poi3.Poi;
import app.poi3.PointOfInterest;
import app.poi3.Trip;

import app.guides.NavigationHelper;

import app.journal2.JournalNoteEditDialog;

import org.json.JSONObject;

import app.background.task.PoiPhotoFragment;

import app.guide.poi.AccommodationPoiFragment;
import app.guide.poi.GuidePoiFragment;
import app.guide.poi.HoursUpdateTask;
import app.guide.poi.PoiDetailFragment;
import app.guide.poi.PoiDetailFragment2;
import app.guide.poi.PoiLoadTask;

import app.locale.UserPrefs;

import app.graphics.TripQueries;

import schedule.ScheduleFormatter;

import app.guide.loader.ScreenTask;

import settings.TripSettings;

import app.travel.helpers.TripHelpers;

import app.dispatch.TaskHolder;

import time.TimeUtils;

import tour.TourPeriod;

import travel.TravelUtils;

import app.itinerary5.TripOrderDialog;


import util.AppUtils;
import app.util2.UserPreferences;

import itinerary2.ItineraryInfo;

import app.livedata.ObservableLiveData;
import app.livedata.VccViewModel;

import web.UrlUtils;

import app.delegate.DelegatingCallback;
import app.poi3.VisitDao;

/**
 * Runs one of several background jobs chosen by kind. The same kind selects the cast of target in
 * doInBackground, onPreExecute, onProgressUpdate and onPostExecute, so a kind must always travel
 * with its matching target type or a ClassCastException follows. What argument means also depends
 * on kind. Any kind without its own case in doInBackground falls to the default, which expects a
 * JournalSettingsFragment.
 */
public final class ItineraryJob extends BaseTask {

    /**
     * Selects the branch in all four lifecycle methods. It also decides which concrete type target
     * is cast to and what result type onPostExecute expects.
     */
    public final int kind;
    /**
     * The object the job reads inputs from and reports back to, such as a fragment, activity,
     * dialog or view model. Its runtime type must match kind, because every branch casts it
     * without a check.
     */
    public final Object target;
    /**
     * The meaning depends on kind. It is the selected value for kinds 0 to 2, a POI id for kinds 3
     * and 5, and a trip id for kinds 8 and 9. For kind 11 it is a view or string resource id. For
     * kind 12 it is a navigation code, and for kind 16 and the default it is the value handed to
     * setPrivacy.
     */
    public final int argument;

    /**
     * The parameters come in the order argument, kind, target, which is not the field order.
     * Callers must pass the int argument first, or the two ints are silently swapped.
     */
    public ItineraryJob(int argument, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object doInBackground() {
        switch (kind) {
            case 0: {
                // Kinds 0, 1 and 2 do the same write through setZscoreSelected and differ only in
                // the fragment type that supplies the Context. Each returns null, and
                // onPostExecute then only hides the progress indicator.
                GoogleMapPoiFragment googleMapPoiFragment = (GoogleMapPoiFragment) target;
                TripDatabase db = TripDatabase.getInstance(googleMapPoiFragment.getContext());
                TravelUtils.setZscoreSelected(argument, db);
                return null;
            }
            case 1: {
                MapLibrePoiFragment _4FragmentMapLibreLayerPoi = (MapLibrePoiFragment) target;
                TripDatabase db = TripDatabase.getInstance(_4FragmentMapLibreLayerPoi.getContext());
                TravelUtils.setZscoreSelected(argument, db);
                return null;
            }
            case 2: {
                FilterMapFragment mapViewPoiFragment = (FilterMapFragment) target;
                TripDatabase db = TripDatabase.getInstance(mapViewPoiFragment.getContext());
                TravelUtils.setZscoreSelected(argument, db);
                return null;
            }
            case 3: {
                PoiPhotoFragment userPhotoPoiDetailFragment = (PoiPhotoFragment) target;
                TripDatabase database = userPhotoPoiDetailFragment.getDateHelper();
                return !AppUtils.isBlank(PictureRecord.copyrightSummary(argument, database));
            }
            case 4: {
                ObservableLiveData itineraryViewModel = (ObservableLiveData) (target);
                Context appContext = itineraryViewModel.context;
                // The trip data for argument is cleared first, and only then is the current trip
                // loaded. The trip loaded after the clear is what onPostExecute passes back to the
                // view model.
                TripQueries.clearTripData(argument, appContext);
                return Trip.getCurrentOrLoad(false, TripDatabase.getInstance(appContext));
            }
            case 5: {
                GoogleMapExplorerFragment explorerFragment = (GoogleMapExplorerFragment) (target);
                TripDatabase appDatabase = explorerFragment.getDatabase();
                // Loads details for the POI whose id is argument. The false flag is passed through
                // unchanged, and the fragment binds the result into its map balloon after the job
                // finishes.
                return poidb.PoiQueries.loadPoiDetails(argument, appDatabase, false);
            }
            case 6: {
                BrideNixActivity mapActivity = (BrideNixActivity) (target);
                Trip trip = mapActivity.mapState;
                TripDatabase appDb = mapActivity.getDb();
                // Moves the current day to argument, using the key, share id and template flag of
                // the activity's mapState trip. mapState must be non-null here, or reading
                // primaryKey throws.
                Trip.updateCurrentDay(argument, trip.primaryKey, trip.shareId, trip.isTemplate, appDb);
                return null;
            }
            case 7: {
                BrideNixRowFragment rowFragment = (BrideNixRowFragment) (target);
                Class<VccViewModel> vccViewModelClass = VccViewModel.class;
                // The view model is obtained for the fragment's activity, and its repository field
                // is then read as live data holding the current trip.
                androidx.lifecycle.f0_2 tripData = (androidx.lifecycle.f0_2) GuideUtilsKt.obtainActivityViewModel(vccViewModelClass, rowFragment.getActivity()).repository;
                // With no trip data or no current trip, the result is FALSE and the database is
                // not touched. onPostExecute shows the toast only when TRUE comes back.
                Trip trip = tripData != null ? (Trip) ((ObservableLiveData) tripData).getCurrent() : null;

                return trip == null ? Boolean.FALSE : com.bumptech.glide.d_2.J(argument, trip.primaryKey, trip.currentPeriod, trip.currentDayNumber, TripDatabase.getInstance(rowFragment.getContext()));
            }
            case 8: {
                CalendarViewModel itineraryIntroFragment = (CalendarViewModel) (target);
                ArrayList itineraryObjects = itineraryIntroFragment.items;
                Context appContext = itineraryIntroFragment.context;
                TripDatabase db = TripDatabase.getInstance(appContext);
                // The running flag is checked once before any state is reset. When the view model
                // has already stopped, the job returns null and leaves items, sections and flags
                // untouched.
                if (!itineraryIntroFragment.running) {
                    return null;
                }
                ArrayList itineraryItems = new ArrayList();


                // These view-model fields are reset before the rebuild so a repeated run starts
                // from an empty list with page 1. The item loop later sets hasEntries back to true
                // when it adds a day or guide row.
                itineraryIntroFragment.hasPeriods = false;
                itineraryIntroFragment.hasEntries = false;
                itineraryIntroFragment.page = 1;
                // itineraryObjects is the view model's own list. It is emptied here and refilled
                // by sortSegments at the end, so observers of that list see it empty while the job
                // runs.
                itineraryObjects.clear();
                itineraryIntroFragment.sections.clear();

                // itineraryItemsMap holds only flight items, keyed by their key(), for the
                // connection pass and for sortSegments. itineraryActivitiesMap is handed to
                // buildSegments for the segment rows.
                SparseArray itineraryItemsMap = new SparseArray();
                SparseArray itineraryActivitiesMap = new SparseArray();


                TripSettings trip = null;
                // Only the first settings row is read. Any failure while querying or reading
                // leaves trip null, and that suppresses all header rows, activity rows, fallback
                // guide rows, free wifi and stopovers.
                try (Cursor cursor = TimeUtils.queryTripSettings(db)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        trip = TimeUtils.readTripSettings(cursor, db.appContext);
                    }

                } catch (Throwable throwable) {
                    trip = null;
                }

                // Starts true and is cleared when the language, visit info or free wifi row is
                // shown. It decides near the end whether the current day row may be added even
                // when no periods were found.
                boolean requiresPeriodNumbers = true;
                ItineraryItem languageItem = null;
                ItineraryItem visitInfoItem = null;
                ItineraryItem currentDayItem = null;

                // Header rows placed before the itinerary entries
                if (trip != null) {
                    if (trip.showLanguageRow) {
                        requiresPeriodNumbers = false;

                        String deviceLanguage = UserPrefs.getLanguageCode(db.appContext);
                        // The header rows are built with the fixed negative ids shown, so they
                        // cannot collide with item ids read from the database. The label carries
                        // the device language code.
                        languageItem = new ItineraryItem(-800, 1433238, 1433238, -800);
                        languageItem.label = deviceLanguage;

                        itineraryItems.add(languageItem);
                    }
                    if (trip.showVisitInfoRow) {
                        requiresPeriodNumbers = false;

                        String deviceLanguage = UserPrefs.getLanguageCode(db.appContext);

                        // The visit info row also carries the device language as its label, and
                        // showing it clears requiresPeriodNumbers just as the language row does.
                        visitInfoItem = new ItineraryItem(-802, 1433237, 1433237, -802);
                        visitInfoItem.label = deviceLanguage;

                        itineraryItems.add(visitInfoItem);
                    }

                    // The current day row is built here but added only after the item loop, once
                    // hasPeriods is known. It is skipped entirely when the settings carry no
                    // current-day ancillary.
                    if (trip.showCurrentDayRow) {
                        AnalyticsTracker analyticsTracker = trip.currentDayAncillary;

                        if (analyticsTracker != null) {
                            String dayName = analyticsTracker.name;

                            currentDayItem = new ItineraryItem(-803, 1410, 1410, -803);

                            currentDayItem.code = dayName;
                        }
                    }
                }

                // The visits-by-day map is built once and shared by every TripDayItem and by
                // buildSegments, so each row does not query it again.
                final SparseArray dayPoisMap = TripHelpers.queryVisitsByDay(db);


                ArrayList daysList = new ArrayList();

                // Collects one entry per distinct visit day number, because of the group by, for
                // main-role visits with a positive key. Visits with period type 7 count only when
                // they have an order above 0, a non-empty id, or a POI whose description HTML is
                // not empty.
                try (Cursor cursor = db.rawQuery2(" SELECT   ZVISIT.Z_PK  as  ZVISIT_Z_PK, ZVISIT.ZDAYNUMBER as   ZVISIT_ZDAYNUMBER FROM ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  LEFT JOIN ztrip ON   ztrip.zidshare = zvoyage.ZMAINTRIP  left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK  WHERE   ZTI_TRIPROLE_RELATION.zismain=1  AND ZVISIT.Z_PK > 0   AND (  ZVISIT.zperiodtype != 7  OR (ZVISIT.zperiodtype = 7 AND ( ZVISIT.zorderinperiod > 0  OR ifnull("
                        + TripHelpers.visitIdExpression("ZVISIT.ZID")
                        + ",'')  != ''  OR  ZVISIT.ZPOIIDSHARE> 0 and ( select zdescription.rowid from zdescription   where  (  zdescription.zpoiidshare=ZVISIT.zpoiidshare  AND zdescription.ZPOI=ZVISIT.ZPOI  )  AND  zdescription.ZTEXTHTML   != ''  limit 1 )>0  )  ) )  group by ZVISIT.zdaynumber "
                        , null)) {
                    // If reading fails part way, the exception is swallowed and daysList keeps the
                    // days read so far.
                    while (cursor != null && cursor.moveToNext()) {
                        int dayNumber = com.bumptech.glide.d_2.getInt("ZVISIT_ZDAYNUMBER", cursor);

                        daysList.add(dayNumber);
                    }

                } catch (Throwable throwable) {
                }

                OffsetDateTime[] tripDays = null;
                OffsetDateTime[] multiDayTripDays = null;

                // tripDays and multiDayTripDays are expanded from the two start and end ranges
                // with daysBetween. A missing tripRange leaves tripDays null, and segment rows are
                // then skipped in the loop below.
                if (trip != null) {
                    OffsetDateTime[] tripStartEndDates = trip.tripRange;
                    if (tripStartEndDates != null) {
                        tripDays = CalendarViewModel.daysBetween(tripStartEndDates[0], tripStartEndDates[1]);
                    }

                    OffsetDateTime[] multiDayStartEndDates = trip.secondaryRange;
                    if (multiDayStartEndDates != null) {
                        multiDayTripDays = CalendarViewModel.daysBetween(multiDayStartEndDates[0], multiDayStartEndDates[1]);
                    }

                }

                try (Cursor cursor = app.location.work.TravelUtils.queryTripItems(db)) {
                    // The loop also stops once running is cleared. The rows read so far still go
                    // through the header, connection and sort steps below.
                    while (cursor != null && cursor.moveToNext() && itineraryIntroFragment.running) {
                        // Flight rows are recognised only when trip settings exist and flights are
                        // not hidden. The flag feeds resolveType, which picks the row type from
                        // the cursor.
                        boolean allowFlights = false;
                        if (trip != null && !trip.isFlightsHidden()) {
                            allowFlights = true;
                        }

                        ItineraryItem itineraryElement;

                        // The resolved type decides which payload field of the new item is filled.
                        // Every branch creates the item with newItem and adds it under its
                        // sectionKey. Only the final fallback branch passes true to addItem.
                        final int type = ItineraryItem.resolveType(allowFlights, cursor);

                        int tripTypeId = com.bumptech.glide.d_2.getInt("ZTI_R_ZTRIPTYPEID", cursor);
                        int id = com.bumptech.glide.d_2.getInt("_id", cursor);

                        if (type == 14165) {
                            itineraryElement = itineraryIntroFragment.newItem(type, tripTypeId, id);
                            itineraryElement.bindCursor(cursor, appContext);
                            itineraryIntroFragment.addItem(false, itineraryItems, itineraryElement, itineraryElement.sectionKey());
                        } else if (type == 14145) {
                            itineraryElement = itineraryIntroFragment.newItem(type, tripTypeId, id);


                            // The activity data column is decrypted and parsed as JSON.
                            // optJSONObject yields null when there is no activities object, and
                            // then the accommodation is built with null times.
                            JSONObject jsonObject1 = AppUtils.parseJson(com.bumptech.glide.d_2.getDecryptedString("ZTIACT_ZDATA", cursor, appContext));

                            JSONObject activities = jsonObject1.optJSONObject("activities");


                            OffsetDateTime[] times = activities == null ? null : AppHelper.readActivityRange(activities);


                            Accommodation accommodation = new Accommodation(cursor, times, appContext);
                            itineraryElement.accommodation = accommodation;
                            itineraryIntroFragment.addItem(false, itineraryItems, itineraryElement, itineraryElement.sectionKey());
                        } else if (type == 14146) {
                            itineraryElement = itineraryIntroFragment.newItem(type, tripTypeId, id);
                            VisitItem visitItem = new VisitItem(cursor, appContext);
                            itineraryElement.visit = visitItem;
                            itineraryIntroFragment.addItem(false, itineraryItems, itineraryElement, itineraryElement.sectionKey());
                        } else if (type == 144) {
                            // Activity rows of type 144 are dropped entirely unless trip settings
                            // exist and enable activities.
                            if (trip != null && trip.showActivities) {
                                itineraryElement = itineraryIntroFragment.newItem(type, tripTypeId, id);

                                itineraryElement.activity = new Activity2(appContext, cursor, trip);

                                itineraryIntroFragment.addItem(false, itineraryItems, itineraryElement, itineraryElement.sectionKey());
                            }
                        } else if (ItineraryItem.isFlightType(type)) {
                            itineraryElement = itineraryIntroFragment.newItem(type, tripTypeId, id);


                            FlightItem flightItem = new FlightItem(appContext, cursor, trip);
                            itineraryElement.flight = flightItem;

                            if (flightItem.veriflyEnabled) {
                                // The verifly ancillary is loaded at most once per view model and
                                // cached in veriflyAncillary. A null load leaves the cache empty,
                                // so the next flight tries to load it again.
                                AnalyticsTracker verifly = itineraryIntroFragment.veriflyAncillary == null ? (itineraryIntroFragment.veriflyAncillary = AncillaryParser.load("verifly", TripDatabase.getInstance(appContext))) : itineraryIntroFragment.veriflyAncillary;
                                if (verifly != null) {
                                    // veriflyParam is set from the ap query parameter of the
                                    // ancillary URL even when it is blank. The symbol and name are
                                    // copied only when the parameter is non-blank.
                                    String additionalParam = (String) UrlUtils.parseQuery(verifly.url).get("ap");
                                    flightItem.veriflyParam = additionalParam;

                                    if (!AppUtils.isBlank(additionalParam)) {
                                        flightItem.veriflySymbol = verifly.symbol;
                                        flightItem.veriflyName = verifly.name;
                                    }
                                }
                            }

                            itineraryIntroFragment.addItem(false, itineraryItems, itineraryElement, itineraryElement.sectionKey());

                            itineraryItemsMap.put(itineraryElement.key(), itineraryElement);
                        } else if (type == 41414) {
                            itineraryElement = itineraryIntroFragment.newItem(type, tripTypeId, id);

                            itineraryElement.transport = new TransportItem(cursor, appContext);
                            itineraryIntroFragment.addItem(false, itineraryItems, itineraryElement, itineraryElement.sectionKey());
                        } else if (type == 14155) {
                            itineraryElement = itineraryIntroFragment.newItem(type, tripTypeId, id);
                            itineraryElement.route = new RouteItem(cursor, appContext);
                            itineraryIntroFragment.addItem(false, itineraryItems, itineraryElement, itineraryElement.sectionKey());
                        } else if (type == 14154) {
                            itineraryElement = itineraryIntroFragment.newItem(type, tripTypeId, id);
                            // The cruise ancillary uses the same lazy cache on the view model as
                            // verifly. It is loaded on the first cruise row and reused for later
                            // ones.
                            itineraryElement.cruise = new Cruise(cursor, itineraryIntroFragment.cruiseAncillary == null ? (itineraryIntroFragment.cruiseAncillary = AncillaryParser.load("cruise_tours_activities", TripDatabase.getInstance(appContext))) : itineraryIntroFragment.cruiseAncillary, appContext);
                            itineraryIntroFragment.addItem(false, itineraryItems, itineraryElement, itineraryElement.sectionKey());
                        } else if (type == 1415423) {
                            itineraryElement = itineraryIntroFragment.newItem(type, tripTypeId, id);
                            // Day rows get the shared visits-by-day map and the trip settings. A
                            // day row always sets hasEntries, which later allows the free wifi
                            // row.
                            TripDayItem guideItem = new TripDayItem(cursor, dayPoisMap, trip, appContext);
                            itineraryElement.dayItem = guideItem;
                            // The safety ancillary is cached on the view model. When it cannot be
                            // loaded, name and symbol become empty strings rather than null.
                            if (guideItem.showSafetyScore) {
                                if (itineraryIntroFragment.safetyAncillary == null) {
                                    itineraryIntroFragment.safetyAncillary = AncillaryParser.load("safety_scores", TripDatabase.getInstance(appContext));
                                }
                                AnalyticsTracker safetyScores = itineraryIntroFragment.safetyAncillary;
                                if (safetyScores != null) {
                                    guideItem.safetyName = safetyScores.name;
                                    guideItem.safetySymbol = safetyScores.symbol;
                                } else {
                                    guideItem.safetyName = "";
                                    guideItem.safetySymbol = "";
                                }
                            }
                            itineraryIntroFragment.hasEntries = true;
                            itineraryIntroFragment.addItem(false, itineraryItems, itineraryElement, itineraryElement.sectionKey());
                        } else if (type == 14223231 || type == 142232) {
                            // Segment rows are built only when the trip range produced days.
                            // buildSegments receives both day arrays, daysList and the activities
                            // map, and adds its own items to itineraryItems.
                            if (tripDays != null) {
                                itineraryIntroFragment.buildSegments(cursor, type, tripTypeId, id, trip, itineraryItems, itineraryActivitiesMap, daysList,
                                        dayPoisMap, multiDayTripDays);
                            }
                        } else if (trip != null) {
                            // The accommodation ancillary is attached only when the row's show
                            // flag equals 1 and the trip has ancillary codes. Otherwise GuideItem
                            // receives null.
                            boolean showAccommodation = com.bumptech.glide.d_2.getInt("ZDS_SHOWANCILLARYACCO", cursor) == 1
                                    && !ColorUtils.isNullOrEmpty(trip.ancillaryCodes);
                            itineraryElement = itineraryIntroFragment.newItem(type, tripTypeId, id);
                            AnalyticsTracker accommodationAncillary;
                            if (showAccommodation) {
                                if (itineraryIntroFragment.accommodationAncillary == null) {
                                    itineraryIntroFragment.accommodationAncillary = AncillaryParser.load("accommodation", TripDatabase.getInstance(appContext));
                                }
                                accommodationAncillary = itineraryIntroFragment.accommodationAncillary;
                            } else {
                                accommodationAncillary = null;
                            }
                            // GuideItem receives daysList and the view model itself, so it can see
                            // which days have visits.
                            GuideItem tripDayItem = new GuideItem(trip, accommodationAncillary, cursor, daysList,
                                    itineraryIntroFragment.context, itineraryIntroFragment);
                            itineraryElement.guide = tripDayItem;
                            if (tripDayItem.showSafetyScore) {
                                if (itineraryIntroFragment.safetyAncillary == null) {
                                    itineraryIntroFragment.safetyAncillary = AncillaryParser.load("safety_scores", TripDatabase.getInstance(appContext));
                                }
                                AnalyticsTracker safetyScores = itineraryIntroFragment.safetyAncillary;
                                if (safetyScores != null) {
                                    tripDayItem.safetyName = safetyScores.name;
                                    tripDayItem.safetySymbol = safetyScores.symbol;
                                } else {
                                    tripDayItem.safetyName = "";
                                    tripDayItem.safetySymbol = "";
                                }
                            }
                            itineraryIntroFragment.hasEntries = true;
                            // This is the only addItem call with true, so guide rows are the only
                            // ones added that way.
                            itineraryIntroFragment.addItem(true, itineraryItems, itineraryElement, itineraryElement.sectionKey());
                        }
                    }


                    // The free wifi row needs its settings flag and at least one day or guide row,
                    // so an empty itinerary never shows it.
                    if (trip != null && trip.showFreeWifi && itineraryIntroFragment.hasEntries) {
                        ItineraryItem freeWifiLinkItem = new ItineraryItem(-801, 1433239, 1433239, -801);

                        int guideSku = trip.guideSku;
                        String guideName = trip.guideName;
                        // The row's detail is the static map image of the guide (kind 5).
                        DelegatingCallback
                                recommendationItem = new DelegatingCallback(appContext, guideSku, guideName);
                        freeWifiLinkItem.detail = recommendationItem;

                        itineraryItems.add(freeWifiLinkItem);
                        requiresPeriodNumbers = false;
                    }

                    // Stopover rows use the same two day arrays as the segment rows, so either may
                    // be null here.
                    if (trip != null && trip.showStopovers) {
                        Cursor countriesCursor = VisitDao.queryStopovers(db);

                        itineraryIntroFragment.addStopovers(countriesCursor, trip, tripDays, multiDayTripDays, itineraryItems);


                    }


                    if (trip != null) {
                        // Copies the final hasPeriods value onto the settings object that travels
                        // in the returned ItineraryGroup.
                        trip.hasPeriods = itineraryIntroFragment.hasPeriods;
                    }

                    if (currentDayItem != null) {
                        // The current day row is added when periods exist or when another header
                        // row already cleared requiresPeriodNumbers. For example, a shown language
                        // row with no periods still adds it, but with no header rows and no
                        // periods it is dropped.
                        if (itineraryIntroFragment.hasPeriods || !requiresPeriodNumbers) {
                            itineraryItems.add(currentDayItem);
                        }
                    }


                    // Flags flights whose previous flight departs on the same day
                    for (int i = 0; i < itineraryItemsMap.size(); i++) {
                        final ItineraryItem itineraryElement = (ItineraryItem) itineraryItemsMap.valueAt(i);

                        FlightItem flightItem = itineraryElement.flight;
                        // Only departure legs with a connection index above 0 are checked. Each
                        // compares its start date with the leg found under previousKey in the same
                        // map. For example, 10:00 and 18:00 on the same local date give true,
                        // while 23:30 and 00:15 on the next date give false.
                        if (flightItem.details.departure && flightItem.connectionIndex > 0) {
                            int prevItemPosition = itineraryElement.previousKey();

                            final ItineraryItem prevItineraryElement = (ItineraryItem) itineraryItemsMap.get(prevItemPosition);


                            boolean sameDayTrip = false;

                            // A missing previous leg or a null start time on either leg leaves
                            // sameDayConnection false, replacing any earlier value.
                            if (prevItineraryElement != null) {
                                OffsetDateTime departureTime = flightItem.startTime;
                                OffsetDateTime otherDepartureTime = prevItineraryElement.flight.startTime;
                                sameDayTrip = (departureTime != null && otherDepartureTime != null) && departureTime.toLocalDate().isEqual(otherDepartureTime.toLocalDate());
                            }

                            flightItem.sameDayConnection = sameDayTrip;
                        }
                    }

                    // Fills itineraryObjects from the collected rows. An exception anywhere from
                    // the cursor loop through this call makes the job return null instead of a
                    // partial group.
                    CalendarViewModel.sortSegments(itineraryItems, itineraryItemsMap, trip, itineraryObjects);
                } catch (Exception exception) {
                    // Returning null sends a null group to the view model's onResult in
                    // onPostExecute.
                    return null;
                }

                // The group carries argument as its trip id, together with the items and settings
                // collected above. The view model's own list has already been filled by
                // sortSegments.
                int tripId = argument;
                return new ItineraryGroup(tripId, itineraryItems, trip);
            }
            case 9: {
                final String SELECT = " select ";
                // Builds the destination list and map points for a tour. The result always comes
                // back as a ListPair of entries and points.
                final EventViewModel tourAndVisitsFragment = (EventViewModel) target;
                ArrayList itineraryObjects = new ArrayList();
                ArrayList pointStops = new ArrayList();
                // A positive tripId restricts the query to destinations whose cruise id equals it.
                // Zero or a negative value loads every main-role destination.
                final int tripId = argument;
                TripDatabase db = TripDatabase.getInstance(tourAndVisitsFragment.appContext);

                final String language = UserPrefs.getLanguageCode(db.appContext);
                TripItemType destinationType = TripItemType.DESTINATION;

                // Names come from the translation in the device language, falling back to the
                // untranslated name through coalesce. Rows with latitude outside -90 to 90 or
                // longitude outside -180 to 180 are excluded in SQL. Rows are ordered by day
                // destination, then start date, then relation key.
                final String sql = SELECT
                        + PoiQueries.joinColumns(new String[][]{TripColumns.TRIP,
                        new String[]{"ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_T_ROLE_ZSTARTDATE",
                                "ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_T_ROLE_ZENDDATE",
                                "ZTI_TRIPROLE_RELATION.ZTRIPROLEID as ZTI_T_ROLE_ZTRIPROLEID",
                                "zvoyage.zidmtrip as ZVOYAGE_ZIDMTRIP", "zvoyage.ZMAINTRIP as ZDS_ZMAINTRIP",
                                "ZTI_TRIPROLE_RELATION.ZTRAVELTYPE as ZVOYAGE_ZTRAVELTYPE"},
                        new String[]{"ZTI_DESTINATION.ZID as ZTIDES_ZID",
                                "ZTI_DESTINATION.ZCRUISEID as ZTIDES_ZCRUISEID",
                                "ZTI_DESTINATION.ZNAME as ZTIDES_ZNAME",
                                "ZTI_DESTINATION.ZSTARTTIME as ZTIDES_ZSTARTTIME",
                                "ZTI_DESTINATION.ZENDTIME as ZTIDES_ZENDTIME",
                                "ZTI_DESTINATION.ZPICTUREURI as ZTIDES_ZPICTUREURI",
                                "ZTI_DESTINATION.ZGUIDENAME as ZTIDES_ZGUIDENAME",
                                "ZTI_DESTINATION.ZGUIDESKU as ZTIDES_ZGUIDESKU"},
                        new String[]{"ZTI_DESTINATION.ZSTARTDATE as ZTIDES_ZSTARTDATE",
                                "ZTI_DESTINATION.ZENDDATE as ZTIDES_ZENDDATE",
                                "ZTI_DESTINATION.ZDAYDESTINATION as ZTIDES_ZDAYDESTINATION",
                                "ZTI_DESTINATION.ZDAYNUMBER as ZTIDES_ZDAYNUMBER",
                                "ZTI_DESTINATION.ZLONGITUDE as ZTIDES_ZLONGITUDE",
                                "ZTI_DESTINATION.ZLATITUDE as ZTIDES_ZLATITUDE",
                                " coalesce(DESTINATIONTRANSLATION.zname, ZTI_DESTINATION.zname)    as ZDS_ZNAME",
                                TripHelpers.firstVisitInfoColumn(language) + " as ZFIRSTVISITINFO"}})
                        + " FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
                        + BaseDao.tripRoleRelationJoin(destinationType)
                        + " left join ZTI_DESTINATION ON ZTI_DESTINATION.ZID = ZTI_RELATION.ZTRIPITEMID  LEFT JOIN ztrip ON ztrip.zidshare>-1 and ztrip.zidshare=zvoyage.ZMAINTRIP "
                        + " LEFT JOIN ZTRANSLATION DESTINATIONTRANSLATION ON DESTINATIONTRANSLATION.ZMODELTYPE='Destination'  AND DESTINATIONTRANSLATION.zlanguage="
                        + BaseDao.quote(language) + " AND ZTI_RELATION.ZTRIPTYPEID=" + destinationType.getId()
                        + " AND DESTINATIONTRANSLATION.zmodelid=ZTI_RELATION.ZTRIPITEMID "
                        + " where   ZTI_TRIPROLE_RELATION.zismain=1 "
                        + (tripId > 0 ? SqlBuilder.concat(tripId, " and ZTI_DESTINATION.ZCRUISEID=") : "")
                        + " and (  ZTI_DESTINATION.zlatitude between -90 and 90 ) AND ( ZTI_DESTINATION.zlongitude between -180 and 180 )  ORDER BY  ZTI_DESTINATION.ZDAYDESTINATION ASC, ZTI_DESTINATION.ZSTARTDATE ASC, ZTI_RELATION.Z_PK ASC ";


                // The cursor is opened before the tour lookup and closed only in the finally block
                // below. That block also covers the early return when no tour is found.
                Cursor cursor = db.rawQuery2(sql, null);


                TourPeriod tourPeriod;
                // A missing tour row or any failure while reading it gives a null tourPeriod.
                try (Cursor tourCursor = TimeUtils.queryTour(tripId, db)) {
                    tourPeriod = tourCursor != null && tourCursor.moveToFirst() ? TimeUtils.readTour(tourCursor) : null;


                } catch (Throwable throwable) {
                    tourPeriod = null;
                }

                try {
                    if (tourPeriod == null) {
                        // With no tour, an empty entry list and an empty point list are returned,
                        // and no destination row is read.
                        return new ListPair(itineraryObjects, new ArrayList());
                    }

                    final SparseArray dayPoisMap = TripHelpers.queryVisitsByDay(db);

                    final OffsetDateTime[] rangeDates = (OffsetDateTime[]) tourPeriod.rangeDates;
                    // listDates stays null when the tour has no range. It is passed on to the
                    // entry builders as null.
                    final OffsetDateTime[] listDates = rangeDates == null ? null : CalendarViewModel.daysBetween(rangeDates[0], rangeDates[1]);

                    final ArrayList stopOvers = new ArrayList();
                    final ArrayList pointStopsMap = new ArrayList();


                    int timezoneId = tourPeriod.timezoneId;


                    // The role start date is used only when rolePeriod holds exactly two dates.
                    // Otherwise it stays null.
                    OffsetDateTime[] range4RolePeriod = (OffsetDateTime[]) tourPeriod.rolePeriod;

                    OffsetDateTime roleStartDate = null;
                    if (range4RolePeriod != null) {
                        if (range4RolePeriod.length == 2) {
                            roleStartDate = range4RolePeriod[0];
                        }
                    }

                    // The counter starts at 8888. Each entry call returns the value that is passed
                    // into the next call, so the count carries across rows.
                    int daysPOICount = 8888;

                    while (cursor != null && cursor.moveToNext() && tourAndVisitsFragment.running) {

                        int cruiseId = com.bumptech.glide.d_2.getInt("ZTIDES_ZCRUISEID", cursor);
                        double latitude = com.bumptech.glide.d_2.getDouble("ZTIDES_ZLATITUDE", cursor);
                        double longitude = com.bumptech.glide.d_2.getDouble("ZTIDES_ZLONGITUDE", cursor);

                        // Only coordinates that pass isValidCoordinate reach the point list,
                        // through addSpacedPoint. The row is still processed for entries either
                        // way.
                        if (TripHelpers.isValidCoordinate(latitude, longitude)) {
                            EventViewModel.addSpacedPoint(new LatLng(latitude, longitude), pointStops);

                        }

                        // Rows with both a positive tripId and a positive cruise id use
                        // addEntries. All other rows use addEntriesFromCursor, which also gets
                        // whether tripId is positive and the role start date.
                        if (tripId > 0 && cruiseId > 0) {
                            daysPOICount = tourAndVisitsFragment.addEntries(daysPOICount, latitude, longitude, timezoneId, tourPeriod, itineraryObjects, dayPoisMap, listDates
                                    , stopOvers, pointStopsMap, cursor);
                        } else {
                            daysPOICount = tourAndVisitsFragment.addEntriesFromCursor(daysPOICount, latitude, longitude, timezoneId, tourPeriod, itineraryObjects, dayPoisMap, listDates
                                    , stopOvers, pointStopsMap, tripId > 0,
                                    roleStartDate, cursor);
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }


                // The collected LatLng points are wrapped as GeoPoint in the same order for the
                // second half of the pair.
                ArrayList items = new ArrayList();

                for (int i = 0; i < pointStops.size(); i++) {
                    LatLng latLng = (LatLng) pointStops.get(i);

                    GeoPoint geoPoint = new GeoPoint(latLng);
                    items.add(geoPoint);
                }


                // Entries are sorted only after every row is added, using SortKeyComparator(0).
                itineraryObjects.sort(new SortKeyComparator(0));

                return new ListPair(itineraryObjects, items);
            }
            case 10: {
                TripOrderDialog tripOrderDialog = (TripOrderDialog) target;
                // Does the same current-day write as kind 6, but takes the trip from the dialog
                // and the database from the dialog's Context.
                Trip trip = tripOrderDialog.trip;

                TripDatabase appDb = TripDatabase.getInstance(tripOrderDialog.getContext());
                Trip.updateCurrentDay(argument, trip.primaryKey, trip.shareId, trip.isTemplate, appDb);
                return null;
            }
            case 11: {
                JournalActionsFragment journalMainFragment = (JournalActionsFragment) target;
                BaseDao database = TripDatabase.getInstance(journalMainFragment.getContext());
                JournalStore journalStore = JournalStore.createDefault(database.appContext);
                try {
                    // Makes sure a main journal exists (saved when missing). A failure is ignored;
                    // onPostExecute still opens the action chosen by argument.
                    JournalStore.loadMainJournal(true, TripDatabase.getInstance(database.appContext));
                } catch (Throwable e) {
                }
                return null;
            }
            case 12: {
                MyItineraryFragment myItineraryFragment = (MyItineraryFragment) target;
                // enabled starts true. Each failed check sets it false and puts a user-facing
                // message in name, and later checks are skipped through the else chain.
                final ItineraryInfo itineraryInfo = new ItineraryInfo();
                itineraryInfo.enabled = true;

                // A missing filter state shows the same message as reversed dates.
                if (myItineraryFragment.filterState == null) {
                    itineraryInfo.enabled = false;
                    itineraryInfo.name = myItineraryFragment.getString(R.string.Your_departure_date_must_be_after_your_arrival_date);
                } else {
                    OffsetDateTime dateFrom = myItineraryFragment.filterState.start;
                    OffsetDateTime dateTo = myItineraryFragment.filterState.end;


                    // The checks run in order: first the end before the start, then a
                    // dayDifference below 0.5, and only then the partner period.
                    if (dateTo.isBefore(dateFrom)) {
                        itineraryInfo.enabled = false;
                        itineraryInfo.name = myItineraryFragment.getString(R.string.Your_departure_date_must_be_after_your_arrival_date);
                    } else if (TimeUtils.dayDifference(dateFrom, dateTo) < 0.5) {
                        itineraryInfo.enabled = false;
                        itineraryInfo.name = myItineraryFragment.getString(R.string.Your_trip_starts_and_ends_the_same_day_tow_points__invalid_arrival_and_departure_start_periods);
                    } else {
                        // The partner period is checked only when one can be loaded. A null period
                        // accepts any dates that passed the earlier checks.
                        LocalDateTime[] partnerPeriod = TimeUtils.loadPartnerPeriod(TripDatabase.getInstance(myItineraryFragment.getContext()));
                        if (partnerPeriod != null) {
                            LocalDateTime begin = TimeUtils.normalizeLocal(partnerPeriod[0]), end = TimeUtils.normalizeLocal(partnerPeriod[1]);
                            OffsetDateTime offsetDateTimeBegin = TimeUtils.normalize(dateFrom);
                            OffsetDateTime offsetDateTimeEnd = TimeUtils.normalize(dateTo);
                            // The partner period has no offset, so the chosen dates are compared as local date-times
                            LocalDateTime localBegin = offsetDateTimeBegin.toLocalDateTime();
                            LocalDateTime localEnd = offsetDateTimeEnd.toLocalDateTime();

                            // Accepts only begin <= chosen start <= end and chosen end <= end. For
                            // example, with a partner period of the 1st to the 10th, choosing the
                            // 3rd to the 12th is rejected because the end falls after the 10th.
                            if (!(((localBegin.isAfter(begin)) || (localBegin.isEqual(begin))) &&
                                    ((localBegin.isBefore(end)) || (localBegin.isEqual(end))) &&
                                    ((localEnd.isBefore(end)) || (localEnd.isEqual(end))))) {
                                // The group name fills the first placeholder of the message. It is
                                // empty when there is no current group.
                                GroupInfo groupInfo = GroupDao.loadCurrent(myItineraryFragment.getDateHelper());

                                String partnerName = groupInfo != null ? groupInfo.name : "";

                                itineraryInfo.enabled = false;

                                DateTimeFormatter dtf;

                                dtf = AppUtils.getDateFormatter(myItineraryFragment.getContext());

                                // Both partner dates are formatted with the device date formatter
                                // for the message.
                                Object[] args = new Object[]{partnerName, dtf.format(begin), dtf.format(end)};
                                String format = myItineraryFragment.getString(R.string.Please_select_dates_within_the_dates_assigned_by_STRING_tow_points__STRING_to_STRING,
                                        args);
                                itineraryInfo.name = format;
                            }
                        }
                    }
                }

                // Only accepted dates are written. They go onto the presenter trip, which is
                // saved, and the saved trip is stored in the static Trip.cachedMain shared by
                // other code.
                if (itineraryInfo.enabled) {
                    if (myItineraryFragment.filterState != null) {
                        Trip trip = myItineraryFragment.presenter;
                        trip.startDate = myItineraryFragment.filterState.start;
                        trip.endDate = myItineraryFragment.filterState.end;
                        Trip.cachedMain = Trip.save(trip, true, true, myItineraryFragment.getDateHelper());
                    }
                }

                return itineraryInfo;
            }
            case 13:
                // Kinds 13 to 15 publish progress while they run, and their Boolean result tells
                // onPostExecute whether to start the follow-up loader.
                return sendLocationInfo();
            case 14:
                return sendDestinationDetails();
            case 15:
                return sendFragmentDetails();
            case 16: {
                JournalPublishFragment journalPublishFragment = (JournalPublishFragment) target;
                TripDatabase db = journalPublishFragment.getSettings();

                // Kind 16 and the default both set privacy from argument. They differ only in
                // which fragment supplies the database.
                return JournalStore.setPrivacy(argument, db);
            }
            default: {
                JournalSettingsFragment journalSettingsFragment = (JournalSettingsFragment) target;
                TripDatabase db = journalSettingsFragment.getSettings();
                return JournalStore.setPrivacy(argument, db);
            }
        }

    }


    @Override
    public void onPostExecute(Object result) {
        // Kind 16, the default privacy kinds and any unknown kind do nothing with the result.
        switch (kind) {
            default:
                return;
            case 0: {
                // The write kinds return null, so the cast to Void always succeeds. Only the
                // progress indicator is hidden afterwards.
                Void googleMapPoiDetailFragment = (Void) result;
                ((GoogleMapPoiFragment) target).showProgress(false);
                return;
            }
            case 1: {
                Void poiDetailFragment = (Void) result;
                ((MapLibrePoiFragment) target).showProgress(false);
                return;
            }
            case 2: {
                Void mapViewPoiFragment = (Void) result;
                ((FilterMapFragment) target).showProgress(false);
                return;
            }
            case 3: {
                Boolean bool2 = (Boolean) result;
                PoiPhotoFragment userPhotoPoiDetailFragment = (PoiPhotoFragment) target;
                // Nothing is touched once the fragment is detached. Otherwise the button is shown
                // for TRUE and hidden for FALSE or null, 0 and 8 being View.VISIBLE and View.GONE.
                if (!GuideUtilsKt.isNotAttached(userPhotoPoiDetailFragment)) {
                    View copyrightView = userPhotoPoiDetailFragment.infoButton;
                    if (copyrightView != null) {
                        int visibility;
                        if (AppUtils.isTrue(bool2)) {
                            visibility = 0;
                        } else {
                            visibility = 8;
                        }

                        copyrightView.setVisibility(visibility);
                    }
                }

                return;
            }
            case 4: {
                Trip itinerary = (Trip) result;
                ((ObservableLiveData) target).l(itinerary);
                return;
            }
            case 5: {
                PointOfInterest trip = (PointOfInterest) result;
                GoogleMapExplorerFragment explorerFragment = (GoogleMapExplorerFragment) target;
                // The balloon is bound only while the fragment is attached. A null POI is passed
                // through unchanged.
                if (!GuideUtilsKt.isNotAttached(explorerFragment)) {
                    explorerFragment.bindBalloon(trip);
                }

                return;
            }
            case 6: {
                Void map = (Void) result;
                BrideNixActivity activity = (BrideNixActivity) target;
                // The view model's dismissal runs only while the activity is not finishing.
                if (!activity.isFinishing()) {
                    VccViewModel.dismissFor(activity);
                }

                return;
            }
            case 7: {
                Boolean trip2 = (Boolean) result;
                BrideNixRowFragment rowFragment = (BrideNixRowFragment) target;
                // Nothing happens once the fragment is detached. Otherwise the view model is
                // dismissed whether or not the toast was shown.
                if (!GuideUtilsKt.isNotAttached(rowFragment)) {
                    if (AppUtils.isTrue(trip2)) {
                        TravelUtils.showToastResource(R.string.Removed_from_your_itinerary, rowFragment.getActivity(), 0);
                    }
                    VccViewModel.dismissFor(rowFragment.getActivity());
                }

                return;
            }
            case 8: {
                ItineraryGroup itineraryGroup = (ItineraryGroup) result;
                ((CalendarViewModel) target).onResult(itineraryGroup);
                return;
            }
            case 9: {
                ListPair listPair = (ListPair) result;
                ((EventViewModel) target).onResult(listPair);
                return;
            }
            case 10: {
                Void map4TripOrderDialog = (Void) result;
                TripOrderDialog dialog = (TripOrderDialog) target;
                // The dismissal is skipped when the dialog is no longer attached.
                if (!GuideUtilsKt.isNotAttached(dialog)) {
                    VccViewModel.dismissFor(dialog.getActivity());
                }

                return;
            }
            case 11: {
                Void nothing = (Void) result;
                JournalActionsFragment journalFragment = (JournalActionsFragment) target;
                // Each action matches three ids, the title view, its layout and the string
                // resource, so a caller may pass any of them. An id matching none of them does
                // nothing.
                if (argument == R.id.fabTakePhotoTitleTV || argument == R.id.fabTakePhotoLL || argument == R.string.Take_a_picture) {
                    TaskHolder.bindLifecycle(journalFragment.photoCapture, journalFragment);
                } else if (argument == R.id.fabFromAlbumTitleTV || argument == R.id.fabFromAlbumLL || argument == R.string.Import_a_picture) {
                    CursorQuery.launchPicker(journalFragment.albumLauncher);
                } else if (argument == R.id.fabWriteNoteTitleTV || argument == R.id.fabWriteNoteLL || argument == R.string.Write_a_note) {
                    JournalNoteEditDialog.showForEntry(journalFragment.getChildFragmentManager(), null);
                } else if (argument == R.id.fabCheckInTitleTV || argument == R.id.fabCheckInLL || argument == R.string.Check_In) {
                    FragmentManager childFragmentManager = journalFragment.getChildFragmentManager();
                    // Any dialog already shown under the same tag is removed first, so repeated
                    // taps never stack two check-in dialogs.
                    ActionDialogFragment.removeFragmentByTag(childFragmentManager, SubjectDialog.class.toString());
                    final SubjectDialog subjectDialog = new SubjectDialog();
                    // Style 0 is DialogFragment.STYLE_NORMAL, combined with the translucent theme.
                    subjectDialog.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
                    subjectDialog.setArguments(new Bundle());
                    subjectDialog.show(childFragmentManager, SubjectDialog.class.toString());
                }

                return;
            }
            case 12: {
                ItineraryInfo itineraryInfo = (ItineraryInfo) result;
                MyItineraryFragment myItineraryFragment = (MyItineraryFragment) target;
                if (!GuideUtilsKt.isNotAttached(myItineraryFragment)) {
                    try {
                        if (itineraryInfo != null) {
                            if (itineraryInfo.enabled) {
                                // For accepted dates, 2350011 opens the itinerary and 2350010
                                // launches the genius activity through the fragment's
                                // registration. Other codes do nothing.
                                if (argument == 2350011) {
                                    NavigationHelper.openItinerary(myItineraryFragment.getActivity(), true);
                                } else if (argument == 2350010) {
                                    Context context = myItineraryFragment.getContext();
                                    Intent intent = new Intent(context, ItineraryGeniusActivity.class);
                                    GuideUtilsKt.launch(intent, myItineraryFragment.registration);
                                }
                            } else {
                                // Rejected dates show the message that doInBackground stored in
                                // name.
                                MapViewUtils.showOkMessage(itineraryInfo.name, myItineraryFragment.getActivity());
                            }
                        }
                    } finally {
                        // The finally block re-enables the two views disabled in onPreExecute,
                        // even if navigation throws. It runs only while the fragment is attached.
                        if (myItineraryFragment.manuallyAddPlaceView != null) {
                            myItineraryFragment.manuallyAddPlaceView.setEnabled(true);
                        }

                        if (myItineraryFragment.geniusView != null) {
                            myItineraryFragment.geniusView.setEnabled(true);
                        }

                    }
                }

                return;
            }
            case 13: {
                Boolean loaded = (Boolean) result;
                // The declared type is the base PoiDetailFragment, but target must be an
                // AccommodationPoiFragment for the cast to succeed.
                PoiDetailFragment fragment = (AccommodationPoiFragment) target;
                // Only a TRUE result from an available fragment restarts loading. stopTasks runs
                // first, and the new task replaces loadTask.
                if (!fragment.isUnavailable() && loaded != null && loaded) {
                    fragment.stopTasks();
                    // The follow-up ScreenTask always receives 15 rather than argument.
                    fragment.loadTask = AppExecutors.restart(new ScreenTask(fragment, 15), fragment.loadTask);
                }

                return;
            }

            case 14: {
                Boolean loaded = (Boolean) result;
                PoiDetailFragment2 fragment = (PoiDetailFragment2) target;
                if (!fragment.isUnavailable() && loaded != null && loaded) {
                    fragment.stopTasks();
                    // The follow-up PoiLoadTask receives this job's argument and replaces the
                    // fragment's loadTask.
                    fragment.loadTask = AppExecutors.restart(new PoiLoadTask(fragment, argument), fragment.loadTask);
                }

                return;
            }

            case 15: {
                Boolean loaded = (Boolean) result;
                GuidePoiFragment fragment = (GuidePoiFragment) target;
                if (!fragment.isUnavailable() && loaded != null && loaded) {
                    fragment.stopTasks();
                    // Same restart pattern as kind 14, with HoursUpdateTask carrying argument.
                    fragment.loadTask = AppExecutors.restart(new HoursUpdateTask(fragment, argument), fragment.loadTask);
                }

                return;
            }
        }
    }

    @Override
    public void onPreExecute() {
        switch (kind) {
            // Both views are disabled before kind 12 runs, so the date check cannot be started
            // twice. The case then falls through to the default return.
            case 12:
                MyItineraryFragment myItineraryFragment = (MyItineraryFragment) target;
                if (myItineraryFragment.manuallyAddPlaceView != null) {
                    myItineraryFragment.manuallyAddPlaceView.setEnabled(false);
                }

                if (myItineraryFragment.geniusView != null) {
                    myItineraryFragment.geniusView.setEnabled(false);
                }
            default:
                return;
        }
    }

    @Override
    public void onProgressUpdate(Object... values) {
        // Progress values are forwarded only for kinds 13 to 15, each to its fragment's handler.
        // Every other kind ignores them.
        switch (kind) {
            case 13:
                ((AccommodationPoiFragment) target).onProgress(values);
                return;
            case 14:
                PoiDetailFragment2.onProgress((PoiDetailFragment2) target, values);
                return;
            case 15:
                GuidePoiFragment.onProgress((GuidePoiFragment) target, values);
                return;
            default:
        }
    }

    /**
     * Publishes in this order: 117 with the safety score, 116 with the description text, 1115 with
     * the editable flag, optionally 110, then 7, 119 and 120. Availability is checked between the
     * steps. FALSE stops early, and TRUE means every step ran.
     */
    private Object sendDestinationDetails() {
        Object[] args = new Object[2];
        PoiDetailFragment2 fragment = (PoiDetailFragment2) target;
        Context context = fragment.getContext();
        TripDatabase db = TripDatabase.getInstance(context);
        args[0] = 117;
        // The safety score nearest to the POI's map coordinates is published before any
        // availability check.
        args[1] = AppUtils2.queryNearestSafetyScore(fragment.poi.mapLatitude, fragment.poi.mapLongitude, db);
        publishProgress(args);
        if (fragment.isUnavailable()) {
            return Boolean.FALSE;
        }
        String html = fragment.poi.descriptionHtml;
        String priceDescription = "";
        // Blank HTML is published as an empty string instead of being converted.
        publishProgress(116, AppUtils.isBlank(html) ? "" : AppUtils.fromHtml(html));
        boolean editable;
        if (fragment.poi.hasSubject(UserPreferences.getShareId(context)) && fragment.poi.editable) {
            JSONObject permissions = TimeUtils.loadPermissions(db);
            // Editing needs the POI to have the user's share id as subject and to be editable.
            // Missing permissions allow it, while present permissions use the flag, which
            // optBoolean reads as false when the key is absent.
            editable = permissions != null ? permissions.optBoolean("user_can_edit_destination_itinerary") : true;
        } else {
            editable = false;
        }

        publishProgress(1115, editable);
        if (editable && fragment.canEdit()) {
            // usedInTrip is published only when the POI is editable and the fragment also allows
            // editing.
            publishProgress(110, fragment.poi.usedInTrip);
        }

        if (fragment.isUnavailable()) {
            return Boolean.FALSE;
        }
        String text = fragment.poi.readText(db);
        // hasText is set on the fragment directly, not through progress, so it is already in place
        // when the code 7 values are handled.
        fragment.hasText = !AppUtils.isBlank(text);
        if (fragment.isUnavailable()) {
            return Boolean.FALSE;
        }
        try {
            // The selected currency is loaded once and kept in poiSource for later runs.
            if (fragment.poiSource == null) {
                fragment.poiSource = Currency2.getSelectedCurrency(db);
            }
            Poi poi;
            String description;
            // The description becomes empty when there is no currency, no POI, no positive key, or
            // only whitespace. An empty description then gives a null price.
            if (fragment.poiSource == null || (poi = fragment.poi) == null || poi.primaryKey <= 0
                    || (description = poi.getPriceDescription(fragment.getContext(), db)).trim().length() <= 0) {
                description = "";
            }
            if (description.length() > 0) {
                if (!AppUtils.isBlank(description)) {
                    priceDescription = description;
                }
                // One trailing newline is cut through substringBeforeLast before the price text is
                // published.
                if (priceDescription.endsWith("\n")) {
                    priceDescription = AppUtils.substringBeforeLast("\n", priceDescription);
                }
            } else {
                priceDescription = null;
            }
        } catch (Exception exception) {
            // Any exception while building the price text gives null, so hasPrice becomes false
            // and the load still goes on.
            priceDescription = null;
        }
        fragment.hasPrice = !AppUtils.isBlank(priceDescription);
        if (fragment.isUnavailable()) {
            return Boolean.FALSE;
        }
        publishProgress(7, text, priceDescription);
        if (fragment.isUnavailable()) {
            return Boolean.FALSE;
        }
        // The price is read with the fragment's shared resources.
        publishProgress(119, fragment.poi.getPrice(fragment.getSharedResources(), db));
        if (fragment.isUnavailable()) {
            return Boolean.FALSE;
        }
        // Source links are loaded for the POI's tripId, and this step is the last before TRUE is
        // returned.
        publishProgress(120, Poi.loadSourceLinks(fragment.poi.tripId, db));
        return Boolean.TRUE;
    }

    /**
     * Mirrors sendDestinationDetails step for step with the same progress codes, but for
     * GuidePoiFragment. The selected currency is cached in its currency field.
     */
    private Object sendFragmentDetails() {
        Object[] args = new Object[2];
        GuidePoiFragment fragment = (GuidePoiFragment) target;
        Context context = fragment.getContext();
        TripDatabase db = TripDatabase.getInstance(context);
        args[0] = 117;
        args[1] = AppUtils2.queryNearestSafetyScore(fragment.poi.mapLatitude, fragment.poi.mapLongitude, db);
        publishProgress(args);
        if (fragment.isUnavailable()) {
            return Boolean.FALSE;
        }
        String html = fragment.poi.descriptionHtml;
        String priceDescription = "";
        publishProgress(116, AppUtils.isBlank(html) ? "" : AppUtils.fromHtml(html));
        boolean editable;
        if (fragment.poi.hasSubject(UserPreferences.getShareId(context)) && fragment.poi.editable) {
            JSONObject permissions = TimeUtils.loadPermissions(db);
            // Same rule as for destinations: no permissions allow editing, and otherwise the
            // destination-itinerary flag decides.
            editable = permissions != null ? permissions.optBoolean("user_can_edit_destination_itinerary") : true;
        } else {
            editable = false;
        }

        publishProgress(1115, editable);
        if (editable && fragment.canEdit()) {
            publishProgress(110, fragment.poi.usedInTrip);
        }

        if (fragment.isUnavailable()) {
            return Boolean.FALSE;
        }
        String text = fragment.poi.readText(db);
        fragment.hasText = !AppUtils.isBlank(text);
        if (fragment.isUnavailable()) {
            return Boolean.FALSE;
        }
        try {
            // The currency is looked up only while the fragment has none cached.
            if (fragment.currency == null) {
                fragment.currency = Currency2.getSelectedCurrency(db);
            }
            Poi poi;
            String description;
            if (fragment.currency == null || (poi = fragment.poi) == null || poi.primaryKey <= 0
                    || (description = poi.getPriceDescription(fragment.getContext(), db)).trim().length() <= 0) {
                description = "";
            }
            if (description.length() > 0) {
                if (!AppUtils.isBlank(description)) {
                    priceDescription = description;
                }
                if (priceDescription.endsWith("\n")) {
                    priceDescription = AppUtils.substringBeforeLast("\n", priceDescription);
                }
            } else {
                priceDescription = null;
            }
        } catch (Exception exception) {
            priceDescription = null;
        }
        // hasPrice is false for both a null and a blank price text.
        fragment.hasPrice = !AppUtils.isBlank(priceDescription);
        if (fragment.isUnavailable()) {
            return Boolean.FALSE;
        }
        publishProgress(7, text, priceDescription);
        if (fragment.isUnavailable()) {
            return Boolean.FALSE;
        }
        publishProgress(119, fragment.poi.getPrice(fragment.getSharedResources(), db));
        if (fragment.isUnavailable()) {
            return Boolean.FALSE;
        }
        // Reaching this step returns TRUE, which makes onPostExecute restart the fragment's
        // HoursUpdateTask.
        publishProgress(120, Poi.loadSourceLinks(fragment.poi.tripId, db));
        return Boolean.TRUE;
    }

    /**
     * The argument is tracked before any check runs. Progress is published only for an available
     * fragment whose POI id is at least 1: first the safety score, then the linked POIs.
     */
    private Object sendLocationInfo() {
        AccommodationPoiFragment accommodationPoiFragment = (AccommodationPoiFragment) target;
        TripDatabase db = TripDatabase.getInstance(accommodationPoiFragment.getContext());
        AppUtils.trackPoi(argument);
        // A null POI, or a key below 1, skips both publications and returns FALSE.
        if (accommodationPoiFragment.poi != null) {
            if (accommodationPoiFragment.poi.primaryKey >= 1) {
                if (!accommodationPoiFragment.isUnavailable()) {
                    if (accommodationPoiFragment.isUnavailable()) {
                        return Boolean.FALSE;
                    }
                    Object[] args = new Object[2];
                    args[0] = 117;
                    args[1] = AppUtils2.queryNearestSafetyScore(accommodationPoiFragment.poi.mapLatitude, accommodationPoiFragment.poi.mapLongitude, db);
                    publishProgress(args);
                    // Code 1212 carries the schedule formatted for the POI's tripId.
                    publishProgress(1212, ScheduleFormatter.format(accommodationPoiFragment.poi.tripId, db));
                    return Boolean.TRUE;
                }
            }
        }

        // FALSE means onPostExecute starts no follow-up ScreenTask.
        return Boolean.FALSE;
    }

}
