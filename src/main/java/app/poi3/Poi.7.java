package app.poi3;

import android.database.Cursor;
import android.os.Parcelable;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import geo.GeoPoint;
import java.util.HashMap;
import ui.list.Identifiable;

/**
 * A map point with the POI fields that the cursor readers below fill in.
 */
public class Poi extends GeoPoint implements Parcelable, Identifiable {

	public final HashMap properties = new HashMap<>();
	public final HashMap extras = new HashMap<>();
	/**
	 * Rating starts at 1 until a cursor sets it.
	 */
	public float rating = 1.0F;
	public boolean isPrivate;
	public int numberOfVotes;
	public int priceRange;
	public int idMtrip;
	public int idShare;
	public String name;
	public String picture;
	public String categoryName;
	public String symbol;
	public int subjectId;
	public int mainColor;
	public String subtitle;
	public String detail;
	public boolean favorite;
	public boolean usedInTrip;
	public String descriptionHtml;
	public double duration;
	public int categoryId;
	public String idLocal;
	public String internalData;
	public int cityId;
	public boolean checked;
	public boolean highlighted;
	public int position;

	// Full detail row of a single POI, looked up by its primary key.
	public static Cursor queryPoiDetails(int poiPk, String lang, String descriptionLang, BaseDao dao) {
		// Left joins keep the POI row when it has no subject, category, picture or visit; the
		// zpicture>0 test stops a zero or negative picture id from matching.
		final String from = " left join zguide ON zguide.zisselected=1 "
				+ BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", lang)
				+ " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip "
				+ " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
				+ BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", lang)
				+ BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", lang)
				+ " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
				+ " left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject "
				+ " left join ztrip on ztrip.zismain=1 "
				+ BaseDao.visitJoin(false, false)
				+ BaseDao.poiDescriptionJoin(lang);
		// GROUP_CONCAT joins "house number street" with '___###___'; house number 12 and street
		// "Main St" give "12 Main St", and a null house number gives just "Main St". The two ''
		// columns exist only so readers of this cursor find those names.
		final String[] columns = new String[]{"ZPOI.Z_PK as _id", "ZPOI.ZIDSHARE as ZA_ZIDSHARE", "ZPOI.ZIDMTRIP as ZA_ZIDMTRIP",
				"ZPOI.ZIDLOCAL as ZA_ZIDLOCAL", " case WHEN ZVISIT.z_pk>0 then 1 ELSE 0 END as ZA_ZUSEDINTRIP",
				"ZPOI.ZLATITUDE as ZA_ZLATITUDE", "ZPOI.ZLONGITUDE as ZA_ZLONGITUDE",
				"ZPOI.ZLATITUDE_END as ZA_ZLATITUDE_END", "ZPOI.ZLONGITUDE_END as ZA_ZLONGITUDE_END",
				"ZPOI.ZRATING as ZA_ZRATING", PoiQueries.poiNameColumn(), BaseDao.pictureColumn() + " as ZA_ZPICTURE",
				"ZPOI.ZCITYAREA as ZA_ZCITYAREA", "ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP",
				"ZPOI.ZSTREET as ZA_ZSTREET", "ZPOI.ZHOUSENO as ZA_ZHOUSE_NUMBER", PoiQueries.categoryNameColumn(),
				PoiQueries.cityNameColumn(),
				"ZPOI.ZFAVORITE as ZA_ZFAVORITE", "ZPOI.ZISPRIVATE as ZA_ZISPRIVATE", "ZPOI.ZPHONE as ZA_ZPHONE",
				"ZPOI.ZADDRESS as ZA_ZADDRESS", "ZPOI.ZHOMEPAGE as ZA_ZHOMEPAGE", "ZPOI.ZZIP as ZA_ZZIP",
				"ZPOI.ZMUNICIPALITY as ZA_ZMUNICIPALITY", "CITYAREA.ZPARENTREGION as ZCITYAREA_ZCITY",
				"ZPOI.ZEMAIL as ZA_ZEMAIL", "ZVISIT.Z_PK as ZVISIT_Z_PK", "ZVISIT.ZDAYNUMBER as ZVISIT_ZDAYNUMBER",
				"ZVISIT.zperiodType as ZVISIT_ZPERIODTYPE", "ZVISIT.ZORDERINPERIOD as ZVISIT_ZORDERINPERIOD",
				"ZVISIT.ZPOI as ZVISIT_ZPOI", "ZSUBJECT.ZIDMTRIP as ZSUBJECT_ZIDMTRIP",
				"ZSUBJECT.ZTYPE as ZSUBJECT_ZTYPE", "ZPOI.ZNUMBEROFVOTES as ZA_ZNUMBEROFVOTES",
				"ZPOI.ZNUMBEROFROOMS as ZA_ZNUMBEROFROOMS", "ZPOI.ZPRICERANGE as ZA_ZPRICERANGE",
				"coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) AS ZSYMBOL",
				"coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR",
				"ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING", "ZPOI.ZCITY as ZA_ZCITY", visitCommentsSql(-1, -1),
				" coalesce(ZDESCRIPTION.ZTEXTHTML, (select ZDESCRIPTION.ZTEXTHTML  FROM ZDESCRIPTION  WHERE  ZPOI.zidmtrip = ZDESCRIPTION .ZPOI AND ZDESCRIPTION .ZPOIIDSHARE = Zpoi.zidshare AND  ZDESCRIPTION .zpoiidlocal = Zpoi.zidlocal  AND ZDESCRIPTION.zlanguage= '"
						+ descriptionLang + "' limit 1  ) ) AS ZDESCRIPTION_ZTEXTHTML ",
				" GROUP_CONCAT( TRIM( IFNULL(ZPOI.ZHOUSENO || ' ', '') || IFNULL(ZPOI.ZSTREET, '') ),'___###___' )  AS ZA_ZADDRESS_PATERN",
				" ''  AS ZCATEGORYTRANSLATION_zname", "'' as INTERNAL_DATA"};
		// LIMIT 1 rides on the end of the where text, so this must stay the last clause;
		// GROUP_CONCAT below already makes the query aggregate to one row.
		final String where = "ZPOI.Z_PK=" + poiPk + " LIMIT 1 ";
		return dao.buildSelect("ZPOI", from, columns, where, new String[0], null);
	}

