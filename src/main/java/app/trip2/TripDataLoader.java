/*
 * Runs one of four background loads chosen by the constructor: a trip's date period with an
 * optional reservation, switching the main trip to a ghost city, switching it to a named city, or
 * a nearby-places query. load does the database work for the chosen kind and returns a TripInfo, a
 * PoiFilter or a Cursor. deliverResult casts obj back by the same kind and then either hands it to
 * a view model or opens the city screen. The untyped fields source and target hold different
 * objects for each kind, so the kind a constructor sets decides how both methods cast them.
 */
package app.trip2;

import app.ui.BaseTask;

import app.poi.PoiFilter;

import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import task.ItineraryLoadTask;

import com.bumptech.glide.d_2;
import com.zentatec.ngx.SKCoordinate;

import util2.StringUtils;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;

import app.poi3.GuideQueries;
import app.poi3.Poi;
import app.poi3.VisitDao;

import app.trip4.TripEntryViewModelObserver;

import app.guide.store.TripDatabase;

import app.login.TaskCallback;
import app.login.ActivityTask;

import app.guide.utils.GuideUtilsKt;

import app.nearby2.NearbyPlacesViewModel;

import app.concurrent.AppExecutors;

import accommodation.ui.PricedDates;

import app.config.defaults.AppConfig;

import app.helpers.AppHelper;

import app.locale.UserPrefs;

import dates.TimeUtils;

import geo.GeoPoint;

import data.AppUtils;

import app.util2.AppSettings;

public final class TripDataLoader extends BaseTask {
    // Selects which of the four jobs this task runs: 0 trip dates, 1 ghost city, 2 city, 3 nearby places.
    public final int kind;
    /**
     * Holds the Context for kind 0, the FragmentActivity for kinds 1 and 2, and the GeoPoint
     * search center for kind 3. In the same order, target holds the TripViewModel, the observer,
     * the city name or the NearbyPlacesViewModel.
     */
    public final Object source;
    /**
     * Kinds 0 and 3 pass the three ids in order to the visit query or the nearby query. Kinds 1
     * and 2 pass primaryId then secondaryId to setMainTripInTransaction but give them to
     * loadFilter the other way round. Kind 3 later stores them as position, page and pageSize.
     */
    public final int primaryId;
    public final int secondaryId;
    public final int tertiaryId;
    public final Object target;

    /**
     * Kind 1 constructor; the observer is used only in deliverResult, when the ghost city is
     * opened.
     */
    public TripDataLoader(FragmentActivity fragmentActivity, int primaryId, int secondaryId, int tertiaryId, TripEntryViewModelObserver tripEntryViewModelObserver) {
        this.kind = 1;
        this.source = fragmentActivity;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tertiaryId = tertiaryId;
        this.target = tripEntryViewModelObserver;
    }

    /**
     * Kind 2 constructor; the city name goes into target and source holds the activity.
     */
    public TripDataLoader(FragmentActivity fragmentActivity, String city, int primaryId, int secondaryId, int tertiaryId) {
        this.kind = 2;
        this.source = fragmentActivity;
        this.target = city;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tertiaryId = tertiaryId;
    }

    /**
     * Kind 0 constructor; here source holds only a Context, not an activity.
     */
    public TripDataLoader(TripViewModel tripViewModel, Context context, int primaryId, int secondaryId, int tertiaryId) {
        this.kind = 0;
        this.target = tripViewModel;
        this.source = context;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tertiaryId = tertiaryId;
    }

    /**
     * Kind 3 constructor; load passes the GeoPoint to queryNearby as given, while deliverResult
     * copies coordinates only when it is non-null.
     */
    public TripDataLoader(NearbyPlacesViewModel nearbyPlacesViewModel, int primaryId, int secondaryId, int tertiaryId, GeoPoint geoPoint) {
        this.kind = 3;
        this.target = nearbyPlacesViewModel;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tertiaryId = tertiaryId;
        this.source = geoPoint;
    }

