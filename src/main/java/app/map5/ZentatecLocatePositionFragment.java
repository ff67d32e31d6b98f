/*
 * Shows one position on a Zentatec map, with a marker for the accommodation subject when one is
 * found. onLoadError fills the center, the text and a subject row from the database into fields.
 * loadPoiData turns those fields into a PointOfInterest, and onResultData either places a subject
 * annotation or only moves the map. onMapStateChanged fits and centers the map on the same center
 * fields, which stay 0 until onLoadError sets them. onDestroy clears the text and the subject.
 */
package app.map5;

import android.content.Context;
import android.database.Cursor;
import android.os.BaseBundle;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKCoordinateRegion;

import app.compat.ColorCompat;
import app.geo.CityBounds;
import geo.GeoPoint;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.utils.GuideUtilsKt;
import app.locale.UserPrefs;
import app.map.offline.BaseMapFragment2;
import app.poi3.PointOfInterest;
import app.poi3.SelectableAnnotation;
import app.poi3.SubjectItem;
import app.util2.AppUtils;
import app.util2.FontCache;
import poi2.PoiState;

/**
 * Zentatec map that shows one position, with the accommodation subject's marker when that subject
 * can be loaded.
 */
@Deprecated
public class ZentatecLocatePositionFragment extends BaseMapFragment2<PointOfInterest> {

  public double centerLatitude;
  public double centerLongitude;
  public String subjectText;
  public SubjectItem subjectInfo;

  @Override
  public final PointOfInterest loadPoiData() {
    PointOfInterest poi = new PointOfInterest();
    // The fixed id 100 is the same id given to the annotation in onResultData.
    poi.databaseId = 100;
    poi.name = subjectText;
    poi.latitude = centerLatitude;
    poi.longitude = centerLongitude;
    poi.priority = -1;
    // sortOrder and visits carry the subject id and its color value here, and onResultData passes
    // them back to getBigMarkerView; without subject data they keep their defaults.
    if(subjectInfo != null) {
      poi.sortOrder = subjectInfo.subjectId;
      poi.visits = subjectInfo.sortable;
      poi.symbol = subjectInfo.symbol;
      poi.visited = false;
    }
    return poi;
  }

  @Override
  public final int getLayoutId() {
    return R.layout.map_view_sk_new;
  }

  @Override
  public final void onLoadError() {
    // Center and text come from the arguments, and missing coordinates read as 0.0 because no
    // default is given.
    BaseBundle args = getArguments();
    if (args != null) {
      centerLatitude = args.getDouble("center_latitude_key");
      centerLongitude = args.getDouble("center_longitude_key");
      subjectText = args.getString("KY_TEXT");
    }
    BaseDao dao = getDateHelper();
    SubjectItem subject = null;
    try {
      // The name column is built by PoiQueries.coalesceName from the translated and base name
      // columns.
      String nameColumn = PoiQueries.coalesceName("SUBJECTTRANSLATION.ZNAME", "ZSUBJECT.zname");
      Context context = dao.context;
      // The query joins the selected guide and its subject configuration, applies the user's
      // subject filter and keeps only accommodation subjects; only the first row is read, and
      // try-with-resources closes the cursor.
      try (Cursor cursor = dao.rawQuery("SELECT " + nameColumn
          + ", zsubject.ZCOLOR, ZSUBJECT.ZSYMBOL,ZSUBJECT.zidmtrip FROM ZSUBJECT  left join zguide ON zguide.zisselected=1 "
          + BaseDao.filterClause("zsubject.zidmtrip", UserPrefs.getSubjectFilter(context))
          + " left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  WHERE  zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf AND zsubject.ztype=='accommodation' order by ztype desc",
          null)) {
        // An empty result leaves subject null.
        if (cursor != null && cursor.moveToFirst()) {
          SubjectItem item = new SubjectItem();
          item.symbol = cursor.getString(2);
          int subjectId = cursor.getInt(3);
          // 900000 is the accommodation subject, 900001 the favorites
          if (subjectId == 900000) {
            // The accommodation id takes its color from resources; any other id parses column 1,
            // with 0 as the fallback.
            item.sortable = ColorCompat.getColor(context, R.color.buttonMainColor);
            item.color = -1;
          } else {
            item.sortable = AppUtils.parseIntOr(0, cursor.getString(1));
            item.color = AppUtils.parseIntOr(0, cursor.getString(2));
          }
          item.subjectId = subjectId;
          // The two fixed ids get their names from string resources, and any other id uses the
          // queried name column.
          if (subjectId == 900001) {
            item.translatedName = context.getString(R.string.Favorites);
          } else if (subjectId == 900000) {
            item.translatedName = context.getString(R.string.Accommodation);
          } else {
            item.translatedName = cursor.getString(0);
          }
          subject = item;
        }
      }
    } catch (Throwable ignored) {
      // without subject data the position is shown without the subject marker
    }
    // subject is set only once the row is fully read, so a failure at any step leaves subjectInfo
    // null rather than half filled.
    subjectInfo = subject;
  }

