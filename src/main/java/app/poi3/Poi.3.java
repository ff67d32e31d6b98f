package app.poi3;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Spanned;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.tasks.SqlBuilder;
import app.trip.data.TripVisit;
import app.util2.AppSettings;
import app.util2.AppUtils;
import com.globus.cosmos.guides.R;
import format.MiscUtils;
import geo.GeoPoint;
import java.util.ArrayList;
import java.util.HashMap;
import ui.list.Identifiable;

public class Poi extends GeoPoint implements Identifiable, Parcelable {

    public int cityId;
    public final HashMap attributes = new HashMap();
    public final HashMap extraTags= new HashMap();
    public float rating=1;
    public boolean isSelected;
    public int numberOfVotes; // ZNUMBEROFVOTES
    public int priceRange;
    public int tripId;
    public int shareId;
    public String name;
    public int subjectId;
    public String pictureName;
    public int mainColor;
    public double endLatitude;
    public double endLongitude;
    public String symbol;
    public String categoryName;
    public String subjectType;
    public String cityName;
    public String visitComments;

    public String phone;
    public String address3;
    public String street;
    public String houseNo;
    public String zip;
    public String municipality;
    public String email;
    public String localId;
    public int cityId2;
    public boolean favorite;
    public boolean usedInTrip;
    public int cityAreaId;
    public int categoryId2; // CATEGORY IdMTrip
    public String homepage;
    public Spanned formattedDescription;
    public String descriptionHtml;
    public double duration;
    public boolean manuallyDeleted;
    public int priority2;
    public boolean isPrivate; // Privato
    public boolean hidden;
    public String sourceUrl;
    public String facebookUrl;
    public int numberOfRooms;
    public String extraInfo;

    // ########################--------Inizio metodi statici per DB---------#######################################################################################################################

    public static Poi loadPoi(int poiId, BaseDao dao){
        // Negative ids return null without touching the database. Zero is still queried.
        if (poiId < 0) {
            return null;
        }
        try{
            Context context = dao.appContext;
            String languageCode = UserPrefs.getLanguageCode(context);
            String locale = AppSettings.getLanguage(context);
            // Try-with-resources closes the cursor on every path, including the early return of
            // the built POI.
            try(Cursor cursor = queryPoiList(poiId, languageCode, locale, dao)){
                if (cursor != null && cursor.moveToFirst()) {
                    Poi result = new Poi(com.bumptech.glide.d_2.n("_id", cursor));
                    result.priceRange = com.bumptech.glide.d_2.n("ZA_ZPRICERANGE", cursor);
                    result.tripId = com.bumptech.glide.d_2.n("ZA_ZIDMTRIP", cursor);
                    result.shareId = com.bumptech.glide.d_2.n("ZA_ZIDSHARE", cursor);
                    double lat = com.bumptech.glide.d_2.j("ZA_ZLATITUDE", cursor);
                    double lon = com.bumptech.glide.d_2.j("ZA_ZLONGITUDE", cursor);
                    result.latitude = lat;
                    result.longitude = lon;
                    result.zip = com.bumptech.glide.d_2.t("ZA_ZZIP", cursor);
                    result.street = com.bumptech.glide.d_2.t("ZA_ZSTREET", cursor);
                    result.houseNo = com.bumptech.glide.d_2.t("ZA_ZHOUSE_NUMBER", cursor);
                    result.phone = com.bumptech.glide.d_2.t("ZA_ZPHONE", cursor);
                    result.rating = com.bumptech.glide.d_2.r(cursor);
                    result.isSelected = com.bumptech.glide.d_2.f(cursor);
                    result.name = com.bumptech.glide.d_2.t("ZA_ZNAME", cursor);
                    result.pictureName = com.bumptech.glide.d_2.t("ZA_ZPICTURE", cursor);
                    // Only a stored value of exactly 1 sets these flags. Zero or any other number
                    // reads as false.
                    result.isPrivate = com.bumptech.glide.d_2.n("ZA_ZISPRIVATE", cursor)==1;
                    result.favorite = com.bumptech.glide.d_2.n("ZA_ZFAVORITE", cursor)==1;
                    result.categoryId2 = com.bumptech.glide.d_2.n("ZA_ZCATEGORY_ZIDMTRIP", cursor);
                    result.subjectId = com.bumptech.glide.d_2.n("ZSUBJECT_ZIDMTRIP", cursor);
                    // Color.TRANSPARENT is passed as the fallback for the category or subject
                    // colour text.
                    result.mainColor=AppUtils.parseColorOr(Color.TRANSPARENT, com.bumptech.glide.d_2.t("ZA_MAINCOLOR", cursor));
                    result.symbol = com.bumptech.glide.d_2.t("ZSYMBOL", cursor);
                    result.subjectType=com.bumptech.glide.d_2.t("ZSUBJECT_ZTYPE",cursor);
                    result.zip = com.bumptech.glide.d_2.t("ZA_ZZIP", cursor);
                    result.municipality = com.bumptech.glide.d_2.t("ZA_ZMUNICIPALITY", cursor);
                    // The translated category name wins. When it is blank, the untranslated
                    // category name is used instead.
                    String catName=com.bumptech.glide.d_2.t("ZCATEGORYTRANSLATION_zname",cursor);
                    if(AppUtils.isBlank(catName)){
                        catName=com.bumptech.glide.d_2.t("ZCATEGORY_ZNAME",cursor);
                    }
                    result.categoryName = catName;
                    result.cityId2 = com.bumptech.glide.d_2.n("ZA_ZCITY", cursor);
                    result.cityAreaId = com.bumptech.glide.d_2.n("ZA_ZCITYAREA", cursor);
                    result.email = com.bumptech.glide.d_2.t("ZA_ZEMAIL", cursor);
                    result.address3 = readTextField("ZA_ZADDRESS_PATERN", cursor);
                    result.localId = com.bumptech.glide.d_2.t("ZA_ZIDLOCAL", cursor);
                    result.usedInTrip = com.bumptech.glide.d_2.n("ZA_ZUSEDINTRIP", cursor)==1;
                    result.homepage= com.bumptech.glide.d_2.t("ZA_ZHOMEPAGE", cursor);
                    result.numberOfVotes= com.bumptech.glide.d_2.n("ZA_ZNUMBEROFVOTES", cursor);
                    result.numberOfRooms = com.bumptech.glide.d_2.n("ZA_ZNUMBEROFROOMS", cursor);
                    result.endLatitude = com.bumptech.glide.d_2.j("ZA_ZLATITUDE_END", cursor);
                    result.endLongitude= com.bumptech.glide.d_2.j("ZA_ZLONGITUDE_END", cursor);
                    result.visitComments= com.bumptech.glide.d_2.l("ZVISIT_ZCOMMENTS",cursor,context);
                    result.descriptionHtml = com.bumptech.glide.d_2.t("ZDESCRIPTION_ZTEXTHTML", cursor);
                    return result;
                }
            }
        }catch(Throwable ex){
        }
        return null;
    }

