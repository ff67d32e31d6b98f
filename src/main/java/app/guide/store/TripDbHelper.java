/*
 * Opens a local SQLite database at schema version 8 that holds four tables: T_MESSAGE,
 * T_INSTRUCTION, T_ROUTE and T_RTRIP. onCreate creates them with IF NOT EXISTS. onUpgrade drops
 * and recreates all four when the old version is below 4, and for any old version up to 7 it tries
 * to add ZRAWDATA to T_MESSAGE. Errors from each step are swallowed, so a failed create or alter
 * leaves the schema as it stands without raising.
 */
package app.guide.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TripDbHelper extends SQLiteOpenHelper {
    public TripDbHelper(Context context, String name) {
        // The file name comes from a helper call on "rh" and name; the null factory selects the
        // default cursor factory, and 8 is the version that drives onUpgrade.
        super(context, com.google.android.gms.internal.firebase_auth_api.a_2.n("rh", name), null, 8);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // All four creates share one try, so an error in one stops the ones after it.
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS T_MESSAGE (ZID INTEGER PRIMARY KEY autoincrement,ZNOTIFICATION_ID INTEGER  NOT NULL,ZBROADCAST_MODE INTEGER , ZTITLE VARCHAR, ZBUNDLE VARCHAR , ZRAWDATA VARCHAR  );");
            database.execSQL("CREATE TABLE IF NOT EXISTS T_INSTRUCTION (ZID INTEGER PRIMARY KEY autoincrement,ZKEY INTEGER NOT NULL,ZNAME1 VARCHAR NOT NULL,ZNAME2 VARCHAR NOT NULL,ZNAME3 VARCHAR NOT NULL,ZDISTANCE FLOAT NOT NULL,ZINSTRUCTION_LAT FLOAT NOT NULL,ZINSTRUCTION_LON FLOAT NOT NULL,ZINSTRUCTION_MODE VARCHAR NOT NULL, ZINSTRUCTION VARCHAR NOT NULL  );");
            database.execSQL("CREATE TABLE IF NOT EXISTS T_ROUTE (ID INTEGER PRIMARY KEY autoincrement,ZIS_STATION INTEGER NOT NULL,ZLATITUDE FLOAT NOT NULL,ZLONGITUDE FLOAT NOT NULL,ZKEY INTEGER NOT NULL  );");
            database.execSQL("CREATE TABLE IF NOT EXISTS T_RTRIP (ID INTEGER PRIMARY KEY autoincrement,ZUSEMETRO INTEGER NOT NULL,ZSTARTLATITUDE FLOAT NOT NULL,ZSTARTLONGITUDE FLOAT NOT NULL,ZSTOPLATITUDE FLOAT NOT NULL,ZSTOPLONGITUDE FLOAT NOT NULL,ZTOTALTRAVELINGTIME FLOAT NOT NULL,ZKEY INTEGER NOT NULL  );");
        } catch (Exception e) {
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Dropping these tables loses their existing rows; the recreated T_MESSAGE already
        // includes ZRAWDATA.
        if (oldVersion < 4) {
            try {
                database.execSQL("drop table if exists T_ROUTE");
                database.execSQL("drop table if exists T_INSTRUCTION");
                database.execSQL("drop table if exists T_RTRIP");
                database.execSQL("drop table if exists T_MESSAGE");
                database.execSQL("CREATE TABLE IF NOT EXISTS T_MESSAGE (ZID INTEGER PRIMARY KEY autoincrement,ZNOTIFICATION_ID INTEGER  NOT NULL,ZBROADCAST_MODE INTEGER , ZTITLE VARCHAR, ZBUNDLE VARCHAR , ZRAWDATA VARCHAR  );");
                database.execSQL("CREATE TABLE IF NOT EXISTS T_INSTRUCTION (ZID INTEGER PRIMARY KEY autoincrement,ZKEY INTEGER NOT NULL,ZNAME1 VARCHAR NOT NULL,ZNAME2 VARCHAR NOT NULL,ZNAME3 VARCHAR NOT NULL,ZDISTANCE FLOAT NOT NULL,ZINSTRUCTION_LAT FLOAT NOT NULL,ZINSTRUCTION_LON FLOAT NOT NULL,ZINSTRUCTION_MODE VARCHAR NOT NULL, ZINSTRUCTION VARCHAR NOT NULL  );");
                database.execSQL("CREATE TABLE IF NOT EXISTS T_ROUTE (ID INTEGER PRIMARY KEY autoincrement,ZIS_STATION INTEGER NOT NULL,ZLATITUDE FLOAT NOT NULL,ZLONGITUDE FLOAT NOT NULL,ZKEY INTEGER NOT NULL  );");
                database.execSQL("CREATE TABLE IF NOT EXISTS T_RTRIP (ID INTEGER PRIMARY KEY autoincrement,ZUSEMETRO INTEGER NOT NULL,ZSTARTLATITUDE FLOAT NOT NULL,ZSTARTLONGITUDE FLOAT NOT NULL,ZSTOPLATITUDE FLOAT NOT NULL,ZSTOPLONGITUDE FLOAT NOT NULL,ZTOTALTRAVELINGTIME FLOAT NOT NULL,ZKEY INTEGER NOT NULL  );");
            } catch (Exception e) {
            }
        }
        // Also runs after the block above for versions below 4, where the column already exists;
        // SQLite rejects the duplicate column and the catch ignores that error. Example: upgrading
        // from 5 only adds the column.
        if (oldVersion <= 7) {
            try {
                database.execSQL("alter table T_MESSAGE add column ZRAWDATA VARCHAR ");
            } catch (Exception e) {
            }
        }
    }
}
