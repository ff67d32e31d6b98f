/*
 * Supplies the point-of-interest cursor that NearbyPoiLoader reads and receives that loader's
 * finished list. queryGuides uses two user preferences and the filter to choose a sort point. It
 * then runs either a name-ordered subject query or a custom join over selected guides.
 */
package poi;


import device.DeviceUtils;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import app.geo.GatePoint;
import geo.GeoPoint;
import app.loader.ActiveObserver;
import app.poi4.ItemList;
import app.location.LocationCache;
import app.poi3.Poi;
import app.locale.UserPrefs;
import app.tasks.SqlBuilder;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.util2.GeoUtils;

public final class PoiListViewModel extends ActiveObserver {
	public final Context context;

	public PoiListViewModel(Application application) {
		context = application;
	}

	public final Cursor queryGuides(int cityId, GatePoint filter) {
		Context context = this.context;
		int mode;
		GeoPoint sortPoint;

		// With "distance_unit_key2" on, the most recent cached location is used even if it is
		// null. Otherwise the filter point is used only when "distance_unit_key3" is on and a
		// filter exists. Every other case uses mode 2 with no sort point.
		if (UserPrefs.getInstance(context).getBoolean("distance_unit_key2", false)) {
			Location location = LocationCache.instance.getRecentLocation();
			if (location != null) {
				sortPoint = new GeoPoint(location);
			} else {
				sortPoint = null;
			}
			mode = 0;
		} else if (!UserPrefs.getInstance(context).getBoolean("distance_unit_key3", false) || filter == null) {
			mode = 2;
			sortPoint = null;
		} else {
			sortPoint = filter;
			mode = 0;
		}
		BaseDao dao = TripDatabase.getInstance(context);
		// mode is only ever set to 0 or 2 above, so any non-zero mode returns the subject query
		// ordered by "name".
		if (mode != 0) {
			if (mode != 2) {
				if (sortPoint == null && DeviceUtils.hasLocationPermission(dao.appContext)) {
					return Poi.queryPoisBySubject(cityId, null, "name", false, false, dao);
				}
				if (sortPoint == null) {
					return Poi.queryPoisBySubject(cityId, null, "name", false, false, dao);
				}
				return Poi.queryPoisBySubject(cityId, null, sortPoint, false, false, dao);
			}
			return Poi.queryPoisBySubject(cityId, null, "name", false, false, dao);
		}
		// The language code drives every translation join below.
		String lang = UserPrefs.getLanguageCode(dao.appContext);
		String[] columns = Poi.withLocationArgs(sortPoint, PoiQueries.POI_CITY_COLUMNS_2);
		// The query keeps only selected guides with active, non-hidden points of interest. When
		// cityId is positive, it appends the clause SqlBuilder.subjectClause builds. A sort point
		// with valid coordinates orders by ZA_ZDISTANCE descending; otherwise
		// PoiQueries.sortOrderNoLocation supplies the name ordering.
		return dao.buildSelect("ZGUIDE",
				BaseDao.guideCityJoin()
						+ " LEFT JOIN ZPOI" + " on ZPOI.ZCITY=CITY.zidmtrip "
						+ BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", lang)
						+ " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip  "
						+ "left join zpicture ON ZPOI.zpicture>0"
						+ " AND ZPOI.zpicture = zpicture.zidmtrip  "
						+ "left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
						+
						BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", lang)
						+ BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", lang)
						+ " left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ",
				columns,
				" zguide.zisselected=1 AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 "
						+
						(cityId > 0 ? SqlBuilder.subjectClause(cityId, " AND zpoi.zsubject = ") : "")
						+
						(GeoUtils.isValidCoordinate(sortPoint)
								? " order by ZA_ZDISTANCE DESC "
								:
								PoiQueries.sortOrderNoLocation(
										"name", null,
										false)),
				new String[0], null);
	}

	/** Posts a loaded list from any thread. */
	public final void postResult(ItemList items) {
		i(items);
	}
}