    // Cursore con i dati del POI e della sua visita nel viaggio principale
    public static Cursor queryPoiVisit(int poiId, int tripId, int visitId, TripDatabase tripDb) {
        // The main trip, the selected guide and the visit are joined for comments and reservation
        // data. The POI is matched by Z_PK, not by its zidmtrip.
        return tripDb.rawQuery2("SELECT "
                + " ZVISIT.zreservation_code as ZVISIT_ZRESERVATION_CODE,ZVISIT.ztype_of_room as ZVISIT_ZTYPE_OF_ROOM,"
                + visitCommentsSql(tripId, visitId)+", ZPOI.ZHOUSENO AS ZA_ZHOUSE_NUMBER , ZPOI.ZLATITUDE AS ZA_ZLATITUDE , ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE , ZPOI.ZPHONE AS ZA_ZPHONE , ZPOI.ZSTREET AS ZA_ZSTREET , "+ PoiQueries.poiNameColumn()+" , ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP , ZPOI.ZIDSHARE AS ZA_ZIDSHARE FROM ZPOI left join ztrip on ztrip.zismain=1  left join zguide ON zguide.zisselected=1 " + BaseDao.visitJoin(false, false)+ BaseDao.poiTranslationJoin("Zpoi.zidmtrip", UserPrefs.getLanguageCode(tripDb.appContext))+" WHERE  ZPOI.Z_PK="+poiId, null);
    }