	// Up to four popular tour POIs of a city that are related to the given POI.
	public static Cursor queryTourPois(int poiId, int cityId, String lang, BaseDao cr) {
		final String select = " SELECT distinct (ZPOI.Z_PK) AS  _id, zpicture.zimagefilename  AS ZA_ZPICTURE,zpicture.zidmtrip AS ZA_ZPICTURE_IDMTRIP,"
				+ PoiQueries.poiNameColumn() + ",zpoi.zidmtrip as ZA_ZIDMTRIP,zpoi.zsubject as ZA_ZSUBJECT";

		final String from = " FROM zsubject "
				+ " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject"
				+ " left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf"
				+ " left join zpoi on zpoi.zcity= " + cityId
				+ " LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=ZPOI.zidmtrip"
				+ BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", lang)
				+ BaseDao.poiDescriptionJoin(lang)
				+ " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip ";
		// The ZTEXTHTML and ztopoi tests in WHERE drop every POI without a non-empty description
		// or without a relation to poiId, even though those tables are left-joined.
		final String where = " WHERE "
				+ " zguide.zisselected=1 "
				+ " AND zsubject.zisactive=1 "
				+ " AND zsubject.ztype='tour'"
				+ " AND zpoi.zsubject=zsubject.zidmtrip"
				+ " AND "
				+ " zdescription.ZTEXTHTML   != '' "
				+ " AND ZPOIRELATION.ztopoi =" + poiId
				+ " AND ZPOI.zidmtrip not in("
				+ " select POIMTRIP.zidmtrip"
				+ " FROM zmodeltag "
				+ " left join zpoi POIMTRIP ON zmodeltag.zmodelid=POIMTRIP.zidmtrip AND zmodeltag.zmodeltype='poi' "
				+ " WHERE "
				+ " POIMTRIP.zcity="
				+ cityId
				+ " and POIMTRIP.zisactive=1 "
				+ " AND (zmodeltag.ztag= ( SELECT CASE WHEN zancillary.zidmtrip=4 THEN '69' WHEN zancillary.zidmtrip=55 THEN 352 ELSE -1 END FROM zancillary WHERE  (zancillary.zidmtrip=4 OR zancillary.zidmtrip=55 ) AND zancillary.zisactive=1 LIMIT 1 ) "
				+ " OR zmodeltag.ztag=202) ) ";
		// Grouping by Z_PK removes the duplicate rows the joins produce before the popularity
		// order and the limit of four apply.
		final String groupBy = " GROUP BY ZPOI.Z_PK";
		final String limit = " LIMIT 4";
		final String sql = select + from + where + groupBy
				+ " order by ZPOI.zpopularityrank desc" + limit;
		final Cursor c = cr.rawQuery2(sql, null);
		return c;
	}

