package routedata;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zentatec.ngx.SKCoordinate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the public-transport paths stored with a trip (routes.sqlite in the trip folder, tables
 * T_RTRIP and T_ROUTE). A stored trip whose start and stop lie near the two end points gives the
 * path to follow; without one the caller routes directly.
 */
public final class RouteDataReader {

    /** How far, in degrees, a stored start or stop may lie from an end point. */
    private static final double NEAR = 0.002;

    private final SQLiteDatabase database;
    private SKCoordinate start;
    private SKCoordinate end;

    public RouteDataReader(String tripDirectory) throws IOException {
        File file = new File(tripDirectory, "routes.sqlite");
        try {
            database = file.exists()
                    ? SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)
                    : null;
        } catch (RuntimeException e) {
            throw new IOException("cannot open " + file, e);
        }
    }

    public void setEndpoints(SKCoordinate start, SKCoordinate end) {
        this.start = start;
        this.end = end;
    }

    /** Fills path with the points of the stored trip and stations with its stops. */
    public void loadPath(ArrayList path, ArrayList stations) {
        if (database == null || start == null || end == null) {
            return;
        }
        String[] args = {
                String.valueOf(start.mapLatitude - NEAR), String.valueOf(start.mapLatitude + NEAR),
                String.valueOf(start.mapLongitude - NEAR), String.valueOf(start.mapLongitude + NEAR),
                String.valueOf(end.mapLatitude - NEAR), String.valueOf(end.mapLatitude + NEAR),
                String.valueOf(end.mapLongitude - NEAR), String.valueOf(end.mapLongitude + NEAR)};
        int key;
        try (Cursor trip = database.rawQuery("SELECT ZKEY FROM T_RTRIP WHERE ZSTARTLATITUDE BETWEEN ? AND ?"
                + " AND ZSTARTLONGITUDE BETWEEN ? AND ? AND ZSTOPLATITUDE BETWEEN ? AND ?"
                + " AND ZSTOPLONGITUDE BETWEEN ? AND ? ORDER BY ZTOTALTRAVELINGTIME LIMIT 1", args)) {
            if (!trip.moveToFirst()) {
                return;
            }
            key = trip.getInt(0);
        }
        try (Cursor points = database.rawQuery("SELECT ZLATITUDE, ZLONGITUDE, ZIS_STATION FROM T_ROUTE"
                + " WHERE ZKEY = ? ORDER BY ID", new String[]{String.valueOf(key)})) {
            while (points.moveToNext()) {
                SKCoordinate point = new SKCoordinate(points.getDouble(0), points.getDouble(1));
                path.add(point);
                if (points.getInt(2) == 1) {
                    stations.add(point);
                }
            }
        }
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
