package app.poi3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcelable;
import android.text.Spanned;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.map.ui.MapViewUtils;
import app.poi.PictureRecord;
import app.tasks.SqlBuilder;
import app.util2.AppUtils;
import com.globus.cosmos.guides.R;
import format.MiscUtils;
import geo.GeoPoint;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import tasks.DeleteTaskFactory;
import ui.list.Identifiable;

/**
 * One point of interest row, placed through GeoPoint. address2, bookingUrl and closingRules are
 * filled lazily by getAddress, getPriceDescription and loadPriceCategories and are then reused.
 */
public class Poi extends GeoPoint implements Parcelable, Identifiable {
    public int cityId;
    public OffsetDateTime updatedAt;
    public float rating = 1.0F;
    public boolean isSelected;
    public int numberOfVotes;
    public int priceRange;
    public int selectedIndex;
    public int lastIndex;
    public boolean isOpenNow;
    public boolean hasTourPass;
    public boolean hasBookingInfo;
    /**
     * Used as the ZPOIpricecategory.ZPOI key in getPrice and passed to UrlBuilder.queryRows, so it
     * must hold the POI id those tables use.
     */
    public int tripId;
    public int shareId;
    public boolean isLoaded;
    /**
     * Cache for getAddress; null means not built yet.
     */
    public String address2;
    /**
     * Cache for getPriceDescription; once non-null, including "", it is returned as is.
     */
    public String bookingUrl;
    /**
     * Price categories, each with a value and a label. Must be non-null before loadPriceCategories
     * runs, since that method calls isEmpty on it.
     */
    public ArrayList<UrlBuilder> closingRules;
    public int primaryKey;
    public String name;
    public String subjectType;
    public String pictureName;
    public String categoryName;
    public String symbol;
    public int subjectId;
    public int mainColor;
    public int categoryId;
    public int creatorId;
    public String creatorType;
    public boolean active;
    public double averageRating;
    public double endLongitude;
    public String address;
    public ArrayList photoUrls;
    public int chainCode1;
    public String chainCode2;
    public String address4;
    public String cityName;
    public String countryName;
    public String categoryName2;
    public String regionName;
    public String cuisine;
    public String localizedName;
    public String localizedDescription;
    public String phone;
    public String address3;
    public String homepage;
    public boolean favorite;
    public String zip;
    public String municipality;
    public String email;
    public double distanceKm;
    public String distanceText;
    public boolean usedInTrip;
    public String descriptionHtml;
    public Spanned formattedDescription;
    public String facebookUrl;
    public String street;
    public String houseNo;
    public double duration;
    public int categoryId2;
    public long createdAt;
    public int duration2;
    public boolean isPaid;
    public boolean isPrivate;
    public String cityAreaName;
    public boolean deleted;
    public boolean isActive;
    public String localId;
    public boolean alreadySuggested;
    public boolean manuallyDeleted;
    public String sourceUrl;
    public int cityId2;
    public int priority2;
    public boolean featured;
    public boolean hasReviews;
    public boolean marked;
    public int pictureId;
    public String translatedName;
    public boolean hasReview;
    public String sourceUrl2;
    public boolean hasMetro;
    public String areaName;
    public int orderIndex;
    public String cityName2;
    public String code;
    public int cityAreaId;
    public String audioUrl;
    public PictureRecord[] pictures;
    public boolean isReviewable;
    public String bookingUrl2;
    public boolean hasValidPeriod;
    public int capacity;
    public String analyticsCategory;
    public Double utcOffset;