    // POI con geofence attivo non ancora notificati, ordinati per distanza dalla posizione data
    public static Cursor queryGeofencedSubjects(GeoPoint fromLocation, TripDatabase tripDb){
        String join = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf"+ BaseDao.guideCityJoin()+" LEFT JOIN ZPOI ON zpoi.zcity=city.zidmtrip  " +
                "left join ZBOUNDINGBOX on ZBOUNDINGBOX.zmodeltype='guide' and ZBOUNDINGBOX.zmodelid=zguide.zidmtrip ";
        String[] cols={" ZPOI.Z_PK AS _id","ZPOI.zlatitude AS ZA_ZLATITUDE", " ZPOI.zlongitude AS ZA_ZLONGITUDE"};
        // Rows are sorted by the distance expression, descending, and then by the subject's
        // position in the guide configuration.
        String order =PoiQueries.distanceExpression(fromLocation.latitude, fromLocation.longitude)+" DESC , " + " ZSUBJECTCONFITEM.zposition ";
        // ORDER BY and LIMIT are written into the selection text itself, which is why the later
        // arguments of buildSelect stay null. At most 49 POIs come back. Each one must not yet be
        // notified, must be active and not hidden, and must belong to a subject with geofencing
        // enabled.
        String sel=" zguide.zisselected=1 "
                +"and     ZSUBJECT.ZAGEOFENCEACTIVE=1  AND ZPOI.ZSUBJECT =zsubject.zidmtrip AND ZPOI.ZGEOFENCE_NOTIFIED = 0  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 order by "+ order+" LIMIT 49";
        return tripDb.buildSelect("ZSUBJECT",join,cols, sel,null,null);
    }

    // POI di alloggio visitati nel viaggio principale, eventualmente solo del giorno corrente
    public static Cursor queryTripRatedPois(boolean currentDayOnly, BaseDao dao){
        // This reads the main trip only, never a template, and only visits whose period type is an
        // accommodation.
        StringBuilder sql= new StringBuilder(" SELECT " +
                " ZSUBJECTCONFITEM.ZSHOW_RATING AS ZSHOW_RATING,ZPOI.Z_PK AS _id,ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP,ZPOI.ZRATING AS ZA_ZRATING, "
                +PoiQueries.poiNameColumn()+","
                + BaseDao.pictureImageSubquery() +" AS ZA_ZPICTURE,"
                +"ZPOI.ZLATITUDE AS ZA_ZLATITUDE,ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE,   "
                + "ZSUBJECT.ZIDMTRIP AS  ZSUBJECT_ZIDMTRIP,ZCATEGORY.ZIDMTRIP AS ZA_ZCATEGORY_ZIDMTRIP, " +
                "coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL, " +
                "coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR,ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE FROM "
                + "ztrip  left join zguide ON zguide.zisselected=1 "+ BaseDao.guideCityJoin() +" left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID " +
                " left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK  " +
                "LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=ZVISIT.zperiodtype "
                +" LEFT JOIN ZPOI ON ZVISIT.ztrip = ztrip.z_pk " +
                " AND ZPOI.ZISACTIVE=1 " +
                " AND zpoi.ZHIDDEN = 0 " +
                "AND ZPOI.zidmtrip=ZVISIT.ZPOI " +
                " AND ZPOI.zidshare=ZVISIT.zpoiidshare "+
                " AND ZPOI.zidlocal=ZVISIT.zpoiidlocal "+
                " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject "
                + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", UserPrefs.getLanguageCode(dao.appContext))
                +" LEFT JOIN ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY  left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip" +
                " " + " WHERE  ZSUBJECTCONFITEM.ZSUBJECTCONF=ZGUIDE.ZSUBJECTCONF AND "+
                "ztrip.ZISTEMPLATE = 0 AND ztrip.zismain=1 AND zperiodtype.ZISACCOMMODATION=1"
        );
        if(currentDayOnly) {
            // When the trip has no current day number set, day 1 is treated as the current day.
            sql.append(" AND ZVISIT.zdaynumber=ifnull(ztrip.ZCURRENTDAYNUMBER,1)");
        }
        // The many left joins can repeat a POI. Grouping by Z_PK returns each POI once.
        sql.append(" group BY ");
        sql.append(" ZPOI.Z_PK ");
        // Rows follow the trip's sequence: day first, then order within the period.
        sql.append(" order by ZVISIT.zdaynumber asc , ZVISIT.ZORDERINPERIOD asc  ");
        return dao.rawQuery2(sql.toString(),null);
    }

    // Restituisce solo il nome del POI
    public static String loadPoiText(int poiId, TripDatabase tripDb){
        try(Cursor cursor = tripDb.buildSelect("ZPOI",
                " left join zguide ON zguide.zisselected=1 " + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", UserPrefs.getLanguageCode(tripDb.appContext)),
                new String[]{PoiQueries.poiNameColumn()},
                MiscUtils.concatWithInt(poiId, "ZPOI.Z_PK=", " AND ZPOI.ZISACTIVE=1 "),
                null, null)){
            if (cursor != null && cursor.moveToFirst()) {
                // A null name becomes "". No row, or any exception, also gives "", so an empty
                // result does not tell these cases apart.
                return AppUtils.nonNullOr(cursor.getString(0), "");
            }
        }catch(Throwable e){
        }
        return "";
    }