	// Up to four popular POIs of the selected guide that the given POI relates to.
	public static Cursor queryCityPois(int poiId, TripDatabase db) {
		// Ids below 1 return null, not an empty cursor, so callers must check for null.
		if (poiId < 1) {
			return null;
		}
		final String lang = UserPrefs.getLanguageCode(db.appContext);

		final String guideEtc = BaseDao.guideCityJoin()
				+ " LEFT JOIN ZSUBJECTCONFITEM ON ZSUBJECTCONFITEM.ZSUBJECTCONF=ZGUIDE.ZSUBJECTCONF "
				+ " left join zpoi on zpoi.zcity=city.zidmtrip "
				+ " LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=" + poiId
				+ " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip "
				+ " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
				+ BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", lang)
				+ BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", lang)
				+ " LEFT JOIN ZOPERATIONHOURS ON ZOPERATIONHOURS.ZPOI=ZPOI.zidmtrip "
				+ BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", lang)
				+ " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
				+ " LEFT JOIN zmodeltag ON zmodeltag.ZMODELIDSHARE=zpoi.zidshare AND zmodeltag.zmodelid=zpoi.zidmtrip "
				+ " AND zmodeltag.zmodeltype='poi'";
		final String sql = " SELECT " + PoiQueries.joinColumns(PoiQueries.POI_SHARE_COLUMNS)
				+ " FROM zguide " + guideEtc
				+ " WHERE zguide.zisselected=1 "
				+ " AND zpoi.zcity=city.zidmtrip "
				+ " AND ZPOIRELATION.ztopoi =ZPOI.zidmtrip"
				+ " AND ZPOI.zidmtrip not in("
				+ " select ZPOI.zidmtrip"
				+ " FROM ZPOI "
				+ " LEFT JOIN zmodeltag ON zmodeltag.ZMODELIDSHARE=zpoi.zidshare AND zmodeltag.zmodelid=zpoi.zidmtrip "
				+ " AND zmodeltag.zmodeltype='poi'"
				+ " WHERE (zmodeltag.ztag= ( SELECT CASE WHEN zancillary.zidmtrip=4 THEN '69' WHEN zancillary.zidmtrip=55 THEN 352 ELSE -1 END FROM zancillary WHERE  (zancillary.zidmtrip=4 OR zancillary.zidmtrip=55 ) AND zancillary.zisactive=1 LIMIT 1 ) "
				+ " OR zmodeltag.ztag=202)"
				+ " ) GROUP BY ZPOI.Z_PK order by ZPOI.zpopularityrank DESC LIMIT 4";
		Cursor c = db.rawQuery2(sql, null);
		return c;
	}

	// Reads a row of the detail query into a Poi.
	public static Poi fromDetailCursor(Cursor cursor) {
		// In the detail query _id is ZPOI.Z_PK.
		Poi poi = new Poi(d_2.n("_id", cursor));
		poi.latitude = d_2.j("ZA_ZLATITUDE", cursor);
		poi.longitude = d_2.j("ZA_ZLONGITUDE", cursor);
		poi.duration = d_2.j("ZA_ZDURATION", cursor);
		poi.rating = d_2.r(cursor);
		poi.isPrivate = d_2.f(cursor);
		poi.name = d_2.t("ZA_ZNAME", cursor);
		poi.picture = d_2.t("ZA_ZPICTURE", cursor);
		poi.categoryId = d_2.n("ZA_ZCATEGORY_ZIDMTRIP", cursor);
		poi.subjectId = d_2.n("ZSUBJECT_ZIDMTRIP", cursor);
		poi.mainColor = AppUtils.parseColor(0, d_2.t("ZA_MAINCOLOR", cursor));
		poi.symbol = d_2.t("ZSYMBOL", cursor);
		poi.categoryName = d_2.t("ZCATEGORY_ZNAME", cursor);
		// Only an exact 1 counts as used; the detail query yields 1 when a visit row joined and 0
		// otherwise.
		poi.usedInTrip = d_2.n("ZA_ZUSEDINTRIP", cursor) == 1;
		poi.numberOfVotes = d_2.n("ZA_ZNUMBEROFVOTES", cursor);
		poi.priceRange = d_2.n("ZA_ZPRICERANGE", cursor);
		poi.idMtrip = d_2.n("ZA_ZIDMTRIP", cursor);
		poi.idShare = d_2.n("ZA_ZIDSHARE", cursor);
		poi.idLocal = d_2.t("ZA_ZIDLOCAL", cursor);
		poi.descriptionHtml = d_2.t("ZDESCRIPTION_ZTEXTHTML", cursor);
		return poi;
	}

