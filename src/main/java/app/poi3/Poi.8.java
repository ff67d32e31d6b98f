package app.poi3;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcelable;
import android.util.SparseArray;

import com.bumptech.glide.d_2;

import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.geo.CityBounds;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import ui.list.Identifiable;
import geo.GeoPoint;
import schedule.CompareResult;
import schedule.DayRangeType;
import dates.TimeUtils;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;

public class Poi extends GeoPoint implements Parcelable, Identifiable {

    public final HashMap attributes = new HashMap();
    public final HashMap attributes2 = new HashMap();
    public final HashMap extraTags = new HashMap();
    public String address3;
    public int cityId2;
    public boolean isPrivate;
    public String cityName;
    public String homepage;
    public String municipality;
    public String phone;
    public String email;
    public String zip;
    public double distanceKm;
    public String distanceText;
    public String streetWithNumberNormalized;
    public String pictureName;
    public String categoryName;
    public String street;
    public String houseNo;
    public String symbol;
    public int subjectId;
    public String subjectType;
    public String areaName;
    public int numberOfVotes;
    public boolean isSelected;
    public int cityAreaId;
    public String descriptionHtml;
    public boolean usedInTrip;
    public String cityAreaName;
    public int orderIndex;
    public String sourceUrl;
    public boolean manuallyDeleted;
    public long createdAt;
    public int shareId;
    public boolean alreadySuggested;
    public int priority2;
    public String regionName;
    public int priceRange;
    public boolean featured;
    public boolean active;
    public String citySku;
    public String translatedName;
    public int categoryId2;
    public int tripId;
    public float rating = 1.0F;
    public boolean deleted;
    public boolean hasReviews;
    public int pictureId;
    public int mainColor;
    public int creatorId;
    public boolean favorite;
    public String creatorType;
    public boolean isOpen;
    public OffsetDateTime updatedAt;
    public ArrayList entries;
    public String name;