    /**
     * Returns a POI cursor for one subject in the selected guide. isOthers picks the lighter join
     * set and a preset column list; otherwise the full joins and the explicit columns below are
     * used.
     */
    public static Cursor queryPoisBySubject(int subjectId2, String searchText, String sortType, boolean isFavoritesForSubject, boolean isOthers, BaseDao baseDao) {
        String str;
        // This join refers to ztrip and zpoi, so it is always appended last, after both tables are
        // joined.
        if (isFavoritesForSubject) {
            str = " LEFT JOIN ZMODELTRAVELTAG ON ZMODELTRAVELTAG.ZDESTINATIONID=ztrip.zidshare AND ZMODELTRAVELTAG.ZMODELIDSHARE=zpoi.zidshare  AND ZMODELTRAVELTAG.zmodelid=zpoi.zidmtrip AND ZMODELTRAVELTAG.zmodeltype='poi' ";
        } else {
            str = "";
        }
        String locale = UserPrefs.getLanguageCode(baseDao.context);
        String commonJoins = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject " + " left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " + BaseDao.getCurrentCityJoin2() + " left join zpoi on zpoi.zcity=city.zidmtrip and zsubject.zidmtrip=zpoi.zsubject " + " LEFT JOIN ZCATEGORY ON ZCATEGORY.zidmtrip=ZPOI.ZCATEGORY " + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", locale) + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", locale) + BaseDao.cityTranslationJoin(locale) + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", locale) + " LEFT JOIN ztrip ON ztrip.zismain=1 " + BaseDao.visitJoin(true, false) + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip" + " " + str;
        // ztrip is joined here only when the favorites join in str needs it.
        String onlyCurrentJoins = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject " + " left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " + BaseDao.getCurrentCityJoin2() + " left join zpoi on zpoi.zcity=city.zidmtrip and zsubject.zidmtrip=zpoi.zsubject " + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " + (isFavoritesForSubject ? " LEFT JOIN ztrip ON ztrip.zismain=1 " : "") + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", locale) + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", locale) + str;
        // For subject 900001 the selected-category filter below is skipped.
        boolean isOther = subjectId2 == 900001;
        boolean isBlankSearchText = AppUtils.isBlank(searchText);
        // Only selected guides and active, non-hidden POIs. The " AND " and search condition are
        // added together, so blank search text adds nothing.
        String whereStatement = "" + " zguide.zisselected=1" + BaseDao.subjectFilter(subjectId2, "zsubject.zidmtrip") + " AND ZPOI.zsubject=zsubject.zidmtrip " + " AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  " + (isBlankSearchText ? "" : " AND ") + (isBlankSearchText ? "" : BaseDao.poiSearchCondition(searchText)) + "";
        if (isFavoritesForSubject) {
            // Tours always match; other subjects need a selected tag when the tag count is positive
            whereStatement = SqlBuilder.concat(SqlBuilder.concat3(MiscUtils.concat(SqlBuilder.concat(SqlBuilder.concat(whereStatement, " AND case when zsubject.ztype='tour' then  1=1 "), " else  "), "  case when ("), com.bumptech.glide.d_2.O(subjectId2, -1, false, true), " )>          0 then  (    (     select ZMODELTAG.zmodelid from ZMODELTAG  left join ztag on ztag.zidmtrip=zmodeltag.ztag  where   ztag.zisselected = 1  AND ZMODELTAG.ZMODELIDSHARE = zpoi.zidshare  and ZMODELTAG.zmodelid = zpoi.zidmtrip   AND ZMODELTAG.zmodeltype ='poi'  limit 1   )>0  )  else 1=1 end "), " end  ");
        } else {
            if (!isOther) {
                whereStatement = SqlBuilder.concat(whereStatement, " AND zcategory.ZISSELECTED=1 ");
            }
        }
        // The ordering is appended to the WHERE text, and the combined string is passed as the
        // selection.
        String orderByStatement = MiscUtils.builder(whereStatement).append(PoiQueries.orderBy(sortType, baseDao.context.getString(R.string.Others), isOthers)).toString();
        if (isOthers) {
            return baseDao.buildSelect("ZSUBJECT", onlyCurrentJoins, MapViewUtils.isCustomSort(sortType) ? PoiQueries.sortColumns : PoiQueries.listColumns, orderByStatement, new String[0], null);
        }
        // Symbol and color fall back to the subject's when the category's is NULL or ''.
        // ZA_ZUSEDINTRIP is 1 when any visit relation joins. The current-day variant also needs
        // the visit's day number and period to match the main trip's current ones. A NULL
        // municipality becomes '', and the category translation name is always ''.
        return baseDao.buildSelect("ZSUBJECT", commonJoins, new String[]{"ZPOI.Z_PK AS _id", "ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP", "ZPOI.ZLATITUDE AS ZA_ZLATITUDE", "ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE", "ZPOI.ZRATING AS ZA_ZRATING", "ZPOI.ZPOPULARITYRANK AS ZA_ZPOPULARITYRANK", PoiQueries.nameColumn(), BaseDao.pictureColumn() + " AS ZA_ZPICTURE", "ZPOI.ZCITYAREA AS ZA_ZCITYAREA", "ZPOI.ZCATEGORY as ZA_ZCATEGORY_ZIDMTRIP", PoiQueries.categoryColumn(), "ZPOI.ZNUMBEROFVOTES AS ZA_ZNUMBEROFVOTES", "ZPOI.ZPRICERANGE AS ZA_ZPRICERANGE", "CITY.ZSKU AS ZCITY_ZSKU", "ZPOI.ZFAVORITE AS ZA_ZFAVORITE", "ZSUBJECT.ZIDMTRIP AS ZSUBJECT_ZIDMTRIP", "ZPOI.ZFEATURED AS ZA_ZFEATURED", "ZSUBJECTCONFITEM.ZSHOW_PICTURE AS ZSHOW_PICTURE", "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING", "ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE", "zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP"
                , " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL", " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR", " CASE WHEN ZTI_VISIT_RELATION.rowid not null THEN 1 ELSE 0 END AS ZA_ZUSEDINTRIP", " CASE WHEN ZTI_VISIT_RELATION.rowid not null  AND ZVISIT.zdaynumber=ztrip.ZCURRENTDAYNUMBER  AND ZVISIT.zperiodType=ztrip.ZCURRENTPERIOD THEN 1 ELSE 0  END AS ZA_ZUSEDINTRIP_IN_CURRENT_DAY_PERIOD", "ZVISIT.ZCREATORID AS ZVISIT_ZCREATORID", "ZVISIT.ZCREATORTYPE as ZVISIT_ZCREATORTYPE",
                        "ZVISIT.ZISLOCAL as ZVISIT_ZISLOCAL", PoiQueries.visitColumn(),

                        " ifnull( ZPOI.zmunicipality , '') AS ZA_ZMUNICIPALITY", " ''  AS ZCATEGORYTRANSLATION_zname"}, orderByStatement, new String[0], null);
    }

    /**
     * Ids below 1 are ignored. Matches on zidshare, not zidmtrip, and only ever sets zfavorite to
     * 1, never clears it.
     */
    public static void markFavorite2(int id, TripDatabase database) {
        if (id < 1) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("zfavorite", Integer.valueOf(1));
        database.update2("ZPOI", "zidshare=" + id, values, null);
    }

    /**
     * Recomputes ZUSEDINTRIP from whether any visit matches the POI. Every exception is swallowed,
     * so a failed query or update leaves the row as it was.
     */
    public static void updateUsedInTrip(int poiId, BaseDao dao, boolean manuallyDeleted) {
        try {
            String sql = " SELECT CASE WHEN count(ZVISIT.z_pk)>0 THEN 1 ELSE 0 END " + " FROM ZVISIT " + " WHERE " + VisitDao.poiMatchClause(poiId);
            // The count aggregate already yields one row; LIMIT 1 does not change the result.
            Cursor forCurrentDayCursor = dao.rawQuery2(sql + " LIMIT 1 ", null);
            if (forCurrentDayCursor != null) {
                try {
                    if (forCurrentDayCursor.moveToFirst()) {
                        int usedInTrip = forCurrentDayCursor.getInt(0);
                        ContentValues values = new ContentValues();

                        values.put("ZUSEDINTRIP", Integer.valueOf(usedInTrip));

                        // The manual-deletion flag is only ever set here, never cleared.
                        if (manuallyDeleted) {
                            values.put("ZMANUALLYDELETEDFROMTRIP", "1");
                        }

                        // The row is chosen by Z_PK, while updateUsedInTripForPoi matches on
                        // zidmtrip.
                        dao.update2("ZPOI", SqlBuilder.prefixed(poiId, "ZPOI.Z_PK="), values, null);
                    }
                } catch (Throwable e) {
                    try {
                        forCurrentDayCursor.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }

                    throw e;
                }
            }

            if (forCurrentDayCursor != null) {
                forCurrentDayCursor.close();
            }
        } catch (Throwable e) {
        }

    }

    /**
     * A visit counts only when its POI id, share id and local id all equal those of the POI row
     * found by zidmtrip. Lookups for a missing row fall back to the ifnull defaults. Unlike
     * updateUsedInTrip, this never touches ZMANUALLYDELETEDFROMTRIP, and errors are swallowed.
     */
    public static void updateUsedInTripForPoi(int poiId, int ignoredId, TripDatabase tripDatabase) {
        try {
            Cursor forCurrentDayCursor = tripDatabase.rawQuery2(" SELECT CASE WHEN count(ZVISIT.z_pk)>0 THEN 1 ELSE 0 END FROM ZVISIT  WHERE " + SqlBuilder.joinId(poiId, " ),'') ", MiscUtils.interleave(" ZVISIT.zpoi = ifnull((select zidmtrip FROM zpoi WHERE zidmtrip=", poiId, " ),0)  AND ZVISIT.zpoiidshare = ifnull((select zidshare FROM zpoi WHERE zidmtrip=", " ),0)  AND ZVISIT.zpoiidlocal = ifnull((select zidlocal FROM zpoi WHERE zidmtrip=", poiId)) + " LIMIT 1 ", null);
            try {
                ContentValues values = new ContentValues();
                // With no result row, ZUSEDINTRIP stays unchanged.
                if (forCurrentDayCursor != null && forCurrentDayCursor.moveToFirst()) {
                    values.put("ZUSEDINTRIP", Integer.valueOf(forCurrentDayCursor.getInt(0)));
                    tripDatabase.update2("ZPOI", "zidmtrip=" + poiId, values, null);
                }
            } catch (Throwable e) {
                if (forCurrentDayCursor != null) {
                    try {
                        forCurrentDayCursor.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                }

                throw e;
            }
            if (forCurrentDayCursor != null) {
                forCurrentDayCursor.close();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * An empty id list returns an empty list without querying. If reading fails partway, the
     * exception is swallowed and the POIs read so far are returned.
     */
    public static ArrayList loadPois(ArrayList ids, BaseDao baseDao) {
        ArrayList pois = new ArrayList();
        if (!AppUtils.isEmptyList(ids)) {
            try {
                Cursor cursor = queryCategories(ids, baseDao);
                try {
                    while (cursor != null && cursor.moveToNext()) {
                        pois.add(Poi.fromListCursor(cursor));
                    }
                } catch (Throwable e) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable e1) {
                            e.addSuppressed(e1);
                        }
                    }

                    throw e;
                }

                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable e) {
            }

        }
        return pois;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * An existing address2 is returned first. With no first line, it is "area - municipality", or
     * whichever of the two is set. A first line is joined with "<br>" when an area is present, but
     * with ", " when only the municipality is. Example: "Main St 1", "Old Town", "Rome" gives
     * "Main St 1<br>Old Town - Rome". With the area blank it gives "Main St 1, Rome". When all
     * three are blank, address2 stays null, so null is returned and the next call computes it
     * again.
     */
    public final String getAddress() {
        try {
            if (address2 != null) {
                return address2;
            }
            boolean areaIsEmpty = AppUtils.isBlank(areaName);
            boolean municipalityIsEmpty = AppUtils.isBlank(municipality);
            String firstLine = "";
            if (!AppUtils.isBlank(address3)) {
                firstLine = AppUtils.nonNullOr(address3, "");
            }
            if (AppUtils.isBlank(firstLine)) {
                if (!areaIsEmpty && !municipalityIsEmpty) {
                    address2 = areaName + " - " + municipality;
                } else if (!areaIsEmpty) {
                    address2 = areaName;
                } else if (!municipalityIsEmpty) {
                    address2 = municipality;
                }
            } else {
                if (!areaIsEmpty && !municipalityIsEmpty) {
                    address2 = firstLine + "<br>" + areaName + " - " + municipality;
                } else if (!areaIsEmpty) {
                    address2 = firstLine + "<br>" + areaName;
                } else if (!municipalityIsEmpty) {
                    address2 = firstLine + ", " + municipality;
                } else {
                    address2 = firstLine;
                }
            }
        } catch (Exception exception) {
            // An error caches "", so later calls return "" without retrying.
            address2 = "";
        }

        return address2;
    }


    /**
     * Formats the highest zprice for this POI. The guide, city and currency joins are LEFT joins
     * and filter nothing. No row, a NULL price or any error leaves -1, and -1 is what the
     * formatter receives.
     */
    public final String getPrice(DeleteTaskFactory exchangeRateValueFormatter, TripDatabase tripDatabase) {
        double value = -1;
        try {
            Cursor forCurrentDayCursor = tripDatabase.rawQuery2(" SELECT   zpoipricecategory.zprice  FROM zpoipricecategory  LEFT JOIN zguide ON zguide.zisselected=1 " + " LEFT JOIN zcity ON zcity.zguide=zguide.zidmtrip  LEFT JOIN zcurrency ON zcurrency.zidmtrip=zcity.zcurrency " + " LEFT JOIN ZPOI ON ZPOI.zidmtrip=ZPOIpricecategory.ZPOI " + " WHERE  ZPOIpricecategory.ZPOI= " + tripId + " order by zpoipricecategory.zprice  DESC limit 1", null);
            if (forCurrentDayCursor != null) {
                try {
                    // NULL is checked through getString so a missing price is never read as a
                    // number.
                    if (forCurrentDayCursor.moveToNext() && forCurrentDayCursor.getString(0) != null) {
                        value = forCurrentDayCursor.getDouble(0);
                    }
                } catch (Throwable e) {
                    try {
                        forCurrentDayCursor.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }

                    throw e;
                }

                forCurrentDayCursor.close();
            }

        } catch (Throwable e) {
        }
        return exchangeRateValueFormatter.formatValue(value);
    }


    /**
     * A null context returns the cached text, possibly null, without building it. Each category is
     * appended by value. Below 0 gives the label alone with no line break, so the next label
     * follows directly. 0 gives "label: Free\n", and above 0 gives "label: <price>\n". Example:
     * Adult 12.5, Child 0 gives "Adult: <12.5 formatted>\nChild: Free\n".
     */
    public final String getPriceDescription(Context context, TripDatabase tripDatabase) {
        if (context == null) {
            return bookingUrl;
        }
        if (bookingUrl != null) {
            return bookingUrl;
        }
        try {
            loadPriceCategories(tripDatabase);
            Currency2 selectedCurrency2 = Currency2.getSelectedCurrency(tripDatabase);
            if (bookingUrl == null) {
                bookingUrl = "";
            }

            for (UrlBuilder priceCategory : closingRules) {
                if (priceCategory.value < 0) {
                    bookingUrl = bookingUrl + priceCategory.label;
                } else if (priceCategory.value == 0) {
                    bookingUrl = bookingUrl + priceCategory.label;
                    bookingUrl = bookingUrl + ": " + context.getString(R.string.Free);
                    bookingUrl = bookingUrl + "\n";
                } else {
                    bookingUrl = bookingUrl + priceCategory.label;
                    bookingUrl = bookingUrl + ": " + (AppUtils.formatPrice(priceCategory.value, selectedCurrency2, tripDatabase));
                    bookingUrl = bookingUrl + "\n";
                }
            }

        } catch (Exception e) {
            // A failure discards any partial text and caches "".
            bookingUrl = "";
        }
        return bookingUrl;
    }

    /**
     * Queries only while closingRules is empty, so a POI without categories queries again on every
     * call. Rows with a blank label in column 2 are dropped.
     */
    public final void loadPriceCategories(BaseDao baseDao) {
        if (closingRules.isEmpty()) {
            int id = tripId;
            ArrayList<UrlBuilder> arrayList = new ArrayList<>();
            try {

                Cursor forCurrentDayCursor = UrlBuilder.queryRows(id, baseDao);
                try {
                    while (forCurrentDayCursor != null && forCurrentDayCursor.moveToNext()) {
                        String string = forCurrentDayCursor.getString(2);
                        if (!AppUtils.isBlank(string)) {
                            UrlBuilder priceCategory = new UrlBuilder();
                            String string2 = forCurrentDayCursor.getString(0);
                            // Outside tours, categories whose code contains "_mtrip" are skipped
                            if (!"tour".equalsIgnoreCase(forCurrentDayCursor.getString(4)) && AppUtils.nonNullOr(forCurrentDayCursor.getString(5), "").contains("_mtrip")) {
                                continue;
                            }
                            // A NULL price is stored as -1, which getPriceDescription renders as
                            // the label alone.
                            if (string2 != null) {
                                priceCategory.value = forCurrentDayCursor.getDouble(0);
                            } else {
                                priceCategory.value = -1.0d;
                            }
                            priceCategory.label = string;
                            arrayList.add(priceCategory);
                        }
                    }
                } catch (Throwable e) {
                    try {
                        forCurrentDayCursor.close();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }

                    throw e;
                }

                if (forCurrentDayCursor != null) {
                    forCurrentDayCursor.close();
                }
            } catch (Throwable e) {
            }
            // Assigned even after a swallowed error, keeping the rows read before it. The list is
            // replaced, not appended to.
            closingRules = arrayList;
        }
    }

    /**
     * o must not be null, since getClass is called on it. The class must match and GeoPoint's
     * equals must hold before any field is compared. Float.compare and Double.compare treat NaN as
     * equal to NaN and 0.0 as different from -0.0. The caches address2, bookingUrl and
     * closingRules, and the marked flag, are not compared, so filling a cache does not make two
     * items differ.
     */
    @Override
    public boolean areContentsTheSame(Object o) {
        if (this.getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }
        final Poi poi = (Poi) o;
        return primaryKey == poi.primaryKey && tripId == poi.tripId && Float.compare(poi.rating, rating) == 0 && pictureId == poi.pictureId && favorite == poi.favorite && hasReview == poi.hasReview && cityId2 == poi.cityId2 && cityAreaId == poi.cityAreaId && categoryId2 == poi.categoryId2 && subjectId == poi.subjectId && mainColor == poi.mainColor && isSelected == poi.isSelected && numberOfVotes == poi.numberOfVotes && Double.compare(poi.distanceKm, distanceKm) == 0 && priceRange == poi.priceRange && usedInTrip == poi.usedInTrip && selectedIndex == poi.selectedIndex && lastIndex == poi.lastIndex && chainCode1 == poi.chainCode1 && isOpenNow == poi.isOpenNow && hasTourPass == poi.hasTourPass && hasBookingInfo == poi.hasBookingInfo && cityId == poi.cityId && Double.compare(poi.duration, duration) == 0 && createdAt == poi.createdAt && duration2 == poi.duration2 && isPaid == poi.isPaid && isPrivate == poi.isPrivate && shareId == poi.shareId && deleted == poi.deleted && alreadySuggested == poi.alreadySuggested && manuallyDeleted == poi.manuallyDeleted && categoryId == poi.categoryId && this.isActive == poi.isActive && priority2 == poi.priority2 && featured == poi.featured && hasReviews == poi.hasReviews && hasValidPeriod == poi.hasValidPeriod && hasMetro == poi.hasMetro && orderIndex == poi.orderIndex && isReviewable == poi.isReviewable && capacity == poi.capacity && creatorId == poi.creatorId && active == poi.active && isLoaded == poi.isLoaded && Double.compare(poi.averageRating, averageRating) == 0 && Double.compare(poi.endLongitude, endLongitude) == 0 && Objects.equals(name, poi.name) && Objects.equals(creatorType, poi.creatorType) && Objects.equals(translatedName, poi.translatedName) && Objects.equals(phone, poi.phone) && Objects.equals(address3, poi.address3) && Objects.equals(homepage, poi.homepage) && Objects.equals(pictureName, poi.pictureName) && Objects.equals(categoryName, poi.categoryName) && Objects.equals(zip, poi.zip) && Objects.equals(municipality, poi.municipality) && Objects.equals(email, poi.email) && Objects.equals(distanceText, poi.distanceText) && Objects.equals(chainCode2, poi.chainCode2) && Objects.equals(descriptionHtml, poi.descriptionHtml) && Objects.equals(formattedDescription, poi.formattedDescription) && Objects.equals(facebookUrl, poi.facebookUrl) && Objects.equals(street, poi.street) && Objects.equals(houseNo, poi.houseNo) && Objects.equals(sourceUrl, poi.sourceUrl) && Objects.equals(cityAreaName, poi.cityAreaName) && Objects.equals(localId, poi.localId) && Objects.equals(updatedAt, poi.updatedAt) && Objects.equals(symbol, poi.symbol) && Objects.equals(subjectType, poi.subjectType) && Objects.equals(address4, poi.address4) && Objects.equals(cityName, poi.cityName) && Objects.equals(countryName, poi.countryName) && Objects.equals(categoryName2, poi.categoryName2) && Objects.equals(regionName, poi.regionName) && Objects.equals(localizedName, poi.localizedName) && Objects.equals(localizedDescription, poi.localizedDescription) && Objects.equals(cuisine, poi.cuisine) && Objects.equals(photoUrls, poi.photoUrls) && Objects.equals(address, poi.address) && Objects.equals(areaName, poi.areaName) && Objects.equals(bookingUrl2, poi.bookingUrl2) && Objects.equals(sourceUrl2, poi.sourceUrl2) && Objects.equals(cityName2, poi.cityName2) && Objects.equals(code, poi.code) && Objects.equals(audioUrl, poi.audioUrl) && Arrays.equals(pictures, poi.pictures) && Objects.equals(analyticsCategory, poi.analyticsCategory) && Objects.equals(utcOffset, poi.utcOffset);
    }

}