	// Reviews of a POI not written by the user, those in the app language first.
	public static Cursor queryReviews(int poiPk, TripDatabase db) {
		final String sql = " SELECT ZREVIEW.rowid AS _id ,ZREVIEW.ZNAME AS ZREVIEW_ZNAME ,ZREVIEW.ZIDMTRIP AS ZREVIEW_ZIDMTRIP,ZREVIEW.ZTEXT AS ZREVIEW_ZTEXT,ZREVIEW.ZIDSHARE AS ZIDSHARE,ZREVIEW.ZCREATEDAT AS ZCREATEDAT,zsource.zsourcetype AS ZSOURCETYPE_ZIDMTRIP FROM zpoi  LEFT JOIN ZREVIEW ON zpoi.zidmtrip>0 and zpoi.zidmtrip=zreview.zpoi  LEFT JOIN zsource ON (ZSOURCE.ZMODELTYPE='review' AND ZSOURCE.ZMODELID=ZREVIEW.zidmtrip)  left join zguide ON zguide.zisselected=1  WHERE  ZPOI.Z_PK="
				+ poiPk
				+ " AND ZREVIEW.zname!='" + db.appContext.getString(R.string.me)
				+ "' order by (CASE WHEN ZREVIEW.ZLANGUAGE=  '" + UserPrefs.getLanguageCode(db.appContext)
				+ "' THEN 0 else 1 END) DESC ,ZREVIEW.zupdatedat DESC ";
		return db.rawQuery2(sql, null);
	}

	// Reads a row of a short POI query into a Poi.
	public static Poi fromSummaryCursor(Cursor cursor) {
		Poi poi = new Poi(d_2.n("_id", cursor));
		poi.latitude = d_2.j("ZA_ZLATITUDE", cursor);
		poi.longitude = d_2.j("ZA_ZLONGITUDE", cursor);
		poi.duration = d_2.j("ZA_ZDURATION", cursor);
		poi.rating = d_2.m("ZA_ZRATING", cursor);
		poi.categoryName = d_2.t("ZCATEGORY_ZNAME", cursor);
		poi.usedInTrip = d_2.n("ZA_ZUSEDINTRIP", cursor) == 1;
		poi.favorite = d_2.n("ZA_ZFAVORITE", cursor) == 1;
		poi.numberOfVotes = d_2.n("ZA_ZNUMBEROFVOTES", cursor);
		poi.categoryId = d_2.n("ZA_ZCATEGORY_ZIDMTRIP", cursor);
		poi.cityId = d_2.n("ZA_ZCITY", cursor);
		return poi;
	}

	public static Cursor queryUnsyncedPois(BaseDao cr) {
		String JOIN = BaseDao.cityAreaJoin("ZPOI.zcityarea");
		JOIN += BaseDao.cityRegionTypeJoin("ZPOI.ZCITY");
		final String visitJoin = BaseDao.visitJoin(false, false);
		final String lang = UserPrefs.getLanguageCode(cr.appContext);
		// Descriptions match by local id, and an empty local id never matches.
		final String descriptionJoin = " left join ZDESCRIPTION ON ZPOI.zidlocal=ZDESCRIPTION.ZPOIIDLOCAL AND ZDESCRIPTION.ZPOIIDLOCAL!=''"
				+ " AND zdescription.zlanguage= " + BaseDao.quote(lang);

		final String from1 = " left join zguide ON zguide.zisselected=1 "
								+ " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip "
								+ " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
								+ JOIN
								+ " left join ztrip on ztrip.zismain=1 "
								+ visitJoin
								+ descriptionJoin
								+ " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip ";

		// zidmtrip -1 marks POIs that exist only on the device. A POI is picked when it was never
		// shared (zidShare below 1), or when it was shared and changed afterwards: sharedAt 100
		// with updatedAt 150 is picked, while updatedAt 0 is never picked for a shared POI.
		final String where = "ZPOI.zidmtrip=-1" //only unsynced items
							+ " and CITY.zguide=zguide.zidmtrip"
							+ " AND ZSUBJECT.ZIDMTRIP>0"
							+ " AND ("
							+ " ZPOI.zidShare <1 "
							+ " OR (ZPOI.zidShare >0 AND ZPOI.zupdatedAt >0 AND ZPOI.zupdatedAt > ZPOI.zsharedAt)"
							+ ")";

		// Grouping by Z_PK keeps one row per POI despite the visit and description joins.
		return cr.buildSelect("ZPOI", from1, PoiQueries.POI_DETAIL_COLUMNS, where, new String[0], "ZPOI.Z_PK");
	}

	// Deletes the user's visits of one trip period and day, then touches the trip.
	public static void deleteVisits(int dayNumber, int periodType, int tripId,
			BaseDao cr) {
		// The creator filter limits the delete to visits matching the user's share id; others'
		// visits in the same day and period stay.
		String where = " zperiodType=" + periodType + " AND zdaynumber=" + dayNumber
				+ " AND ztrip=" + tripId
				+ " AND " + Visit.creatorFilter(UserPreferences.getShareId(cr.appContext));
		cr.deleteRows("zvisit", where, null);
		// The trip is touched only after the delete has run.
		Trip.touchUpdatedAt(tripId, cr);
	}
}