  @Override
  public final void onStateRestored(PoiState poiState) {

  }

  @Override
  public final void onInitView() {

  }

  @Override
  public final void loadData() {

  }

  @Override
  public final void onResultData(PointOfInterest data, boolean isNew) {
    PointOfInterest poi = (PointOfInterest) data;
    if(poi != null) {
      // vd holds only the center under the fixed id 100 and is stored as poiAnnotation; it is
      // never added to the map here.
      SelectableAnnotation vd = new SelectableAnnotation(100, 0);
      vd.highlighted = false;
      vd.selected = false;
      vd.location = new SKCoordinate(centerLatitude, centerLongitude);
      if (subjectInfo != null) {
        int poiId = poi.databaseId;
        // The annotation uses a big marker view built from the subject id, color and symbol, and
        // only the accommodation id also passes the FontAwesome font.
        SelectableAnnotation selectableAnnotation =
            AppUtils.buildAnnotation(poiId, poi.latitude, poi.longitude, false, -1,
                ((SKMapSurfaceViewIMap)mapView).getBigMarkerView(poi.sortOrder, poi.visits, poi.symbol, poi.sortOrder ==
                    900000 ? FontCache.getFontAwesomeFont(getContext()) : null), null);
        // The annotation is added only when getAllAnnotations holds no equal one, so a repeated
        // result does not add a second copy.
        if (!((SKMapSurfaceViewIMap)mapView).getAllAnnotations().contains(selectableAnnotation)) {
          ((SKMapSurfaceViewIMap)mapView).addAnnotation(selectableAnnotation);
        }
        poiAnnotation = vd;
      } else {
        // Without subject data no annotation is added, and the map only moves to the center at its
        // current zoom.
        updateMapLocation(GeoPoint.of(centerLatitude, centerLongitude), mapView.getZoomLevel());
      }
      // When this argument flag is set, the map also moves to the PoI at its current zoom,
      // whichever branch ran above.
      if (GuideUtilsKt.getBooleanArgument(getArguments(), "KY_IS_O_M_MM_J")) {
        updateMapLocation(poi, mapView.getZoomLevel());
      }
    }
  }

  @Override
  public final void onAnnotationSelected(SKAnnotation annotation) {

  }

  @Override
  public final void onMapStateChanged(int state) {
    // A one-element array gives bounds around the center alone, and after fitBounds the map is
    // centered again on that same point.
    SKCoordinate[] coordinates = new SKCoordinate[1];
    SKCoordinate coordinate = coordinates[0] = new SKCoordinate(centerLatitude, centerLongitude);
    fitBounds(CityBounds.fromCoordinates(coordinates), 4, 4);
    ((SKMapSurfaceViewIMap)mapView).centerOnCoordinate(coordinate);
  }

  @Override
  public final void onMapDefFailed(boolean offline) {

  }

  @Override
  public final String getScreenName() {
    return "Map-Locate-Position-SK";
  }

  @Override
  public final void onMapRegionChangeEnded(SKCoordinateRegion skCoordinateRegion) {

  }

  @Override
  public final void onMapRegionChanged(SKCoordinateRegion skCoordinateRegion) {

  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Only the subject and the text are cleared; the coordinates stay.
    subjectInfo = null;
    subjectText = null;
  }
}
