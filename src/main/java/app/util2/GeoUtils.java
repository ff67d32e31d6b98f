/*
 * Distance formatting, map centring and zoom, and small geometry helpers for the map screens.
 * formatDistance picks a unit and a number format from the distance in meters.
 * computeCenterAndZoom turns a lat/lon box into a zoom level and centre, and falls back to the
 * map's bounds when the centre lies outside them. Other helpers compare locations, build square
 * bounds, estimate a bearing, draw a label on a bitmap and resolve map storage paths.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.view.ViewConfiguration;

import app.geo.CityBounds;
import app.locale.NumberFormatPrefs;
import app.locale.UserPrefs;
import app.map.marker.GuideMapView;
import app.map.marker.HalfScreenMapView;
import app.travel.helpers.TripHelpers;

import com.globus.cosmos.guides.R;
import com.zentatec.ngx.SKCoordinate;

import geo.GeoPoint;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.regex.Pattern;

public abstract class GeoUtils {

    public static final long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();

    public static final Pattern commaPattern = Pattern.compile(",");
    public static final Pattern pipePattern = Pattern.compile("\\|");

    public static String formatDistance(double distance, boolean isMetric, Context context) {
        final String delim;
        final NumberFormat format;
        final double divisor;

        // The distance is in meters. For example, 300 m in metric shows as whole meters, and 750 m
        // becomes 0.75 with the "#####0.00" pattern before the Km label.
        if (isMetric && distance <= 500) {
            delim = context.getString(R.string.m);
            format = NumberFormatPrefs.getIntegerFormat(context);
            divisor = 1f;
        } else if (!isMetric && distance <= 200) {
            delim = context.getString(R.string.ft);
            format = NumberFormatPrefs.getIntegerFormat(context);
            // Meters are divided by the length of a foot in meters, so 150 m shows as about 492
            // ft.
            divisor = 0.304799999536704;
        } else if (!isMetric) {
            delim = context.getString(R.string.mi);
            divisor = 1609.344;
            // Under one mile (1609.344 m) miles get two decimals, and beyond that whole numbers.
            if(distance < 1609.344) {
                final NumberFormatPrefs prefs = NumberFormatPrefs.getInstance(context);
                // The decimal format is created once and stored on the shared NumberFormatPrefs
                // instance, using the user's locale symbols.
                if(prefs.decimalFormat == null) {
                    prefs.decimalFormat = new DecimalFormat("#####0.00", DecimalFormatSymbols.getInstance(UserPrefs.getInstance(context).locale));
                }
                format = prefs.decimalFormat;
            } else {
                format = NumberFormatPrefs.getIntegerFormat(context);
            }
        } else {
            delim = context.getString(R.string.Km);
            divisor = 1000.0;
            if(distance < 1000.0) {
                final NumberFormatPrefs prefs = NumberFormatPrefs.getInstance(context);
                if(prefs.decimalFormat == null) {
                    prefs.decimalFormat = new DecimalFormat("#####0.00", DecimalFormatSymbols.getInstance(UserPrefs.getInstance(context).locale));
                }
                format = prefs.decimalFormat;
            } else {
                format = NumberFormatPrefs.getIntegerFormat(context);
            }
        }
        return format.format(distance / divisor) + " " + delim;
    }

    public static double[] computeCenterAndZoom(double minLat, double maxLat, double minLon, double maxLon, GuideMapView mapView) {
        final double vector = distanceMeters(minLat, minLon, maxLat, maxLon);


        long measuredWidth = mapView.getMeasuredWidth();
        long measuredHeight = mapView.getMeasuredHeight();
        // Before layout, both sizes are 0. The screen size from DeviceInfo is used instead, at
        // half height for a HalfScreenMapView.
        if(measuredWidth == measuredHeight && measuredHeight == 0) {
            final DeviceInfo d = DeviceInfo.getInstance(mapView.getApplicationContext());
            measuredWidth = d.screenWidth;
            measuredHeight = mapView instanceof HalfScreenMapView ? d.screenHeight / 2 : d.screenHeight;
        }
        int alternativeZoom = (int)mapView.getMapZoomControls().e;
        int preferredZoom;
        // If the box has no extent, the zoom comes from clampToRange over the controls' f and e
        // values with 22 units.
        if(vector == 0) {
            final float z = mapView.getMapZoomControls().f;
            preferredZoom = (int)clampToRange(z, alternativeZoom, 22);
        } else {

            final double magicDivisor = vector * 3.3;
            // For example, a 10 km diagonal on a 1080x1920 view has a pixel diagonal of about
            // 2203. Then 33000/2203 is about 14.98, log2 of that is about 3.9, and 17 - 3.9 rounds
            // to 13.
            final double div = Math.log(magicDivisor / Math.sqrt(measuredHeight * measuredHeight + measuredWidth * measuredWidth)) / Math.log(2);

            preferredZoom = (int)Math.round(17 - div);
        }
        // The zoom is capped at the controls' e value.
        if(preferredZoom > alternativeZoom) {
            preferredZoom = alternativeZoom;
        }

        final double lat = (maxLat + minLat) / 2f;
        final double lon = (maxLon + minLon) / 2f;
        final CityBounds bounds = mapView.getMapTileDef();
        final int minZoom = bounds.minZoom;
        // If the box centre lies outside the map's bounds, the result is the minimum zoom at the
        // bounds' centre. The array is always {zoom, latitude, longitude}.
        if(!bounds.containsCoordinate(lat, lon)) {
            final SKCoordinate c = bounds.center();
            return new double[]{minZoom, c.mapLatitude, c.mapLongitude};
        }
        // Otherwise the zoom is raised to at least the bounds' minimum.
        final double zoomToUse = preferredZoom < minZoom ? minZoom : preferredZoom;
        return new double[]{zoomToUse, lat, lon};
    }

    public static double distanceMeters(double minLat, double minLon, double maxLat, double maxLon) {
        float[] dst = new float[1];
        Location.distanceBetween(minLat, minLon, maxLat, maxLon, dst);
        return dst[0];
    }

    public static double cosToDistance(double cos) {
        // The cosine is clamped to [-1, 1] so that acos never gets a value outside its domain. The
        // angle is then multiplied by 6378137 m to give an arc length.
        if(cos > 1.0) {
            cos = 1.0;
        } else if(cos < -1.0) {
            cos = -1.0;
        }
        return Math.acos(cos) * 6378137.;
    }

    public static boolean sameLocation(Location l1, Location l2) {
        if(l1 == null || l2 == null) {
            return false;
        }
        // Both locations must be non-null and have exactly equal latitude, longitude and accuracy.
        return l1.getLatitude() == l2.getLatitude() && l1.getLongitude() == l2.getLongitude() && l1.getAccuracy() == l2.getAccuracy();
    }
    public static float clampToRange(float des, float end, float unitsRemaining) {
        final float needToClimbDistance = Math.abs(end - des);
        final float pct = unitsRemaining / 100;
        final float absIncrement = pct * needToClimbDistance;
        // Steps back from end by unitsRemaining percent of the gap. For example, des 10, end 18
        // and units 22 give 18 - 1.76 = 16.24. A result outside [des, end], as when des is above
        // end, returns des.
        final float preclamped = end - absIncrement;
        if(preclamped < des || preclamped > end) {
            return des;
        }
        return preclamped;
    }

    public static CityBounds toBoundingBox(GeoPoint point, double meters) {
        if(point == null) {
            return null;
        }
        final double lat = point.latitude;
        final double lon = point.longitude;
        // The same offset is used for latitude and longitude, at 0.00001 degrees per meter, so 500
        // m gives plus or minus 0.005 degrees around the point.
        final double degreeOffset = 1e-5 * meters;

        final CityBounds cb =  new CityBounds(lat - degreeOffset, lat + degreeOffset, lon - degreeOffset, lon + degreeOffset);
        return cb;
    }

    public static CityBounds boundsAround(GeoPoint point, double meters) {
        return toBoundingBox(point, meters);
    }

    public static Bitmap drawTextOnBitmap(BitmapDrawable mainBitmap, String text, float textSizeSP) {
        try {
            final Rect textBounds = new Rect();
            final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(textSizeSP);
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            final int width = mainBitmap.getIntrinsicWidth();
            final int height = mainBitmap.getIntrinsicHeight();

            final Bitmap workingBitmap = mainBitmap.getBitmap();
            // The drawable's bitmap is copied as a mutable ARGB_8888 bitmap, so the source is left
            // unchanged.
            final Bitmap bitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
            final Canvas c = new Canvas(bitmap);
            final int x = width / 2;
            // Text is horizontally centred by the CENTER alignment. The baseline is shifted by
            // half the text bounds to centre it vertically. Any exception returns null.
            final float y = (height / 2) - ((textBounds.top / 2f) - (textBounds.bottom / 2));
            c.drawText(text, x, y, textPaint);
            return bitmap;
        } catch(final Exception e) {
        }
        return null;
    }

    public static boolean isValidLocation(Location location) {
        return location != null && TripHelpers.isValidCoordinate(location.getLatitude(), location.getLongitude());
    }

    public static boolean isValidCoordinate(GeoPoint gp) {
        return gp != null && TripHelpers.isValidCoordinate(gp.latitude, gp.longitude);
    }

    public static double bearingBetween(SKCoordinate a, SKCoordinate b) {
        final double ll0 = a.mapLatitude;
        final double ll1 = b.mapLatitude;
        final double long0 = a.mapLongitude ;
        final double long1 = b.mapLongitude;

        final double meters = distanceMeters(ll0, long0, ll1, long1);
        // Identical points return a bearing of 0.
        if(meters == 0) {
            return 0;
        }
        double cos0 = 0;

        // When the longitudes are equal there is no east-west part. Otherwise the east-west arc
        // length is measured along the latitude of b, and it is negative when a lies west of b.
        if(long0 == long1) {
            cos0 = 0;
        }
        else {
            final double rad = 3.1415926536;
            final double lng = ll1 * rad / 180;

            final double a1 = Math.sin(lng);
            final double a2 = Math.cos(lng);
            cos0 = Math.acos(Math.cos((long0 - long1) * rad / 180) * (a2 * a2) + a1 * a1) * 6378137.;
            if(long0 < long1) {
                cos0 = -cos0;
            }
        }
        // The ratio of east-west distance to total distance is passed to acos, giving an angle in
        // radians from 0 to pi. When a lies south of b, the angle is mirrored to 2pi minus it.
        final double asCos = cos0 / meters;
        final double radians = Math.acos(asCos);

        final double res = ll0 < ll1 ? (6.2831853072 - radians) : radians;
        return res;
    }

    public static String getMapsRootDir(Context context) {
        final File externalFilesDir = context.getExternalFilesDir(null);
        // Uses app-specific external storage when it is available, and otherwise internal files,
        // with "/SKMaps/" appended.
        return (externalFilesDir != null ? externalFilesDir + "/SKMaps/" : context.getFilesDir().toString() + "/SKMaps/");
    }

    public static String getMapsPackagePath(Context context) {
        // A fixed package subpath is appended to the maps root directory.
        final String packageDir = getMapsRootDir(context) + "/Maps//v1/20150413/package";
        return packageDir;
    }


}
