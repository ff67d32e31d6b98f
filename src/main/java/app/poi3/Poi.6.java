package app.poi3;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcelable;
import app.concurrent.AppExecutors;
import app.geo.CityBounds;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.location.CityResolver;
import app.model.GeoPoint;
import app.util2.Analytics;
import app.util2.AppSettings;
import app.util2.BundleBuilder;
import java.util.HashMap;
import task.ScheduleSyncTask;
import ui.list.Identifiable;

/**
 * Place model that extends GeoPoint and can be parcelled and shown in lists as an Identifiable
 * item. The id fields used below (shareId, localId, cityId2, cityAreaId) are matched against the
 * ZIDSHARE, ZIDLOCAL and city columns of ZPOI.
 */
public class Poi extends GeoPoint implements Parcelable, Identifiable {

    public final HashMap attributes = new HashMap<>();
    public final HashMap extraTags = new HashMap<>();
    public int shareId;
    public String name;
    public int contributorId;
    public String comment;
    public String descriptionHtml;
    public int categoryId2;
    public boolean isPrivate;
    public boolean isActive;
    public String localId;
    public boolean manuallyDeleted;
    public int cityId2;
    public int cityAreaId;

    /**
     * Loads one POI row with its subject type and picture file. The first positive id wins in the
     * order poiId, idMTrip, idShare. Returns null, with no query run, when none of them is above
     * zero.
     */
    public static Cursor queryPoi(int poiId, int idMTrip, int idShare, BaseDao bd) {
        String where;
        if (poiId > 0) where = " ZPOI.Z_PK=" + poiId;
        else if (idMTrip > 0) where = " ZPOI.ZIDMTRIP=" + idMTrip;
        else if (idShare > 0) where = " ZPOI.zidshare=" + idShare;
        else return null;

        // The picture join needs ZPOI.zpicture>0, so a POI without a picture still returns its row
        // with a null picture. LIMIT 1 keeps one row even if the joins match several.
        String SQL = " SELECT  ZPOI.Z_PK as _id , zpoi.zsubject as ZA_ZSUBJECT , zpoi.ZIDMTRIP as ZA_ZIDMTRIP , ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE , "
                + BaseDao.pictureImageSubquery()
                + " AS ZA_ZPICTURE FROM ZPOI " +
                " left join zsubject on zsubject.zidmtrip=zpoi.zsubject"+
                " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip " +
                " WHERE " + where + " LIMIT 1";
        // No selection args are needed because the ids are ints appended straight into the SQL.
        return bd.rawQuery2(SQL, null);
    }

