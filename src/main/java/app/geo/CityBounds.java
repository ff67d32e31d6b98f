/*
 * Holds a rectangle of latitude and longitude limits, together with a zoom range, an optional
 * center, a city id and flags that tell city, city-area and guide records apart. Instances are
 * usually filled by fromCursor from rows returned by queryByGuide, whose column aliases are the
 * names fromCursor reads. They are then tested for containment or turned into Google, MapLibre or
 * SK bounding boxes. Static helpers compute the box that encloses a set of SK coordinates, and
 * resetCityMainFlags updates the city table, optionally inside a transaction.
 */
package app.geo;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.bumptech.glide.d_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKBoundingBox;

import app.util2.AppSettings;
import app.util2.GeoUtils;

import geo.GeoPoint;

import app.locale.UserPrefs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import app.poi3.SelectableAnnotation;

import app.travel.helpers.TripHelpers;

import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;

public final class CityBounds {
	public int minZoom;
	public int maxZoom;
	public double minLatitude;
	public double maxLatitude;
	public double minLongitude;
	public double maxLongitude;
	public GeoPoint center;
	public int cityId;
	public int parentRegionId;
	/**
	 * fromCursor sets both flags from one model type, so for a row read there at most one of them
	 * is true; a default-constructed instance keeps isGuide true.
	 */
	public boolean isCityArea = false, isGuide = true;
	/** The north-west corner: the top left of a map view showing these bounds. */
	public double latitude;
	/**
	 * Like latitude, this is set only by the four-argument constructor; the other constructors and
	 * fromCursor leave both at zero.
	 */
	public double longitude;

	/**
	 * Map package
	 */
	public String mapPackage;

	/**
	 * Built on the first queryByGuide call and reused by later calls; each alias must match a name
	 * that fromCursor reads.
	 */
	public static String[] headers;

	public CityBounds() {
	}

	/**
	 * Only the four limits are read here; zoom, center, ids and flags keep their defaults.
	 */
	public CityBounds(Cursor c) {
		{
			maxLatitude = d_2.getDouble("ZBOUNDINGBOX_ZMAXLATITUDE", c);
			maxLongitude = d_2.getDouble("ZBOUNDINGBOX_ZMAXLONGITUDE", c);
			minLatitude = d_2.getDouble("ZBOUNDINGBOX_ZMINLATITUDE", c);
			minLongitude = d_2.getDouble("ZBOUNDINGBOX_ZMINLONGITUDE", c);
		}
	}

	/**
	 * Arguments are stored in the order given: n and s become the latitude minimum and maximum,
	 * and e and w become the longitude minimum and maximum; latitude and longitude then copy
	 * maxLatitude and minLongitude.
	 */
	public CityBounds(double n, double s, double e, double w) {
		minLatitude = n;
		minLongitude = e;
		maxLatitude = s;
		maxLongitude = w;
		latitude = maxLatitude;
		longitude = minLongitude;
	}

	public static CityBounds fromCursor(Cursor c) {
		CityBounds b = new CityBounds();

		{
			// The model type is matched ignoring case: "city_area" marks a city area, and any
			// value other than "city" or "city_area" marks a guide.
			b.isCityArea = "city_area".equalsIgnoreCase(
					d_2.getString("ZBOUNDINGBOX_ZMODELTYPE", c));
			b.isGuide = (!"city".equalsIgnoreCase(
					d_2.getString("ZBOUNDINGBOX_ZMODELTYPE", c))
					&& !b.isCityArea ? true
					: false);
			b.cityId = d_2.getInt("CITY_ID", c);
			// Rounded up to a whole number, so 14.2 gives 15.
			b.minZoom = BigDecimal
					.valueOf(d_2.getDouble("ZBOUNDINGBOX_ZMINZOOM", c))
					.setScale(0, RoundingMode.CEILING).intValue();
			// Rounded up to one decimal, after which intValue drops the fraction, so 15.34 becomes
			// 15.4 and then 15.
			b.maxZoom = BigDecimal
					.valueOf(d_2.getDouble("ZBOUNDINGBOX_ZMAXZOOM", c))
					.setScale(1, RoundingMode.CEILING).intValue();
			double clat = d_2.getDouble("ZBOUNDINGBOX_ZCENTERLATITUDE", c);
			double clon = d_2.getDouble("ZBOUNDINGBOX_ZCENTERLONGITUDE", c);
			// An invalid stored center leaves center null, so center() derives it from the limits
			// later.
			if (TripHelpers.isValidCoordinate(clat, clon)) {
				b.center = new GeoPoint(clat, clon);
			}
			b.maxLatitude = d_2.getDouble("ZBOUNDINGBOX_ZMAXLATITUDE", c);
			b.maxLongitude = d_2.getDouble("ZBOUNDINGBOX_ZMAXLONGITUDE", c);
			b.minLatitude = d_2.getDouble("ZBOUNDINGBOX_ZMINLATITUDE", c);
			b.minLongitude = d_2.getDouble("ZBOUNDINGBOX_ZMINLONGITUDE", c);
			String tile = d_2.getString("ZBOUNDINGBOX_TILE", c);
			b.parentRegionId = d_2.getInt("CITYAREA_zparentregion", c);
			b.mapPackage = d_2.getString("ZBOUNDINGBOX_ZMAPPACKAGE", c);
		}
		return b;
	}

