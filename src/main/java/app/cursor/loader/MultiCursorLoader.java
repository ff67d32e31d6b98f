/*
 * Runs one of several background loads and hands the result back to the object that asked for it,
 * with the int field kind choosing the branch in both loadInBackground and deliverResult. Kind 0
 * picks a POI cursor from a Bundle-described screen mode and turns its rows into a list of
 * TripVisit; kinds 1 to 3 join a transport JSON's tag names into a string and then show or hide an
 * info block; kind 4 loads and draws a weather forecast; every other kind builds a Timestamps
 * object for an AppViewModel. The five final fields are set once by a constructor and only read
 * afterwards. Whatever loadInBackground returns for a kind must be the type that deliverResult
 * casts to for the same kind.
 */
package app.cursor.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.BaseTask;
import app.tasks.SqlBuilder;
import app.transport.TransferFragment;
import app.transport.TransportDetailFragment;
import app.transport.TransportFragment;
import app.transport.TransportInfoFragment;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;
import com.velbevik.dao.model.container.travel.TripItemType;
import com.velbevik.view.browse.list.coupon.GuideBrowserCouponListActivity;
import com.velbevik.view.browse.list.geofence.GuideBrowserGeofenceListActivity;
import com.velbevik.view.browse.list.guide.GuideBrowserListActivity;
import com.velbevik.view.browse.list.near_accommodation.GuideBrowserNearAccommodationListActivity;
import com.velbevik.view.browse.list.on_my_way.GuideBrowserOnMyWayListActivity;
import com.velbevik.view.browse.list.pass_tour.GuideBrowserListPassTourActivity;
import com.velbevik.view.browse.list.tag.GuideBrowserTagListActivity;
import com.velbevik.view.fragment.weather.WeatherView;
import com.velbevik.view.itinerary.ItineraryActivity;
import com.velbevik.view.itinerary.map.BrideNixActivity;
import com.velbevik.view.map.explorer.ExplorerMapActivity;
import com.velbevik.view.more.search.MoreSearchPoiListActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.loader.ActiveLoader;
import app.thread.SessionListener;


import app.guide.rows.WeatherViewHolder;

import app.cosmos.util.AppUtils2;
import app.cosmos.util.RecyclerSetup;

import util.AppUtils;

import app.trip.data.TripVisit;

import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;

import app.delegate.PoiHelper;
import app.travel.helpers.TripHelpers;
import app.poi3.GuideQueries;
import app.poi3.Poi;
import app.poi3.Trip;

import app.graphics.TripQueries;
import app.location.LocationCache;
import app.locale.UserPrefs;
import app.helpers.AppHelper;
import app.poi3.VisitDao;
import utils.AppUtilsKt;
import app.viewmodel6.AppViewModel;
import app.viewmodel6.Timestamps;
import app.config.defaults.AppConfig;
import app.poi2.PoiDialogFragment;
import weather.WeatherForecast;
import listeners.DownloadErrorListener;
import app.dialog.GenericCallbackAdapter;
import guides.browsertip.BrowserTipDialog;
import format.MiscUtils;
import fragments.FragmentUtils;
import geo.GeoPoint;
import forecast.WeatherCondition;
import time.TimeUtils;

import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

public final class MultiCursorLoader extends BaseTask {
    /**
     * Chooses the branch in both methods. Values 0 to 4 each have their own case, and any other
     * value goes to the default Timestamps branch.
     */
    public final int kind;
    /**
     * The object the result is loaded for and applied to. Each case casts it to its own type, so
     * it must match the kind given to the constructor.
     */
    public final Object source;
    /**
     * Holds a Location for kinds 0 and 4, a JSONObject for kinds 1 to 3, and JSON text as a String
     * for the default kind.
     */
    public final Object argument;
    /**
     * Holds a Bundle for kind 0, the root View for kinds 1 to 3, a fallback trip code String for
     * kind 4, and a Context for the default kind.
     */
    public final Object extra;
    /**
     * Meaning depends on kind: for 0 it selects the flag set of query modes; for 1 to 3 it forces
     * the info block visible; for 4 it reads the selected guide SKU instead of extra; for the
     * default kind it makes parsing of the activities JSON be tried first.
     */
    public final boolean flag;