    // Utility

    // Restituisce TripVisit del POI alla riga corrente del cursore, per il giorno e il periodo dati
    public static TripVisit createSummary(int day, int period, Cursor c) {
        int id = com.bumptech.glide.d_2.n("_id", c);
        int idMTrip = com.bumptech.glide.d_2.n("ZA_ZIDMTRIP", c);
        String pictureName = com.bumptech.glide.d_2.t("ZA_ZPICTURE", c);
        // The visit counts as having an image for any non-blank picture name.
        boolean hasImage = !AppUtils.isBlank(pictureName);
        String subType = com.bumptech.glide.d_2.t("ZSUBJECT_ZTYPE",c);
        return new TripVisit(id, idMTrip, day, period,subType, hasImage);
    }

    // Primo POI preferito proposto dalla configurazione della guida selezionata
    public static  Cursor queryFavoriteSubject(BaseDao dao){
        String table = "zsubject";
        String cond = "ZPOI.zfavorite=1 ";
        String join = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject " +
                " left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf "+ BaseDao.guideCityJoin()+" " +
                "left join zpoi on zpoi.zcity=city.zidmtrip " +
                " LEFT JOIN ZSUBJECTCONFCATEGORYITEM ON ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONF =zguide.ZSUBJECTCONF " +
                " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "+ BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", UserPrefs.getLanguageCode(dao.appContext));
        String where = " WHERE  zguide.zisselected=1 AND "+cond +
                " AND zpoi.zsubject=zsubject.zidmtrip "+
                " AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0  AND" +
                " (ZPOI.zmanuallydeletedfromtrip=0 OR ZPOI.zmanuallydeletedfromtrip is Null)" +
                " AND (ZSUBJECTCONFITEM.ZIS_IN_GENIUS_FAV=1 OR ZSUBJECTCONFCATEGORYITEM.ZIS_IN_GENIUS=1 ) LIMIT 1 ";
        return dao.rawQuery2(" SELECT ZPOI.Z_PK AS _id FROM " + table + " " + join + where, null);
    }


// Identifica i sources (url) di un POI
    public static HashMap loadSourceLinks(int poiId, TripDatabase tripDb){
        HashMap result= new HashMap();
        // Ids below 1 return an empty map without querying.
        if(poiId<1){
            return result;
        }
        try(Cursor c = tripDb.rawQuery2(
                " SELECT distinct(ZSOURCETYPE.ZNAME),ZSOURCE.zurl FROM zsource " +
                " LEFT JOIN ZSOURCETYPE ON zsource.ZSOURCETYPE=ZSOURCETYPE.ZIDMTRIP"+
                " LEFT JOIN zguide ON zguide.zisselected=1 " +
                " LEFT JOIN ZSOURCECONFITEM ON ZGUIDE.ZSOURCECONF =ZSOURCECONFITEM.ZSOURCECONF " +
                " WHERE  ZSOURCETYPE.ZISACTIVE=1 " +
                " AND ZSOURCECONFITEM.zvisible=1 " +
                " AND ( ZSOURCE.ZMODELTYPE='poi' "  +
                " AND ZSOURCE.ZMODELID= "+poiId+")"
                ,null)){
            // Results are keyed by source type name. A later row with the same name replaces the
            // earlier URL in the map. A failure part way keeps the entries already read.
            while(c!=null&&c.moveToNext()){
                result.put(c.getString(0),c.getString(1));
            }
        }catch(Throwable ex){
        }
        return result;
    }

