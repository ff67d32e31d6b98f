package app.poi3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcelable;
import app.camera.factory.MathUtils;
import app.geo.CityBounds;
import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.location.GeoPoint;
import app.poi.PictureRecord;
import app.poi.PoiRecord;
import app.tasks.SqlBuilder;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.util2.UserPreferences;
import format.MiscUtils;
import java.time.OffsetDateTime;
import java.util.HashMap;
import org.json.JSONArray;
import ui.list.Identifiable;

/**
 * Point of interest, stored in the ZPOI table.
 */
public class Poi extends GeoPoint implements Parcelable, Identifiable {
    public OffsetDateTime timestamp;
    public final HashMap properties = new HashMap<>();
    public final HashMap extras = new HashMap<>();
    public final HashMap tags = new HashMap<>();
    public int numberOfVotes;
    /**
     * 1 to 5 map to low, middle, high, very_high and luxury when saved; any other value means
     * none.
     */
    public int priceRange;
    public int tripId;
    public int shareId;
    public int primaryKey;
    public String name;
    public String subtitle;
    public String pictureName;
    public int subjectId;
    public int rank;
    public String caption;
    public String summary;
    public String note;
    public String phone;
    public String homepage;
    public boolean selected;
    public String zip;
    public String municipality;
    public String email;
    public String street;
    public String houseNo;
    public int categoryId2;
    public boolean isPrivate;
    public boolean checked;
    public String localId;
    public boolean alreadySuggested;
    public boolean editable;
    public int cityId2;
    public int userId;
    public boolean loaded;
    public String label;
    public String remark;
    public int cityAreaId;
    public PictureRecord[] pictures;
    public boolean isReviewable;
    public boolean cruise;
    /**
     * May be null; saved as 0.0 in that case.
     */
    public Double utcOffset;