    /**
     * Generic constructor: the int parameter named listener becomes kind and the boolean named
     * view becomes flag, so the caller decides the branch directly.
     */
    public MultiCursorLoader(ActiveLoader source, boolean view, Object argument, Object extra, int listener) {
        this.kind = listener;
        this.source = source;
        this.flag = view;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Fixes kind to 4, so this instance always takes the weather branches. extra is the trip code
     * that is used only when view is false.
     */
    public MultiCursorLoader(WeatherView source, Location argument, boolean view, String extra) {
        super();
        this.kind = 4;
        this.source = source;
        this.argument = argument;
        this.flag = view;
        this.extra = extra;
    }

    /**
     * Takes kind from num, so one signature serves the transport fragments of kinds 1, 2 and 3.
     * argument must carry the "tags" array and, for kinds 2 and 3, the "transport_craft" text.
     */
    public MultiCursorLoader(TransportInfoFragment source, JSONObject argument, View extra, boolean view, int num) {
        super();
        this.kind = num;
        this.source = source;
        this.argument = argument;
        this.extra = extra;
        this.flag = view;
    }

    @Override
    public final void deliverResult(Object data) {
        switch (this.kind) {
            case 0: {
                // Raw ArrayList of TripVisit built in case 0 of loadInBackground. It may be empty
                // when the chosen query gave no cursor or no rows.
                ArrayList list = (ArrayList) data;
                TripDatesViewModel tripDatesViewModel = (TripDatesViewModel) this.source;
                tripDatesViewModel.setTrips(list);
                return;
            }
            case 1: {
                String string = (String) data;
                TransportDetailFragment transportDetailFragment = (TransportDetailFragment) this.source;
                View v = (View) this.extra;
                // Returns before touching any view when FragmentUtils.isDetached reports the
                // fragment as detached.
                if (FragmentUtils.isDetached(transportDetailFragment)) {
                    return;
                }
                // Fills the tag FlexboxLayout from the joined tag-name string before deciding
                // whether the surrounding block stays visible.
                PoiHelper.bindTransportTags((FlexboxLayout) v.findViewById(R.id.tagFL), string, false);
                boolean isNullOrEmptyOrWhitespace = AppUtils.isBlank(string);
                // The block is hidden only when flag is false and the tag string is blank. For
                // example, with flag false and data "  " the block is GONE, while with flag true
                // it is VISIBLE whatever the data.
                if (!this.flag && isNullOrEmptyOrWhitespace) {
                    v.findViewById(R.id.additionalInfoBCV).setVisibility(View.GONE);
                    return;
                }
                v.findViewById(R.id.additionalInfoBCV).setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                String string2 = (String) data;
                TransferFragment transferFragment = (TransferFragment) this.source;
                View v2 = (View) this.extra;
                if (FragmentUtils.isDetached(transferFragment)) {
                    return;
                }
                PoiHelper.bindTransportTags((FlexboxLayout) v2.findViewById(R.id.tagFL), string2, false);
                boolean isNullOrEmptyOrWhitespace2 = AppUtils.isBlank(string2);
                // JSONObject.optString returns an empty string for a missing key, so a missing
                // "transport_craft" counts as blank here.
                boolean isNullOrEmptyOrWhitespace3 = AppUtils.isBlank(((JSONObject) this.argument).optString("transport_craft"));

                // Shows additionalInfoLL if any one of three holds: flag is set, the tags are
                // non-blank or the craft is non-blank. It is GONE only when all three fail, for
                // example flag false, tags "" and no craft.
                if (this.flag || !isNullOrEmptyOrWhitespace2 || !isNullOrEmptyOrWhitespace3) {
                    v2.findViewById(R.id.additionalInfoLL).setVisibility(View.VISIBLE);
                    return;
                }
                v2.findViewById(R.id.additionalInfoLL).setVisibility(View.GONE);
                return;
            }
            case 3: {
                String string3 = (String) data;
                TransportFragment transportFragment = (TransportFragment) this.source;
                View v3 = (View) this.extra;
                if (FragmentUtils.isDetached(transportFragment)) {
                    return;
                }
                PoiHelper.bindTransportTags((FlexboxLayout) v3.findViewById(R.id.tagFL), string3, false);
                boolean isNullOrEmptyOrWhitespace4 = AppUtils.isBlank(string3);
                boolean isNullOrEmptyOrWhitespace5 = AppUtils.isBlank(((JSONObject) this.argument).optString("transport_craft"));
                // Same visibility rule as case 2: the block is GONE only when flag is false and
                // both the tag string and "transport_craft" are blank.
                if (this.flag || !isNullOrEmptyOrWhitespace4 || !isNullOrEmptyOrWhitespace5) {
                    v3.findViewById(R.id.additionalInfoLL).setVisibility(View.VISIBLE);
                    return;
                }
                v3.findViewById(R.id.additionalInfoLL).setVisibility(View.GONE);
                return;
            }
            case 4: {
                WeatherForecast forecast = (WeatherForecast) data;
                WeatherView weatherView = (WeatherView) this.source;
                int textSize = WeatherView.textSize;

                // Leaves the view untouched, including its visibility, when any of the three child
                // views it writes to is missing.
                if (weatherView.temperatureUnitSwitch == null || weatherView.iconView == null || weatherView.titleView == null) return;

                // Hides the widget for a null forecast, a non-blank error, or a forecast with
                // neither a current condition nor any items. For example, current null with an
                // empty items list hides it, while current null with one item still shows it.
                if (forecast == null || !AppUtils.isBlank(forecast.error) || (forecast.current == null && (forecast.items == null || forecast.items.isEmpty()))) {
                    weatherView.setVisibility(View.GONE);
                    DownloadErrorListener visibilityListener = weatherView.visibilityListener;
                    // Reports 8, the value of View.GONE, to the row holder behind the listener, so
                    // the row can hide together with the widget.
                    if (visibilityListener != null) {
                        ((WeatherViewHolder)((GenericCallbackAdapter)visibilityListener).target).setRowVisible(8);
                    }
                    return;
                }

                // Clears tiles from any earlier delivery so that a second delivery does not add
                // its tiles after the old ones.
                weatherView.forecastContainer.removeAllViews();
                Context context = weatherView.getContext();
                // In guide-weather mode the current condition does not go into the header texts;
                // it is added as the first forecast tile further down instead.
                boolean z = weatherView.isGuideWeather();

                WeatherCondition currentCondition = forecast.current;
                if (currentCondition != null && !z) {
                    weatherView.iconView.setText(currentCondition.conditionText);
                    // The unit is read from the user preference on each delivery, so a change of
                    // preference takes effect on the next load.
                    if (UserPrefs.isCelsiusUnit(context)) {
                        weatherView.tempView.setText(forecast.current.temperatureValue.celsiusText(context));
                    } else {
                        weatherView.tempView.setText(forecast.current.temperatureValue.fahrenheitText(context));
                    }
                    weatherView.titleView.setText(AppUtils.capitalize(forecast.current.summaryText));
                } else {
                    // Blanks the header so that texts from an earlier delivery are not left on
                    // screen in guide mode or when there is no current condition.
                    weatherView.iconView.setText("");
                    weatherView.tempView.setText("");
                    weatherView.titleView.setText("");
                }

                weatherView.temperatureUnitSwitch.setVisibility(View.VISIBLE);

                if (forecast.items != null && !forecast.items.isEmpty()) {

                    // A 7 dp gap converted to pixels by AppUtils.dpToPx and truncated to int. It
                    // is passed to every tile the loop creates.
                    int itemGap = (int) AppUtils.dpToPx(7, weatherView.getResources().getDisplayMetrics());
                    LinearLayout.LayoutParams weatherParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    weatherParams.weight = 1.0f;

                    LayoutInflater inflater = LayoutInflater.from(weatherView.getContext());
                    // itemCount and each tile's index are passed to createForecastItem, so each
                    // tile can be laid out relative to the list size.
                    int itemCount = forecast.items.size();
                    boolean isCelsius = UserPrefs.isCelsiusUnit(weatherView.getContext());

                    // Guide mode with a current condition hides the now_ll header and prepends the
                    // current condition as a tile with index 0. The loop below then also begins
                    // its items at index 0.
                    if (forecast.current != null && z) {
                        View nowView = weatherView.findViewById(R.id.now_ll);
                        if (nowView != null) {
                            nowView.setVisibility(View.GONE);
                        }
                        View forecastItemView = weatherView.createForecastItem(forecast.current, itemGap, itemCount, isCelsius, 0, inflater, context);
                        weatherView.forecastContainer.addView(forecastItemView);
                    }

                    // The loop also stops early if forecastContainer becomes null.
                    for (int i = 0; i < itemCount && weatherView.forecastContainer != null; i++) {
                        View itemView = weatherView.createForecastItem((WeatherCondition) forecast.items.get(i), itemGap, itemCount, isCelsius, i, inflater, context);
                        weatherView.forecastContainer.addView(itemView);
                    }
                }

                DownloadErrorListener visibilityListener2 = weatherView.visibilityListener;
                // Reports 0, the value of View.VISIBLE, to the row holder before the widget itself
                // is made visible.
                if (visibilityListener2 != null) {
                    ((WeatherViewHolder)((GenericCallbackAdapter)visibilityListener2).target).setRowVisible(0);
                }
                weatherView.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                // Any kind other than 0 to 4 hands the computed Timestamps to the AppViewModel.
                Timestamps timestamps = (Timestamps) data;
                AppViewModel appViewModel = (AppViewModel) this.source;
                appViewModel.applyTimestamps(timestamps);
                return;
            }
        }
    }

    @Override
    public final Object loadInBackground() {
        switch (this.kind) {
            case 0: {
                TripDatesViewModel tripDatesViewModel = (TripDatesViewModel) this.source;
                Location mLocation = (Location) this.argument;
                Bundle b = (Bundle) this.extra;

                List<TripVisit> visitList = new ArrayList();
                Cursor cursor;
                Context mApplication = tripDatesViewModel.appContext;
                // The database comes from the view model's application context and is shared by
                // every query below.
                TripDatabase mDatabase = TripDatabase.getInstance(mApplication);

                // Copies the screen parameters into the view model. Missing keys get the Bundle
                // defaults (0, false, null or 0.0), except componentId, which defaults to 0, and
                // optionId, which defaults to -1.
                if (b != null) {
                    tripDatesViewModel.componentId = b.getInt("mode_poi_dialog", 0);
                    tripDatesViewModel.optionId = b.getInt("SUBJECT_ID_1", -1);
                    tripDatesViewModel.isMapMode = b.getBoolean("KY_MAP_MODE");
                    tripDatesViewModel.firstIndex = b.getInt("ID_POI_KEY");
                    tripDatesViewModel.fourthIndex = b.getInt("ID_SHARE_POI");
                    tripDatesViewModel.secondIndex = b.getInt("ID_M_POI_KEY");
                    tripDatesViewModel.fifthIndex = b.getInt("ID_POI_KEY_NEAR_BY");
                    tripDatesViewModel.sixthIndex = b.getInt("ID_CITY_POI_KEY_NEAR_BY");
                    tripDatesViewModel.thirdIndex = b.getInt("ID_R_POI_KEY");
                    tripDatesViewModel.seventhIndex = b.getInt("CITY_ID_R_POI_KEY");
                    tripDatesViewModel.pendingKeyPrefix = b.getString("mess");
                    tripDatesViewModel.latitude = b.getDouble("com.velbevik.osm.views.latitude");
                    tripDatesViewModel.longitude = b.getDouble("com.velbevik.osm.views.longitude");
                    tripDatesViewModel.dateType = b.getString("KEY_FILTER");
                    tripDatesViewModel.isSubjectEvent = b.getBoolean("KEY_IS_SUBJECT_EVENT");
                    tripDatesViewModel.isSubjectTour = b.getBoolean("KEY_IS_SUBJECT_TOUR");
                    tripDatesViewModel.isSubjectByTag = b.getBoolean("KEY_IS_SUBJECT_BY_TAG");
                    tripDatesViewModel.hasPicture = b.getBoolean("KEY_HAS_PICTURE");
                    tripDatesViewModel.subjectType = b.getString("KEY_IS_SUBJECT_TYPE");
                }

                // Only kept when dateType is blank and the subject is an event without a date
                // range. Traced: event with a range gives "trip_dates", event without one keeps
                // "ac_date", and a non-event gives "popularityRank".
                String sortColumn = "ac_date";
                // Supplies lastLocation wherever the caller passed no Location.
                LocationCache instance = LocationCache.instance;

                // Every matched mode leaves with a cursor; unmatched ones fall through to the default query.
                query:
                {
                    // With no Bundle, every mode check is skipped and the fallback query after the
                    // labeled block runs with the view model's current fields.
                    if (b != null) {
                        // Flag modes split into three outcomes: 15200405, 15200430, and every
                        // other componentId. So no flag request reaches the fallback query.
                        if (this.flag) {
                            final int componentId = tripDatesViewModel.componentId;
                            // Single-POI query with the subject type fixed to "coupon" and
                            // hasPicture true.
                            if (componentId == 15200405) {
                                cursor = AppHelper.queryPoi(tripDatesViewModel.firstIndex, tripDatesViewModel.secondIndex, "coupon", true, mDatabase);
                                break query;
                            }
                            if (componentId != 15200430) {
                                BaseTask preferences = UserPrefs.getInstance(mApplication);
                                int optionId = tripDatesViewModel.optionId;
                                String sortKey;
                                // Without an option the sort key is empty; otherwise it combines
                                // componentId, optionId and the config suffix. For example,
                                // componentId 5, optionId 7 and suffix "x" give
                                // "optComp_new_j8_5_7_x".
                                if (optionId == -1) {
                                    sortKey = "";
                                } else {
                                    sortKey = "optComp_new_j8_" + tripDatesViewModel.componentId + "_" + tripDatesViewModel.optionId + "_" + AppConfig.load(mApplication).suffix;
                                }
                                tripDatesViewModel.getSettings();
                                // Falls back to "popularityRank" when no sort order is stored
                                // under the key.
                                String sortOrder = preferences.getStringOr(sortKey, "popularityRank");
                                // The second preference, "mess" plus componentId plus the suffix,
                                // defaults to an empty string and is passed on as the filter text.
                                cursor = TimeUtils.queryPoisBySubject(optionId, sortOrder, preferences.getStringOr("mess" + tripDatesViewModel.componentId + "_" + AppConfig.load(mApplication).suffix, ""), mDatabase);
                                break query;
                            }
                            // Case 15200430 relates coupon POIs to the POI in secondIndex. A
                            // secondIndex below 1 leaves the cursor null, which ends in an empty
                            // list.
                            int secondIndex = tripDatesViewModel.secondIndex;
                            if (secondIndex >= 1) {
                                String languageCode = UserPrefs.getLanguageCode(mDatabase.appContext);
                                // Joins the subject to its guide configuration, the guide's city,
                                // the city's POIs and their relations, categories, operation
                                // hours, pictures, tags and the translations for the current
                                // language.
                                String joins = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf"
                                        + BaseDao.guideCityJoin()
                                        + " left join zpoi on zpoi.zcity=city.zidmtrip  LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=ZPOI.zidmtrip left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                                        + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode) + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", languageCode)
                                        + " LEFT JOIN ZOPERATIONHOURS ON ZOPERATIONHOURS.ZPOI=ZPOI.zidmtrip "
                                        + BaseDao.poiTranslationJoin("zpoi.zidmtrip", languageCode)
                                        + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
                                        + BaseDao.subjectTranslationJoin("zpoi.zsubject", languageCode)
                                        + " LEFT JOIN zmodeltag ON zmodeltag.ZMODELIDSHARE=zpoi.zidshare AND zmodeltag.zmodelid=zpoi.zidmtrip  AND zmodeltag.zmodeltype='poi'";
                                // Selects distinct POI rows with ZA_-prefixed aliases, and takes
                                // the symbol and main colour from the category unless it is empty
                                // there, then from the subject.
                                StringBuilder sb = new StringBuilder(" SELECT ");
                                SqlBuilder.appendAll(sb,
                                        PoiQueries.joinColumns(new String[]{"distinct (ZPOI.Z_PK) as _id",
                                        "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP", "ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY",
                                        "ZPOI.ZUSEDINTRIP as ZA_ZUSEDINTRIP", "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
                                        "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE", "ZPOI.ZRATING as ZA_ZRATING",
                                        "ZPOI.ZPOPULARITYRANK as ZA_ZPOPULARITYRANK", PoiQueries.poiNameColumn(),
                                        SqlBuilder.concat(BaseDao.pictureImageSubquery(), " as ZA_ZPICTURE"), "ZPOI.ZCITYAREA as ZA_ZCITYAREA",
                                        "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP", PoiQueries.categoryNameColumn(), PoiQueries.cityAreaNameColumn(),
                                        "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
                                        "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE", "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
                                        "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
                                        " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
                                        " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR",
                                        "ZSUBJECTCONFITEM.ZSHOW_PICTURE as ZSHOW_PICTURE",
                                        "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE",
                                        "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP", PoiQueries.subjectTranslationColumn()}), " FROM zsubject ",
                                        joins,
                                        " WHERE  zsubject.ztype='coupon' AND zpoi.zsubject=zsubject.zidmtrip AND ZPOIRELATION.ztopoi =");
                                // secondIndex and the current timestamp are appended as numbers.
                                // Rows need operation hours ending now or later, or no end date,
                                // and must not be excluded by the tag subquery. Results are
                                // ordered by popularity rank, highest first, and capped at 4 rows.
                                cursor = mDatabase.rawQuery2(sb.append(secondIndex).append(" AND (ZOPERATIONHOURS.zendDate >=")
                                        .append(TimeUtils.currentTimestamp())
                                        .append(" OR ZOPERATIONHOURS.zendDate is null) AND ZPOI.zidmtrip not in ( select POIMTRIP.zidmtrip FROM zmodeltag left join zpoi POIMTRIP ON zmodeltag.zmodelid=POIMTRIP.zidmtrip AND zmodeltag.zmodeltype='poi'  WHERE  POIMTRIP.zcity=city.zidmtrip  AND ( zmodeltag.ztag= ( SELECT CASE WHEN zancillary.zidmtrip=4 THEN '69' WHEN zancillary.zidmtrip=55 THEN 352 ELSE -1 END FROM zancillary WHERE  (zancillary.zidmtrip=4 OR zancillary.zidmtrip=55 ) AND zancillary.zisactive=1 LIMIT 1 )  OR zmodeltag.ztag=202) ) GROUP BY ZPOI.Z_PK order by ZPOI.zpopularityrank desc LIMIT 4")
                                        .toString(), null);
                                break query;
                            }
                            // A null cursor is allowed here: the read loop checks for null, so the
                            // result is an empty list.
                            cursor = null;
                            break query;
                        }

                        // The modes without flag are tried in turn. A componentId that matches
                        // none of them leaves the block without a cursor and runs the fallback
                        // query.
                        final int componentId = tripDatesViewModel.componentId;
                        // componentId2 is read from the same field, so inside this block it is
                        // 152004301 and the chain resolves to GuideBrowserTagListActivity. The
                        // preference key is then "KY_KEY_TAG_", that class's name, "_" and the
                        // config suffix.
                        if (componentId == 152004301) {
                            String filterMode = tripDatesViewModel.dateType;
                            String statusFilter = tripDatesViewModel.pendingKeyPrefix;
                            BaseTask preferences = UserPrefs.getInstance(mApplication);
                            Class<?> cls2 = PoiDialogFragment.class;
                            int b2 = b.getInt("mode_poi_dialog", 0);
                            int componentId2 = tripDatesViewModel.componentId;
                            if (componentId2 != 161000 && componentId2 != 161001) {
                                if (componentId2 == 152004301) {
                                    cls2 = GuideBrowserTagListActivity.class;
                                } else if (componentId2 == 151000) {
                                    cls2 = GuideBrowserCouponListActivity.class;
                                } else if (componentId2 == 124000) {
                                    cls2 = BrowserTipDialog.class;
                                } else if (componentId2 == 121000) {
                                    cls2 = GuideBrowserListPassTourActivity.class;
                                } else if (componentId2 == 111000) {
                                    cls2 = GuideBrowserNearAccommodationListActivity.class;
                                } else if (componentId2 == 101000) {
                                    cls2 = GuideBrowserGeofenceListActivity.class;
                                } else if (componentId2 == 9100) {
                                    cls2 = MoreSearchPoiListActivity.class;
                                } else if (componentId2 == 71000) {
                                    cls2 = GuideBrowserOnMyWayListActivity.class;
                                } else if (componentId2 == 11000) {
                                    cls2 = ExplorerMapActivity.class;
                                } else if (componentId2 == 31000) {
                                    cls2 = TripEntryActivity.class;
                                } else if (componentId2 != 131000 && componentId2 != 41000) {
                                    cls2 = BrideNixActivity.class;
                                    if (b2 != 21001) {
                                        if (b2 != 21000 && componentId2 != 51000) {
                                            cls2 = GuideBrowserListActivity.class;
                                        } else if (!tripDatesViewModel.isMapMode) {
                                            cls2 = ItineraryActivity.class;
                                        }
                                    }
                                }
                            }
                            // The stored tag id defaults to -1. The location falls back to the
                            // cached one, and the last argument is true only when optionId is
                            // 900011.
                            cursor = PoiQueries.queryPointsOfInterest(preferences.getIntOr(-1, "KY_KEY_TAG_" + cls2.getName() + "_" + AppConfig.load(mApplication).suffix), mLocation == null ? instance.lastLocation : mLocation, statusFilter, filterMode, mDatabase, tripDatesViewModel.optionId == 900011);
                            break query;
                        }
                        // Tag query for secondIndex, ordered by "popularityRank", with
                        // pendingKeyPrefix as the filter text.
                        if (componentId == 161000 || componentId == 161001) {
                            int secondIndex = tripDatesViewModel.secondIndex;
                            tripDatesViewModel.getSettings();
                            cursor = PoiQueries.queryPoisByTag(secondIndex, "popularityRank", tripDatesViewModel.pendingKeyPrefix, true, null, mDatabase);
                            break query;
                        }
                        // City POI query driven by thirdIndex alone.
                        if (componentId == 151000) {
                            cursor = Poi.queryCityPois(tripDatesViewModel.thirdIndex, mDatabase);
                            break query;
                        }
                        // 141000 passes 1 with the near-by indexes; 131000 below passes 0 with -1
                        // for both. Both use the Bundle coordinates, which are 0.0 when the keys
                        // are absent.
                        if (componentId == 141000) {
                            cursor = AppUtilsKt.queryGuidePois(1, tripDatesViewModel.fifthIndex, tripDatesViewModel.sixthIndex, tripDatesViewModel.optionId, new location.GeoPoint(tripDatesViewModel.latitude, tripDatesViewModel.longitude), mDatabase);
                            break query;
                        }
                        if (componentId == 131000) {
                            cursor = AppUtilsKt.queryGuidePois(0, -1, -1, tripDatesViewModel.optionId, new location.GeoPoint(tripDatesViewModel.latitude, tripDatesViewModel.longitude), mDatabase);
                            break query;
                        }
                        // Tour query using optionId, dateType and pendingKeyPrefix as they came
                        // from the Bundle, with no default filled in for dateType.
                        if (componentId == 121000) {
                            cursor = TripHelpers.queryTourPois(tripDatesViewModel.optionId, tripDatesViewModel.dateType, tripDatesViewModel.pendingKeyPrefix, mDatabase);
                            break query;
                        }
                        // getTripDates may return null, in which case both date bounds are passed
                        // as null rather than failing on the array.
                        if (componentId == 111000) {
                            final OffsetDateTime[] tripDates = tripDatesViewModel.getTripDates();
                            cursor = PoiHelper.queryPoisByDate(tripDatesViewModel.dateType, tripDates == null ? null : tripDates[0], tripDates == null ? null : tripDates[1], tripDatesViewModel.pendingKeyPrefix, true, mDatabase);
                            break query;
                        }
                        // Name search that uses pendingKeyPrefix as the search text.
                        if (componentId == 9100) {
                            cursor = RecyclerSetup.queryPoisByName(tripDatesViewModel.pendingKeyPrefix, true, mDatabase);
                            break query;
                        }
                        // Same call as the fallback query, except that a blank dateType is passed
                        // on as it is instead of being filled first.
                        if (componentId == 101000) {
                            final OffsetDateTime[] tripDates = tripDatesViewModel.getTripDates();
                            cursor = com.bumptech.glide.e_2.queryPois(tripDatesViewModel.optionId, tripDatesViewModel.isSubjectTour, tripDatesViewModel.isSubjectByTag, tripDatesViewModel.dateType, tripDates == null ? null : tripDates[0], tripDates == null ? null : tripDates[1], tripDatesViewModel.pendingKeyPrefix, true, mLocation == null ? instance.lastLocation : mLocation, mDatabase);
                            break query;
                        }
                        // Sorted query over the trip dates, falling back to the cached location.
                        if (componentId == 71000) {
                            final OffsetDateTime[] tripDates = tripDatesViewModel.getTripDates();
                            cursor = TripQueries.queryPoisSorted(tripDatesViewModel.dateType, tripDates == null ? null : tripDates[0], tripDates == null ? null : tripDates[1], tripDatesViewModel.pendingKeyPrefix, mLocation == null ? instance.lastLocation : mLocation, true, mDatabase);
                            break query;
                        }
                        // Share-row query keyed by fourthIndex.
                        if (componentId == 51000) {
                            cursor = AppUtilsKt.queryPoiShareRows(tripDatesViewModel.fourthIndex, mDatabase, true);
                            break query;
                        }
                        // Case 41000 needs both thirdIndex and seventhIndex to be at least 1;
                        // otherwise the cursor stays null and the list is empty.
                        if (componentId == 41000) {
                            int r_poi = tripDatesViewModel.thirdIndex;
                            int city_id = tripDatesViewModel.seventhIndex;
                            if (r_poi >= 1 && city_id >= 1) {
                                // The WHERE text keeps active tour subjects with non-empty HTML
                                // descriptions related to r_poi, drops tag-excluded POIs, orders
                                // by popularity and caps the rows at 4.
                                String str14 = MiscUtils.surround(r_poi,
                                        " WHERE zsubject.zisactive=1 AND zsubject.ztype='tour' AND zpoi.zsubject=zsubject.zidmtrip  AND  zdescription.ZTEXTHTML   != ''  AND ZPOIRELATION.ztopoi =",
                                        " AND ZPOI.zidmtrip not in ( select POIMTRIP.zidmtrip FROM zmodeltag left join zpoi POIMTRIP ON zmodeltag.zmodelid=POIMTRIP.zidmtrip AND zmodeltag.zmodeltype='poi'  WHERE  (zmodeltag.ztag= ( SELECT CASE WHEN zancillary.zidmtrip=4 THEN '69' WHEN zancillary.zidmtrip=55 THEN 352 ELSE -1 END FROM zancillary WHERE  (zancillary.zidmtrip=4 OR zancillary.zidmtrip=55 ) AND zancillary.zisactive=1 LIMIT 1 )  OR zmodeltag.ztag=202)) GROUP BY ZPOI.Z_PK  order by ZPOI.zpopularityrank DESC  LIMIT 4");
                                String languageCode = UserPrefs.getLanguageCode(mDatabase.appContext);
                                // city_id is concatenated into the POI join, so only POIs of that
                                // city and of the subject can match. The picture column yields a
                                // placeholder text when the POI has a picture id, and otherwise
                                // the first image file name found.
                                String str17 = " SELECT " + PoiQueries.joinColumns(new String[]{"distinct (ZPOI.Z_PK) as _id",
                                        "ZPOI.ZPOPULARITYRANK as ZA_ZPOPULARITYRANK",
                                        "case when ZPOI.ZPICTURE>0 then 'dummy_for_has_picture' else ( select zpicture.zimagefilename  from zpicture  where  ZPOI.ZIDMTRIP = zpicture.ZPOI AND ZPOI.ZIDSHARE = zpicture.ZPOIIDSHARE  AND zpoi.zidlocal=zpicture.zpoiidlocal  limit 1)  end AS ZA_ZPICTURE",
                                        "ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE", " ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP"})
                                        + " FROM zsubject  left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zpoi on zpoi.zcity="
                                        + city_id
                                        + " AND zpoi.zsubject=zsubject.zidmtrip  LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=ZPOI.zidmtrip"
                                        + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode) + BaseDao.poiDescriptionJoin(languageCode)
                                        + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY  LEFT JOIN zmodeltag ON zmodeltag.ZMODELIDSHARE=zpoi.zidshare AND zmodeltag.zmodelid=zpoi.zidmtrip  AND zmodeltag.zmodeltype='poi'"
                                        + str14;
                                cursor = mDatabase.rawQuery2(str17, null);
                                break query;
                            }
                            cursor = null;
                            break query;
                        }
                        // Case 31000 runs no query and builds a single accommodation row from the
                        // Bundle and view model values. Day number and period type default to -1.
                        if (componentId == 31000) {
                            int day_number = b.getInt("KEY_DAY_NUMBER", -1);
                            int period_type = b.getInt("KEY_PERIOD_TYPE", -1);
                            int z_pk = tripDatesViewModel.firstIndex;
                            int ocm_trip_id = tripDatesViewModel.secondIndex;
                            int shareId = tripDatesViewModel.fourthIndex;
                            boolean hasPicture = tripDatesViewModel.hasPicture;
                            // The capacity of 1 matches the single row added below.
                            MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id", "ZA_ZIDSHARE", "ZSUBJECT_ZTYPE", "ZA_ZIDMTRIP", "ZA_ZPICTURE", "ZVISIT_ZDAYNUMBER", "ZVISIT_ZPERIODTYPE"}, 1);
                            cursor = matrixCursor;
                            // ZA_ZPICTURE holds the placeholder text when hasPicture is set and an
                            // empty string otherwise.
                            matrixCursor.addRow(new Object[]{Integer.valueOf(z_pk), Integer.valueOf(shareId), "accommodation", Integer.valueOf(ocm_trip_id), (hasPicture ? "dummy_for_has_picture" : ""), Integer.valueOf(day_number), Integer.valueOf(period_type)});
                            break query;
                        }
                        // Components 11000 and 61000 load one POI using the subject type and
                        // picture flag from the Bundle.
                        if (componentId == 11000 || componentId == 61000) {
                            cursor = AppHelper.queryPoi(tripDatesViewModel.firstIndex, tripDatesViewModel.secondIndex, tripDatesViewModel.subjectType, tripDatesViewModel.hasPicture, mDatabase);
                            break query;
                        }
                        // Copies the main-screen visit rows into a seven-column MatrixCursor; the
                        // queried ZTIMAI_ZID value is stored in the ZTI_R_ZIDM column.
                        if (componentId == 21002) {
                            MatrixCursor matrixCursor3 = new MatrixCursor(new String[]{"_id", "ZSUBJECT_ZTYPE", "ZA_ZIDMTRIP", "ZA_ZPICTURE", "ZTI_R_ZIDM", "ZVISIT_ZDAYNUMBER", "ZVISIT_ZPERIODTYPE"}, 1);
                            try {
                                // max_day counts trip days from millisecond dates. For example, an
                                // end date 172800000 ms after the start gives 172800000 / 86400000
                                // + 1 = 3. Only relations with zismain = 1 are read.
                                Cursor relationCursor = mDatabase.rawQuery2(" SELECT  ZTI_MAINSCREENVISIT.ZID as ZTIMAI_ZID, ZTI_MAINSCREENVISIT.ZDAYNUMBER as ZVISIT_ZDAYNUMBER, ZTI_MAINSCREENVISIT.ZPERIODTYPEID as ZVISIT_ZPERIODTYPE, ( (( ZTI_TRIPROLE_RELATION.zenddate -ZTI_TRIPROLE_RELATION.zstartdate )/(60*60*24*1000) )+1) as max_day , ZPOI.Z_PK AS _id,ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP, "
                                        + BaseDao.pictureImageSubquery()
                                        + " as ZA_ZPICTURE,ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
                                        + BaseDao.tripRoleRelationJoin(TripItemType.MAIN_SCREEN_VISIT)
                                        + " left join ZTI_MAINSCREENVISIT ON ZTI_MAINSCREENVISIT.ZID = ZTI_RELATION.ZTRIPITEMID  LEFT JOIN ZPOI ON ZPOI.ZIDMTRIP=ZTI_MAINSCREENVISIT.ZPOIIDMTRIP and ZPOI.ZIDSHARE=ZTI_MAINSCREENVISIT.ZPOIIDSHARE left join zguide ON zguide.zisselected=1  left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip  left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  where   ZTI_TRIPROLE_RELATION.zismain=1  ORDER BY  CASE WHEN ZTI_TRIPROLE_RELATION.ZTRAVELTYPE  == 3 THEN ZTI_RELATION.Z_PK  end asc , CASE  WHEN ZVOYAGE.ZMAINTRIP >0  THEN 0  else 1  end asc ,  CASE  WHEN ZVOYAGE.ZMAINTRIP >0  AND (  ZTI_MAINSCREENVISIT.ZDAYDESTINATION <=1   )  THEN  ZTI_RELATION.Z_PK  end asc , CASE  WHEN ZVOYAGE.ZMAINTRIP >0  AND ( ZTI_MAINSCREENVISIT.ZDAYDESTINATION ==max_day )  THEN 0  else 1  end desc , CASE WHEN ZVOYAGE.ZMAINTRIP >0  THEN  ZTI_MAINSCREENVISIT.ZDAYDESTINATION   end  asc , CASE WHEN ZVOYAGE.ZMAINTRIP >0  and ( ZTI_TRIPROLE_RELATION.ZTRAVELTYPE == 5 or  ZTI_TRIPROLE_RELATION.ZTRAVELTYPE == 4) AND ( ZTI_MAINSCREENVISIT.ZDAYDESTINATION  !=max_day  AND  ZTI_MAINSCREENVISIT.ZDAYDESTINATION  !=1   )  THEN  ZTI_MAINSCREENVISIT.ZSTARTDATE  else 0  end asc ,  CASE WHEN ZVOYAGE.ZMAINTRIP >0  THEN  ZTI_RELATION.Z_PK  end asc  , CASE WHEN ZVOYAGE.ZMAINTRIP  <1  THEN  ZTI_RELATION.Z_PK  end asc ", null);
                                try {
                                    // A null cursor from the query is tolerated and leaves
                                    // matrixCursor3 empty.
                                    while (relationCursor != null && relationCursor.moveToNext()) {
                                        matrixCursor3.addRow(new Object[]{Integer.valueOf(com.bumptech.glide.d_2.getInt("_id", relationCursor)), com.bumptech.glide.d_2.getString("ZSUBJECT_ZTYPE", relationCursor), Integer.valueOf(com.bumptech.glide.d_2.getInt("ZA_ZIDMTRIP", relationCursor)), com.bumptech.glide.d_2.getString("ZA_ZPICTURE", relationCursor), Integer.valueOf(com.bumptech.glide.d_2.getInt("ZTIMAI_ZID", relationCursor)), Integer.valueOf(com.bumptech.glide.d_2.getInt("ZVISIT_ZDAYNUMBER", relationCursor)), Integer.valueOf(com.bumptech.glide.d_2.getInt("ZVISIT_ZPERIODTYPE", relationCursor))});
                                    }
                                } catch (Throwable th2) {
                                    // Closes the source cursor before rethrowing, attaching any
                                    // close failure as suppressed. The outer catch swallows
                                    // Exceptions but not Errors, so after an Exception the rows
                                    // copied so far are still returned.
                                    try {
                                        relationCursor.close();
                                    } catch (Throwable th3) {
                                        th2.addSuppressed(th3);
                                    }
                                    throw th2;
                                }
                                // On the normal path the source cursor is closed once every row
                                // has been copied.
                                if (relationCursor != null) {
                                    relationCursor.close();
                                }
                            } catch (Exception e) {
                            }
                            // Returned even if the query failed, so callers get an empty or
                            // partial cursor rather than null.
                            cursor = matrixCursor3;
                            break query;
                        }
                        // Fills a blank dateType with the same rule as the fallback query before
                        // calling CursorQuery.queryTripman.
                        if (componentId == 124000) {
                            if (AppUtils.isBlank(tripDatesViewModel.dateType)) {
                                // getSettings is assumed to return non-null here, since
                                // hasDateRange is called on its result directly.
                                boolean hasDates = tripDatesViewModel.getSettings().hasDateRange();
                                if (tripDatesViewModel.isSubjectEvent) {
                                    if (hasDates) {
                                        sortColumn = "trip_dates";
                                    }
                                } else {
                                    sortColumn = "popularityRank";
                                }
                                tripDatesViewModel.dateType = sortColumn;
                            }
                            cursor = app.cursor.CursorQuery.queryTripman(tripDatesViewModel.optionId, mLocation == null ? instance.lastLocation : mLocation, tripDatesViewModel.dateType, tripDatesViewModel.pendingKeyPrefix, mDatabase, true);
                            break query;
                        }
                        // Without a view pager this is the single-POI query. With one, it loads
                        // the visits for the trip's current day number and primary key.
                        if (componentId == 21000 || componentId == 21001) {
                            if (!b.getBoolean("KY_HAS_VIEW_PAGER")) {
                                cursor = AppHelper.queryPoi(tripDatesViewModel.firstIndex, tripDatesViewModel.secondIndex, tripDatesViewModel.subjectType, tripDatesViewModel.hasPicture, mDatabase);
                                break query;
                            }
                            Trip trip = tripDatesViewModel.getSettings();
                            cursor = VisitDao.queryVisitDetails(trip.currentDayNumber, trip.primaryKey, mDatabase);
                            break query;
                        }
                    }
                    // The chosen sort is written back to the view model, so later loads find
                    // dateType filled and skip this step.
                    if (AppUtils.isBlank(tripDatesViewModel.dateType)) {
                        boolean hasDates = tripDatesViewModel.getSettings().hasDateRange();
                        if (tripDatesViewModel.isSubjectEvent) {
                            if (hasDates) {
                                sortColumn = "trip_dates";
                            }
                        } else {
                            sortColumn = "popularityRank";
                        }
                        tripDatesViewModel.dateType = sortColumn;
                    }
                    final OffsetDateTime[] tripDates = tripDatesViewModel.getTripDates();
                    // Fallback query used when there is no Bundle or when no mode matched.
                    cursor = com.bumptech.glide.e_2.queryPois(tripDatesViewModel.optionId, tripDatesViewModel.isSubjectTour, tripDatesViewModel.isSubjectByTag, tripDatesViewModel.dateType, tripDates == null ? null : tripDates[0], tripDates == null ? null : tripDates[1], tripDatesViewModel.pendingKeyPrefix, true, mLocation == null ? instance.lastLocation : mLocation, mDatabase);
                }

                try {
                    // Builds one TripVisit per row in order. A null cursor simply yields an empty
                    // list.
                    while (cursor != null && cursor.moveToNext()) {
                        TripVisit tripItem = new TripVisit(cursor);
                        visitList.add(tripItem);
                    }
                } catch (Throwable th7) {
                    // Closes the cursor when building a TripVisit fails, keeps any close failure
                    // as suppressed, and rethrows the original.
                    try {
                        cursor.close();
                    } catch (Throwable th8) {
                        th7.addSuppressed(th8);
                    }
                    throw th7;
                }
                // Closes the cursor after a full read; the returned list may be empty.
                if (cursor != null) {
                    cursor.close();
                }
                return visitList;
            }
            case 1: {
                // Cases 1 to 3 differ only in the fragment whose database is used and in the
                // number passed to SessionListener (4, 8 or 9). optJSONArray gives null when
                // "tags" is missing.
                return com.bumptech.glide.e_2.joinTagNames(((JSONObject) this.argument).optJSONArray("tags"), new SessionListener(this, 4), ((TransportDetailFragment) this.source).getDatabase());
            }
            case 2: {
                return com.bumptech.glide.e_2.joinTagNames(((JSONObject) this.argument).optJSONArray("tags"), new SessionListener(this, 8), ((TransferFragment) this.source).getDatabase());
            }
            case 3: {
                return com.bumptech.glide.e_2.joinTagNames(((JSONObject) this.argument).optJSONArray("tags"), new SessionListener(this, 9), ((TransportFragment) this.source).getDatabase());
            }
            case 4: {
                // With flag set the trip code is the selected guide SKU read from the database;
                // otherwise it is the String passed in extra.
                WeatherView weatherView = (WeatherView) this.source;
                TripDatabase database = TripDatabase.getInstance(weatherView.getContext());
                Location location = (Location) this.argument;
                String tripCode = this.flag ? GuideQueries.getSelectedGuideSku(database) : (String) this.extra;
                return AppHelper.loadWeather(location, tripCode, database, weatherView.getContext());
            }
            default: {
                // The argument is JSON text and extra is the Context used to open the database.
                String str = (String) this.argument;
                TripDatabase mDatabase = TripDatabase.getInstance((Context) this.extra);
                // Only with flag set, and only when the parsed JSON has an "activities" object,
                // are times taken from it. Any Exception raised there falls through to the
                // computed timestamps below.
                if (this.flag) {
                    JSONObject optJSONObject = AppUtils.parseJsonObject(str).optJSONObject("activities");
                    if (optJSONObject != null) {
                        try {
                            Timestamps timestamps = new Timestamps();
                            // Index 0 of the parsed pair becomes createdAt and index 1 becomes
                            // updatedAt.
                            OffsetDateTime[] offsetDateTimeArr = AppHelper.parseActivityTimes(optJSONObject);
                            Timestamps timestamps2 = timestamps;
                            timestamps2.createdAt = offsetDateTimeArr[0];
                            timestamps2.updatedAt = offsetDateTimeArr[1];
                            // A null trip range keeps the chosen day at the current time.
                            LocalDateTime[] localDateTimeArr = TimeUtils.getTripRange(mDatabase);
                            LocalDateTime localDateTime = TimeUtils.getNow();
                            if (localDateTimeArr != null) {
                                // If now falls between the trip start and end, the result is
                                // clampTo(now, start); otherwise it is the trip start. For
                                // example, with a trip from the 10th to the 20th, now on the 15th
                                // gives clampTo(15th, 10th), and now on the 25th gives the 10th.
                                localDateTime = TimeUtils.isBetween(TimeUtils.getNow(), localDateTimeArr[0], localDateTimeArr[1]) ? TimeUtils.clampTo(TimeUtils.getNow(), localDateTimeArr[0]) : localDateTimeArr[0];
                            }
                            // When no start time was parsed, both times are replaced by 12:00 and
                            // 13:00 UTC on the chosen day, including an updatedAt that was parsed.
                            if (timestamps.createdAt == null) {
                                timestamps.createdAt = localDateTime.withHour(12).withMinute(0).withSecond(0).withSecond(0).withNano(0).atOffset(ZoneOffset.UTC);
                                timestamps.updatedAt = localDateTime.withHour(13).withMinute(0).withSecond(0).withSecond(0).withNano(0).atOffset(ZoneOffset.UTC);
                            }
                            Timestamps timestamps3 = timestamps;
                            // startsAt comes from the chosen day and endsAt from the trip end,
                            // both normalized. Without a trip range, endsAt is left null.
                            timestamps3.startsAt = TimeUtils.normalizeDay(localDateTime).atOffset(ZoneOffset.UTC);
                            timestamps.endsAt = localDateTimeArr == null ? null : TimeUtils.normalizeDay(localDateTimeArr[1]).atOffset(ZoneOffset.UTC);
                            return timestamps3;
                        } catch (Exception e) {
                        }
                    }
                }
                // Reached when flag is false, when there is no "activities" object, or when the
                // parsing above threw.
                LocalDateTime[] localDateTimeArr2 = TimeUtils.getTripRange(mDatabase);
                LocalDateTime localDateTime2 = TimeUtils.getNow();
                if (localDateTimeArr2 != null) {
                    // With a trip range, midnight UTC of today is clamped against the trip start;
                    // without one, the day is getNow().
                    localDateTime2 = TimeUtils.clampTo(Instant.now().atOffset(ZoneOffset.UTC).withHour(LocalTime.MIN.getHour()).withMinute(LocalTime.MIN.getMinute()).withSecond(LocalTime.MIN.getSecond()).withNano(LocalTime.MIN.getNano()).toLocalDateTime(), localDateTimeArr2[0]);
                }
                Timestamps timestamps4 = new Timestamps();
                // Default window from 12:00 to 13:00 UTC on the chosen day.
                timestamps4.createdAt = localDateTime2.withHour(12).withMinute(0).withSecond(0).withSecond(0).withNano(0).atOffset(ZoneOffset.UTC);
                timestamps4.updatedAt = localDateTime2.withHour(13).withMinute(0).withSecond(0).withSecond(0).withNano(0).atOffset(ZoneOffset.UTC);
                // startsAt is the normalized day of updatedAt and endsAt is the normalized trip
                // end. Without a trip range neither is assigned here.
                if (localDateTimeArr2 != null) {
                    timestamps4.startsAt = TimeUtils.normalizeDay(timestamps4.updatedAt.toLocalDateTime()).atOffset(ZoneOffset.UTC);
                    timestamps4.endsAt = TimeUtils.normalizeDay(localDateTimeArr2[1]).atOffset(ZoneOffset.UTC);
                }
                return timestamps4;
            }
        }
    }
}