	/**
	 * Tracks the latitude and longitude extremes of the annotations' locations; the top-left
	 * corner takes the largest latitude and the smallest longitude. The starting values lie
	 * outside any valid coordinate, so the first point replaces them, and an empty list returns
	 * them unchanged.
	 */
	public static SKBoundingBox boundingBoxOfRoutes(
			ArrayList<SelectableAnnotation> coors) {

			double b = -10000, a = 10000;
			double e = 10000, c = -1000;

			for (int i = 0; i < coors.size(); i++) {
				SKCoordinate c2d = coors.get(i).location;
				a = Math.min(a, c2d.mapLatitude);
				b = Math.max(b, c2d.mapLatitude);

				e = Math.min(e, c2d.mapLongitude);
				c = Math.max(c, c2d.mapLongitude);
			}

			SKCoordinate topLeft = new SKCoordinate(b, e);
			SKCoordinate bottomRight = new SKCoordinate(a, c);

			return new SKBoundingBox(topLeft, bottomRight);
		
	}

	/**
	 * Performs the same scan as boundingBoxOfRoutes, but over plain coordinates.
	 */
	public static SKBoundingBox boundingBoxOfList(ArrayList<SKCoordinate> coors) {

			double b = -10000, a = 10000;
			double e = 10000, c = -1000;

			for (int i = 0; i < coors.size(); i++) {
				SKCoordinate c2d = coors.get(i);
				a = Math.min(a, c2d.mapLatitude);
				b = Math.max(b, c2d.mapLatitude);

				e = Math.min(e, c2d.mapLongitude);
				c = Math.max(c, c2d.mapLongitude);
			}

			SKCoordinate topLeft = new SKCoordinate(b, e);
			SKCoordinate bottomRight = new SKCoordinate(a, c);

			return new SKBoundingBox(topLeft, bottomRight);
		
	}

	/**
	 * Performs the same extreme scan over varargs; fromCoordinates delegates here.
	 */
	public static SKBoundingBox boundingBoxOf(SKCoordinate... coors) {

		{

			double b = -10000, a = 10000;
			double e = 10000, c = -1000;

			for (SKCoordinate c2d : coors) {
				a = Math.min(a, c2d.mapLatitude);
				b = Math.max(b, c2d.mapLatitude);

				e = Math.min(e, c2d.mapLongitude);
				c = Math.max(c, c2d.mapLongitude);
			}

			SKCoordinate topLeft = new SKCoordinate(b, e);
			SKCoordinate bottomRight = new SKCoordinate(a, c);

			return new SKBoundingBox(topLeft, bottomRight);
		}
	}