    /**
     * Reads the place from the cursor and stores in {@link #updatedAt} the first checked day on which it is open.
     */
    public static Poi fromCursorWithOpenDay(double maxDays, OffsetDateTime from, OffsetDateTime until, boolean metric, Cursor cursor, boolean basicOnly, BaseDao baseDao) {
        // Built without the city-area fields. The opening-hours code below needs only tripId,
        // entries and attributes.
        Poi poi = fromCursorBase(metric, basicOnly, false, cursor, baseDao);
        OffsetDateTime day = from;
        int dayIndex = 0;
        // Checks at most ceil(maxDays) consecutive days starting at from, so 2.5 checks three
        // days. If none is open, updatedAt keeps its default of null.
        while (dayIndex < maxDays) {
            HashMap attributes = poi.attributes;
            OpenResult openResult;
            check: {
                try {
                    // attributes caches one OpenResult per day, keyed by the exact OffsetDateTime
                    // value, so only an equal instant and offset hits the cache.
                    if (attributes.containsKey(day)) {
                        openResult = (OpenResult) attributes.get(day);
                        break check;
                    }
                    // With no rule for this day, the place counts as open unless it has opening
                    // hours at all. Places with no hours data are therefore never skipped.
                    if (poi.getRulesFor(day, until, baseDao).isEmpty()) {
                        openResult = new OpenResult(!OpeningRule.hasOpeningHours(poi.tripId, baseDao));
                        attributes.put(day, openResult);
                        break check;
                    }
                    DayOfWeek dayOfWeek = day.getDayOfWeek();
                    // Slot i of openDays stands for day plus i days. If until is not after day,
                    // dayCount is 0 and the result is closed. A negative count throws and is
                    // caught below as open.
                    int dayCount = (int) TimeUtils.daysBetween(day, until);
                    boolean[] openDays = new boolean[dayCount];
                    ArrayList entries = poi.entries;
                    int size = entries.size();
                    // Rules only add openness, except ON_DATE, which overwrites its slot. Rule
                    // order therefore matters: a later ALL_YEAR or FOR_PERIOD rule can reopen a
                    // date an ON_DATE rule closed.
                    for (int index = 0; index < size; index++) {
                        OpeningRule openingRule = (OpeningRule) entries.get(index);
                        // An ALL_YEAR rule ORs its weekday flag into every slot in the window.
                        if (openingRule.rangeType == DayRangeType.ALL_YEAR) {
                            for (int i3 = 0; i3 < dayCount; i3++) {
                                switch (dayOfWeek) {
                                    case MONDAY:
                                        openDays[i3] = openDays[i3] || openingRule.monday == 1;
                                        break;
                                    case TUESDAY:
                                        openDays[i3] = openDays[i3] || openingRule.tuesday == 1;
                                        break;
                                    case WEDNESDAY:
                                        openDays[i3] = openDays[i3] || openingRule.wednesday == 1;
                                        break;
                                    case THURSDAY:
                                        openDays[i3] = openDays[i3] || openingRule.thursday == 1;
                                        break;
                                    case FRIDAY:
                                        openDays[i3] = openDays[i3] || openingRule.friday == 1;
                                        break;
                                    case SATURDAY:
                                        openDays[i3] = openDays[i3] || openingRule.saturday == 1;
                                        break;
                                    case SUNDAY:
                                        openDays[i3] = openDays[i3] || openingRule.sunday == 1;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (openingRule.rangeType == DayRangeType.FOR_PERIOD) {
                            // Clamps the rule period to the window: it starts at the start of
                            // startDate if the day is earlier, and ends at the end of endDate if
                            // until is later.
                            OffsetDateTime with = day.compareTo(openingRule.startDate) == CompareResult.LESS.id ? openingRule.startDate.with(LocalTime.MIN) : day;
                            OffsetDateTime periodEnd = until.compareTo(openingRule.endDate) == CompareResult.GREATER.id ? openingRule.endDate.with(LocalTime.MAX) : until;
                            // A FOR_PERIOD rule with open != 1 contributes nothing, because slots
                            // are only ORed.
                            boolean equals = openingRule.open == 1;
                            // Fills slots [startIndex, dayCount - endOffset). For example,
                            // dayCount 10, a period starting 3 days in and ending 2 days before
                            // until fills slots 3 to 7. A negative offset skips the rule.
                            int startIndex = (int) TimeUtils.daysBetween(day, with);
                            int endOffset = (int) TimeUtils.daysBetween(periodEnd, until);
                            for (; startIndex >= 0 && endOffset >= 0; startIndex++) {
                                int lastIndex = dayCount - endOffset;
                                if (startIndex >= lastIndex || lastIndex <= 0) {
                                    break;
                                }
                                switch (dayOfWeek) {
                                    case MONDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.monday == 1 && equals);
                                        break;
                                    case TUESDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.tuesday == 1 && equals);
                                        break;
                                    case WEDNESDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.wednesday == 1 && equals);
                                        break;
                                    case THURSDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.thursday == 1 && equals);
                                        break;
                                    case FRIDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.friday == 1 && equals);
                                        break;
                                    case SATURDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.saturday == 1 && equals);
                                        break;
                                    case SUNDAY:
                                        openDays[startIndex] = openDays[startIndex] || (openingRule.sunday == 1 && equals);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (openingRule.rangeType == DayRangeType.ON_DATE) {
                            // An ON_DATE rule sets exactly one slot, open or closed, and is
                            // ignored when its date falls outside the window.
                            int dateIndex = (int) TimeUtils.daysBetween(day, openingRule.date);
                            if (dateIndex >= 0 && dateIndex < dayCount) {
                                openDays[dateIndex] = openingRule.open == 1;
                            }
                        }
                    }
                    // The first open slot anywhere in the window makes the day count as open.
                    // skipped counts the closed slots before it.
                    int skipped = 0;
                    for (int i5 = 0; i5 < dayCount; i5++) {
                        if (openDays[i5]) {
                            if (skipped > 0) {
                                day.plusDays(skipped);
                            }
                            openResult = new OpenResult(true);
                            break check;
                        }
                        skipped++;
                    }
                } catch (Exception e) {
                    openResult = new OpenResult(true);
                    break check;
                }
                // Reached only when no slot is open, including an empty window.
                openResult = new OpenResult(false);
            }
            // The first open day found is kept in updatedAt and the search ends there.
            if (openResult != null && openResult.open) {
                poi.updatedAt = day;
                break;
            }
            day = day.plusDays(1L);
            dayIndex++;
        }
        return poi;
    }