    /**
     * Builds the detail row for the POI whose Z_PK is poiId. The WHERE clause uses only poiId.
     * idMTrip and idShare only shape the visit comments, and idShare also picks the period for the
     * booking URL. GROUP_CONCAT with no GROUP BY makes this an aggregate query. SQLite then
     * returns exactly one row, even when poiId matches nothing; in that case _id is null. Extra
     * rows from the joins collapse into that one row, and their addresses are joined with
     * '___###___'.
     */
    public static Cursor queryPoiDetails(int poiId, int idMTrip, int idShare, boolean isSlow, TripDatabase tripDatabase) {
        // This code comes from UserPrefs and drives the translation joins. The description and
        // default-picture filters use the separate AppSettings value in lang.
        String language = UserPrefs.getLanguageCode(tripDatabase.context);

        // Comma-separated, alphabetical names of nearby POIs in the same city. Blank names are
        // left out. The result is null when the POI has no zidmtrip above zero.
        String transportInfoSQL = " (  SELECT GROUP_CONCAT( ZA_ZNAME,',') FROM (" +
                "  SELECT NBPOI.zname AS ZA_ZNAME FROM znearbypoi "+BaseDao.poiTranslationJoin("znearbypoi.ZNEARBYZPOI",language)+
                " LEFT JOIN ZPOI NBPOI ON NBPOI.ZIDMTRIP=znearbypoi.ZNEARBYZPOI WHERE "+
                " ZPOI.zidmtrip>0 and NBPOI.zcity=city.zidmtrip  AND znearbypoi.ZPOI=ZPOI.zidmtrip  AND ifnull(ZA_ZNAME,'')!='' "+
                " ORDER BY ZA_ZNAME "+
                ") ) AS ZA_TRANSPORT_INFO ";

        AppSettings settings=AppSettings.getInstance(tripDatabase.context);
        // half-size of the nearby search box, in degrees
        double delta=  settings.maxDistance*0.00001;
        String lang=AppSettings.getLanguage(tripDatabase.context);

        // Each correlated subquery ends in LIMIT 1, so it yields one value, or null when nothing
        // matches. The ZA_HAS_* columns are therefore non-null exactly when a match exists.
        StringBuilder sb=new StringBuilder(" SELECT  POITRANSLATION.ZNAME AS  ZA_ZNAME_TRADUCTION, ");
        sb.append(" (select ZTEXTHTML FROM ZDESCRIPTION  WHERE  ZPOI.zidmtrip>0  AND ZDESCRIPTION.ZPOI=ZPOI.zidmtrip  AND ZDESCRIPTION.zsubject = 'transport_metro') ");
        sb.append(" AS TRANSPORT_METRO , ").append(transportInfoSQL).append(", ");
        sb.append(PoiQueries.coalesceName("ZPICTURE.zidmtrip", "DEFAULT_ZPICTURE.zidmtrip"))
                .append(" AS ZA_ZPICTURE_IDMTRIP, ZPOI.Z_PK AS _id,")
                .append("ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP,")
                .append("ZPOI.ZLATITUDE AS ZA_ZLATITUDE,")
                .append("ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE,")
                .append("ZPOI.ZLATITUDE_END AS ZA_ZLATITUDE_END,")
                .append("ZPOI.ZLONGITUDE_END AS ZA_ZLONGITUDE_END,")
                .append("ZPOI.ZRATING AS ZA_ZRATING,")
                .append("ZPOI.ZNAME AS ZA_ZNAME,")
                .append(PoiQueries.coalesceName("ZPICTURE.zimagefilename", "DEFAULT_ZPICTURE.zimagefilename"))
                .append(" AS ZA_ZPICTURE, ")
                .append("  coalesce( ZPICTURE.ZURI ,DEFAULT_ZPICTURE.ZURI, '')  AS ZA_ZPICTURE_SHARE_URL,")
                .append("ZPOI.ZCATEGORY AS  ZA_ZCATEGORY_ZIDMTRIP,")
                .append("ZPOI.ZSTREET AS ZA_ZSTREET ,")
                .append("ZPOI.ZHOUSENO AS ZA_ZHOUSE_NUMBER , ")
                .append(PoiQueries.categoryNameColumn())
                .append(",  ''  AS ZCATEGORYTRANSLATION_zname, GROUP_CONCAT( TRIM( IFNULL(ZPOI.ZHOUSENO || ' ', '') || IFNULL(ZPOI.ZSTREET, '') ),'___###___' )  AS ZA_ZADDRESS_PATERN,")
                .append("ZPOI.ZFAVORITE AS ZA_ZFAVORITE ,")
                .append("ZPOI.ZPHONE AS ZA_ZPHONE ,")
                .append("ZPOI.ZADDRESS AS ZA_ZADDRESS,")
                .append("ZPOI.ZHOMEPAGE AS ZA_ZHOMEPAGE ,")
                .append("ZPOI.ZMUNICIPALITY AS ZA_ZMUNICIPALITY ,")
                .append("ZPOI.ZEMAIL AS ZA_ZEMAIL ,")
                .append("ZSUBJECT.ZIDMTRIP AS  ZSUBJECT_ZIDMTRIP,")
                .append("ZPOI.ZNUMBEROFVOTES AS ZA_ZNUMBEROFVOTES ,")
                .append("ZPOI.ZNUMBEROFROOMS AS ZA_ZNUMBEROFROOMS ,")
                .append("ZPOI.ZPRICERANGE AS ZA_ZPRICERANGE ,")
                .append("CITY.ZSKU AS ZCITY_ZSKU, ")
                .append("coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL, ")
                .append("coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR,")
                .append("ZSUBJECTCONFITEM.ZSHOW_RATING AS ZSHOW_RATING ,")
                .append("ZSUBJECTCONFITEM.ZSHOW_FULL_DESCRIPTION AS  ZSHOW_FULL_DESCRIPTION,")
                .append("ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE,")
                .append("ZPOI.ZIDSHARE AS ZA_ZIDSHARE ,")
                .append("ZPOI.ZDURATION AS ZA_ZDURATION ,")
                 .append(visitCommentsSql(idMTrip,idShare))
                .append(", (select zvisit.ZBOOKING_URL FROM zvisit WHERE ")
                .append(" zvisit.zdaynumber=ztrip.ZCURRENTDAYNUMBER ")
                .append(" and zvisit.ZISOPTIONEL=1 ")
                .append(" and ifnull(zvisit.ZBOOKING_URL,'')!='' ")
                .append(idShare>0? " AND zvisit.ZPERIODTYPE= " + idShare:" AND zvisit.ZPERIODTYPE=ztrip.ZCURRENTPERIOD ")
                .append(" AND ZTRIP.zisactive=1 AND ZPOI.zidmtrip=ZVISIT.ZPOI ")
                .append(" and ZPOI.zidshare=ZVISIT.zpoiidshare ")
                .append(" and ZPOI.zidlocal=ZVISIT.zpoiidlocal ")
                .append(" LIMIT 1 ) AS visit_booking_url ")
                .append(", (select zvisit.ZCREATORTYPE FROM zvisit WHERE ")
                .append(" ZTRIP.zisactive=1 AND ZPOI.zidmtrip=ZVISIT.ZPOI ")
                .append(" and ZPOI.zidshare=ZVISIT.zpoiidshare ")
                .append(" and ZPOI.zidlocal=ZVISIT.zpoiidlocal ")
                .append(" LIMIT 1 ) AS  ZVISIT_ZCREATORTYPE")
                .append(", (select zvisit.ZCREATORID FROM zvisit WHERE ")
                .append(" ZTRIP.zisactive=1 AND ZPOI.zidmtrip=ZVISIT.ZPOI ")
                .append(" and ZPOI.zidshare=ZVISIT.zpoiidshare ")
                .append(" and ZPOI.zidlocal=ZVISIT.zpoiidlocal ")
                .append(" LIMIT 1 ) AS  ZVISIT_ZCREATORID")
                .append(", (select zvisit.ZISLOCAL FROM zvisit WHERE ")
                .append(" ZTRIP.zisactive=1 AND ZPOI.zidmtrip=ZVISIT.ZPOI ")
                .append(" and ZPOI.zidshare=ZVISIT.zpoiidshare ")
                .append(" and ZPOI.zidlocal=ZVISIT.zpoiidlocal ")
                 .append(" LIMIT 1 ) AS  ZVISIT_ZISLOCAL")
                .append(", coalesce(ZDESCRIPTION.ZTEXTHTML ,(select ZDESCRIPTION.ZTEXTHTML ")
                 .append(" FROM ZDESCRIPTION  WHERE " )
                .append(" ZPOI.zidmtrip = ZDESCRIPTION .ZPOI " )
                .append(" AND ZDESCRIPTION .ZPOIIDSHARE = Zpoi.zidshare ")
                .append(" AND  ZDESCRIPTION .zpoiidlocal = Zpoi.zidlocal ")
                .append(" AND ZDESCRIPTION.zlanguage='").append(lang)
                .append("' limit 1  ) ) AS ZDESCRIPTION_ZTEXTHTML ")
                .append(", (select ZREVIEW.rowid FROM ZREVIEW WHERE ")
                .append(" ZPOI.ZIDMTRIP>0 ")
                .append(" AND ZREVIEW.ZPOI=ZPOI.ZIDMTRIP ")
                .append("AND ZREVIEW.zname!='me'")
                .append(" LIMIT 1 ) AS ZA_HAS_REVIEW")
                .append(", (select zperiodtype.zidmtrip")
                .append(" FROM ZPERIODTYPESUBJECT LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=ZPERIODTYPESUBJECT.zperiodtype")
                .append(" WHERE ")
                .append(" zsubject.zidmtrip=ZPERIODTYPESUBJECT.zsubject LIMIT 1")
                .append(") AS ZA_HAS_VALID_PERIOD")
                .append(", (select zvisit.Z_PK ")
                .append("FROM zvisit LEFT JOIN ztrip ON ztrip.z_pk=zvisit.ztrip ")
                .append(" WHERE ")
                .append(" zvisit.zdaynumber=ztrip.ZCURRENTDAYNUMBER ")
                .append(" AND zvisit.zperiodType=ztrip.ZCURRENTPERIOD ")
                .append(" AND ZTRIP.zisactive=1 AND ZTRIP.ZISTEMPLATE = 0 and ZPOI.zidmtrip=ZVISIT.ZPOI ")
                .append(" and ZPOI.zidshare=ZVISIT.zpoiidshare ")
                .append(" and ZPOI.zidlocal=ZVISIT.zpoiidlocal  order by ztrip.zismain DESC  LIMIT 1 ) AS ZA_ZUSEDINTRIP ")
                .append(", (select POI_I.Z_PK ")
                .append("FROM Zsubject  left join ZSUBJECTCONFITEM")
                .append(" on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ")
                .append(" LEFT JOIN Zpoi POI_I ON POI_I.zsubject=Zsubject.zidmtrip")
                .append(" WHERE ")
                .append(" zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf ")
                .append(" AND Zsubject.zisactive=1")
                .append(" AND Zsubject.ztype != 'advertising'")
                .append(" AND Zsubject.ztype != 'free_text'")
                .append(" AND POI_I.Z_PK!=ZPOI.Z_PK")
                .append(" AND POI_I.Zsubject=Zsubject.zidmtrip")
                .append(" AND POI_I.ZISACTIVE=1")
                .append(" AND POI_I.zcity=city.zidmtrip ")
                .append(" AND POI_I.ZHIDDEN=0 ")
                .append(" AND (POI_I.ZLATITUDE BETWEEN ZPOI.zlatitude-")
                .append(delta).append(" AND ZPOI.zlatitude+").append(delta)
                .append(" AND POI_I.zlongitude BETWEEN ZPOI.zlongitude-")
                .append(delta).append(" AND ZPOI.zlongitude+").append(delta).append(") ")
                .append(" LIMIT 1 ) AS ZA_HAS_NEAR_BY")
                .append(", (select POI_I.Z_PK ")
                .append("FROM zsubject  left join ZSUBJECTCONFITEM")
                .append(" on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ")
                .append(BaseDao.guideCityJoin()).append(" left join zpoi POI_I on POI_I.zcity=city.zidmtrip ")
                .append(" LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=POI_I.zidmtrip ")
                .append(" LEFT JOIN ZMODELTAG MODELTAGTO ON MODELTAGTO.zmodelid = POI_I.zidmtrip ")
                .append(" AND MODELTAGTO.ZMODELIDSHARE = POI_I.zidshare ")
                .append(" AND MODELTAGTO.zmodeltype ='poi' ")
                .append(" WHERE ")
                .append(" zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf ")
                .append(" AND zsubject.ztype='tour'")
                .append(" AND zsubject.zisactive=1")
                .append(" AND POI_I.zsubject=zsubject.zidmtrip")
                .append(" AND POI_I.zcity=city.zidmtrip ")
                .append(" AND ZPOIRELATION.ztopoi =ZPOI.ZIDMTRIP")
                .append(" AND (MODELTAGTO.ztag=202)")
                .append(" LIMIT 1) AS ZA_HAS_TOUR_PASS")
            .append(",( SELECT ZBOOKINGINFO.zidmtrip FROM ZBOOKINGINFO WHERE ")
                .append(" ZPOI.zidmtrip >0 ")
                .append(" AND ZBOOKINGINFO.ZPOI=ZPOI.zidmtrip")
                .append(" AND (ifnull( ZBOOKINGINFO.ZPHONE , '') != ''  OR ifnull(ZBOOKINGINFO.ZWEBSITE , '') != ''  OR ifnull(ZBOOKINGINFO.ZEMAIL , '') != '' ) LIMIT 1 ) AS   ZA_HAS_BOOKING_INFO,")

                .append(PoiQueries.coalesceName("CITYAREATRANSLATION.ZNAME","CITYAREA.zname"))
                .append(" AS ZCITYAREA_ZNAME ")

            .append(",ZPOI.ZIDLOCAL AS ZA_ZIDLOCAL ")
            .append(",ZPOI.ZUSERID AS ZA_ZUSERID ")
            .append(",city.zname AS ZCITY_ZNAME ")
            .append(",city.zidmtrip AS ZCITY_zidmtrip ")
            .append(", zcategory.zname as analytics_zcategory_zname ")
            .append(",  ( ")
                .append(" select ZACCOMMODATION.zidmtrip  || '###' || coalesce(NULLIF(ZACCOMMODATION.ZCHAINCODE,''),'') ")
                .append(" from ZACCOMMODATION ")
                .append(" where ")
                .append(" zpoi.zidshare>0 ")
                .append(" and ZACCOMMODATION.ZPOIIDSHARE=zpoi.zidshare limit 1) ")
                .append(" as ZACCO_ZIDMTRIP_CHAINCODE ")
            .append(",ZPOI.zreviewable AS  ZA_REVIEWABLE");
            // INTERNAL_DATA is always an empty string here.
            sb.append(", '' as INTERNAL_DATA")
            .append(" FROM ZPOI ")
                .append(BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA",language))
                .append(BaseDao.cityJoin("ZPOI.zcity",language))
                .append(BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP",language))
                .append(BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY",language))
        .append(" left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip ")
      .append(" left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ")
      .append(" left join zguide on city.zguide>0 ")
      .append("AND city.zguide=zguide.zidmtrip ")
      .append("OR ( (city.zguide is null OR city.zguide<1) AND zguide.zguidetype ='app')")
      .append("  LEFT JOIN ZCATEGORY ON ZCATEGORY.zidmtrip=ZPOI.ZCATEGORY ");
      // Both branches add the DEFAULT_ZPICTURE fallback only when the main picture row is missing.
      // In the slow path the fallback must match lang. In the fast path it must have an empty
      // language.
      if (isSlow) {
        sb.append(BaseDao.pictureJoin(language))
          .append(" LEFT JOIN zpicture DEFAULT_ZPICTURE ON ( zpicture.rowid is null or zpicture.rowid <1) ")
          .append(" AND DEFAULT_ZPICTURE.ZLANGUAGE = '")
          .append(lang)
          .append("'")
          .append(" AND ZPOI.zidmtrip = DEFAULT_ZPICTURE.zpoi ")
          .append(" AND ZPOI.ZIDSHARE = DEFAULT_ZPICTURE.ZPOIIDSHARE ")
          .append(" AND ZPOI.ZIDLOCAL = DEFAULT_ZPICTURE.ZPOIIDLOCAL ");
      } else sb.append(" left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip ")
          .append(" LEFT JOIN zpicture DEFAULT_ZPICTURE ON ( zpicture.rowid is null or zpicture.rowid <1) ")
                .append(" AND DEFAULT_ZPICTURE.ZLANGUAGE = ''")
                .append(" AND ZPOI.zidmtrip = DEFAULT_ZPICTURE.zpoi ")
                .append(" AND ZPOI.ZIDSHARE = DEFAULT_ZPICTURE.ZPOIIDSHARE ")
                .append(" AND ZPOI.ZIDLOCAL = DEFAULT_ZPICTURE.ZPOIIDLOCAL ");
      // Only the main trip is joined. The booking URL subquery reads its current day and period
      // from it.
      sb.append(BaseDao.poiDescriptionJoin(language))
        .append( " LEFT JOIN ztrip ON ztrip.zismain=1 ")
                .append(" WHERE ")
                .append(" ZPOI.Z_PK=")
                .append(poiId);
        return tripDatabase.rawQuery2(sb.toString(),null);
    }

  /**
   * Saves a newly created POI and its description. It can then log a creation event and schedule a
   * sync. Returns the savePoi result.
   */
  public static boolean logPoiCreation(final Poi poi2, final boolean saveMode, final boolean openHandler, final boolean scheduleSync, final TripDatabase tripDatabase) {
      boolean success = true;
    // Every Throwable is caught, and the method returns whatever success held at that point. If
    // the throw comes before savePoi returns, that value is still true.
    try {
      // City ids are resolved from the position only when cityId2 is not set (below 1). When the
      // bounds come back null, the POI keeps its unset ids.
      if(poi2.cityId2<1) {
        final CityBounds geoBounds = CityResolver.cityBoundsOf(poi2, tripDatabase);
        if (geoBounds != null) {
          // A match on a city area stores the area. Its parent region then becomes the city.
          if (geoBounds.isCityArea) {
            poi2.cityAreaId = geoBounds.cityId;
            poi2.cityId2 = geoBounds.parentRegionId;
          } else {
            poi2.cityId2 = geoBounds.cityId;
          }
        }
      }
      final Context context = tripDatabase.context;
      success = savePoi(poi2, true, saveMode, context);
      String description = poi2.descriptionHtml;
      // The description is written whether or not savePoi succeeded.
      ArticleDescription.saveDescription(poi2.shareId, description, poi2.localId, tripDatabase);
      if (success) {
        // Analytics and sync both need a successful save and openHandler. scheduleSync is ignored
        // when openHandler is false.
        if (openHandler) {
          String categoryName = CategoryQueries.getCategoryName(poi2.categoryId2, tripDatabase);
          BundleBuilder bundleBuilder = new BundleBuilder(0);
          bundleBuilder.put("content_type", "poi");
          bundleBuilder.put("item_category", categoryName);
          bundleBuilder.put("item_name", poi2.name);
          bundleBuilder.put("value", poi2.isPrivate ? "create_private_place" : "create_public_place");
          Analytics.logCreateItem(context, bundleBuilder.bundle);
            if (scheduleSync) {
                ScheduleSyncTask syncTask = new ScheduleSyncTask(context, 4);
                AppExecutors appExecutors = AppExecutors.getInstance();
                // The sync task is handed to the shared background and main executors, so this
                // method does not wait for it.
                AppExecutors.execute(false, false, appExecutors.backgroundExecutor, appExecutors.mainExecutor, syncTask);
            }
        }
      }
    } catch (Throwable throwable) {
    }
        return success;
  }

}