	/**
	 * Builds one row per bounding box whose model is the guide with the given SKU, ready for
	 * fromCursor. The user's language code selects the translation joins, and the tile alias falls
	 * back from the translated name to the guide name and then to an empty string.
	 */
	public static Cursor queryByGuide(String sku, TripDatabase tv) {
		Context context = tv.context;
		final String lang = UserPrefs.getLanguageCode(context);

		StringBuilder sql = new StringBuilder(" SELECT ");
		if (headers == null) {
			headers = new String[] {
					"CITY .zismain   as ZISMAIN_ZCITY",
					"ZBOUNDINGBOX.ZMODELTYPE as ZBOUNDINGBOX_ZMODELTYPE",
					"ZBOUNDINGBOX.ZMODELID as ZBOUNDINGBOX_ZMODELID",
					"ZBOUNDINGBOX.ZMAXLATITUDE as ZBOUNDINGBOX_ZMAXLATITUDE",
					"ZBOUNDINGBOX.ZMAXLONGITUDE as ZBOUNDINGBOX_ZMAXLONGITUDE",
					"ZBOUNDINGBOX.ZMINLATITUDE as ZBOUNDINGBOX_ZMINLATITUDE",
					"ZBOUNDINGBOX.ZMINLONGITUDE as ZBOUNDINGBOX_ZMINLONGITUDE",
					"ZBOUNDINGBOX.ZMINZOOM as ZBOUNDINGBOX_ZMINZOOM",
					"ZBOUNDINGBOX.ZMAXZOOM as ZBOUNDINGBOX_ZMAXZOOM",
					"ZBOUNDINGBOX.ZCENTERLATITUDE as ZBOUNDINGBOX_ZCENTERLATITUDE",
					"ZBOUNDINGBOX.ZCENTERLONGITUDE as ZBOUNDINGBOX_ZCENTERLONGITUDE",
					"ZBOUNDINGBOX.ZIDMTRIP as ZBOUNDINGBOX_ZIDMTRIP",
					"ZBOUNDINGBOX.ZISTOPTEN as ZBOUNDINGBOX_ZISTOPTEN",
					"ZBOUNDINGBOX.ZMAPPACKAGE as ZBOUNDINGBOX_ZMAPPACKAGE",
					" coalesce(GUIDETRANSLATION.zname, ZGUIDE.zname, '')    AS ZBOUNDINGBOX_TILE",
					"CITYAREA.zparentregion as CITYAREA_zparentregion",
					" CITY.zidmtrip as CITY_ID " };
		}

		sql.append(PoiQueries.joinColumns(headers)).append(
				" FROM ZBOUNDINGBOX ");

		// quotes in the SKU are doubled so it stays one SQL string literal
		sql.append(" LEFT JOIN zguide ON zguide.zsku='"
				+ String.valueOf(sku).replace("'", "''") + "'");

		sql.append(BaseDao.cityJoin("ZBOUNDINGBOX.ZMODELID", lang)).append(
				BaseDao.cityAreaTranslationJoin("ZBOUNDINGBOX.ZMODELID", lang)).append(
				BaseDao.guideTranslationJoin(lang));

		// CITYPARENT brings in the city row that a city area names as its parent region.
		CharSequence cityParentJoinSQL = " LEFT JOIN ZCITY CITYPARENT ON CITYAREA.zparentregion=CITYPARENT.zidmtrip ";

		sql.append(cityParentJoinSQL);

		sql.append(" WHERE  ZBOUNDINGBOX.ZMODELID>0  and   zguide.zidmtrip="
				+ "ZBOUNDINGBOX.zmodelid AND "
				+ "ZBOUNDINGBOX.zmodeltype='guide'");
		// No bind arguments are passed, because the SKU is already inlined as an escaped literal.
		return tv.rawQuery(sql.toString(), null);
	}

	/**
	 * A null td returns at once. When job is true, the work runs inside a transaction that is
	 * begun and ended here; otherwise it relies on the caller.
	 */
	public static void resetCityMainFlags(boolean job, BaseDao td) {

		if (td == null) {
			return;
		} 
			Context context = td.context;
		try{
			if (job) {
				td.beginTransaction2();
			}

			UserPrefs up = UserPrefs.getInstance(context);
			// The preference is written before the SQL runs, so it stays false even if the update
			// throws and the error is swallowed.
			up.putBoolean("IS_FREE_GUIDE_V4", false);

			AppSettings.getInstance(context).getClass();

			// clear the main flag on every city that does not belong to a selected guide
			String sql = " update zcity set zismain=0  where zidmtrip not in (  select zcity.zidmtrip from zguide "
					+ "  left join zregiontype on zregiontype.zsku= 'city' "
					+ "  left join zcity on zcity.zguide=zguide.zidmtrip and zregiontype.zidmtrip=zcity.zregiontype "
					+ "  where zguide.zisselected=1 and zcity.zidmtrip is not null )";

			td.execSqlSafely(sql, null);

			AppSettings as = AppSettings.getInstance(context);

			// This step is skipped if the update throws.
			as.dbCurrency = null;

			if (job)
 {
				// Only this path marks the transaction successful; the catch block ends it without
				// that mark.
				td.setTransactionSuccessful();
			}
		} catch (Throwable e) {
			// errors are not passed on; the transaction is still ended
			if (job) {
				td.endTransaction();
			}
			return;
		}
		if (job) {
			td.endTransaction();
		}
	}