    @Override
    public final Object load() {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.source;
                TripDatabase database = TripDatabase.getInstance(context);
                TripInfo tripInfo;
                int id = this.primaryId;
                // Only a positive id looks up a reservation; zero or a negative id falls through
                // to the default period at the end, with no reservation attached.
                if (id > 0) {
                    int secondaryId = this.secondaryId;
                    int tertiaryId = this.tertiaryId;
                    Poi poi = null;
                    if (id >= 0) {
                        // try-with-resources closes the cursor, and any throwable while reading
                        // drops the partly filled Poi, so the default period is returned instead.
                        try (Cursor cursor = Poi.queryPoiVisit(id, secondaryId, tertiaryId, database)) {
                            if (cursor != null && cursor.moveToNext()) {
                                poi = new Poi(id);
                                // orDefault turns missing text columns into empty strings;
                                // comments are the exception and are read through decryption with
                                // the database context.
                                poi.localizedDescription = StringUtils.orDefault(d_2.getString("ZVISIT_ZRESERVATION_CODE", cursor), "");
                                poi.cuisine = StringUtils.orDefault(d_2.getString("ZVISIT_ZTYPE_OF_ROOM", cursor), "");
                                poi.visitComments = d_2.getDecryptedString("ZVISIT_ZCOMMENTS", cursor, database.context);
                                poi.houseNo = StringUtils.orDefault(d_2.getString("ZA_ZHOUSE_NUMBER", cursor), "");
                                poi.street = StringUtils.orDefault(d_2.getString("ZA_ZSTREET", cursor), "");
                                poi.name = StringUtils.orDefault(d_2.getString("ZA_ZNAME", cursor), "");
                                poi.phone = StringUtils.orDefault(d_2.getString("ZA_ZPHONE", cursor), "");
                                // With house number H and street S the address becomes "H S"; if
                                // either one is empty the address is just the street, which may
                                // itself be empty.
                                if (!StringUtils.isEmpty(poi.houseNo) && !StringUtils.isEmpty(poi.street)) {
                                    poi.address = poi.houseNo + " " + poi.street;
                                } else {
                                    poi.address = poi.street;
                                }
                                poi.mapLatitude = d_2.getDouble("ZA_ZLATITUDE", cursor);
                                poi.mapLongitude = d_2.getDouble("ZA_ZLONGITUDE", cursor);
                                poi.tripId = d_2.getInt("ZA_ZIDMTRIP", cursor);
                                poi.shareId = d_2.getInt("ZA_ZIDSHARE", cursor);
                            }
                        } catch (Throwable ignored) {
                            poi = null;
                        }
                    }
                    if (poi != null) {
                        ArrayList arrayList = new ArrayList();
                        // Each row becomes a PricedDates that pairs the start and end dates with
                        // the UTC offset kept in its price slot. A read failure keeps the rows
                        // already added.
                        try (Cursor cursor = VisitDao.queryAccommodations(poi, false, database)) {
                            while (cursor != null && cursor.moveToNext()) {
                                arrayList.add(new PricedDates(new OffsetDateTime[]{TimeUtils.toOffsetDateTime(d_2.getLong("ZACCO_ZSTARTDATE", cursor), null), TimeUtils.toOffsetDateTime(d_2.getLong("ZACCO_ZENDDATE", cursor), null)}, Double.valueOf(d_2.getDouble("ZACCO_ZUTCOFFSET", cursor))));
                            }
                        } catch (Throwable ignored) {
                        }
                        if (!arrayList.isEmpty()) {
                            // The first accommodation row supplies the reservation's dates and UTC offset.
                            PricedDates pricedDates = (PricedDates) arrayList.get(0);
                            poi.utcOffset = pricedDates.price;
                            tripInfo = new TripInfo();
                            OffsetDateTime[] offsetDateTimeArr = pricedDates.dates;
                            tripInfo.startsAt = offsetDateTimeArr[0];
                            tripInfo.endsAt = offsetDateTimeArr[1];
                            LocalDateTime[] times = TimeUtils.loadDateRange(database);
                            // With no stored range this returns before the range fields are set,
                            // keeping the reservation.
                            if (times == null) {
                                tripInfo.reservation = poi;
                                return tripInfo;
                            }
                            // When now falls inside the stored range, the range is normalized and
                            // cut to one day from its start, and the second check then runs
                            // against that shorter range.
                            if (TimeUtils.isBetween(TimeUtils.now().toLocalDateTime(), times[0], times[1])) {
                                AppHelper.normalize(times);
                                times[1] = times[0].plusDays(1L);
                            }
                            if (TimeUtils.isBetween(TimeUtils.now().toLocalDateTime(), times[0], times[1])) {
                                // Only while now is still inside the range is createdAt the
                                // current instant adjusted against the range start; otherwise it
                                // is the start itself.
                                tripInfo.createdAt = TimeUtils.adjust(Instant.now().atOffset(ZoneOffset.UTC), TimeUtils.toOffsetDateTime(times[0], null));
                            } else {
                                tripInfo.createdAt = TimeUtils.toOffsetDateTime(times[0], null);
                            }
                            tripInfo.updatedAt = TimeUtils.toOffsetDateTime(times[1], null);
                            tripInfo.reservation = poi;
                            return tripInfo;
                        }
                        // A reservation without accommodation rows still gets the default period,
                        // with the reservation attached.
                        tripInfo = TripViewModel.defaultPeriod(database);
                        tripInfo.reservation = poi;
                        return tripInfo;
                    }
                }
                // Reached for an id that is not positive, or when no visit row could be read.
                return TripViewModel.defaultPeriod(database);
            }
            case 1: {
                FragmentActivity fragmentActivity = (FragmentActivity) this.source;
                Context applicationContext = fragmentActivity.getApplicationContext();
                // Clears the stored current city and makes "ghost_city" the main trip before
                // settings are reloaded and isAutoTour is queried on the database.
                AppConfig.setCurrentCity(applicationContext, "");
                TripDatabase database = TripDatabase.getInstance(applicationContext);
                GuideQueries.setMainTripInTransaction("ghost_city", this.primaryId, this.secondaryId, this.tertiaryId, false, database);
                AppSettings.getInstance(applicationContext).reload(applicationContext);
                boolean rangeChecked = app.time.TimeUtils.isAutoTour(-1, TripDatabase.getInstance(applicationContext));
                TaskCallback taskCallback = new TaskCallback(3, fragmentActivity);
                String str = "ghost_city";
                // The callback with code 3 is bound to this activity; kind 2 uses code 6 and a
                // different set of boolean flags for the same call.
                PoiFilter s = GuideUtilsKt.loadFilter(str, false, this.secondaryId, this.primaryId, false, false, false, true, false, false, taskCallback, applicationContext);
                // Settings are switched on when auto-tour is detected or the filter carries extra
                // text; otherwise they are left as they were.
                if (rangeChecked || s.hasExtraText) {
                    AppSettings.setEnabled(true);
                }
                return s;
            }
            case 2: {
                String city = (String) this.target;
                FragmentActivity fragmentActivity2 = (FragmentActivity) this.source;
                PoiFilter s2;
                // When the activity has finished, all work is skipped and load returns null, which
                // deliverResult treats as nothing to open.
                if (GuideUtilsKt.isFinished(fragmentActivity2)) {
                    s2 = null;
                } else {
                    Context applicationContext2 = fragmentActivity2.getApplicationContext();
                    AppConfig.setCurrentCity(applicationContext2, city);
                    TripDatabase database2 = TripDatabase.getInstance(applicationContext2);
                    int tertiaryId = this.tertiaryId;
                    GuideQueries.setMainTripInTransaction(city, this.primaryId, this.secondaryId, tertiaryId, false, database2);
                    boolean z = app.time.TimeUtils.isAutoTour(-1, database2);
                    AppSettings.getInstance(applicationContext2).reload(applicationContext2);
                    TaskCallback s3 = new TaskCallback(6, fragmentActivity2);
                    s2 = GuideUtilsKt.loadFilter(city, false, this.secondaryId, this.primaryId, false, false, true, false, false, false, s3, applicationContext2);
                    if (z || s2.hasExtraText) {
                        AppSettings.setEnabled(true);
                    }
                    // Resets the map mode for this city to -1 under the same conditions that
                    // enable settings, and also when the filter has no room pricing.
                    if (z || s2.hasExtraText || !s2.hasRoomPricing()) {
                        UserPrefs.setMapModeFor(database2.context, -1, city);
                    }
                }
                return s2;
            }
            default:
                NearbyPlacesViewModel viewModel = (NearbyPlacesViewModel) this.target;
                GeoPoint geoPoint = (GeoPoint) this.source;
                TripDatabase databaseInstance = TripDatabase.getInstance(viewModel.context);
                Cursor cursor = AppUtils.queryNearby(1, this.primaryId, this.secondaryId, this.tertiaryId, geoPoint, databaseInstance);
                if (cursor != null) {
                    try {
                        // Rewinds to before the first row, so a moveToNext loop starts at row 0. A
                        // failed rewind is ignored and the cursor is still returned, as is a null
                        // cursor.
                        cursor.moveToPosition(-1);
                    } catch (Exception ignored) {
                    }
                }
                return cursor;
        }
    }

    @Override
    public final void deliverResult(Object obj) {
        switch (this.kind) {
            case 0: {
                // obj cannot be null here, because every kind-0 path in load returns a TripInfo.
                TripViewModel tripViewModel = (TripViewModel) this.target;
                tripViewModel.publish((TripInfo) obj);
                return;
            }
            case 1: {
                PoiFilter filter = (PoiFilter) obj;
                FragmentActivity fragmentActivity = (FragmentActivity) this.source;
                // Nothing happens for a finished activity or a null filter, such as the one kind 2
                // returns after finishing early; the finished check is repeated before the disk
                // task is posted.
                if (!GuideUtilsKt.isFinished(fragmentActivity)) {
                    if (filter != null) {
                        String cityName = filter.cityName;
                        if (!GuideUtilsKt.isFinished(fragmentActivity)) {
                            // The disk task runs whether or not the filter is usable; the ghost
                            // city opens only for a usable filter, with target as the observer.
                            AppExecutors.runDisk(new ActivityTask(cityName, fragmentActivity, 1));
                        }
                        if (PoiFilter.isUsable(filter)) {
                            GuideUtilsKt.openGhostCity(cityName, this.secondaryId, false, (TripEntryViewModelObserver) this.target, fragmentActivity, fragmentActivity);
                        }
                    }
                }
                return;
            }
            case 2: {
                PoiFilter poiFilter = (PoiFilter) obj;
                FragmentActivity fragmentActivity2 = (FragmentActivity) this.source;
                if (!GuideUtilsKt.isFinished(fragmentActivity2)) {
                    if (poiFilter != null) {
                        String cityName = poiFilter.cityName;
                        if (!GuideUtilsKt.isFinished(fragmentActivity2)) {
                            // Schedules an itinerary load for the city with primaryId; the city
                            // screen then opens only for a usable filter, with the app's enabled
                            // flag passed along.
                            AppExecutors.runDisk(new ItineraryLoadTask(cityName, this.primaryId, 3, fragmentActivity2));
                        }
                        if (PoiFilter.isUsable(poiFilter)) {
                            boolean z = AppUtils.isEnabled(fragmentActivity2.getApplicationContext());
                            GuideUtilsKt.openCity(this.secondaryId, fragmentActivity2, cityName, z);
                        }
                    }
                }
                return;
            }
            default:
                Cursor cursor = (Cursor) obj;
                NearbyPlacesViewModel viewModel = (NearbyPlacesViewModel) this.target;
                viewModel.dispatchCursor(cursor);
                // After the cursor is dispatched, the view model records the three ids and the
                // search center and is marked pending; a null source keeps the earlier
                // coordinates.
                viewModel.position = this.primaryId;
                viewModel.page = this.secondaryId;
                viewModel.pageSize = this.tertiaryId;
                SKCoordinate searchCenter = (GeoPoint) this.source;
                if (searchCenter != null) {
                    viewModel.latitude = searchCenter.mapLatitude;
                    viewModel.longitude = searchCenter.mapLongitude;
                }
                viewModel.pending = true;
        }
    }
}