    /**
     * Maps categoryId to TagUtils for categories of the selected guide whose subject is active,
     * which are flagged for the genius, and which have at least one active, non-hidden place in
     * the city. Any failure is swallowed and returns the entries read so far, possibly none.
     */
    public static SparseArray loadCategoryConfigs(BaseDao baseDao) {
        SparseArray sparseArray = new SparseArray();
        try {
            // SUM_DO_REGENERATE totals ZDURATION of active, visible, favorite places not manually
            // removed. SUM_DO_NOT_REGENERATE totals the same set, restricted to places without a
            // ZVISIT row.
            Cursor cursor = baseDao.rawQuery2(" SELECT  zcategory.zname,zcategory.zidmtrip,ZSUBJECTCONFCATEGORYITEM.ZMAX_NUM_GENIUS,ZSUBJECTCONFCATEGORYITEM.ZDURATION,ZSUBJECTCONFCATEGORYITEM.ZINTENSITY_WEIGHT,(select sum(ZPOI.ZDURATION) from ZPOI  WHERE  zpoi.zcity=city.zidmtrip AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  AND zpoi.ZCATEGORY=zcategory.zidmtrip AND ZPOI.zfavorite=1 AND (ZPOI.zmanuallydeletedfromtrip=0  OR ZPOI.zmanuallydeletedfromtrip is Null)) as SUM_DO_REGENERATE, (select sum(ZPOI.ZDURATION) from ZPOI  LEFT JOIN ZVISIT ON ZPOI.zidmtrip=ZVISIT.ZPOI and ZPOI.zidshare=ZVISIT.zpoiidshare and ZPOI.zidlocal=ZVISIT.zpoiidlocal  where  zpoi.zcity=city.zidmtrip  AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0  AND ZPOI.zfavorite=1  AND ( ZPOI.zmanuallydeletedfromtrip=0 OR ZPOI.zmanuallydeletedfromtrip is Null)  AND ZPOI.ZCATEGORY=zcategory.zidmtrip  AND ZVISIT.z_pk is null ) as SUM_DO_NOT_REGENERATE  FROM zcategory  LEFT JOIN zsubject ON zcategory.zsubject=zsubject.zidmtrip  LEFT JOIN ZSUBJECTCONFCATEGORYITEM ON ZSUBJECTCONFCATEGORYITEM.zcategory=zcategory.zidmtrip LEFT JOIN zguide ON zguide.zsubjectconf=ZSUBJECTCONFCATEGORYITEM.zsubjectconf "
                    + BaseDao.joinCityByGuide()
                    + " WHERE zguide.zisselected=1 AND zsubject.zisactive=1  AND ZSUBJECTCONFCATEGORYITEM.ZIS_IN_GENIUS=1   AND         (            SELECT ZPOI.Z_PK              FROM ZPOI             WHERE zpoi.zcity = city.zidmtrip AND                    ZPOI.ZCATEGORY = ZCATEGORY.ZIDMTRIP AND                    ZPOI.zisactive = 1 AND                    zpoi.ZHIDDEN  = 0             LIMIT 1        ) >      0 ",
                    null);
            try {
                while (cursor != null && cursor.moveToNext()) {
                    TagUtils tagUtils = new TagUtils();
                    tagUtils.intensity = 0.0d;
                    tagUtils.intensityWeight = 1.0d;
                    tagUtils.duration = 30.0d;
                    tagUtils.maxNumGenius = 100;
                    tagUtils.name = cursor.getString(0);
                    int categoryId = cursor.getInt(1);
                    // The per-category key is "U_INTENSITY_" plus the id, e.g. "U_INTENSITY_7",
                    // with 2.5 when unset. This replaces the 0.0 default above.
                    tagUtils.intensity = UserPrefs.getInstance(baseDao.appContext).getFloat("U_INTENSITY_" + categoryId, 2.5f);
                    tagUtils.categoryId = categoryId;
                    tagUtils.maxNumGenius = cursor.getInt(2);
                    // Duration and weight are read as ints, so a fractional stored value loses its
                    // fraction.
                    tagUtils.duration = cursor.getInt(3);
                    tagUtils.intensityWeight = cursor.getInt(4);
                    tagUtils.sumDoRegenerate = cursor.getInt(5);
                    tagUtils.sumDoNotRegenerate = cursor.getInt(6);
                    // If the joins yield the same category twice, the later row replaces the
                    // earlier one.
                    sparseArray.put(tagUtils.categoryId, tagUtils);
                }
            } catch (Throwable ex) {
                // Closes the cursor before rethrowing, keeping a close failure as suppressed. The
                // rethrown error ends in the outer catch.
                try {
                    cursor.close();
                } catch (Throwable closeEx) {
                    ex.addSuppressed(closeEx);
                }
                throw ex;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable ignored) {
        }

        return sparseArray;
    }

    public static String[] withLocationArgs(GeoPoint geoPoint, String[] args) {
        // Without a point, args are returned unchanged and no location arguments are added.
        if (geoPoint == null) {
            return args;
        }
        return PoiQueries.withDistance(geoPoint.latitude,
                geoPoint.longitude, args);
    }

    public static Poi fromCursorSummary(Cursor cursor) {
        Poi poi = new Poi(d_2.n("_id", cursor));
        // priceRange is -1 for cities whose SKU contains "_mtrip". A null SKU becomes "" and so
        // keeps the stored price range.
        poi.priceRange = (poi.citySku = AppUtils.nonNullOr(d_2.I("ZCITY_ZSKU", cursor), "")).contains("_mtrip") ? -1 : d_2.n("ZA_ZPRICERANGE", cursor);
        poi.tripId = d_2.n("ZA_ZIDMTRIP", cursor);
        poi.latitude = d_2.j("ZA_ZLATITUDE", cursor);
        poi.longitude = d_2.j("ZA_ZLONGITUDE", cursor);
        poi.rating = d_2.r(cursor);
        poi.name = d_2.t("ZA_ZNAME", cursor);
        poi.pictureName = d_2.t("ZA_ZPICTURE", cursor);
        poi.pictureId = d_2.n("ZA_ZPICTURE_IDMTRIP", cursor);
        poi.favorite = d_2.n("ZA_ZFAVORITE", cursor) == 1;
        poi.categoryId2 = d_2.n("ZA_ZCATEGORY_ZIDMTRIP", cursor);
        poi.subjectId = d_2.n("ZSUBJECT_ZIDMTRIP", cursor);
        poi.mainColor = AppUtils.parseColorOr(0, d_2.t("ZA_MAINCOLOR", cursor));
        poi.symbol = d_2.t("ZSYMBOL", cursor);
        poi.subjectType = d_2.t("ZSUBJECT_ZTYPE", cursor);
        poi.categoryName = d_2.t("ZCATEGORY_ZNAME", cursor);
        // Any positive value counts as used here, while the other readers require exactly 1.
        poi.usedInTrip = d_2.n("ZA_ZUSEDINTRIP", cursor) > 0;
        // Keeps the raw value, unlike fromCursorBase, which reduces it to 0 or 1.
        poi.orderIndex = d_2.n("ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD", cursor);
        poi.areaName = d_2.t("ZCITYAREA_ZNAME", cursor);
        return poi;
    }


    public static Poi fromCursorDetail(Cursor cursor, BaseDao baseDao) {
        Poi poi = new Poi(d_2.n("_id", cursor));
        poi.tripId = d_2.n("ZA_ZIDMTRIP", cursor);
        poi.latitude = d_2.j("ZA_ZLATITUDE", cursor);
        poi.longitude = d_2.j("ZA_ZLONGITUDE", cursor);
        poi.zip = d_2.t("ZA_ZZIP", cursor);
        poi.street = d_2.t("ZA_ZSTREET", cursor);
        poi.houseNo = d_2.t("ZA_ZHOUSE_NUMBER", cursor);
        poi.phone = d_2.t("ZA_ZPHONE", cursor);
        poi.rating = d_2.m("ZA_ZRATING", cursor);
        poi.name = d_2.t("ZA_ZNAME", cursor);
        poi.pictureName = d_2.t("ZA_ZPICTURE", cursor);
        poi.favorite = d_2.n("ZA_ZFAVORITE", cursor) == 1;
        poi.categoryId2 = d_2.n("ZA_ZCATEGORY_ZIDMTRIP", cursor);
        poi.subjectId = d_2.n("ZSUBJECT_ZIDMTRIP", cursor);
        poi.zip = d_2.t("ZA_ZZIP", cursor);
        poi.municipality = d_2.t("ZA_ZMUNICIPALITY", cursor);
        poi.categoryName = d_2.t("ZCATEGORY_ZNAME", cursor);
        poi.cityAreaId = d_2.n("ZA_ZCITYAREA", cursor);
        poi.cityId2 = d_2.n("ZA_ZCITY", cursor);
        poi.email = d_2.t("ZA_ZEMAIL", cursor);
        poi.usedInTrip = d_2.n("ZA_ZUSEDINTRIP", cursor) == 1;
        poi.homepage = d_2.t("ZA_ZHOMEPAGE", cursor);
        poi.numberOfVotes = d_2.n("ZA_ZNUMBEROFVOTES", cursor);
        poi.descriptionHtml = d_2.t("ZDESCRIPTION_ZTEXTHTML", cursor);
        // A missing or non-positive city falls back to the current city, or to 1 when none is
        // known.
        if (poi.cityId2 < 1) {
            CityBounds currentCity = TimeUtils.getCurrentCity(baseDao);
            if (currentCity != null) {
                poi.cityId2 = currentCity.cityId;
            } else {
                poi.cityId2 = 1;
            }
        }
        // sourceUrl holds the ZA_ZIDLOCAL column.
        poi.sourceUrl = d_2.t("ZA_ZIDLOCAL", cursor);
        poi.manuallyDeleted = d_2.n("ZA_ZMANUALLYDELETEDFROMTRIP", cursor) == 1;
        poi.isPrivate = d_2.n("ZA_ZISPRIVATE", cursor) == 1;
        poi.shareId = d_2.n("ZA_ZIDSHARE", cursor);
        poi.alreadySuggested = d_2.n("ZA_ZALREADYSUGGESTED", cursor) == 1;
        poi.createdAt = d_2.n("ZA_ZCREATEDAT", cursor);
        return poi;
    }

    public static Poi fromCursorBase(boolean metric, boolean basicOnly, boolean withCityArea, Cursor cursor, BaseDao baseDao) {
        double distance;
        int id = d_2.n("_id", cursor);
        Poi poi = new Poi(id);
        poi.tripId = d_2.n("ZA_ZIDMTRIP", cursor);
        // The distance column is optional. Without it, distanceKm is -1 and distanceText stays
        // empty.
        int columnIndex = cursor.getColumnIndex("ZA_ZDISTANCE");
        if (columnIndex != -1) {
            distance = GeoUtils.cosToDistance(cursor.getDouble(columnIndex));
        } else {
            distance = -1.0;
        }
        Context context = baseDao.appContext;
        poi.distanceText = "";
        poi.distanceKm = distance;
        if (distance > -1.0) {
            poi.distanceText = GeoUtils.formatDistance(distance, metric, context);
        }
        poi.name = d_2.t("ZA_ZNAME", cursor);
        poi.subjectType = d_2.t("ZSUBJECT_ZTYPE", cursor);
        // The city area and featured flag are read only when asked for, since not every query
        // selects those columns.
        if (withCityArea) {
            poi.cityAreaName = d_2.t("ZCITYAREA_ZNAME", cursor);
            poi.featured = d_2.n("ZA_ZFEATURED", cursor) == 1;
        }
        poi.pictureName = d_2.I("ZA_ZPICTURE", cursor);
        // With basicOnly, everything below is skipped, including latitude and longitude, which
        // keep their defaults.
        if (!basicOnly) {
            int priceColumnIndex = cursor.getColumnIndex("ZA_ZPRICERANGE");
            int priceRange = 0;
            // A missing price column leaves priceRange at 0.
            if (priceColumnIndex > -1) {
                priceRange = cursor.getInt(priceColumnIndex);
            }
            poi.rating = d_2.r(cursor);
            poi.isSelected = d_2.f(cursor);
            poi.priceRange = priceRange;
            poi.categoryName = d_2.t("ZCATEGORY_ZNAME", cursor);
            poi.subjectId = d_2.n("ZSUBJECT_ZIDMTRIP", cursor);
            poi.symbol = d_2.t("ZSYMBOL", cursor);
            poi.municipality = d_2.t("ZA_ZMUNICIPALITY", cursor);
            poi.usedInTrip = d_2.n("ZA_ZUSEDINTRIP", cursor) == 1;
            poi.favorite = d_2.n("ZA_ZFAVORITE", cursor) == 1;
            poi.citySku = d_2.t("ZCITY_ZSKU", cursor);
            poi.hasReviews = d_2.n("ZSHOW_PICTURE", cursor) == 1;
            poi.pictureId = d_2.n("ZA_ZPICTURE_IDMTRIP", cursor);
            poi.mainColor = AppUtils.parseColorOr(0, d_2.t("ZA_MAINCOLOR", cursor));
            poi.orderIndex = d_2.n("ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD", cursor) == 1 ? 1 : 0;
            poi.creatorId = d_2.n("ZVISIT_ZCREATORID", cursor);
            poi.creatorType = d_2.t("ZVISIT_ZCREATORTYPE", cursor);
            // active is true only when ZVISIT_ZISLOCAL is exactly 1.
            boolean isLocal = true;
            if (d_2.n("ZVISIT_ZISLOCAL", cursor) != 1) {
                isLocal = false;
            }
            poi.active = isLocal;
            poi.latitude = d_2.j("ZA_ZLATITUDE", cursor);
            poi.longitude = d_2.j("ZA_ZLONGITUDE", cursor);
        }
        return poi;
    }

    /**
     * Returns true only when the query yields a cursor with at least one row. Any exception,
     * including one from the query itself, yields false.
     */
    public static boolean hasRowsFor(TripDatabase tripDatabase) {
        try {
            Cursor cursor = queryFavoriteSubject(tripDatabase);
            boolean hasRows;
            if (cursor != null) {
                int count;
                try {
                    count = cursor.getCount();
                } catch (Throwable ex) {
                    // Closes the cursor before rethrowing. The outer catch turns the error into
                    // false.
                    try {
                        cursor.close();
                    } catch (Throwable closeEx) {
                        ex.addSuppressed(closeEx);
                    }
                    throw ex;
                }
                hasRows = count > 0;
            } else {
                hasRows = false;
            }
            if (cursor != null) {
                cursor.close();
            }
            return hasRows;
        } catch (Throwable ex) {
            return false;
        }

    }

}