	@Override
	public final boolean equals(Object arg0) {
		// Only cityId is compared, so two boxes with different limits but the same cityId are
		// equal.
		return arg0 instanceof CityBounds && ((CityBounds)arg0).cityId == cityId;
	}

	/**
	 * 
	 * @param lat
	 * @param lon
	 * @return true if the point falls inside the city bounds
	 */
	public final boolean containsCoordinate(double lat, double lon) {
		double n = minLatitude;
		double e = maxLatitude;
		double s = minLongitude;
		double w = maxLongitude;
		// All four edges are inclusive, so a point on the border counts as inside; an invalid
		// coordinate gives false.
		return TripHelpers.isValidCoordinate(lat, lon) &&
				lat >= n &&
				lat <= e &&
				lon >= s &&
				lon <= w;
	}

	public final boolean containsLocation(Location l) {
		// Applies the same inclusive test as containsCoordinate, but validity is checked through
		// GeoUtils on the Location.
		if (!GeoUtils.isValidLocation(l))
			return false;
		double n = this.minLatitude;
		double e = this.maxLatitude;
		double s = this.minLongitude;
		double w = this.maxLongitude;
		return n <= l.getLatitude() &&
				e >= l.getLatitude() &&
				s <= l.getLongitude() &&
				w >= l.getLongitude();
	}

	public final boolean containsPoint(GeoPoint p) {
		// A null point yields false instead of failing.
		return p != null && containsCoordinate(p.latitude, p.longitude);
	}

	public final boolean contains(double lat, double lon) {
		return containsCoordinate(lat, lon);
	}

	public final boolean contains(GeoPoint p) {
		return containsPoint(p);
	}

	public final GeoPoint getCenter() {
		return center();
	}

	/** The bounds for a MapLibre camera. */
	public final org.maplibre.android.geometry.LatLngBounds getBounds() {
		return toMapLibreBounds();
	}

	/** The bounds for a Google map camera. */
	public final LatLngBounds toBoundingBox() {
		return toLatLngBounds();
	}

	public static SKBoundingBox fromCoordinates(SKCoordinate[] coordinates) {
		return boundingBoxOf(coordinates);
	}

	public final GeoPoint center() {
		// The midpoint is computed once and cached in center; for example, latitudes 10 to 20 and
		// longitudes 30 to 50 give (15, 40). With invalid limits and no stored center, the method
		// returns null.
		if (center == null && isValid()) {
			double n = this.minLatitude;
			double e = this.maxLatitude;
			double s = this.minLongitude;
			double w = this.maxLongitude;
			center = new GeoPoint(n + (e - n) / 2., s + (w - s) / 2.);
		}
		return center;
	}

	public final boolean isValid() {
		double n = this.minLatitude;
		double e = this.maxLatitude;
		double s = this.minLongitude;
		double w = this.maxLongitude;
		// The comparisons are strict, so a zero-width or inverted box is invalid, including the
		// all-zero defaults.
		return n < e &&
				s < w &&
				TripHelpers.isValidCoordinate(n, s) &&
				TripHelpers.isValidCoordinate(e, w);

	}

	public final LatLngBounds toLatLngBounds() {
		// Google LatLngBounds takes the south-west corner first and the north-east corner second.
		return new LatLngBounds(
				new LatLng(this.minLatitude, this.minLongitude),
				new LatLng(this.maxLatitude, this.maxLongitude));
	}
	
	
	public final org.maplibre.android.geometry.LatLngBounds toMapLibreBounds() {
		// MapLibre's from takes its arguments in north, east, south, west order.
		return org.maplibre.android.geometry.LatLngBounds.from(this.maxLatitude, this.maxLongitude, this.minLatitude, this.minLongitude);
	}

	public final SKBoundingBox toSKBoundingBox() {
		// Uses the same corner layout as boundingBoxOf: the top-left corner has the largest
		// latitude and the smallest longitude.
		return new SKBoundingBox(
				new SKCoordinate(this.maxLatitude, this.minLongitude),
				new SKCoordinate(this.minLatitude, this.maxLongitude));
	}

	@Override
	public final String toString() {
		// The first value, minLatitude, is printed without a label.
		return minLatitude + " latmax " + maxLatitude + " lonmin "
				+ minLongitude + " lonmax " + maxLongitude;
	}

}