    // POI delle categorie scelte, non preferiti né già nel viaggio, con rating almeno 3
    public static Cursor queryCategories(ArrayList selectedIds, BaseDao dao) {
        String whereCategories = "";
        // Each element is cast to Integer, so any other type throws ClassCastException. For ids
        // [4, 7] this builds "ZCATEGORY.zidmtrip =4 OR ZCATEGORY.zidmtrip =7 OR ".
        for (Object id : selectedIds) {
            whereCategories += "ZCATEGORY.zidmtrip =" + (Integer) id + " OR ";
        }
        if (!selectedIds.isEmpty()) {
            whereCategories = " zguide.zisselected=1 " +
                    " AND ZPOI.ZISACTIVE=1 " +
                    " AND zpoi.ZHIDDEN  = 0 " +
                    " AND  ( " +
                    whereCategories.substring(0,whereCategories.lastIndexOf(" OR "))
                            +" ) AND ";
        } else {
            // An empty list applies no category filter, so every category of the selected guide
            // qualifies.
            whereCategories = " zguide.zisselected=1 " +
                    " AND ZPOI.ZISACTIVE=1 " +
                    " AND zpoi.ZHIDDEN  = 0 " +
                    " AND ";

        }

        // A null visit key from the left join keeps only POIs not yet visited in the main trip. A
        // missing favorite flag counts as not favorite.
        String where =
                " ZVISIT.z_pk is null " +
                        " AND (ZA_ZFAVORITE <> 1 OR ZA_ZFAVORITE IS NULL) " +
                        " AND (ZPOI.zmanuallydeletedfromtrip=0 " +
                        " OR ZPOI.zmanuallydeletedfromtrip is Null) " +
                        " AND ZA_ZRATING >= 3";
        String join = BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip " +
                " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " +
                BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", UserPrefs.getLanguageCode(dao.appContext)) +
                " left join ztrip on ztrip.zismain=1 "+ BaseDao.visitJoin(false, false);
        String[] cols=PoiQueries.POI_NEARBY_COLUMNS;
        // The most popular POIs come first.
        return dao.buildSelect("zguide", join, cols, SqlBuilder.concat(whereCategories,
                         where),new String[]{}," ZPOI.ZPOPULARITYRANK DESC");

    }

    // Restituisce tutti i punti di interesse di un subject
    public static Cursor querySubjectPois(int subjectId, String filterText, final GeoPoint search, TripDatabase tripDb){
        String[]col = withLocationArgs(search, PoiQueries.POI_FULL_COLUMNS);
        String languageCode = UserPrefs.getLanguageCode(tripDb.appContext);
        String join = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf"+ BaseDao.guideCityJoin()+" left join zpoi on zpoi.zcity=city.zidmtrip  left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " +
                BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode)+
                BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", languageCode)+ BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode)+
                " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  " +  "LEFT JOIN ztrip ON ztrip.zismain=1"+ BaseDao.visitJoin(false, false);
        String q = MiscUtils.builderWithInt(subjectId,
                " zguide.zisselected=1 AND ZPOI.zsubject=zsubject.zidmtrip  AND ZPOI.ZISACTIVE=1 "
                + " AND zpoi.ZHIDDEN  = 0 "+ " AND zsubject.zidmtrip= ", " ")
                .append(AppUtils.isBlank(filterText)?"":(" AND "+BaseDao.poiSearchCondition(filterText)))
                .append(" AND zcategory.ZISSELECTED=1 ")
                .append(PoiQueries.sortOrder("distance",search==null?-500.0: search.latitude, search!=null?search.longitude:-500.0, true,tripDb.appContext.getString(R.string.Others),false))
                .toString();
        return tripDb.buildSelect("zsubject",join,col, q,new String[]{},null);
    }

    // POI preferiti della guida selezionata non ancora inseriti nel viaggio
    public static Cursor queryFavoritePois(BaseDao dao){
        String join = BaseDao.guideCityJoin()+" left join zpoi on zpoi.zcity=city.zidmtrip  LEFT JOIN ZSUBJECTCONFCATEGORYITEM ON ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONF =zguide.ZSUBJECTCONF  left join ztrip on ztrip.zismain=1 "+ BaseDao.visitJoin(false, false)+" left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " +
                BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", UserPrefs.getLanguageCode(dao.appContext));
        // zguide.zisselected=1 appears both at the top level and inside the second branch of the
        // OR, so the guide condition holds for both branches.
        String where="zguide.zisselected=1 AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  AND ZPOI.zfavorite=1" +
                " AND (ZPOI.zmanuallydeletedfromtrip=0 OR ZPOI.zmanuallydeletedfromtrip is Null)" +
                " AND ( ( ZSUBJECTCONFITEM.ZIS_IN_GENIUS_FAV=1 )" +
                " OR ( zguide.zisselected=1 AND ZSUBJECTCONFCATEGORYITEM.ZIS_IN_GENIUS=1  )) ";
        // The null visit key excludes favorites already placed in the main trip.
        return dao.buildSelect("zguide",join,PoiQueries.POI_NEARBY_COLUMNS,where
                        +" AND ZVISIT.z_pk is null "
                        ,new String[]{},null);

    }




}