    public static Cursor queryPoiDetails(int poiId , BaseDao dao) {

        String languageCode = UserPrefs.getLanguageCode(dao.appContext);
        // Joins only the guide flagged as selected.
        String joins = " left join zguide ON zguide.zisselected=1 "
        + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode)
        +" left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip "
        +" left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject "
          + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
        ;
         // The WHERE clause ends in LIMIT 1, so at most one row comes back. ZA_HAS_REVIEW is
         // non-null only for a point with a positive ZIDMTRIP that has a review whose name is not
         // 'me'.
         Cursor c = dao.queryJoin("ZPOI",joins, new String[]{"ZPOI.Z_PK", "ZPOI.zlatitude", "ZPOI.zlongitude", " ZSUBJECT.ZIDMTRIP AS  ZSUBJECT_ZIDMTRIP", PoiQueries.poiNameColumn(), "ZPOI.zrating as ZA_ZRATING", "ZPOI.zname","ZCATEGORY.ZIDMTRIP","ZPOI.ZSUBJECT AS ZA_ZSUBJECT","ZSUBJECT.ZCOLOR","ZSUBJECT.ZSYMBOL", "ZSUBJECT.ztype" , "ZPOI.zcity" , "ZPOI.zreviewable as ZA_REVIEWABLE", "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING",
                        "  (select ZREVIEW.rowid FROM ZREVIEW WHERE  ZPOI.ZIDMTRIP>0  AND ZREVIEW.ZPOI=ZPOI.ZIDMTRIP AND ZREVIEW.zname!='me' LIMIT 1 ) AS ZA_HAS_REVIEW",

                        "ZPOI.ZIDSHARE AS ZA_ZIDSHARE","ZPOI.ZIDMTRIP as ZA_ZIDMTRIP"}, MiscUtils.concatWithInt(poiId," ZPOI.Z_PK=", " LIMIT 1"), new String[0], null );
        return c;
    }

    /**
     * Returns at most one row: an accommodation visit of trip idTrip on dayNumber. Because the day
     * is fixed by the WHERE clause, the ZORDERINPERIOD order is what decides which visit is
     * returned.
     */
    public static Cursor queryVisitDetails(int dayNumber,int idTrip , String languageCode , BaseDao dao) {
        String joins = " LEFT JOIN ZVISIT ON ztrip.z_pk=ZVISIT.ztrip LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.zidmtrip=ZVISIT.ZPERIODTYPE "
                + " LEFT JOIN ZPOI ON ZPOI.zidmtrip=ZVISIT.ZPOI AND ZPOI.zidshare=ZVISIT.zpoiidshare AND ZPOI.zidlocal=ZVISIT.zpoiidlocal"
                + BaseDao.poiCityJoin()
                + " left join zguide on city.zguide>0 AND city.zguide=zguide.zidmtrip OR ( (city.zguide is null OR city.zguide<1) AND zguide.zguidetype ='app') "
                + " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip "
                + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
                + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode)
                + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode);
        // accommodation visit of the given day, last one first
        Cursor c = dao.queryJoin("ztrip",joins, PoiQueries.VISIT_POI_COLUMNS, "ztrip.z_pk="+idTrip+" AND zperiodtype.ZISACCOMMODATION=1 AND ZVISIT.zdaynumber="+dayNumber , new String[]{  } , "ZVISIT.zdaynumber desc , ZVISIT.ZORDERINPERIOD asc  LIMIT 1");
        return c;
    }

    public static Cursor queryPoiSuggestions(String userSku, BaseDao dao) {
        String languageCode =  UserPrefs.getLanguageCode(dao.appContext);

        String joins = " left join zguide ON zguide.zisselected=1 "
                + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                + " LEFT JOIN zsubject ON ZCATEGORY.zsubject=zsubject.zidmtrip"
                + " left join ZDESCRIPTION ON ZPOI.zidlocal=ZDESCRIPTION.ZPOIIDLOCAL AND ZDESCRIPTION.ZPOIIDLOCAL!='' AND zdescription.zlanguage= " + BaseDao.quote(languageCode)
                + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
                + BaseDao.cityJoin("zpoi.zcity", languageCode);

        // Only points with ZIDMTRIP -1 that are not yet suggested and not private qualify, in a
        // city with no SKU or with userSku. The joins can repeat a point, hence the distinct
        // primary key.
        Cursor c =
                dao.queryJoin("ZPOI",joins,
                        new String[]{"distinct(ZPOI.Z_PK) AS _id",
                                "ZPOI.ZHOUSENO AS ZA_ZHOUSE_NUMBER",
                                "ZPOI.ZIDLOCAL AS ZA_ZIDLOCAL",
                                "ZPOI.ZLATITUDE AS ZA_ZLATITUDE",
                                "ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE",
                                "ZPOI.ZEMAIL AS ZA_ZEMAIL",
                                "ZPOI.ZSTREET AS ZA_ZSTREET",
                                "ZPOI.ZNAME AS ZA_ZNAME",
                                BaseDao.pictureImageSubquery()+" AS ZA_ZPICTURE",
                                "ZPOI.ZZIP AS ZA_ZZIP",
                                "ZDESCRIPTION.ZTEXTHTML AS ZDESCRIPTION_ZTEXTHTML",
                                "ZPOI.ZPHONE AS ZA_ZPHONE",
                                "ZPOI.ZCATEGORY as ZA_ZCATEGORY_ZIDMTRIP",
                                "ZSUBJECT.ZIDMTRIP AS ZSUBJECT_ZIDMTRIP",
                                "ZPOI.ZSUBJECT AS ZA_ZSUBJECT"

                        },
                        SqlBuilder.concat("(  ifnull(city.ZSKU,'')='' OR city.ZSKU = '", userSku, "') AND ZPOI.zalreadysuggested=0 AND ZPOI.zidmtrip=-1  AND ZPOI.zisprivate=0 "),
                        null, null);


                return c;
    }

    public static JSONArray toJsonArray(BaseDao dao ) {

        JSONArray mArray = new JSONArray();
        try {
            Cursor cPoi = queryUnsyncedPois(dao);
            try {
                // Read once and applied to every point in the array.
                int idShare = UserPreferences.getShareId(dao.appContext);
                // A null cursor yields an empty array.
                while (cPoi != null && cPoi.moveToNext()) {
                    Poi poi = fromCursorDetail(cPoi, dao);
                    mArray.put(poi.loadCategory(idShare));
                }
            }finally {
                if(cPoi!= null ) {
                    cPoi.close();
                }
            }
        } catch (Throwable e) {
            // on failure the points read so far are returned
        }
        return mArray;
    }

    public static Cursor queryPoiTranslations(int poiId, BaseDao dao) {
        String languageCode = UserPrefs.getLanguageCode(dao.appContext);
        Cursor c = dao.rawQuery2(" SELECT  POITRANSLATION.ZNAME AS  ZA_ZNAME_TRADUCTION,ZPOI.ZNAME AS ZA_ZNAME,ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP,ZPOI.ZIDLOCAL AS ZA_ZIDLOCAL ,"
                    + " zcategory.zname as analytics_zcategory_zname ," + PoiQueries.categoryNameColumn()
                    + ", GROUP_CONCAT( TRIM( IFNULL(ZPOI.ZHOUSENO || ' ', '') || IFNULL(ZPOI.ZSTREET, '') ),'___###___' )  AS ZA_ZADDRESS_PATERN, "
                    + BaseDao.pictureImageSubquery() + " as ZPICTURE_ZIMAGEFILENAME"
                + " FROM ZPOI  left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode)
                + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode)
                        + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
                + " WHERE  ZPOI.Z_PK=" + poiId , null
        );
        return c;
    }

    public static Cursor queryPoisAround(int idSubject , GeoPoint activityPosition , double minDistanceMeters , TripDatabase database ) {
        String languageCode = UserPrefs.getLanguageCode(database.appContext);
        String descriptionLanguage = AppSettings.getContentLanguage(database.appContext);

        // The filter below is a BETWEEN on latitude and on longitude using these bounds, so it
        // selects a rectangle, not a circle around the position.
        CityBounds cardinals = GeoUtils.orthogonalPoint(activityPosition, minDistanceMeters ) ;

            Cursor c = database
                    .queryJoin("zsubject",
                            " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject"
                                    +" left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf"
                                      + BaseDao.guideCityJoin()
                                    +" left join zpoi on zpoi.zcity=city.zidmtrip "
                                     + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
                                    + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                                    + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode)
                                    + BaseDao.cityAreaTranslationJoin( "ZPOI.zcityarea" , languageCode)
                                    + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode)
                                    + " LEFT JOIN ztrip ON ztrip.zismain=1"
                                    + BaseDao.visitJoin(false,false)
                                    + BaseDao.poiDescriptionJoin(languageCode)
                                    ,
                            new String[]{
                                    "ZPOI.Z_PK as _id",
                                    "ZPOI.ZFAVORITE as ZA_ZFAVORITE",
                                    "ZPOI.ZUSEDINTRIP as ZA_ZUSEDINTRIP",
                                    "ZPOI.ZLATITUDE as ZA_ZLATITUDE",
                                    "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
                                    "ZPOI.ZRATING as ZA_ZRATING",
                                    PoiQueries.poiNameColumn(),
                                    "ZPOI.ZDURATION as ZA_ZDURATION",
                                    BaseDao.pictureImageSubquery()+" as ZA_ZPICTURE",
                                    "ZPOI.ZCITYAREA as ZA_ZCITYAREA",
                                    "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP",
                                    PoiQueries.categoryNameColumn(),
                                    PoiQueries.cityAreaNameColumn() ,
                                    "CITYAREA.ZPARENTREGION as ZCITYAREA_ZCITY" ,
                                    "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
                                    "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
                                    " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL",
                                    " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR" ,
                                    "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE" ,
                                    "'' as ZVISIT_ZCOMMENTS",
                                    // falls back to the description in the content language
                                    SqlBuilder.concat(" coalesce(ZDESCRIPTION.ZTEXTHTML, (select ZDESCRIPTION.ZTEXTHTML  FROM ZDESCRIPTION  WHERE  ZPOI.zidmtrip = ZDESCRIPTION .ZPOI  AND ZDESCRIPTION .ZPOIIDSHARE = ZPOI.zidshare  AND ZDESCRIPTION .ZPOIIDLOCAL=ZPOI.zidlocal AND ZDESCRIPTION.zlanguage= '", descriptionLanguage,"' limit 1  ) ) AS ZDESCRIPTION_ZTEXTHTML "),
                                    " zpoi.zidmtrip as ZA_ZIDMTRIP",
                                    " zpoi.ZIDSHARE as ZA_ZIDSHARE",
                                    " zpoi.ZIDLOCAL as ZA_ZIDLOCAL",
                                    "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING",

                            }
                            , MiscUtils.newBuilder(idSubject," zsubject.zidmtrip=", " AND ZPOI.zsubject=zsubject.zidmtrip AND zguide.zisselected=1  AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0  AND ZPOI.ZLATITUDE BETWEEN " )
                                    .append(cardinals.minLatitude).append(" AND ").append(cardinals.maxLatitude)
                                    .append(" AND ZPOI.zlongitude BETWEEN ").append(cardinals.minLongitude).append(" AND ").append(cardinals.maxLongitude)
                                    .toString()
                            ,new String[] { }
                            ,null );
            return c;
    }

    /**
     * Deletes the day's accommodation visits and then appends the new one, in that order, so the
     * day holds only the appended visit. Any failure, including one thrown while loading the trip,
     * returns false and is not rethrown.
     */
    public static boolean runGuarded(int poiId , int dayNumber , boolean clearAccommodation , TripDatabase database) {
        try {
            int idTrip = Trip.getCurrentOrLoad(true, database).primaryKey;
            int idAccommodation = app.cosmos.util.AppUtils.getAccommodationPeriodTypeId(database);
            deleteVisits(dayNumber,idAccommodation , idTrip , database);
            return VisitDao.appendVisit(poiId , dayNumber , idAccommodation , idTrip , clearAccommodation, database);
        } catch (Throwable t) {
            return false;
        } finally {
            // Runs on success and on failure, so the next access to the main trip reloads it
            // instead of using a cached copy that may no longer match the visits.
            Trip.cachedMain = null;
        }
    }

    /**
     * Saves the edited point: an existing row is updated in place, a new point goes to the data store.
     *
     * @param poiEdit           the edited point
     * @param hidden            whether the point is hidden
     * @param uploadIfOnline    whether the data store may upload the point
     * @param context           the context
     * @return whether the point was saved
     */
    public static boolean savePoi(Poi poiEdit , boolean hidden , boolean uploadIfOnline , Context context  ) {

        PoiRecord poi = new PoiRecord();

            poi.reviewable = poiEdit.isReviewable;
            poi.cruise = poiEdit.cruise;

        if( poiEdit.shareId > 0 ) {
            poi.idShare = poiEdit.shareId;
        }
        poi.isPrivate =   poiEdit.isPrivate;

        // a point known nowhere yet gets a new local id
        if(!(poiEdit.primaryKey > 0)
                && !(poiEdit.tripId > 0)
                && !(poiEdit.shareId > 0)
                && AppUtils.isBlank(poiEdit.localId)
                ) {
            poi.idLocal = AppUtils.generateUuid();
        }else {
            poi.idLocal = poiEdit.localId  ;
        }
        if( poiEdit.userId > 0 ) {
            poi.userId = poiEdit.userId;
        }

        double lat = poiEdit.latitude;
        double longi = poiEdit.longitude;

        poi.name = poiEdit.name;
        
        if(poiEdit.priceRange == 1 ) {
            poi.priceRange =  "low";
        }else if(poiEdit.priceRange == 2) {
            poi.priceRange =  "middle";
        }else if(poiEdit.priceRange == 3) {
            poi.priceRange =  "high";
        }else if(poiEdit.priceRange == 4) {
            poi.priceRange =  "very_high";
        }else if(poiEdit.priceRange == 5) {
            poi.priceRange =  "luxury";
        }else {
            poi.priceRange = "";
        }
        poi.numberOfVotes = poiEdit.numberOfVotes;
        
        poi.categoryId =  poiEdit.categoryId2;

        poi.latitude = lat;
        poi.longitude  = longi ;
        
        poi.phone = poiEdit.phone;
                
        poi.municipality =  poiEdit.municipality ;
                
        poi.zip = poiEdit.zip ;


        // A supplied pictures array takes precedence. Otherwise a non-blank pictureName becomes a
        // single picture linked to this point's trip, local and share ids.
        if(poiEdit.pictures != null ) {
            poi.pictures = poiEdit.pictures;

        }else if( !AppUtils.isBlank(poiEdit.pictureName) ) {
            poi.pictures = new PictureRecord[1] ;
            PictureRecord picture = new PictureRecord();
            picture.imageFileName=poiEdit.pictureName;
            picture.poiId = poiEdit.tripId ;
            picture.poiIdLocal = poiEdit.localId;
            picture.poiIdShare = poiEdit.shareId;
            poi.pictures[0] = picture;
        }


        poi.email =  poiEdit.email;
                
        poi.houseNo = poiEdit.houseNo ;
                
        poi.hidden = hidden;

        poi.isPrivate =   poiEdit.isPrivate;

        poi.favorite = poiEdit.alreadySuggested;

        poi.subject = poiEdit.subjectId ;
        // A subject id of 900000 is stored as no subject. On the update path 0 becomes -1 in
        // ZSUBJECT, like any other non-positive id.
        if(poi.subject == 900000) {
            poi.subject = 0 ;
        }

        poi.categoryId = (poiEdit.categoryId2 );


        poi.city =  poiEdit.cityId2;


        poi.cityAreaId = poiEdit.cityAreaId ;

        poi.street = poiEdit.street;
        poi.homepage = poiEdit.homepage;

        // A missing UTC offset is saved as 0.0.
        poi.utcOffset = poiEdit.utcOffset != null ? poiEdit.utcOffset : 0.0 ;

        boolean result;
        int pk = poiEdit.primaryKey;
        if(pk > 0) {
            // existing row: update it directly
            BaseDao dao = TripDatabase.getInstance( context );
            String whereClause = "ZPOI.Z_PK="+pk;
            ContentValues values = new ContentValues();

            values.put(	" ZFEATURED", poi.featured ? 1 : 0 );
            values.put( "ZDURATION" , poi.visitDuration );
                values.put( "ZNUMBEROFROOMS", poi.nbRooms );
                    values.put("ZMUNICIPALITY", AppUtils.nonNullOr(poi.municipality, ""));
                values.put( "ZRATING",AppUtils.nonNullOr(poi.rating, ""));
                    values.put ( "ZSTREET", AppUtils.nonNullOr(poi.street, ""));
              values.put( "ZPOPULARITYRANK", poi.popularity  );
                    values.put("ZHOUSENO", AppUtils.nonNullOr(poi.houseNo, ""));
                int poiId;
                poiId = poi.id <=0 ? -1 : poi.id;
                values.put("ZIDMTRIP ",poiId );
                int poiIdShare;
                // Non-positive share ids, including the unset case, are stored as -1.
                poiIdShare = poi.idShare<=0 ? -1 : poi.idShare;
                values.put("ZIDSHARE ",poiIdShare);
                values.put("ZIDLOCAL ", AppUtils.nonNullOr(poi.idLocal, ""));
                
            values.put("ZEMAIL",  AppUtils.nonNullOr(poi.email, "") );
            values.put("ZLATITUDE",  poi.latitude );
            values.put("ZLONGITUDE",  poi.longitude );
            values.put("ZZIP", AppUtils.nonNullOr(poi.zip, "") );
            values.put("ZCITYAREA",poi.cityAreaId );
            values.put("ZNUMBEROFVOTES", poi.numberOfVotes );
            values.put("ZPHONE", AppUtils.nonNullOr(poi.phone, "") );
            
            values.put("ZNAME",  AppUtils.nonNullOr(poi.name, "") );

            // Reverses the mapping above, so priceRange 3 becomes "high" and then "3". Any value
            // outside 1 to 5 ends up as "" and then "0".
            values.put("ZPRICERANGE", "low".equalsIgnoreCase(poi.priceRange)? "1" : "middle".equalsIgnoreCase(poi.priceRange) ? "2" : "high".equalsIgnoreCase(poi.priceRange) ? "3" : "very_high".equalsIgnoreCase(poi.priceRange) ? "4" :"luxury".equalsIgnoreCase(poi.priceRange) ? "5" : "0"  );
            values.put("ZCATEGORY", poi.categoryId <= 0 ? -1 : poi.categoryId);
            values.put("ZHOMEPAGE", AppUtils.nonNullOr(poi.homepage, "") );
            values.put("ZSUBJECT", poi.subject <= 0 ? -1 : poi.subject );
            
            values.put("ZCITY", poi.city   );

            // Gives "12 Main St" for house number "12" and street "Main St", and just the street
            // when the house number is blank. If the street is blank the address is empty even
            // when a house number is set.
            values.put("ZADDRESS", !AppUtils.isBlank(poi.street) ? ( AppUtils.isBlank( poi.houseNo ) ? poi.street : poi.houseNo + " " + poi.street ) : "" );

            // the main picture is the one with the lowest position
            int idPicture = -1, position = -1;
            // Picks the non-null picture with the lowest position; on a tie the earlier entry
            // wins. For positions {2, 0, 1} the id of the second entry is used. With no picture,
            // ZPICTURE is -1.
            if (poi.pictures != null) {
                for (int pic = 0; poi.pictures != null && pic < poi.pictures.length; pic++) {
                    PictureRecord photo = poi.pictures[pic];
                    if (photo != null) {
                        if (position == -1 || photo.position < position) {
                            position = photo.position;
                            idPicture = photo.id;
                        }
                    }
                }
            }
            // The update path always writes the row as active and not hidden; the hidden argument
            // only reaches the data store path.
            values.put( "ZISACTIVE",  1    );
            values.put( "ZHIDDEN",   0     );
            values.put( "ZPICTURE",                 idPicture   ) ;

            // Sine and cosine of the coordinates are stored per row beside ZLATITUDE and
            // ZLONGITUDE, so they must be rewritten whenever the position changes. For example,
            // latitude 30 gives a ZSINLAT of 0.5.
            double latitudeRAD = MathUtils.toRadians(poi.latitude);
            double longitudeRAD = MathUtils.toRadians(poi.longitude);
            values.put("ZSINLAT", Math.sin( latitudeRAD ));
            values.put( "ZSINLON ", Math.sin( longitudeRAD ));
            values.put("ZCOSLAT ", Math.cos( latitudeRAD ));
            values.put("ZCOSLON", Math.cos( longitudeRAD ));
            // Lower-cased, accent-stripped copy of the name, kept beside ZNAME, so it must change
            // whenever the name does.
            values.put("ZNAME_NFD", AppUtils.removeAccents(poi.name).toLowerCase());
            values.put( "ZREVIEWABLE ", poi.reviewable ? 1 : 0);
            // A null isPrivate counts as not private.
            boolean privateVal = poi.isPrivate == null ? false : poi.isPrivate ;
            values.put( "ZISPRIVATE", privateVal ? 1 : 0 ) ;
            if(poi.userId > 0 )
                values.put("ZUSERID" ,poi.userId );
            else
                values.put("ZUSERID" ,-1);
            values.put("ZISTRACKING" , poi.is_tracking ? 1 : 0);
            values.put( "ZISCRUISE ", poi.cruise ? 1 : 0);
            values.put(  "ZSQUAREFOOTAGE ",  poi.square_footage );
            values.put("ZUTCOFFSET ", poi.utcOffset);
            

                 // True only when at least one row with this primary key was changed. A key that
                 // no longer exists yields false.
                 result = dao.update2("ZPOI", whereClause, values, null) > 0;

        }else {
            // Any exception from the data store is handed to the database's error handler and
            // reported as false.
            try{
                result = GuideDataStore.getInstance( context ).saveItemSafely( poi , uploadIfOnline );
            } catch(Exception e) {
                TripDatabase.getInstance( context ).handleError();
                return false;
            }
        }
        return result;
    }

}
