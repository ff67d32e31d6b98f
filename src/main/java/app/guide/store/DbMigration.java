/*
 * Holds two unrelated kinds of code in one class. The static methods rebuild the app's SQLite
 * schema: migrateDatabase copies each table it keeps into a <table>_old backup, normalises ids in
 * that backup, drops and recreates the table with its indexes, then calls restoreTableData to copy
 * the rows back by column name, with execStatements and getTableColumns as helpers. Each instance
 * carries an int type and an Object target, and most instance methods cast target to the class
 * that type implies, so a method works only on an instance built with a matching pair. Type 16
 * works on an ExpenseEditFragment, type 27 on an ImagePreviewFragment and the default task branch
 * on a NoRendererFragment, while types 8, 9, 15, 17 and the default react to image loads. The
 * remaining methods delegate to a wrapped stream, ContentInfo, toolbar menu, app bar, receiver, or
 * the object that parseBlock and parseElementLong fill in, all held in target.
 */
package app.guide.store;

import app.itinerary.action.ObjectHolder;
import androidx.core.view.OnApplyWindowInsetsListener;
import app.ui.i0_2;
import app.ui.l0_2;
import androidx.core.view.WindowInsetsCompat;

import app.tasks.SqlBuilder;

import app.poi.PoiRecord;

import app.transport.FlightInfoFragment;

import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.v0_2;
import androidx.camera.core.impl.i1_2;
import androidx.camera.core.impl.r1_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import b8.r_2;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.globus.cosmos.guides.R;
import com.google.android.material.appbar.AppBarLayout;
import com.velbevik.view.component.ImageViewWithCallBack;

import e8.l_2;

import app.util2.AppPrefs;
import app.util2.UserPreferences;
import app.util2.AppUtils;

import app.events.ImageCallback;
import app.events.ImageLoader;

import app.callback3.ItemCallbacks;

import app.guide.pager2.OnPageChangedListener;
import app.guide.pager2.PageItem;
import app.guide.pager2.PageNavigator;

import app.background.task.PoiPhotoFragment;

import app.itinerary.job.ItineraryJob;

import app.task.CursorTask;

import app.concurrent.AppExecutors;

import app.dispatch.ResultCallback;

import app.dialog.GenericCallbackAdapter;

import app.guides.NavigationHelper;

import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;

import app.helpers2.TravelUtils;

import app.map.ui.MapViewUtils;

import app.expense.ExpenseEditFragment;
import app.expense.TransferAdapter;

import app.expense3.Expense;
import app.expense3.Category;
import app.expense3.ExpenseSync;

import app.poi3.Currency2;

import app.talbevo.DeepLinkOpener;

import talbevo.ImagePreviewFragment;
import talbevo.NoRendererFragment;

import trip.documents.DocumentItem;

import airline.FlightViewHolder;

import journalview.ImageViewHolder;

import app.api.ApiResponse;

import app.time.TimeUtils;


import app.network.NetworkState;

import app.media.MediaFiles;

import app.format.FormatLocale;

import j4.f0_2;
import j4.o_2;

import app.dispatch2.j_2;
import app.dispatch2.w_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

/**
 * Each instance pairs a type code with a target object, and the interface methods below cast
 * target according to type. A mismatched pair is not caught when the object is built; it shows up
 * as a ClassCastException at the first call that casts target.
 */
public class DbMigration implements a2.h_2, w_2, v0_2, j_2, i1_2, ImageCallback, r1_2, v7.d_2, ItemCallbacks, g0.c_2, c6.c_2, OnApplyWindowInsetsListener, OnPageChangedListener, l_2 {
    public static DbMigration instance;
    /**
     * Branch selector read by onPostExecute, onStart, canExecute, doInBackground, onImageLoaded,
     * onImageFailed and toString. A value with no case in a switch falls to that switch's default
     * branch, which for several methods casts target to a specific fragment or view holder.
     */
    public final int type;
    /**
     * The object each method acts on. It is public and not final, and the constructors that do not
     * take it leave it null.
     */
    public Object target;
    /** The insets last applied to the app bar (O). */
    private WindowInsetsCompat appliedInsets;

    /**
     * Leaves target null, so any method that casts and dereferences target fails until something
     * assigns it. Methods with empty bodies or constant results still work on such an instance.
     */
    public DbMigration(int type) {
        this.type = type;
    }

    /**
     * The general form behind every type-keyed branch. obj must belong to the class that the
     * type's branches cast to: for example an ExpenseEditFragment for 16, an ImageViewWithCallBack
     * for 8, or an InputStream for C, M and skip.
     */
    public DbMigration(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    /**
     * Fixes type at 13 and wraps a new r_2 built from 500L. No switch in this class has a case for
     * 13, so each type-keyed method takes its default branch on such an instance.
     */
    public DbMigration() {
        this.type = 13;
        this.target = new r_2(500L);
    }

    /**
     * Picks the insets wrapper by API level. On SDK 30 and above it is an l0_2 whose b field is
     * set to the view; below that it is an i0_2 built from the view. Either one is stored in
     * target with type 2.
     */
    public DbMigration(View view) {
        this.type = 2;
        if (Build.VERSION.SDK_INT >= 30) {
            l0_2 controller = new l0_2(view, 0);
            controller.b = view;
            this.target = controller;
        } else {
            this.target = new i0_2(view, 0);
        }
    }

    /**
     * Wraps an existing WindowInsetsController directly. The l0_2 is built with no view and gets
     * only its c field, and type is 2, as in the View constructor.
     */
    public DbMigration(WindowInsetsController windowInsetsController) {
        this.type = 2;
        l0_2 controller = new l0_2(null, 0);
        controller.c = windowInsetsController;
        this.target = controller;
    }

    /**
     * Type 1 marks target as a platform ContentInfo, which D, F, getFlags, getSource and toString
     * read. requireNonNull rejects null here, so an instance from this constructor never reaches
     * those methods with a null target.
     */
    public DbMigration(ContentInfo contentInfo) {
        this.type = 1;
        Objects.requireNonNull(contentInfo);
        this.target = (ContentInfo) contentInfo;
    }

    /**
     * Runs each statement after trimming it. The whole loop sits inside one try, so the first
     * statement that throws ends the batch, the rest of the array is not run, and nothing is
     * reported to the caller. With one small batch per table, as migrateDatabase passes them, a
     * failure stops only that table's statements.
     */
    public static void execStatements(String[] strArr, SQLiteDatabase sQLiteDatabase) {
        try {
            for (String str : strArr) {
                sQLiteDatabase.execSQL(str.trim());
            }
        } catch (Exception e) {
        }
    }

    public static ArrayList getTableColumns(SQLiteDatabase sQLiteDatabase, String str) {
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery = sQLiteDatabase.rawQuery("PRAGMA table_info('" + str + "') ", null);
        try {
            while (rawQuery != null && rawQuery.moveToNext()) {
                arrayList.add(com.bumptech.glide.d_2.getString("name", rawQuery));
            }
        } catch (Throwable th) {
            try {
                rawQuery.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        // The cursor is closed here on the normal path; the null check matches the guard in the
        // loop.
        if (rawQuery != null) {
            rawQuery.close();
        }
        return arrayList;
    }

    // Rebuilds the schema: tables are backed up to "<name>_old", recreated with their indexes and refilled.
    public static void migrateDatabase(SQLiteDatabase sQLiteDatabase, Context context) {
        // Copies ZACCOMMODATION into ZACCOMMODATION_old with CREATE TABLE AS, which keeps the
        // column names but none of the constraints. On a database without ZACCOMMODATION this
        // statement fails, and so do the updates and the drop after it. The new table is then
        // created empty, and restoreTableData returns at once because no backup exists.
        try {
            sQLiteDatabase.execSQL(" create table ZACCOMMODATION_old as select * from ZACCOMMODATION; ");
        } catch (Exception e) {
        }
        try {
            // Normalises the backup before the copy back. ifnull turns NULL into -1 and the test
            // is <=0, so NULL, 0 and negative ZPOI all become -1, while a ZPOI of 17 is left as it
            // is. Every missing reference then carries the single value -1 that the new NOT NULL
            // column uses as its default.
            sQLiteDatabase.execSQL(" update ZACCOMMODATION_old set ZPOI=-1 where ifnull(ZPOI,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZACCOMMODATION_old set ZPOIIDSHARE=-1 where ifnull(ZPOIIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            // A NULL ZPOIIDLOCAL becomes the empty string, which is the default of the new NOT
            // NULL column.
            sQLiteDatabase.execSQL(" update ZACCOMMODATION_old set ZPOIIDLOCAL='' where ZPOIIDLOCAL is null; ");
        } catch (Exception e) {
        }
        try {
            // The drop has to come after the backup and before the create. Without it, CREATE
            // TABLE IF NOT EXISTS would keep the old definition and its rows, and the restore
            // would insert every row a second time.
            sQLiteDatabase.execSQL(" drop table ZACCOMMODATION ");
        } catch (Exception e) {
        }
        try {
            // ZIDMTRIP is the primary key here and has no conflict clause. If two backup rows
            // share a ZIDMTRIP, the insert of the second fails and that row is left out. Columns
            // that the backup lacks take their declared defaults, for example -1 for ZCREATORID
            // and 0 for ZHASVC.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZACCOMMODATION ( ZIDMTRIP INTEGER PRIMARY KEY UNIQUE, ZPOI INTEGER not null default -1, ZPOIIDSHARE INTEGER not null default -1, ZPOIIDLOCAL VARCHAR not null default '', ZTRIP INTEGER, ZCREATEDAT TIMESTAMP, ZUPDATEDAT TIMESTAMP, ZSTARTDAY INTEGER, ZENDDAY INTEGER, ZENDDATE TIMESTAMP, ZSTARTDATE TIMESTAMP, ZRESERVATION_CODE VARCHAR, ZTYPE_OF_ROOM VARCHAR, ZCHECKINTIME VARCHAR, ZCHECKOUTTIME VARCHAR, ZVOYAGEID INTEGER, ZCREATORID INTEGER not null default -1, ZCREATORTYPE VARCHAR , ZNAME VARCHAR, ZCANCELLATION_CONDITIONS VARCHAR , ZBENEFITS VARCHAR , ZHASVC INTEGER  not null DEFAULT 0 , ZUTCOFFSET FLOAT , ZCHAINCODE VARCHAR  )");
        } catch (Exception e) {
        }
        // The indexes are created before restoreTableData runs, so the restored rows are indexed
        // as they go in. The SQL text is split on ';', and each piece runs as a separate
        // statement.
        execStatements("CREATE INDEX IF NOT EXISTS ACCOMMODATION_VOYAGEID_TRIP ON ZACCOMMODATION (ZVOYAGEID,ZTRIP);CREATE INDEX IF NOT EXISTS ACCOMMODATION_POIIDSHARE ON ZACCOMMODATION (ZPOIIDSHARE);".split(";"), sQLiteDatabase);
        // Copies ZACCOMMODATION_old back column by column and drops the backup once that copy
        // commits. If there is no backup, it returns without doing anything.
        restoreTableData(sQLiteDatabase, "ZACCOMMODATION");
        try {
            // Backup of ZMODELTRAVELTAG. The two updates that follow turn missing model ids into
            // -1, as is done for ZACCOMMODATION.
            sQLiteDatabase.execSQL(" create table ZMODELTRAVELTAG_old as select * from ZMODELTRAVELTAG; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZMODELTRAVELTAG_old set ZMODELID=-1 where ifnull(ZMODELID,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZMODELTRAVELTAG_old set ZMODELIDSHARE=-1 where ifnull(ZMODELIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" drop table ZMODELTRAVELTAG ");
        } catch (Exception e) {
        }
        try {
            // The UNIQUE constraint spans all five columns with ON CONFLICT REPLACE, so rows that
            // became equal through the -1 normalisation collapse into one. Two tags that differed
            // only in ZMODELID NULL versus 0 both become -1, and the later insert replaces the
            // earlier one.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZMODELTRAVELTAG (  ZDESTINATIONID INTEGER not null default -1, ZMODELTYPE VARCHAR NOT NULL , ZMODELID INTEGER not null default -1, ZMODELIDSHARE INTEGER not null default -1, ZTAG INTEGER,UNIQUE(ZDESTINATIONID,ZMODELTYPE,  ZTAG,ZMODELID,ZMODELIDSHARE) ON CONFLICT REPLACE )");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS  MODELTRAVELTAG_MODELTYPE ON ZMODELTRAVELTAG (ZMODELTYPE);CREATE INDEX IF NOT EXISTS  MODELTRAVELTAG_DESTINATIONID ON ZMODELTRAVELTAG (ZDESTINATIONID);CREATE INDEX IF NOT EXISTS  MODELTRAVELTAG_MODELID_MODELTYPE ON ZMODELTRAVELTAG (ZMODELID,ZMODELTYPE);CREATE INDEX IF NOT EXISTS  MODELTRAVELTAG_MODELID ON ZMODELTRAVELTAG (ZMODELID);CREATE INDEX IF NOT EXISTS  MODELTRAVELTAG_TAG ON ZMODELTRAVELTAG (ZTAG);CREATE INDEX IF NOT EXISTS  MODELTRAVELTAG_MODELIDSHARE ON ZMODELTRAVELTAG (ZMODELIDSHARE); CREATE INDEX IF NOT EXISTS  MODELTRAVELTAG_DESTINATIONID_MODELTYPE_MODELIDSHARE ON ZMODELTRAVELTAG (ZDESTINATIONID,ZMODELIDSHARE,ZMODELTYPE);CREATE INDEX IF NOT EXISTS  MODELTRAVELTAG_DESTINATIONID_MODELTYPE_MODELID ON ZMODELTRAVELTAG (ZDESTINATIONID,zmodelid,ZMODELTYPE);".split(";"), sQLiteDatabase);
        try {
            // Unlike restoreTableData, this copy is positional. SELECT * fits the new table only
            // when the backup has the same five columns in the same order, so a column added to
            // the CREATE above also needs to match the order of the old table.
            sQLiteDatabase.execSQL(" INSERT INTO ZMODELTRAVELTAG SELECT * FROM ZMODELTRAVELTAG_old; ");
        } catch (Exception e) {
        }
        try {
            // The backup is dropped here whether or not the INSERT above ran. For tables copied by
            // restoreTableData, the backup stays in place until the copy commits.
            sQLiteDatabase.execSQL(" drop table ZMODELTRAVELTAG_old ");
        } catch (Exception e) {
        }
        try {
            // Before the backup, every POI that is not a favourite and has a positive server id is
            // deleted. A row with ZIDMTRIP 42 and ZFAVORITE 0 goes, a row with ZIDMTRIP 42 and
            // ZFAVORITE 1 stays, and a row whose ZIDMTRIP and ZIDSHARE are both NULL stays.
            // ZFAVORITE NULL counts as -1, so it is treated as not a favourite.
            sQLiteDatabase.execSQL(" delete from ZPOI where ifnull(ZPOI.ZFAVORITE,-1) <1  and ( ifnull(ZIDMTRIP,-1)>0 or ifnull(ZIDSHARE,-1)>0  ) ");
        } catch (Exception e) {
        }
        try {
            // The backup is taken after the delete, so the removed POIs never reach ZPOI_old and
            // are gone once the table is dropped.
            sQLiteDatabase.execSQL(" create table ZPOI_old as select * from ZPOI; ");
        } catch (Exception e) {
        }
        try {
            // The two server ids are normalised to -1 because both take part in the new table's
            // UNIQUE key together with ZIDLOCAL.
            sQLiteDatabase.execSQL(" update ZPOI_old set ZIDMTRIP=-1 where ifnull(ZIDMTRIP,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZPOI_old set ZIDSHARE=-1 where ifnull(ZIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            // The column is written in lower case here. SQLite matches column names
            // case-insensitively, so this is the same ZPICTURE column as in the new schema.
            sQLiteDatabase.execSQL(" update ZPOI_old set zpicture=-1 where ifnull(zpicture,-1) <=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZPOI_old set ZIDLOCAL='' where ZIDLOCAL is null; ");
        } catch (Exception e) {
        }
        try {
            // A negative or NULL ZDURATION becomes 0, and an existing 0 stays 0. As a result, the
            // new column's default of 30.0 applies only when ZDURATION is missing from the backup
            // altogether.
            sQLiteDatabase.execSQL(" update ZPOI_old set ZDURATION=0 where ifnull(ZDURATION,-1) <0; ");
        } catch (Exception e) {
        }
        try {
            // A negative or NULL ZFAVORITE becomes 0, the value the new NOT NULL column uses for
            // rows that are not favourites.
            sQLiteDatabase.execSQL(" update ZPOI_old set ZFAVORITE=0 where ifnull(ZFAVORITE,-1) <0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" drop table ZPOI ");
        } catch (Exception e) {
        }
        try {
            // Rows are unique on (ZIDMTRIP, ZIDSHARE, ZIDLOCAL) with ON CONFLICT REPLACE. After
            // the delete, the rows that survive are favourites or rows without positive server
            // ids. Two of them with both ids at -1 and the same ZIDLOCAL merge, and the later one
            // wins. Z_PK is an INTEGER PRIMARY KEY, so a restored Z_PK keeps its old value.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZPOI (  Z_PK INTEGER PRIMARY KEY, ZIDMTRIP INTEGER  not null default -1, ZIDSHARE INTEGER  not null default -1, ZIDLOCAL VARCHAR not null default '', ZNAME VARCHAR, ZCATEGORY INTEGER, ZCITY INTEGER, ZSUBJECT INTEGER, ZCITYAREA INTEGER, ZCREATEDAT TIMESTAMP, ZUPDATEDAT TIMESTAMP, ZSHAREDAT TIMESTAMP, ZALREADYSUGGESTED INTEGER not null default 0, ZFAVORITE INTEGER  not null default 0, ZFEATURED INTEGER default 0, ZHIDDEN INTEGER  not null default 0, ZISACTIVE INTEGER not null default 1, ZLATITUDE FLOAT, ZLONGITUDE FLOAT, ZLATITUDE_END FLOAT, ZLONGITUDE_END FLOAT, ZSINLAT FLOAT  not null DEFAULT 0, ZSINLON FLOAT  not null DEFAULT 0, ZCOSLAT FLOAT  not null DEFAULT 0, ZCOSLON FLOAT  not null DEFAULT 0, ZISPRIVATE INTEGER INTEGER not null default 0, ZMANUALLYDELETEDFROMTRIP INTEGER not null default 0, ZNUMBEROFROOMS INTEGER, ZNUMBEROFVOTES INTEGER, ZPOPULARITYRANK INTEGER  not null default -1 , ZPRICERANGE INTEGER, ZUSEDINTRIP INTEGER, ZUSERID INTEGER, ZBOOKINGINFO INTEGER, ZUSERRATING INTEGER, ZDURATION FLOAT not null default 30.0, ZRATING FLOAT, ZADDRESS VARCHAR, ZEMAIL VARCHAR, ZHOMEPAGE VARCHAR, ZHOUSENO VARCHAR, ZMUNICIPALITY VARCHAR, ZNAME_NFD VARCHAR, ZPHONE VARCHAR, ZSTREET VARCHAR, ZZIP VARCHAR , ZPICTURE INTEGER  not null default -1 , ZGEOFENCE_NOTIFIED INTEGER INTEGER not null default 0, ZISCRUISE INTEGER  not null DEFAULT 0, ZGEOFENCE_POSITION INTEGER , ZREVIEWABLE INTEGER, ZISTRACKING INTEGER, ZSQUAREFOOTAGE INTEGER not null DEFAULT 0, ZUTCOFFSET FLOAT not null DEFAULT 0.0,  UNIQUE(ZIDMTRIP, ZIDSHARE, ZIDLOCAL) ON CONFLICT REPLACE  )  ");
        } catch (Exception e) {
        }
        // The index SQL comes from PoiRecord.INDEX_SQL. Trimming it first means that whitespace
        // after the last ';' leaves an empty final piece, which String.split drops, rather than a
        // blank statement.
        execStatements(PoiRecord.INDEX_SQL.trim().split(";"), sQLiteDatabase);
        // ZPOI_old is restored by column name, so the new geofence, cruise and square-footage
        // columns take their defaults when the backup lacks them.
        restoreTableData(sQLiteDatabase, "ZPOI");
        try {
            // Descriptions tied to a positive article, POI share id, own id or POI are deleted
            // before the backup. Only rows with none of these, such as ones keyed by ZPOIIDLOCAL
            // or ZIDSHARE alone, are carried over.
            sQLiteDatabase.execSQL(" delete from ZDESCRIPTION where ifnull(ZARTICLE,-1)>0  or ifnull(ZPOIIDSHARE,-1)>0  or ifnull(ZIDMTRIP,-1)>0  or ifnull(ZPOI,-1)>0");
        } catch (Exception e) {
        }
        try {
            // Backup taken after the delete. The six updates below turn every missing id into -1
            // and a NULL ZPOIIDLOCAL into '', so that the seven-column UNIQUE key compares equal
            // values instead of NULLs.
            sQLiteDatabase.execSQL(" create table ZDESCRIPTION_old as select * from ZDESCRIPTION; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZDESCRIPTION_old set ZPOI=-1 where ifnull(ZPOI,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZDESCRIPTION_old set ZPOIIDSHARE=-1 where ifnull(ZPOIIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZDESCRIPTION_old set ZPOIIDLOCAL='' where ZPOIIDLOCAL is null; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZDESCRIPTION_old set ZIDMTRIP=-1 where ifnull(ZIDMTRIP,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZDESCRIPTION_old set ZIDSHARE=-1 where ifnull(ZIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZDESCRIPTION_old set ZARTICLE=-1 where ifnull(ZARTICLE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" drop table ZDESCRIPTION ");
        } catch (Exception e) {
        }
        try {
            // SQLite treats NULLs in a UNIQUE key as distinct, so before normalisation two
            // NULL-keyed duplicates could both exist. With -1 and '' in place, ON CONFLICT REPLACE
            // keeps one description per key and language.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZDESCRIPTION (ZIDMTRIP INTEGER NOT NULL default -1, ZIDSHARE INTEGER NOT NULL default -1, ZARTICLE INTEGER NOT NULL default -1, ZPOI INTEGER NOT NULL default -1, ZPOIIDSHARE INTEGER NOT NULL default -1, ZPOIIDLOCAL VARCHAR NOT NULL default '', ZCREATEDAT TIMESTAMP, ZUPDATEDAT TIMESTAMP, ZEXTERNALLINK VARCHAR, ZLANGUAGE VARCHAR NOT NULL default 'en', ZSUBJECT VARCHAR, ZTEXTHTML VARCHAR NOT NULL default '', UNIQUE(ZIDMTRIP,ZIDSHARE,ZARTICLE,ZPOI,ZPOIIDSHARE,ZPOIIDLOCAL,ZLANGUAGE) ON CONFLICT REPLACE )  ");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS  DESCRIPTION_POI  ON ZDESCRIPTION (ZPOI);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_POIIDLOCAL  ON ZDESCRIPTION (ZPOIIDLOCAL);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_LANGUAGE  ON ZDESCRIPTION (ZLANGUAGE);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_IDSHARE  ON ZDESCRIPTION (ZIDSHARE); CREATE INDEX IF NOT EXISTS  DESCRIPTION_ARTICLE ON ZDESCRIPTION (ZARTICLE); CREATE INDEX IF NOT EXISTS  DESCRIPTION_ARTICLE_TEXTHTML ON ZDESCRIPTION (ZARTICLE,ZTEXTHTML); CREATE INDEX IF NOT EXISTS  DESCRIPTION_ARTICLE_LANGUAGE ON ZDESCRIPTION (ZARTICLE,ZLANGUAGE);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_POI_LANGUAGE ON ZDESCRIPTION (ZPOI,ZLANGUAGE);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_POI_SUBJECT ON ZDESCRIPTION (ZPOI,ZSUBJECT);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_POIIDLOCAL_LANGUAGE ON ZDESCRIPTION (ZPOIIDLOCAL,ZLANGUAGE);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_POIIDSHARE_LANGUAGE ON ZDESCRIPTION (ZPOIIDSHARE,ZLANGUAGE);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_POI_POIIDSHARE_POIIDLOCAL_LANGUAGE ON ZDESCRIPTION (ZPOI,ZPOIIDSHARE,zpoiidlocal ,ZLANGUAGE);".split(";"), sQLiteDatabase);
        // Names the twelve columns of the new ZDESCRIPTION in the new table's order. The SELECT
        // reads the backup by name, so the backup's own column order does not matter, but the list
        // must stay in the target's order because INSERT INTO without a column list is positional.
        String insertDescriptions = SqlBuilder.build(new StringBuilder(" INSERT INTO ZDESCRIPTION SELECT "),
                PoiQueries.joinColumns(new String[]{"ZIDMTRIP ", " ZIDSHARE ", " ZARTICLE ", " ZPOI ", " ZPOIIDSHARE ", " ZPOIIDLOCAL ",
                " ZCREATEDAT ", " ZUPDATEDAT ", " ZEXTERNALLINK ", " ZLANGUAGE ", " ZSUBJECT ", " ZTEXTHTML "}),
                " FROM ZDESCRIPTION_old; ");
        try {
            // If this insert fails, the error is swallowed, and the backup is still dropped by the
            // next statement.
            sQLiteDatabase.execSQL(insertDescriptions);
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" drop table ZDESCRIPTION_old ");
        } catch (Exception e) {
        }
        try {
            // ZTRANSLATION is dropped without a backup, so the rebuilt table starts empty and no
            // earlier translation survives the migration.
            sQLiteDatabase.execSQL(" drop table ZTRANSLATION ");
        } catch (Exception e) {
        }
        try {
            // The primary key over five columns uses ON CONFLICT REPLACE, so a later translation
            // with the same model, id, share id, language and ZIDMTRIP overwrites the earlier one.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZTRANSLATION ( ZIDMTRIP INTEGER NOT NULL default -1, ZMODELTYPE VARCHAR NOT NULL, ZMODELID INTEGER NOT NULL default -1, ZMODELIDSHARE INTEGER NOT NULL default -1, ZLANGUAGE VARCHAR not null , ZNAME VARCHAR, ZNAME_NFD VARCHAR, PRIMARY KEY (ZIDMTRIP,ZMODELTYPE, ZMODELID,ZLANGUAGE,ZMODELIDSHARE ) ON CONFLICT REPLACE )  ");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS TRANSLATION_MODELTYPE_LANGUAGE_MODELID ON ZTRANSLATION (ZMODELTYPE,ZLANGUAGE,ZMODELID); CREATE INDEX IF NOT EXISTS TRANSLATION_MODELTYPE_IDMTRIP_MODELID ON ZTRANSLATION (ZMODELTYPE,ZIDMTRIP,ZMODELID); CREATE INDEX IF NOT EXISTS TRANSLATION_MODELTYPE_MODELID ON ZTRANSLATION (ZMODELTYPE,ZMODELID); CREATE INDEX IF NOT EXISTS  TRANSLATION_MODELTYPE ON ZTRANSLATION (ZMODELTYPE); CREATE INDEX IF NOT EXISTS  TRANSLATION_MODELID ON ZTRANSLATION (ZMODELID); CREATE INDEX IF NOT EXISTS  TRANSLATION_NAME ON ZTRANSLATION (ZNAME); CREATE INDEX IF NOT EXISTS  TRANSLATION_NAME_NFD ON ZTRANSLATION (ZNAME_NFD); CREATE INDEX IF NOT EXISTS  TRANSLATION_LANGUAGE ON ZTRANSLATION (ZLANGUAGE); CREATE INDEX IF NOT EXISTS TRANSLATION_MODELTYPE_LANGUAGE_MODELIDSHARE ON ZTRANSLATION (ZMODELTYPE,ZLANGUAGE,ZMODELIDSHARE);".split(";"), sQLiteDatabase);
        try {
            // User reviews with a positive ZIDMTRIP or ZIDSHARE are deleted first. Only reviews
            // with neither id reach the backup.
            sQLiteDatabase.execSQL(" delete from ZUSERREVIEW where ifnull(ZIDMTRIP,-1)>0  or ifnull(ZIDSHARE,-1)>0 ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" create table ZUSERREVIEW_old as select * from ZUSERREVIEW; ");
        } catch (Exception e) {
        }
        try {
            // A NULL language becomes ''. The new ZUSERREVIEW leaves ZLANGUAGE nullable, so this
            // only makes rows uniform.
            sQLiteDatabase.execSQL(" update ZUSERREVIEW_old set ZLANGUAGE='' where ZLANGUAGE is null; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZUSERREVIEW_old set ZIDMTRIP=-1 where ifnull(ZIDMTRIP,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            // NULL, 0 and negative ZALREADYSUGGESTED all become 0; any positive value is kept.
            sQLiteDatabase.execSQL(" update ZUSERREVIEW_old set ZALREADYSUGGESTED=0 where ifnull(ZALREADYSUGGESTED,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZUSERREVIEW_old set ZIDSHARE=-1 where ifnull(ZIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZUSERREVIEW_old set ZUSERID=-1 where ifnull(ZUSERID,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZUSERREVIEW_old set ZPOI=-1 where ifnull(ZPOI,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZUSERREVIEW_old set ZPOIIDSHARE=-1 where ifnull(ZPOIIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZUSERREVIEW_old set ZPOIIDLOCAL='' where ZPOIIDLOCAL is null; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZUSERREVIEW_old set ZVOYAGEID=-1 where ifnull(ZVOYAGEID,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" drop table ZUSERREVIEW ");
        } catch (Exception e) {
        }
        try {
            // The primary key over seven id columns uses ON CONFLICT REPLACE. Thanks to the -1 and
            // '' normalisation, two reviews that differ only in NULL versus 0 for an id collide,
            // and the later one replaces the earlier.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZUSERREVIEW (  ZIDMTRIP INTEGER  not null default -1, ZALREADYSUGGESTED INTEGER not null default 0, ZIDSHARE INTEGER  not null default -1, ZUSERID INTEGER  not null default -1, ZPOI INTEGER  not null default -1, ZPOIIDSHARE INTEGER not null default -1, ZPOIIDLOCAL INTEGER not null default '', ZVOYAGEID INTEGER  not null default -1 , ZCREATEDAT TIMESTAMP, ZRATING FLOAT, ZSHAREDAT TIMESTAMP, ZUPDATEDAT TIMESTAMP, ZIDLOCAL VARCHAR, ZLANGUAGE VARCHAR, ZNAME VARCHAR, ZTEXT VARCHAR , PRIMARY KEY(ZUSERID,ZVOYAGEID,ZPOI,ZPOIIDSHARE,ZPOIIDLOCAL,ZIDMTRIP,ZIDSHARE) ON CONFLICT REPLACE )  ");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS USERREVIEW_VOYAGEID_USERID_POIIDSHARE_POI  ON ZUSERREVIEW (ZVOYAGEID,ZUSERID,ZPOIIDSHARE,ZPOI);  CREATE INDEX IF NOT EXISTS USERREVIEW_VOYAGEID_USERID_POIIDSHARE_POI_POIIDLOCAL  ON ZUSERREVIEW (ZVOYAGEID,ZUSERID,ZPOIIDSHARE,ZPOI,ZPOIIDLOCAL);  CREATE INDEX IF NOT EXISTS USERREVIEW_VOYAGEID_USERID_POIIDSHARE   ON ZUSERREVIEW (ZVOYAGEID,ZUSERID,ZPOIIDSHARE );  CREATE INDEX IF NOT EXISTS USERREVIEW_VOYAGEID_USERID_POIIDSHARE_POI_IDSHARE  ON ZUSERREVIEW (ZVOYAGEID,ZUSERID,ZPOIIDSHARE,ZPOI,ZIDSHARE);".split(";"), sQLiteDatabase);
        // Restored by column name, so any backup column missing from the new definition is dropped
        // silently.
        restoreTableData(sQLiteDatabase, "ZUSERREVIEW");
        try {
            // The same pruning as for user reviews: a positive ZIDMTRIP or ZIDSHARE deletes the
            // row before it is backed up.
            sQLiteDatabase.execSQL(" delete from ZREVIEW where ifnull(ZIDMTRIP,-1) >0  or ifnull(ZIDSHARE,-1) >0 ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" create table ZREVIEW_old as select * from ZREVIEW; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZREVIEW_old set ZLANGUAGE='' where ZLANGUAGE is null; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZREVIEW_old set ZIDMTRIP=-1 where ifnull(ZIDMTRIP,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZREVIEW_old set ZALREADYSUGGESTED=0 where ifnull(ZALREADYSUGGESTED,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZREVIEW_old set ZIDSHARE=-1 where ifnull(ZIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZREVIEW_old set ZUSERID=-1 where ifnull(ZUSERID,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZREVIEW_old set ZPOI=-1 where ifnull(ZPOI,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZREVIEW_old set ZPOIIDSHARE=-1 where ifnull(ZPOIIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZREVIEW_old set ZPOIIDLOCAL='' where ZPOIIDLOCAL is null; ");
        } catch (Exception e) {
        }
        try {
            // ZIDLOCAL is part of the new ZREVIEW primary key and is NOT NULL with default '', so
            // a NULL becomes '' here.
            sQLiteDatabase.execSQL(" update ZREVIEW_old set ZIDLOCAL='' where ZIDLOCAL is null; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" drop table ZREVIEW ");
        } catch (Exception e) {
        }
        try {
            // The primary key of six columns includes ZLANGUAGE and ZIDLOCAL, both normalised to
            // '' above. Reviews missing both collide on the remaining ids, and the later one
            // replaces the earlier.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZREVIEW (  ZIDMTRIP INTEGER not null default -1, ZIDSHARE INTEGER not null default -1, ZIDLOCAL VARCHAR not null default '', ZPOI INTEGER not null default -1, ZPOIIDSHARE INTEGER not null default -1, ZPOIIDLOCAL VARCHAR not null default '', ZLANGUAGE VARCHAR VARCHAR not null default '', ZUSERID INTEGER not null default -1, ZCREATEDAT TIMESTAMP, ZRATING FLOAT, ZSHAREDAT TIMESTAMP, ZUPDATEDAT TIMESTAMP, ZALREADYSUGGESTED INTEGER not null default 0, ZNAME VARCHAR, ZTEXT VARCHAR , PRIMARY KEY(ZIDMTRIP,ZPOI,ZPOIIDSHARE,ZPOIIDLOCAL,ZLANGUAGE,ZIDLOCAL) ON CONFLICT REPLACE )  ");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS  REVIEW_IDSHARE ON ZREVIEW (ZIDSHARE);  CREATE INDEX IF NOT EXISTS  REVIEW_POI ON ZREVIEW (ZPOI);  CREATE INDEX IF NOT EXISTS  REVIEW_POIIDSHARE ON ZREVIEW (ZPOIIDSHARE);  CREATE INDEX IF NOT EXISTS  REVIEW_POIIDLOCAL ON ZREVIEW (ZPOIIDLOCAL);  CREATE INDEX IF NOT EXISTS  REVIEW_POI_LANGUAGE ON ZREVIEW (ZLANGUAGE);  CREATE INDEX IF NOT EXISTS  REVIEW_NAME_LANGUAGE ON ZREVIEW (ZNAME);  CREATE INDEX IF NOT EXISTS  REVIEW_POI_NAME ON ZREVIEW (ZPOI,ZNAME);  CREATE INDEX IF NOT EXISTS  REVIEW_POI_IDMTRIP ON ZREVIEW (ZPOI,ZIDMTRIP);  CREATE INDEX IF NOT EXISTS  REVIEW_IDMTRIP_ALREADYSUGGESTED ON ZREVIEW (ZIDMTRIP,ZALREADYSUGGESTED);".split(";"), sQLiteDatabase);
        restoreTableData(sQLiteDatabase, "ZREVIEW");
        try {
            // ZPICTURE has no delete before the backup, so every picture row is carried over,
            // subject only to the new primary key.
            sQLiteDatabase.execSQL(" create table ZPICTURE_old as select * from ZPICTURE; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZPICTURE_old set ZPOI=-1 where ifnull(ZPOI,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZPICTURE_old set ZPOIIDSHARE=-1 where ifnull(ZPOIIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZPICTURE_old set ZIDMTRIP=-1 where ifnull(ZIDMTRIP,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZPICTURE_old set ZIDSHARE=-1 where ifnull(ZIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZPICTURE_old set ZPOIIDLOCAL='' where ZPOIIDLOCAL is null; ");
        } catch (Exception e) {
        }
        try {
            // Here the test is <0 rather than <=0. NULL still counts as -1 and becomes 0, and a
            // stored 0 stays 0.
            sQLiteDatabase.execSQL(" update ZPICTURE_old set ZALREADYSUGGESTED=0 where ifnull(ZALREADYSUGGESTED,-1)<0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZPICTURE_old set ZALREADYUPLOADED=0 where ifnull(ZALREADYUPLOADED,-1)<0; ");
        } catch (Exception e) {
        }
        try {
            // A NULL language becomes '', the default of the new NOT NULL ZLANGUAGE column.
            sQLiteDatabase.execSQL(" update ZPICTURE_old set ZLANGUAGE='' where ZLANGUAGE is null; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" drop table ZPICTURE ");
        } catch (Exception e) {
        }
        try {
            // ZIMAGEFILENAME is part of the primary key but is not normalised above. A NULL file
            // name in the backup is not put by restoreTableData, so the new column's default ''
            // fills it, and pictures of the same POI without a file name then replace one another.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZPICTURE (  ZIDMTRIP INTEGER not null default -1, ZIDSHARE INTEGER not null default -1, ZIMAGEFILENAME VARCHAR not null default '', ZPOI INTEGER not null default -1, ZPOIIDSHARE INTEGER not null default -1, ZPOIIDLOCAL VARCHAR not null default '', ZALREADYSUGGESTED INTEGER not null default 0, ZALREADYUPLOADED INTEGER not null default 0, ZISSUGGEST INTEGER INTEGER not null default 0, ZPOSITION INTEGER, ZUPDATEDPIC INTEGER, ZUSERID INTEGER, ZDATE TIMESTAMP, ZLATITUDE FLOAT, ZLONGITUDE FLOAT, ZSHAREDAT TIMESTAMP, ZUPDATEDAT TIMESTAMP, ZCAPTION VARCHAR, ZCOPYRIGHT VARCHAR, ZCOPYRIGHTOWNER VARCHAR, ZLANGUAGE VARCHAR not null default '', ZURI VARCHAR, ZGUIDE INTEGER, ZISSYNC INTEGER not null default 0, PRIMARY KEY (ZIDMTRIP,ZIDSHARE,ZIMAGEFILENAME, ZPOI, ZPOIIDSHARE, ZPOIIDLOCAL) ON CONFLICT REPLACE )  ");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS  PICTURE_IDSHARE  ON ZPICTURE (ZIDSHARE);  CREATE INDEX IF NOT EXISTS  PICTURE_POI  ON ZPICTURE (ZPOI);  CREATE INDEX IF NOT EXISTS  PICTURE_POI_IMAGEFILENAME  ON ZPICTURE (ZPOI,ZIMAGEFILENAME);  CREATE INDEX IF NOT EXISTS  PICTURE_POIIDSHARE  ON ZPICTURE (ZPOIIDSHARE);  CREATE INDEX IF NOT EXISTS  PICTURE_POIIDSHARE_IMAGEFILENAME  ON ZPICTURE (ZPOIIDSHARE,ZIMAGEFILENAME);  CREATE INDEX IF NOT EXISTS  PICTURE_POIIDLOCAL  ON ZPICTURE (ZPOIIDLOCAL);  CREATE INDEX IF NOT EXISTS  PICTURE_POIIDLOCAL_IMAGEFILENAME  ON ZPICTURE (ZPOIIDLOCAL,ZIMAGEFILENAME);  CREATE INDEX IF NOT EXISTS  PICTURE_LANGUAGE_POI_POIIDSHARE_POIIDLOCAL  ON ZPICTURE (ZLANGUAGE,zpoi,ZPOIIDSHARE,ZPOIIDLOCAL); CREATE INDEX IF NOT EXISTS  PICTURE_POI_POIIDSHARE_POIIDLOCAL  ON ZPICTURE (zpoi,ZPOIIDSHARE,ZPOIIDLOCAL); CREATE INDEX IF NOT EXISTS  PICTURE_IDMTRIP_ISSYNC_POI  ON ZPICTURE (ZIDMTRIP,ZISSYNC,ZPOI); CREATE INDEX IF NOT EXISTS  PICTURE_POIIDSHARE_ZISSYNC_ZIDMTRIP  ON ZPICTURE (ZPOIIDSHARE,ZISSYNC,ZIDMTRIP); CREATE INDEX IF NOT EXISTS  PICTURE_IDMTRIP  ON ZPICTURE (ZIDMTRIP);  CREATE INDEX IF NOT EXISTS  PICTURE_IMAGEFILENAME  ON ZPICTURE (ZIMAGEFILENAME);  CREATE INDEX IF NOT EXISTS  PICTURE_ISSYNC_IMAGEFILENAME  ON ZPICTURE (ZISSYNC,ZIMAGEFILENAME);  CREATE INDEX IF NOT EXISTS  PICTURE_ISSYNC_POI  ON ZPICTURE (ZISSYNC,ZPOI);  CREATE INDEX IF NOT EXISTS  PICTURE_ISSYNC_IDMTRIP  ON ZPICTURE (ZISSYNC,ZIDMTRIP);".split(";"), sQLiteDatabase);
        // Restores the pictures by name. The new ZISSYNC column takes its default of 0 when the
        // backup lacks it.
        restoreTableData(sQLiteDatabase, "ZPICTURE");
        try {
            // Backup of ZGUIDE. The updates below give every nullable configuration reference -1
            // and every flag 0, as the new NOT NULL columns require.
            sQLiteDatabase.execSQL(" create table ZGUIDE_old as select * from ZGUIDE; ");
        } catch (Exception e) {
        }
        try {
            // NULL, 0 and negative ZISMAIN become 0, so only positive values keep a guide marked
            // as main.
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZISMAIN=0 where ifnull(ZISMAIN,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZARTICLECATEGORYCONF=-1 where ifnull(ZARTICLECATEGORYCONF,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZARTICLECATEGORYCONF=-1 where ifnull(ZARTICLECATEGORYCONF,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZHASCITYAREAFILTER=0 where ifnull(ZHASCITYAREAFILTER,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZHASCITYFILTER=0 where ifnull(ZHASCITYFILTER,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZHASGENIUS=0 where ifnull(ZHASGENIUS,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZISSELECTED=0 where ifnull(ZISSELECTED,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZLANGUAGECONF=-1 where ifnull(ZLANGUAGECONF,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZPERIODTYPECONF=-1 where ifnull(ZPERIODTYPECONF,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZPRICECATEGORYCONF=-1 where ifnull(ZPRICECATEGORYCONF,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZSCREENITEMCONF=-1 where ifnull(ZSCREENITEMCONF,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZSORTKEYCONF=-1 where ifnull(ZSORTKEYCONF,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZSOURCECONF=-1 where ifnull(ZSOURCECONF,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZSUBJECTCONF=-1 where ifnull(ZSUBJECTCONF,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZTAGCONF=-1 where ifnull(ZTAGCONF,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZBOUNDINGBOX=-1 where ifnull(ZBOUNDINGBOX,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            // A missing or non-positive ZAR_MAX_DISTANCE becomes 1000, the same value the new
            // column uses as its default.
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZAR_MAX_DISTANCE=1000 where ifnull(ZAR_MAX_DISTANCE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            // Every backed-up guide gets ZDOWNLOADSTATUS 1, whatever it had before; this statement
            // has no WHERE clause.
            sQLiteDatabase.execSQL(" update ZGUIDE_old set ZDOWNLOADSTATUS=1");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" drop table ZGUIDE ");
        } catch (Exception e) {
        }
        try {
            // ZSKU is NOT NULL with no default. A backup row whose ZSKU is NULL is inserted
            // without that column, the insert fails and returns -1, and that guide is left out
            // while the others still copy.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZGUIDE ( ZIDMTRIP INTEGER PRIMARY KEY  UNIQUE , ZNAME VARCHAR , ZSKU VARCHAR not null , ZGUIDETYPE VARCHAR , ZARTICLECATEGORYCONF INTEGER not null DEFAULT -1, ZLANGUAGECONF INTEGER not null DEFAULT -1, ZPERIODTYPECONF INTEGER not null DEFAULT -1, ZPRICECATEGORYCONF INTEGER not null DEFAULT -1, ZSCREENITEMCONF INTEGER not null DEFAULT -1, ZSORTKEYCONF INTEGER not null DEFAULT -1, ZSOURCECONF INTEGER not null DEFAULT -1, ZSUBJECTCONF INTEGER not null DEFAULT -1, ZTAGCONF INTEGER not null DEFAULT -1, ZHASCITYAREAFILTER INTEGER not null DEFAULT 0, ZHASCITYFILTER INTEGER not null DEFAULT 0, ZHASGENIUS INTEGER not null DEFAULT 0, ZBOUNDINGBOX INTEGER not null DEFAULT -1, ZAR_MAX_DISTANCE FLOAT not null DEFAULT 1000, ZUPDATETIMESTAMP TIMESTAMP , ZUSERUPDATE TIMESTAMP , ZISMAIN INTEGER not null DEFAULT 0, ZISSELECTED INTEGER not null DEFAULT 0, ZDOWNLOADSTATUS INTEGER not null DEFAULT 1, ZDOWNLOADPROGRESS INTEGER DEFAULT 0  , ZTRAVELUPDATE TIMESTAMP )  ");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS GUIDE_ISSELECTED ON ZGUIDE (ZISSELECTED);  CREATE INDEX IF NOT EXISTS  GUIDE_GUIDETYPE_IDMTRIP  ON ZGUIDE (ZGUIDETYPE,ZIDMTRIP); CREATE INDEX IF NOT EXISTS GUIDE_GUIDETYPE ON ZGUIDE (ZGUIDETYPE);  CREATE INDEX IF NOT EXISTS  GUIDE_SKU  ON ZGUIDE (ZSKU);".split(";"), sQLiteDatabase);
        // Copies guides back by name, with ZIDMTRIP as the primary key.
        restoreTableData(sQLiteDatabase, "ZGUIDE");
        try {
            // Journal entries with a positive ZIDSHARE are deleted; entries that were never shared
            // are kept.
            sQLiteDatabase.execSQL(" delete from ZJOURNALENTRY where   ifnull(ZIDSHARE,-1) >0 ");
        } catch (Exception e) {
        }
        try {
            // Backup of the remaining journal entries. The updates below move missing ids to -1
            // and a NULL ZPOIIDLOCAL to ''.
            sQLiteDatabase.execSQL(" create table ZJOURNALENTRY_old as select * from ZJOURNALENTRY; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZJOURNALENTRY_old set ZCREATORID=-1 where ifnull(ZCREATORID,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZJOURNALENTRY_old set ZPOIIDSHARE=-1 where ifnull(ZPOIIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZJOURNALENTRY_old set ZPOIIDLOCAL='' where ZPOIIDLOCAL is null; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZJOURNALENTRY_old set ZIDSHARE=-1 where ifnull(ZIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZJOURNALENTRY_old set ZPOIIDMTRIP=-1 where ifnull(ZPOIIDMTRIP,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" update ZJOURNALENTRY_old set ZJOURNALIDSHARE=-1 where ifnull(ZJOURNALIDSHARE,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" drop table ZJOURNALENTRY ");
        } catch (Exception e) {
        }
        try {
            // ZIDLOCAL is the primary key. ZJOURNALIDLOCAL and ZTYPE are NOT NULL without
            // defaults, so a backed-up entry with either one NULL fails its insert and is left
            // out.
            sQLiteDatabase.execSQL(" CREATE TABLE  IF NOT EXISTS ZJOURNALENTRY ( ZIDLOCAL VARCHAR  PRIMARY KEY NOT NULL UNIQUE , ZIDSHARE INTEGER NOT NULL  DEFAULT -1 , ZPOIIDMTRIP INTEGER NOT NULL  DEFAULT -1 , ZPOIIDSHARE INTEGER NOT NULL  DEFAULT -1 , ZPOIIDLOCAL VARCHAR not null default '', ZJOURNALIDSHARE INTEGER NOT NULL  DEFAULT -1 , ZJOURNALIDLOCAL VARCHAR NOT NULL , ZCREATEDAT TIMESTAMP , ZDATE TIMESTAMP , ZTIME TIMESTAMP , ZLATITUDE FLOAT , ZLONGITUDE FLOAT , ZSHAREDAT TIMESTAMP , ZUPDATEDAT TIMESTAMP , ZIMAGEFILENAME VARCHAR , ZVIDEOFILENAME VARCHAR , ZTEXT VARCHAR , ZTYPE VARCHAR NOT NULL , ZISSYNC INTEGER NOT NULL DEFAULT 1 , ZISUPLOADED INTEGER NOT NULL DEFAULT 1 , ZREMOVED INTEGER DEFAULT 0 , ZISDOWNLOADED INTEGER NOT NULL DEFAULT 1 , ZCREATORID INTEGER  NOT NULL  DEFAULT -1 , ZCREATORNAME VARCHAR , ZURL VARCHAR  )  ");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS   JOURNALENTRY_ZJOURNALIDLOCAL  ON  ZJOURNALENTRY (ZJOURNALIDLOCAL);  CREATE INDEX IF NOT EXISTS   JOURNALENTRY_JOURNALIDLOCAL_IDSHARE ON  ZJOURNALENTRY (ZJOURNALIDLOCAL,ZIDSHARE);".split(";"), sQLiteDatabase);
        // Restores the kept journal entries; the new ISSYNC, ISUPLOADED and ISDOWNLOADED flags
        // default to 1 when the backup lacks them.
        restoreTableData(sQLiteDatabase, "ZJOURNALENTRY");
        try {
            // The tables from here on are dropped and recreated without a backup, so each one
            // starts empty.
            sQLiteDatabase.execSQL(" drop table ZACTIVEITEM ");
        } catch (Exception e) {
        }
        try {
            // The primary key (ZIDMTRIP, ZVOYAGEID, ZACTIVEITEMTYPE) replaces on conflict, so one
            // row is kept per item, voyage and type.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZACTIVEITEM (  ZIDMTRIP INTEGER not null default -1 , ZVOYAGEID INTEGER not null default -1, ZACTIVEITEMNAME VARCHAR , ZACTIVEITEMTYPE VARCHAR not null default '' , ZAFFILIATEID VARCHAR, ZAFFILIATESUBID VARCHAR, ZANCILLARYTYPE VARCHAR , ZISACTIVE INTEGER , ZPROVIDERNAME VARCHAR , ZDATA VARCHAR , PRIMARY KEY (ZIDMTRIP, ZVOYAGEID,ZACTIVEITEMTYPE) ON CONFLICT REPLACE )");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS  ACTIVEITEM_VOYAGEID ON ZACTIVEITEM (ZVOYAGEID); CREATE INDEX IF NOT EXISTS  ACTIVEITEM_IDMTRIP ON ZACTIVEITEM (ZIDMTRIP); CREATE INDEX IF NOT EXISTS  ACTIVEITEM_ISACTIVE_VOYAGEID_ACTIVEITEMTYPE ON ZACTIVEITEM (ZISACTIVE,ZVOYAGEID,ZACTIVEITEMTYPE);".split(";"), sQLiteDatabase);
        try {
            // ZSOURCE is rebuilt empty. Its primary key (ZMODELID, ZMODELTYPE, ZSOURCETYPE) keeps
            // one URL per model and source type, and later inserts replace earlier ones.
            sQLiteDatabase.execSQL(" drop table ZSOURCE ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" CREATE TABLE IF NOT EXISTS ZSOURCE ( ZIDMTRIP INTEGER not null default -1 , ZMODELTYPE VARCHAR NOT NULL, ZMODELID INTEGER not null,  ZSOURCETYPE INTEGER not null, ZURL VARCHAR, PRIMARY KEY (ZMODELID, ZMODELTYPE, ZSOURCETYPE) ON CONFLICT REPLACE )");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS  SOURCE_MODELTYPE ON ZSOURCE (ZMODELTYPE); CREATE INDEX IF NOT EXISTS  SOURCE_MODELID ON ZSOURCE (ZMODELID); CREATE INDEX IF NOT EXISTS  SOURCE_MODELID_SOURCETYPE_MODELTYPE ON ZSOURCE (ZMODELID,ZSOURCETYPE,ZMODELTYPE); CREATE INDEX IF NOT EXISTS  SOURCE_MODELID_MODELTYPE ON ZSOURCE (ZMODELID,ZMODELTYPE); CREATE INDEX IF NOT EXISTS  SOURCE_MODELID_MODELTYPE_IDMTRIP ON ZSOURCE (ZMODELID,ZMODELTYPE,ZIDMTRIP);".split(";"), sQLiteDatabase);
        try {
            // ZDATADOWNLOAD is rebuilt empty, with an AUTOINCREMENT Z_PK that keeps growing. The
            // seven-column UNIQUE key with on conflict replace keeps one record per file, SKU,
            // language, city, subject and main flag.
            sQLiteDatabase.execSQL(" drop table ZDATADOWNLOAD ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" CREATE TABLE IF NOT EXISTS ZDATADOWNLOAD (Z_PK INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , ZTIMESTAMP FLOAT not null default -1 , ZIDMTRIP INTEGER NOT NULL default -1 , ZLANGUAGE VARCHAR not null default '' , ZISMAIN INTEGER NOT NULL default 0 , ZCITYID INTEGER NOT NULL default -1 , ZSUBJECT INTEGER NOT NULL default -1 , ZFILE VARCHAR  NOT NULL  , ZSKU VARCHAR not null default '' , UNIQUE(ZIDMTRIP, ZLANGUAGE, ZISMAIN , ZCITYID , ZSUBJECT , ZFILE ,ZSKU ) on conflict replace ) ");
        } catch (Exception e) {
        }
        // DATADOWNLOAD_FILE_SKU_LANGUAGE appears twice in this batch; the second occurrence does
        // nothing because of IF NOT EXISTS and does not stop the later statements.
        execStatements("CREATE INDEX IF NOT EXISTS DATADOWNLOAD_FILE_SKU_LANGUAGE ON ZDATADOWNLOAD (ZFILE, ZSKU,ZLANGUAGE);  CREATE INDEX IF NOT EXISTS DATADOWNLOAD_FILE_SKU ON ZDATADOWNLOAD (ZFILE,ZSKU);  CREATE INDEX IF NOT EXISTS DATADOWNLOAD_FILE_SKU_LANGUAGE_IDMTRIP ON ZDATADOWNLOAD (ZFILE, ZSKU,ZLANGUAGE,ZIDMTRIP);  CREATE INDEX IF NOT EXISTS DATADOWNLOAD_FILE_SKU_LANGUAGE ON ZDATADOWNLOAD (ZFILE, ZSKU,ZLANGUAGE);  CREATE INDEX IF NOT EXISTS DATADOWNLOAD_FILE_CITYID ON ZDATADOWNLOAD (ZFILE,ZCITYID);  CREATE INDEX IF NOT EXISTS DATADOWNLOAD_FILE_IDMTRIP ON ZDATADOWNLOAD (ZFILE);  CREATE INDEX IF NOT EXISTS DATADOWNLOAD_SKU ON ZDATADOWNLOAD (ZSKU);".split(";"), sQLiteDatabase);
        try {
            // ZOPERATIONHOURS is rebuilt empty, with lower-case zidmtrip as its primary key;
            // SQLite treats it as the same name as ZIDMTRIP.
            sQLiteDatabase.execSQL(" drop table ZOPERATIONHOURS ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZOPERATIONHOURS ( zidmtrip INTEGER PRIMARY KEY unique, ZPOI INTEGER, ZHIDDEN INTEGER, ZMONDAY INTEGER, ZTUESDAY INTEGER, ZWEDNESDAY INTEGER, ZTHURSDAY INTEGER, ZSATURDAY INTEGER, ZFRIDAY INTEGER, ZSUNDAY INTEGER, ZSTARTTIMEHOUR INTEGER, ZSTARTTIMEMIN INTEGER, ZENDTIMEHOUR INTEGER, ZENDTIMEMIN INTEGER, ZSTARTDATE TIMESTAMP, ZENDDATE TIMESTAMP, ZONDATE TIMESTAMP, ZRANGETYPE VARCHAR, ZSTATE VARCHAR, ZTEXT VARCHAR )");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS OPERATIONHOURS_RANGETYPE ON ZOPERATIONHOURS (ZRANGETYPE);CREATE INDEX IF NOT EXISTS OPERATIONHOURS_POI ON ZOPERATIONHOURS (ZPOI,ZRANGETYPE);".split(";"), sQLiteDatabase);
        try {
            // ZSUGGESTPOICORRECTION is rebuilt empty and gets no index.
            sQLiteDatabase.execSQL(" drop table ZSUGGESTPOICORRECTION ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZSUGGESTPOICORRECTION ( Z_PK INTEGER PRIMARY KEY, ZPOIIDMTRIP INTEGER , ZCREATEDAT TIMESTAMP, ZCONTACTINFOS VARCHAR, ZIDPOIIPHONE VARCHAR, ZINFO VARCHAR, ZOPENINGHOURS VARCHAR, ZPRICINGINFOS VARCHAR, ZTRANSPORTINFOS VARCHAR, ZTYPE VARCHAR )");
        } catch (Exception e) {
        }
        try {
            // Expenses are backed up without any pruning; only ZIDMTRIP and ZLOCALID are
            // normalised, because those two form the new UNIQUE key.
            sQLiteDatabase.execSQL(" create table ZEXPENSE_old as select * from ZEXPENSE; ");
        } catch (Exception e) {
        }
        try {
            // NULL, 0 and negative ZIDMTRIP become -1.
            sQLiteDatabase.execSQL(" update ZEXPENSE_old set ZIDMTRIP=-1 where ifnull(ZIDMTRIP,-1)<=0; ");
        } catch (Exception e) {
        }
        try {
            // A NULL ZLOCALID becomes '', the value the new column defaults to.
            sQLiteDatabase.execSQL(" update ZEXPENSE_old set ZLOCALID='' where ZLOCALID is null; ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" drop table ZEXPENSE ");
        } catch (Exception e) {
        }
        try {
            // ZDATE, ZAMOUNT, ZVOYAGEID, ZUSERID and ZCURRENCYID are NOT NULL without defaults, so
            // a backed-up expense with a NULL in any of them fails its insert and is left out. The
            // default '-1' for ZIDMTRIP is stored as the integer -1 under the column's INTEGER
            // affinity.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZEXPENSE (Z_PK INTEGER PRIMARY KEY autoincrement,ZDATE TIMESTAMP NOT NULL,ZAMOUNT FLOAT NOT NULL,ZVOYAGEID INTEGER NOT NULL,ZUSERID INTEGER NOT NULL,ZEXPENSECATEGORYID INTEGER ,ZEXPENSEPAYMENTMODEID INTEGER , ZIDMTRIP INTEGER NOT NULL default '-1',ZUPDATEAT ZUPDATEAT TIMESTAMP, ZCURRENCYID INTEGER NOT NULL,ZVENDOR VARCHAR ,ZIMAGEURL VARCHAR ,ZIMAGEFILENAME VARCHAR ,ZLOCALID VARCHAR NOT NULL default '',ZNOTE VARCHAR, UNIQUE (zidmtrip,ZLOCALID) on conflict replace );");
        } catch (Exception e) {
        }
        // A single statement; splitting text with no ';' yields that one piece.
        execStatements("CREATE INDEX IF NOT EXISTS EXPENSE_USERID_VOYAGEID  ON ZEXPENSE (ZUSERID,ZVOYAGEID)".split(";"), sQLiteDatabase);
        // The restore copies by column name, so the column order of ZEXPENSE_old may differ from
        // the new table. UNIQUE (zidmtrip, ZLOCALID) ON CONFLICT REPLACE then merges rows: two
        // expenses with ZIDMTRIP NULL and ZLOCALID NULL both become (-1, '') and the later one
        // replaces the earlier. The backup is dropped inside only once the copy succeeds.
        restoreTableData(sQLiteDatabase, "ZEXPENSE");
        try {
            // ZGROUPINFO is rebuilt empty. ZGROUPID is both the primary key and a UNIQUE key with
            // ON CONFLICT REPLACE, so inserting a known group replaces its row.
            sQLiteDatabase.execSQL(" drop table ZGROUPINFO ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" CREATE TABLE   IF NOT EXISTS  ZGROUPINFO ( ZGROUPID INTEGER PRIMARY KEY NOT NULL UNIQUE , zaddress1 VARCHAR, zaddress2 VARCHAR, zidshare INTEGER not null default -1, ZUSER INTEGER, zcity VARCHAR, zcountry VARCHAR, zdescription VARCHAR, zemail VARCHAR, zlanguage VARCHAR, zname VARCHAR, zphone VARCHAR, zpictureurl VARCHAR, zwebsite VARCHAR, zzip VARCHAR, zforward_email VARCHAR , ZHAS_REVIEW_ACTIVITIES INTEGER, ZGROUPCONTACTS VARCHAR, ZOFFICEID VARCHAR, ZCORPORATEID VARCHAR, UNIQUE(ZGROUPID) ON CONFLICT REPLACE ) ");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS GROUPINFO_HAS_REVIEW_ACTIVITIES ON ZGROUPINFO (ZHAS_REVIEW_ACTIVITIES);".split(";"), sQLiteDatabase);
        try {
            // The expense category, payment mode and relation tables are rebuilt empty, without a
            // backup.
            sQLiteDatabase.execSQL(" drop table ZEXPENSECATEGORIES ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZEXPENSECATEGORIES (ZIDMTRIP INTEGER PRIMARY KEY NOT NULL , ZACTIVE INTEGER NOT NULL  DEFAULT 1, zname VARCHAR, zsymbol VARCHAR );");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS EXPENSECATEGORIES_NAME ON ZEXPENSECATEGORIES (zname)".split(";"), sQLiteDatabase);
        try {
            sQLiteDatabase.execSQL(" drop table ZPAYMENTMODES ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZPAYMENTMODES  ( ZIDMTRIP INTEGER PRIMARY KEY NOT NULL, ZACTIVE INTEGER NOT NULL  DEFAULT 1, zname VARCHAR, zsymbol VARCHAR );");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS PAYMENTMODES_NAME ON ZPAYMENTMODES (zname)".split(";"), sQLiteDatabase);
        try {
            sQLiteDatabase.execSQL(" drop table ZPMCRELATION ");
        } catch (Exception e) {
        }
        try {
            // One relation row is kept per payment mode, category and voyage; a later insert for
            // the same three replaces the earlier one.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZPMCRELATION (Z_PK INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , ZPAYMENTMODES INTEGER NOT NULL DEFAULT -1 , ZVOYAGEID INTEGER NOT NULL , ZEXPENSECATEGORY  INTEGER NOT NULL DEFAULT -1, ZACTIVE INTEGER NOT NULL  DEFAULT 1, unique(ZPAYMENTMODES,ZEXPENSECATEGORY,ZVOYAGEID) on CONFLICT REPLACE); ");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS PMCRELATION_VOYAGEID_PAYMENTMODES_EXPENSECATEGORY ON ZPMCRELATION (ZVOYAGEID,ZPAYMENTMODES,ZEXPENSECATEGORY)".split(";"), sQLiteDatabase);
        try {
            // ZAIRLINECOMPANY is rebuilt empty, with one URL per language and transport id.
            sQLiteDatabase.execSQL(" drop table ZAIRLINECOMPANY ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  IF NOT EXISTS   ZAIRLINECOMPANY (   ZLANGUAGE VARCHAR NOT NULL default 'en', ZURL VARCHAR NOT NULL , ZTRANSPORTID INTEGER NOT NULL default -1, PRIMARY KEY (ZLANGUAGE,ZTRANSPORTID) ON CONFLICT REPLACE )");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS  AIRLINECOMPANY_TRANSPORTID_LANGUAGE ON ZAIRLINECOMPANY (ZTRANSPORTID,ZLANGUAGE)".split(";"), sQLiteDatabase);
        try {
            // ZANCILLARY is rebuilt empty. Its primary key (ZIDMTRIP, ZISCUSTOM) allows a custom
            // and a standard entry for the same id side by side.
            sQLiteDatabase.execSQL(" drop table ZANCILLARY ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZANCILLARY (  ZIDMTRIP INTEGER NOT NULL default -1 , ZNAME VARCHAR , ZURL VARCHAR , ZISACTIVE INTEGER NOT NULL default 1 , ZURLISTEMPLATE INTEGER , ZSOURCETYPE INTEGER NOT NULL default -1 , ZSUBJECT INTEGER , ZAFFILIATE_ID VARCHAR , ZAFFILIATE_SUB_ID VARCHAR , ZCOLOR VARCHAR , ZPRODUCT_SKU VARCHAR , ZSYMBOL VARCHAR , ZISCUSTOM INTEGER NOT NULL default 0 , ZTYPE VARCHAR , ZURLTRANSLATIONS VARCHAR , ZTRANSLATIONS VARCHAR , ZAFFILIATEFIELDLABEL VARCHAR, PRIMARY KEY (ZIDMTRIP,ZISCUSTOM) ON CONFLICT REPLACE  )  ");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS ANCILLARY_ZIDMTRIP_ZISACTIVE ON ZANCILLARY (ZISACTIVE,ZIDMTRIP);  CREATE INDEX IF NOT EXISTS ANCILLARY_IDMTRIP_ISCUSTOM_TYPE  ON ZANCILLARY (ZIDMTRIP,ZISCUSTOM,ZTYPE);  CREATE INDEX IF NOT EXISTS ANCILLARY_IDMTRIP ON ZANCILLARY (ZIDMTRIP);  CREATE INDEX IF NOT EXISTS ANCILLARY_ISACTIVE ON ZANCILLARY (ZISACTIVE);".split(";"), sQLiteDatabase);
        try {
            // ZPERIODTYPE and ZCATEGORY are rebuilt empty. ZCATEGORY rows default to selected
            // (ZISSELECTED 1).
            sQLiteDatabase.execSQL(" drop table ZPERIODTYPE ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZPERIODTYPE ( ZIDMTRIP INTEGER PRIMARY KEY  UNIQUE , ZISACCOMMODATION INTEGER not null default 0 , ZNAME VARCHAR )  ");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS PERIODTYPE_ISACCOMMODATION  ON  ZPERIODTYPE ( ZISACCOMMODATION);".split(";"), sQLiteDatabase);
        try {
            sQLiteDatabase.execSQL(" drop table ZCATEGORY ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZCATEGORY ( ZIDMTRIP INTEGER PRIMARY KEY  UNIQUE , ZSUBJECT INTEGER not null default -1, ZNAME VARCHAR, ZSYMBOL VARCHAR, ZCOLOR VARCHAR, ZISSELECTED INTEGER  not null default 1   )  ");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS CATEGORY_ISSELECTED_SUBJECT ON ZCATEGORY (ZISSELECTED,ZSUBJECT);CREATE INDEX IF NOT EXISTS CATEGORY_ISSELECTED_IDMTRIP ON ZCATEGORY (ZISSELECTED,ZIDMTRIP);".split(";"), sQLiteDatabase);
        try {
            // ZCITY is rebuilt empty. UNIQUE(ZIDMTRIP, ZREGIONTYPE) replaces on conflict, so the
            // same id may appear once per region type.
            sQLiteDatabase.execSQL(" drop table ZCITY ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZCITY ( ZIDMTRIP INTEGER , ZISMAIN INTEGER not null default 0, ZPOSITION INTEGER, ZCURRENCY INTEGER, ZGUIDE INTEGER, ZPARENTREGION INTEGER, ZREGIONTYPE INTEGER, ZUPDATETIMESTAMP TIMESTAMP, ZNAME VARCHAR, ZSKU VARCHAR , UNIQUE( ZIDMTRIP,ZREGIONTYPE) ON CONFLICT REPLACE)  ");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS  CITY_ISMAIN ON ZCITY (ZISMAIN);CREATE INDEX IF NOT EXISTS  CITY_CURRENCY ON ZCITY (ZCURRENCY);CREATE INDEX IF NOT EXISTS  CITY_POSITION ON ZCITY (ZPOSITION);CREATE INDEX IF NOT EXISTS  CITY_GUIDE ON ZCITY (ZGUIDE); CREATE INDEX IF NOT EXISTS  CITY_REGIONTYPE ON ZCITY (ZREGIONTYPE); CREATE INDEX IF NOT EXISTS  CITY_SKU ON ZCITY (ZSKU); CREATE INDEX IF NOT EXISTS  CITY_PARENTREGION ON ZCITY (ZPARENTREGION); CREATE INDEX IF NOT EXISTS  CITY_IDMTRIP_REGIONTYPE ON ZCITY ( ZIDMTRIP,ZREGIONTYPE);".split(";"), sQLiteDatabase);
        try {
            // ZARTICLECATEGORY is rebuilt empty, with ZISACTIVE defaulting to 1.
            sQLiteDatabase.execSQL(" drop table ZARTICLECATEGORY ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ZARTICLECATEGORY ( ZIDMTRIP INTEGER PRIMARY KEY, ZISACTIVE INTEGER not null default 1, ZGUIDE INTEGER, ZCOLOR VARCHAR, ZNAME VARCHAR, ZSYMBOL VARCHAR )");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS ARTICLECATEGORY_ISACTIVE ON ZARTICLECATEGORY (ZISACTIVE);".split(";"), sQLiteDatabase);
        try {
            // ZSCORE is rebuilt empty and keyed on (ZSAFETYSCORE, ZNAME) with replace on conflict.
            sQLiteDatabase.execSQL(" drop table ZSCORE ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  IF NOT EXISTS   ZSCORE ( ZNAME VARCHAR NOT NULL , ZSAFETYSCORE VARCHAR NOT NULL , zscore INTEGER  NOT NULL , PRIMARY KEY(ZSAFETYSCORE,ZNAME) ON CONFLICT REPLACE )");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS SCORE_SAFETYSCORE ON ZSCORE (ZSAFETYSCORE);  CREATE INDEX IF NOT EXISTS SCORE_SAFETYSCORE_NAME ON ZSCORE (ZSAFETYSCORE,ZNAME);".split(";"), sQLiteDatabase);
        try {
            // ZSCOREFILTER and ZSAFETYSCORE are rebuilt empty and get no index here.
            // ZSAFETYSCORE's ZIDMTRIP is a VARCHAR key.
            sQLiteDatabase.execSQL(" drop table ZSCOREFILTER ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  IF NOT EXISTS   ZSCOREFILTER (ZIDMTRIP INTEGER  PRIMARY KEY NOT NULL UNIQUE , ZNAME VARCHAR NOT NULL , ZISSELECTED INTEGER  NOT NULL DEFAULT 0 , ZPOSITION INTEGER  NOT NULL DEFAULT 0 )");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL(" drop table ZSAFETYSCORE ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  IF NOT EXISTS   ZSAFETYSCORE ( ZIDMTRIP VARCHAR PRIMARY KEY NOT NULL UNIQUE , ZPROVINCE VARCHAR , ZREGION VARCHAR , ZDISTRICT VARCHAR , ZCITY VARCHAR , ZCOUNTRY VARCHAR , ZTYPE VARCHAR , ZCOUNTRYCODE VARCHAR , ZCOMPOSITESCORE INTEGER , ZLATITUDE FLOAT, ZLONGITUDE FLOAT, ZSINLAT FLOAT  not null DEFAULT 0, ZSINLON FLOAT  not null DEFAULT 0, ZCOSLAT FLOAT  not null DEFAULT 0, ZCOSLON FLOAT  not null DEFAULT 0)");
        } catch (Exception e) {
        }
        try {
            // ZAIRLINECOMPANIES is rebuilt empty, keyed on the IATA code, with ZRECENT defaulting
            // to 0.
            sQLiteDatabase.execSQL(" drop table ZAIRLINECOMPANIES ");
        } catch (Exception e) {
        }
        try {
            sQLiteDatabase.execSQL("CREATE TABLE  IF NOT EXISTS   ZAIRLINECOMPANIES ( ZIATA VARCHAR PRIMARY KEY not null UNIQUE  ,ZAIRLINENAME VARCHAR,ZRECENT INTEGER DEFAULT 0   )");
        } catch (Exception e) {
        }
        execStatements("CREATE INDEX IF NOT EXISTS  AIRLINECOMPANIES_IATA_AIRLINENAME ON ZAIRLINECOMPANIES (ZIATA,ZAIRLINENAME);CREATE INDEX IF NOT EXISTS AIRLINECOMPANIES_IATA ON ZAIRLINECOMPANIES (ZIATA);  CREATE INDEX IF NOT EXISTS AIRLINECOMPANIES_AIRLINENAME  ON ZAIRLINECOMPANIES (ZAIRLINENAME);".split(";"), sQLiteDatabase);
        // Sets the preference flag named need_migration5 through AppPrefs once every rebuild above
        // has been attempted. Each step swallows its own errors, so the flag is set even when some
        // rebuilds did nothing.
        AppPrefs.getInstance(context).setFlag("need_migration5");
        // From here on only indexes are created, mostly for tables this method does not rebuild.
        // Each table has its own execStatements call, so a table missing from the schema stops
        // only its own batch. Batches that repeat ones above do nothing because of IF NOT EXISTS.
        // Tables of the guide data that this method does not rebuild are made when missing (a new
        // database), with the columns the queries read, so that their indexes below find them.
        execStatements(("CREATE TABLE IF NOT EXISTS ZTRIP ( Z_PK INTEGER PRIMARY KEY, ZIDSHARE INTEGER not null default -1, ZIDLOCAL VARCHAR, ZGUIDE INTEGER, ZUSERID INTEGER, ZNAME VARCHAR, ZISMAIN INTEGER not null default 0, ZISTEMPLATE INTEGER not null default 0, ZISACTIVE INTEGER not null default 1, ZSTARTDATE TIMESTAMP, ZENDDATE TIMESTAMP, ZDURATION INTEGER, ZCURRENTDAYNUMBER INTEGER, ZCURRENTPERIOD INTEGER, ZWEBPAGE VARCHAR, ZCREATEDAT TIMESTAMP, ZUPDATEDAT TIMESTAMP, ZSHAREDAT TIMESTAMP );"
                + "CREATE TABLE IF NOT EXISTS ZSUBJECT ( ZIDMTRIP INTEGER PRIMARY KEY, ZNAME VARCHAR, ZTYPE VARCHAR, ZCOLOR VARCHAR, ZSYMBOL VARCHAR, ZISACTIVE INTEGER not null default 1, ZANCILLARY INTEGER, ZSORTKEYCONF INTEGER, ZISSELECTEDBYUSER INTEGER not null default 1, ZAGEOFENCEACTIVE INTEGER not null default 0 );"
                + "CREATE TABLE IF NOT EXISTS ZSUBJECTCONFITEM ( ZIDMTRIP INTEGER PRIMARY KEY, ZSUBJECT INTEGER, ZSUBJECTCONF INTEGER, ZPOSITION INTEGER, ZSHOW_RATING INTEGER, ZSHOW_PICTURE INTEGER, ZSHOW_ON_MAP INTEGER, ZIS_IN_GENIUS_FAV INTEGER, ZSHOW_FULL_DESCRIPTION INTEGER );").split(";"), sQLiteDatabase);
        // Like the batch before it, these creates leave an existing table and its rows alone. The
        // three statements share one batch, so a failing statement stops the creates after it in
        // the same batch.
        execStatements(("CREATE TABLE IF NOT EXISTS ZPERIODTYPECONFITEM ( ZIDMTRIP INTEGER PRIMARY KEY, ZPERIODTYPE INTEGER, ZPERIODTYPECONF INTEGER, ZPOSITION INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZUSER_POI_RELATIONS ( ZPOI_ID_MTRIP_RELATION INTEGER, ZPOI_SHARE_ID INTEGER, ZPOSITION INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZTAGTRAVEL ( ZIDSHARE INTEGER PRIMARY KEY, ZNAME VARCHAR );").split(";"), sQLiteDatabase);
        // The guide's other configuration items (screen items, languages, article categories, price
        // categories, sort keys, sources, subject categories, tags) and the lists they point to.
        execStatements(("CREATE TABLE IF NOT EXISTS ZGUIDESCREENITEM ( ZIDMTRIP INTEGER PRIMARY KEY, ZSCREENITEMCONF INTEGER, ZSUBJECT INTEGER, ZARTICLECATEGORY INTEGER, ZANCILLARY INTEGER, ZSPECIFIC VARCHAR, ZSECTION INTEGER, ZPOSITION INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZLANGUAGE ( ZIDMTRIP INTEGER PRIMARY KEY, ZCODE VARCHAR, ZPOSITION INTEGER, ZUSERLANGUAGE INTEGER not null default 0 );"
                + "CREATE TABLE IF NOT EXISTS ZLANGUAGECONFITEM ( ZIDMTRIP INTEGER PRIMARY KEY, ZLANGUAGE INTEGER, ZLANGUAGECONF INTEGER, ZDEFAULTLANGUAGE INTEGER not null default 0 );"
                + "CREATE TABLE IF NOT EXISTS ZARTICLECATEGORYCONFITEM ( ZIDMTRIP INTEGER PRIMARY KEY, ZARTICLECATEGORY INTEGER, ZARTICLECATEGORYCONF INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZPRICECATEGORY ( ZIDMTRIP INTEGER PRIMARY KEY, ZNAME VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZPRICECATEGORYCONFITEM ( ZIDMTRIP INTEGER PRIMARY KEY, ZPRICECATEGORY INTEGER, ZPRICECATEGORYCONF INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZSORTKEY ( ZIDMTRIP INTEGER PRIMARY KEY, ZNAME VARCHAR, ZSORTKEY VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZSORTKEYCONFITEM ( ZIDMTRIP INTEGER PRIMARY KEY, ZSORTKEY INTEGER, ZSORTKEYCONF INTEGER, ZASCEND INTEGER, ZDEFAULTKEY INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZSOURCETYPE ( ZIDMTRIP INTEGER PRIMARY KEY, ZNAME VARCHAR, ZISACTIVE INTEGER not null default 1 );"
                + "CREATE TABLE IF NOT EXISTS ZSOURCECONFITEM ( ZIDMTRIP INTEGER PRIMARY KEY, ZSOURCECONF INTEGER, ZSOURCETYPE INTEGER, ZPOSITION INTEGER, ZVISIBLE INTEGER, ZSEND_TO_MOBILE INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZSUBJECTCONFCATEGORYITEM ( ZSUBJECTCONF INTEGER, ZSUBJECTCONFITEM INTEGER, ZCATEGORY INTEGER, ZIS_IN_GENIUS INTEGER, ZMAX_NUM_GENIUS INTEGER, ZDURATION FLOAT, ZINTENSITY_WEIGHT FLOAT );"
                + "CREATE TABLE IF NOT EXISTS ZTAGCONFITEM ( ZTAGCONF INTEGER, ZTAG INTEGER );").split(";"), sQLiteDatabase);
        // The guide's places, maps and texts that the queries join: currencies, country infos,
        // excluded POIs, bounding boxes, offline map areas, legal texts, trip infos and graphics.
        execStatements(("CREATE TABLE IF NOT EXISTS ZCURRENCY ( ZIDMTRIP INTEGER PRIMARY KEY, ZNAME VARCHAR, ZLONGNAME VARCHAR, ZSYMBOL VARCHAR, ZRATE FLOAT, ZISACTIVE INTEGER not null default 1 );"
                + "CREATE TABLE IF NOT EXISTS ZCOUNTRYINFO ( ZIDMTRIP INTEGER PRIMARY KEY, ZCITY INTEGER, ZLANGUAGEID INTEGER, ZSOURCEID INTEGER, ZDATA VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZEXCLUDEDPOI ( ZPOIID INTEGER, ZGUIDEID INTEGER, PRIMARY KEY (ZPOIID, ZGUIDEID) ON CONFLICT REPLACE );"
                + "CREATE TABLE IF NOT EXISTS ZBOUNDINGBOX ( ZIDMTRIP INTEGER PRIMARY KEY, ZMODELTYPE VARCHAR, ZMODELID INTEGER, ZMINLATITUDE FLOAT, ZMAXLATITUDE FLOAT, ZMINLONGITUDE FLOAT, ZMAXLONGITUDE FLOAT, ZCENTERLATITUDE FLOAT, ZCENTERLONGITUDE FLOAT, ZMINZOOM FLOAT, ZMAXZOOM FLOAT, ZISTOPTEN INTEGER not null default 0, ZMAPPACKAGE VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZMAPMETADATA ( ZSKU VARCHAR, ZMINLATITUDE FLOAT, ZMAXLATITUDE FLOAT, ZMINLONGITUDE FLOAT, ZMAXLONGITUDE FLOAT, ZISAIRPORT INTEGER not null default 0 );"
                + "CREATE TABLE IF NOT EXISTS ZLEGAL ( Z_PK INTEGER PRIMARY KEY, ZMODELTYPE VARCHAR, ZMODELID INTEGER, ZLANGUAGE VARCHAR, ZLINK VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZTRIPINFO ( ZIDSHARE INTEGER, ZTRIPIDSHARE INTEGER, ZLANGUAGE VARCHAR, ZNAME VARCHAR, ZTHEME VARCHAR, ZDESC VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZGRAPHIC ( ZIDMTRIP INTEGER PRIMARY KEY, ZIMAGEFILENAME VARCHAR, ZISSYNC INTEGER not null default 0 );"
                + "CREATE TABLE IF NOT EXISTS ZGROUPANCILLARY ( ZGROUPID INTEGER );").split(";"), sQLiteDatabase);
        // The user's journals and ratings.
        execStatements(("CREATE TABLE IF NOT EXISTS ZJOURNAL ( ZIDLOCAL VARCHAR PRIMARY KEY NOT NULL UNIQUE, ZIDSHARE INTEGER NOT NULL DEFAULT -1, ZUSERID INTEGER, ZNAME VARCHAR, ZISACTIVE INTEGER, ZTRIPJOURNALPRIVACY INTEGER, ZVOYAGEID INTEGER, ZCREATEDAT TIMESTAMP, ZUPDATEDAT TIMESTAMP, ZSHAREDAT TIMESTAMP, ZISMAIN INTEGER NOT NULL DEFAULT 0, ZFIRSTPICTUREURL VARCHAR, ZENTRIESCOUNT VARCHAR, ZISSYNC INTEGER NOT NULL DEFAULT 1, ZREMOVED INTEGER DEFAULT 0 );"
                + "CREATE TABLE IF NOT EXISTS ZUSERRATING ( Z_PK INTEGER PRIMARY KEY, ZPOI INTEGER, ZRATING FLOAT, ZCREATEDAT TIMESTAMP, ZALREADYSUGGESTED INTEGER not null default 0 );").split(";"), sQLiteDatabase);
        // The batch ends with TripRoleRelationTable.CREATE_TABLE_SQL appended after the last ';',
        // so that SQL is split on ';' together with the rest.
        execStatements(("CREATE TABLE IF NOT EXISTS ZREGIONTYPE ( ZIDMTRIP INTEGER PRIMARY KEY, ZSKU VARCHAR, ZNAME VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZVOYAGE ( ZIDMTRIP INTEGER PRIMARY KEY, ZMAINTRIP INTEGER, ZNAME VARCHAR, ZDESCRIPTION VARCHAR, ZIDENTIFIER VARCHAR, ZGROUPID INTEGER, ZTRAVELTYPE INTEGER, ZTIMEZONE VARCHAR, ZBOOKINGSTATUS VARCHAR, ZISSCHEDULED INTEGER, ZHASSAFETYSCORES INTEGER, ZPUBLIC_URL VARCHAR, ZJSON VARCHAR, ZUSERSHIPSTOPLAT FLOAT, ZUSERSHIPSTOPLON FLOAT, ZUSERSHIPSTOPEXPIRATION TIMESTAMP );"
                + "CREATE TABLE IF NOT EXISTS ZVISIT ( Z_PK INTEGER PRIMARY KEY, ZID INTEGER, ZTRIP INTEGER, ZPOI INTEGER, ZPOIIDSHARE INTEGER not null default -1, ZPOIIDLOCAL VARCHAR not null default '', ZDAYNUMBER INTEGER, ZPERIODTYPE INTEGER, ZORDERINPERIOD INTEGER, ZSTARTTIME TIMESTAMP, ZSTART_TIME VARCHAR, ZVISIT_DURATION FLOAT, ZISOPTIONEL INTEGER, ZISLOCAL INTEGER, ZREMINDER INTEGER, ZCREATORID INTEGER, ZCREATORTYPE VARCHAR, ZRESERVATION_CODE VARCHAR, ZTYPE_OF_ROOM VARCHAR, ZBOOKING_URL VARCHAR, ZDATA VARCHAR, ZCREATEDAT TIMESTAMP, ZUPDATEDAT TIMESTAMP );"
                + "CREATE TABLE IF NOT EXISTS ZTI_VISIT_RELATION ( ZVOYAGEID INTEGER, ZTRIPROLEID INTEGER, ZVISITPK INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZTAG ( ZIDMTRIP INTEGER PRIMARY KEY, ZNAME VARCHAR, ZISSELECTED INTEGER not null default 1, ZSECTION INTEGER, ZPOSITION INTEGER, ZCOLOR VARCHAR, ZSYMBOL VARCHAR, ZSKU VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZPERIODTYPESUBJECT ( ZPERIODTYPE INTEGER, ZSUBJECT INTEGER );"
                + com.velbevik.dao.model.container.travel.TripRoleRelationTable.CREATE_TABLE_SQL).split(";"), sQLiteDatabase);
        // ZTI_DESTINATION uses an AUTOINCREMENT Z_PK, and its download status and progress default
        // to 0.
        execStatements(("CREATE TABLE IF NOT EXISTS ZTI_DESTINATION ( Z_PK INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ZID INTEGER, ZVOYAGEID INTEGER not null default -1, ZNAME VARCHAR, ZGUIDEID INTEGER, ZGUIDESKU VARCHAR, ZGUIDENAME VARCHAR, ZSTARTDATE TIMESTAMP, ZENDDATE TIMESTAMP, ZSTARTTIME VARCHAR, ZENDTIME VARCHAR, ZDAYNUMBER INTEGER, ZDAYDESTINATION INTEGER, ZLATITUDE FLOAT, ZLONGITUDE FLOAT, ZRADIUS FLOAT, ZPICTUREURI VARCHAR, ZCRUISEID INTEGER, ZHASDOWNLOAD INTEGER not null default 0, ZHASMAP INTEGER not null default 0, ZHASSAFETYSCORES INTEGER not null default 0, ZSHOWANCILLARYACCO INTEGER not null default 0, ZMLPKG VARCHAR, ZDOWNLOADSTATUS INTEGER not null default 0, ZDOWNLOADPROGRESS INTEGER not null default 0, ZDATA VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZDOCUMENT ( ZIDMTRIP INTEGER PRIMARY KEY, ZTYPE INTEGER, ZDOCUMENTTYPE VARCHAR, ZDESCRIPTION VARCHAR, ZFILE_NAME VARCHAR, ZURL VARCHAR, ZURL_TMP VARCHAR, ZORDER INTEGER, ZPOSITION INTEGER, ZCREATORID INTEGER, ZDOWNLOADSTATUS INTEGER not null default 0 );"
                + "CREATE TABLE IF NOT EXISTS ZDOCUMENTRELATION ( ZDOCUMENTID INTEGER, ZTRAVELID INTEGER, ZTRIPROLEID INTEGER, ZMODELTYPE VARCHAR, ZPOIIDMTRIP INTEGER, ZPOIIDSHARE INTEGER );").split(";"), sQLiteDatabase);
        // Lookup and relation tables of the guide content, created only when missing.
        execStatements(("CREATE TABLE IF NOT EXISTS ZSTATIONNAME ( Z_PK INTEGER PRIMARY KEY, ZCITY INTEGER, ZNAME VARCHAR, ZKEY VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZSTREETNAME ( Z_PK INTEGER PRIMARY KEY, ZCITY INTEGER, ZNAME VARCHAR, ZKEY VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZARTICLE ( ZIDMTRIP INTEGER PRIMARY KEY, ZGUIDE INTEGER, ZCITY INTEGER, ZSUBJECT INTEGER, ZARTICLECATEGORY INTEGER, ZGUIDEARTICLEID INTEGER, ZSUPERARTICLE INTEGER, ZPOSITION INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZMODELTAG ( ZIDMTRIP INTEGER PRIMARY KEY, ZMODELID INTEGER not null default -1, ZMODELIDSHARE INTEGER not null default -1, ZMODELTYPE VARCHAR, ZTAG INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZPOIPRICECATEGORY ( ZIDMTRIP INTEGER PRIMARY KEY, ZPOI INTEGER, ZPRICE VARCHAR, ZPRICECATEGORY INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZPOIRELATION ( ZIDMTRIP INTEGER PRIMARY KEY, ZFROMPOI INTEGER, ZTOPOI INTEGER, ZPOSITION INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZNEARBYPOI ( ZPOI INTEGER, ZNEARBYZPOI INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZBOOKINGINFO ( ZIDMTRIP INTEGER PRIMARY KEY, ZPOI INTEGER, ZEMAIL VARCHAR, ZPHONE VARCHAR, ZWEBSITE VARCHAR );").split(";"), sQLiteDatabase);
        // ZTI_TRANSPORT on its own; splitting text with no ';' gives the single statement.
        execStatements("CREATE TABLE IF NOT EXISTS ZTI_TRANSPORT ( Z_PK INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ZID INTEGER, ZVOYAGEID INTEGER not null default -1, ZNAME VARCHAR, ZTRANSPORT_TYPE VARCHAR, ZAIRLINE_COMPANY VARCHAR, ZDEPARTURE_CITY VARCHAR, ZDEPARTURE_IATA VARCHAR, ZDEPARTURE_HAS_TIME INTEGER, ZARRIVAL_CITY VARCHAR, ZARRIVAL_IATA VARCHAR, ZSTARTDATE TIMESTAMP, ZENDDATE TIMESTAMP, ZSTARTDATE_TZR VARCHAR, ZENDDATE_TZR VARCHAR, ZDAYNUMBER INTEGER, ZDAYDESTINATION INTEGER, ZFROM_LAYOVER INTEGER, ZTO_LAYOVER INTEGER, ZTO_LAYOVER_REMAINING_TIME INTEGER, ZNEXT_FLIGHT_ID INTEGER, ZPREV_FLIGHT_ID INTEGER, ZHASCHECKING INTEGER, ZDOWNLOADSTATUS INTEGER not null default 0, ZDOWNLOADPROGRESS INTEGER not null default 0, ZDATA VARCHAR )".split(";"), sQLiteDatabase);
        // The voyage's other kinds of items, their relations to the voyage's role (with their
        // indexes, and those of the role relations, visits and destinations) and the user's list
        // filters, with the columns that their inserts and queries use.
        execStatements(("CREATE TABLE IF NOT EXISTS ZTI_ACCOMMODATION ( Z_PK INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ZID INTEGER, ZVOYAGEID INTEGER not null default -1, ZNAME VARCHAR, ZSTARTDATE TIMESTAMP, ZENDDATE TIMESTAMP, ZDAYNUMBER INTEGER, ZDAYDESTINATION INTEGER, ZPOI_ID INTEGER, ZUSER_POI INTEGER, ZDATA VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZTI_ACTIVITY ( Z_PK INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ZID INTEGER, ZVOYAGEID INTEGER not null default -1, ZNAME VARCHAR, ZSTARTDATE TIMESTAMP, ZENDDATE TIMESTAMP, ZDAYNUMBER INTEGER, ZDAYDESTINATION INTEGER, ZDATA VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZTI_SERVICE ( Z_PK INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ZID INTEGER, ZVOYAGEID INTEGER not null default -1, ZNAME VARCHAR, ZSTARTDATE TIMESTAMP, ZENDDATE TIMESTAMP, ZDAYNUMBER INTEGER, ZDAYDESTINATION INTEGER, ZDATA VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZTI_CRUISE ( Z_PK INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ZID INTEGER, ZVOYAGEID INTEGER not null default -1, ZNAME VARCHAR, ZSTARTDATE TIMESTAMP, ZENDDATE TIMESTAMP, ZDAYNUMBER INTEGER, ZDAYDESTINATION INTEGER, ZGUIDESKU VARCHAR, ZCRUISEID INTEGER, ZTRANSPORT_TYPE VARCHAR, ZAIRLINE_COMPANY VARCHAR, ZDEPARTURE_CITY VARCHAR, ZDEPARTURE_HAS_TIME INTEGER, ZARRIVAL_CITY VARCHAR, ZARRIVAL_IATA VARCHAR, ZTRIPGEOPOINT VARCHAR, ZDATA VARCHAR );"
                + "CREATE TABLE IF NOT EXISTS ZTI_MAINSCREENVISIT ( Z_PK INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ZID INTEGER, ZVOYAGEID INTEGER not null default -1, ZNAME VARCHAR, ZSTARTDATE TIMESTAMP, ZENDDATE TIMESTAMP, ZDAYNUMBER INTEGER, ZDAYDESTINATION INTEGER, ZPERIODTYPEID INTEGER, ZPOIIDMTRIP INTEGER, ZPOIIDSHARE INTEGER, ZDATA VARCHAR );").split(";"), sQLiteDatabase);
        // ZTI_RELATION is created first because RelationIndexes.CREATE_INDEXES follows in the same
        // batch and indexes that table.
        execStatements(("CREATE TABLE IF NOT EXISTS ZTI_RELATION ( Z_PK INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ZVOYAGEID INTEGER not null default -1, ZTRIPROLEID INTEGER, ZTRIPTYPEID INTEGER, ZTRIPITEMID INTEGER, ZPOSITION INTEGER );"
                + com.velbevik.dao.model.container.travel.RelationIndexes.CREATE_INDEXES).split(";"), sQLiteDatabase);
        // The user-info table and its indexes are joined with ';' so that one split runs the
        // create before the index statements.
        execStatements((com.velbevik.dao.model.container.travel.UserInfoTable.CREATE_TABLE_SQL + ";"
                + com.velbevik.dao.model.container.travel.UserInfoTable.CREATE_INDEXES).split(";"), sQLiteDatabase);
        // The index sets for the trip-role relations, visit relations and destinations each run as
        // their own batch, so one failure does not stop the others.
        execStatements(com.velbevik.dao.model.container.travel.TripRoleRelationTable.TRIPROLE_RELATION_INDEXES.split(";"), sQLiteDatabase);
        execStatements(com.velbevik.dao.model.container.travel.VisitRelationIndexes.CREATE_INDEXES.split(";"), sQLiteDatabase);
        execStatements(com.velbevik.dao.model.container.travel.DestinationIndexes.CREATE_INDEXES.split(";"), sQLiteDatabase);
        // ZUSERTIPFILTER is created only when missing, with an AUTOINCREMENT Z_PK.
        execStatements("CREATE TABLE IF NOT EXISTS ZUSERTIPFILTER ( Z_PK INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ZTAG INTEGER, ZISSELECTED INTEGER, ZLEVEL INTEGER, ZSECTIONID INTEGER )".split(";"), sQLiteDatabase);
        // The guide's scheduled notifications, their links to the voyages and the notifications
        // stored for the user, with the columns that their inserts and queries use.
        execStatements(("CREATE TABLE IF NOT EXISTS ZSCHEDULENOTIFICATION ( ZIDMTRIP INTEGER PRIMARY KEY, ZNAME VARCHAR, ZMESSAGE VARCHAR, ZOBJECT VARCHAR, ZOBJECTSTATUS VARCHAR, ZSEGMENT VARCHAR, ZTRIGGER VARCHAR, ZACTION VARCHAR, ZACTIONITEM VARCHAR, ZWEBLINK VARCHAR, ZLOCATIONDATA VARCHAR, ZOFFSET VARCHAR, ZUNIT VARCHAR, ZSENDAT VARCHAR, ZGUIDEID INTEGER, ZUPDATEDAT VARCHAR, ZSUSERID INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZSCHEDULENOTIFICATIONRELATION ( ZSCHEDULENOTIFICATION INTEGER, ZVOYAGEID INTEGER );"
                + "CREATE TABLE IF NOT EXISTS ZNOTIFICATION ( Z_PK INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ZMESSAGE VARCHAR, ZTYPE VARCHAR, ZDATA VARCHAR, ZUSERID INTEGER, ZVOYAGEID INTEGER, ZSTARTDATEVALIDITY INTEGER, ZENDDATEVALIDITY INTEGER, ZSKU VARCHAR, ZFIRED INTEGER not null default 0 )").split(";"), sQLiteDatabase);
        // From here, each table's indexes run as a separate batch on tables that already exist or
        // were just created.
        execStatements("CREATE INDEX IF NOT EXISTS USERRATING_ALREADYSUGGESTED_POI  ON ZUSERRATING (ZALREADYSUGGESTED,ZPOI);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS ZNOTIFICATION_ZUSERID_ZVOYAGEID_INDEX  ON  ZNOTIFICATION ( ZUSERID,ZVOYAGEID);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS ZSCHEDULENOTIFICATION_ZSUSERID_INDEX  ON  ZSCHEDULENOTIFICATION ( ZSUSERID);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS   JOURNAL_USERID   ON  ZJOURNAL (ZUSERID);".split(";"), sQLiteDatabase);
        // These two journal-entry indexes were created with the rebuilt table; IF NOT EXISTS makes
        // this batch do nothing on such a database.
        execStatements("CREATE INDEX IF NOT EXISTS   JOURNALENTRY_ZJOURNALIDLOCAL  ON  ZJOURNALENTRY (ZJOURNALIDLOCAL);  CREATE INDEX IF NOT EXISTS   JOURNALENTRY_JOURNALIDLOCAL_IDSHARE ON  ZJOURNALENTRY (ZJOURNALIDLOCAL,ZIDSHARE);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS ZSTREETNAME_ZCITY_ZKEY_INDEX ON ZSTREETNAME (ZCITY,ZKEY)".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS GROUPINFO_HAS_REVIEW_ACTIVITIES ON ZGROUPINFO (ZHAS_REVIEW_ACTIVITIES);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS VOYAGE_MAINTRIP ON ZVOYAGE (ZMAINTRIP);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  ZTRIPINFO_ZIDSHARE_ZLANGUAGE_INDEX ON ZTRIPINFO (ZIDSHARE,ZLANGUAGE);  CREATE INDEX IF NOT EXISTS  ZTRIPINFO_ZTRIP_INDEX ON ZTRIPINFO (ZTRIPIDSHARE);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS index_modeltype_languages ON ZLEGAL (ZMODELTYPE,ZLANGUAGE,ZMODELID);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS SCORE_SAFETYSCORE ON ZSCORE (ZSAFETYSCORE);  CREATE INDEX IF NOT EXISTS SCORE_SAFETYSCORE_NAME ON ZSCORE (ZSAFETYSCORE,ZNAME);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  SUBJECT_SORTKEYCONF ON ZSUBJECT (ZSORTKEYCONF);CREATE INDEX IF NOT EXISTS  SUBJECT_ANCILLARY ON ZSUBJECT (ZANCILLARY);CREATE INDEX IF NOT EXISTS  SUBJECT_ISSELECTEDBYUSER ON ZSUBJECT (ZISSELECTEDBYUSER);CREATE INDEX IF NOT EXISTS  SUBJECT_AGEOFENCEACTIVE ON ZSUBJECT (ZAGEOFENCEACTIVE); CREATE INDEX IF NOT EXISTS  SUBJECT_ISACTIVE_IDMTRIP ON ZSUBJECT (ZISACTIVE,ZIDMTRIP); CREATE INDEX IF NOT EXISTS  SUBJECT_TYPE ON ZSUBJECT (ZTYPE); CREATE INDEX IF NOT EXISTS  SUBJECT_TYPE_ISACTIVE ON ZSUBJECT (ZTYPE,ZISACTIVE); CREATE INDEX IF NOT EXISTS  SUBJECT_ISACTIVE ON ZSUBJECT (ZISACTIVE);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  GRAPHIC_ISSYNC_IDMTRIP ON ZGRAPHIC ( ZISSYNC,ZIDMTRIP);  CREATE INDEX IF NOT EXISTS  GRAPHIC_IMAGEFILENAME  ON ZGRAPHIC (ZIMAGEFILENAME);  CREATE INDEX IF NOT EXISTS  GRAPHIC_ISSYNC_IMAGEFILENAME  ON ZGRAPHIC (ZISSYNC,ZIMAGEFILENAME);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS REGIONTYPE_SKU  ON ZREGIONTYPE (ZSKU);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS TRANSLATION_MODELTYPE_LANGUAGE_MODELID ON ZTRANSLATION (ZMODELTYPE,ZLANGUAGE,ZMODELID); CREATE INDEX IF NOT EXISTS TRANSLATION_MODELTYPE_IDMTRIP_MODELID ON ZTRANSLATION (ZMODELTYPE,ZIDMTRIP,ZMODELID); CREATE INDEX IF NOT EXISTS TRANSLATION_MODELTYPE_MODELID ON ZTRANSLATION (ZMODELTYPE,ZMODELID); CREATE INDEX IF NOT EXISTS  TRANSLATION_MODELTYPE ON ZTRANSLATION (ZMODELTYPE); CREATE INDEX IF NOT EXISTS  TRANSLATION_MODELID ON ZTRANSLATION (ZMODELID); CREATE INDEX IF NOT EXISTS  TRANSLATION_NAME ON ZTRANSLATION (ZNAME); CREATE INDEX IF NOT EXISTS  TRANSLATION_NAME_NFD ON ZTRANSLATION (ZNAME_NFD); CREATE INDEX IF NOT EXISTS  TRANSLATION_LANGUAGE ON ZTRANSLATION (ZLANGUAGE); CREATE INDEX IF NOT EXISTS TRANSLATION_MODELTYPE_LANGUAGE_MODELIDSHARE ON ZTRANSLATION (ZMODELTYPE,ZLANGUAGE,ZMODELIDSHARE);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  SUBJECTCONFITEM_SUBJECTCONF ON ZSUBJECTCONFITEM (ZSUBJECTCONF);CREATE INDEX IF NOT EXISTS  SUBJECTCONFITEM_POSITION ON ZSUBJECTCONFITEM (ZPOSITION);CREATE INDEX IF NOT EXISTS  SUBJECTCONFITEM_SUBJECT_SUBJECTCONF ON ZSUBJECTCONFITEM (ZSUBJECT,ZSUBJECTCONF);CREATE INDEX IF NOT EXISTS  SUBJECTCONFITEM_SUBJECT_SHOW_ON_MAP ON ZSUBJECTCONFITEM (ZSUBJECT,ZSHOW_ON_MAP);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  TRIP_IDSHARE ON ZTRIP (ZIDSHARE);CREATE INDEX IF NOT EXISTS  TRIP_GUIDE ON ZTRIP (ZGUIDE);CREATE INDEX IF NOT EXISTS  TRIP_USERID ON ZTRIP (ZUSERID);CREATE INDEX IF NOT EXISTS  TRIP_ISMAIN ON ZTRIP (ZISMAIN);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  DESCRIPTION_POI  ON ZDESCRIPTION (ZPOI);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_POIIDLOCAL  ON ZDESCRIPTION (ZPOIIDLOCAL);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_LANGUAGE  ON ZDESCRIPTION (ZLANGUAGE);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_IDSHARE  ON ZDESCRIPTION (ZIDSHARE); CREATE INDEX IF NOT EXISTS  DESCRIPTION_ARTICLE ON ZDESCRIPTION (ZARTICLE); CREATE INDEX IF NOT EXISTS  DESCRIPTION_ARTICLE_TEXTHTML ON ZDESCRIPTION (ZARTICLE,ZTEXTHTML); CREATE INDEX IF NOT EXISTS  DESCRIPTION_ARTICLE_LANGUAGE ON ZDESCRIPTION (ZARTICLE,ZLANGUAGE);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_POI_LANGUAGE ON ZDESCRIPTION (ZPOI,ZLANGUAGE);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_POI_SUBJECT ON ZDESCRIPTION (ZPOI,ZSUBJECT);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_POIIDLOCAL_LANGUAGE ON ZDESCRIPTION (ZPOIIDLOCAL,ZLANGUAGE);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_POIIDSHARE_LANGUAGE ON ZDESCRIPTION (ZPOIIDSHARE,ZLANGUAGE);  CREATE INDEX IF NOT EXISTS  DESCRIPTION_POI_POIIDSHARE_POIIDLOCAL_LANGUAGE ON ZDESCRIPTION (ZPOI,ZPOIIDSHARE,zpoiidlocal ,ZLANGUAGE);".split(";"), sQLiteDatabase);
        // Ten ZVISIT indexes in one batch, for lookups by day, period type and the three POI
        // reference columns; one failing index stops the rest of the batch.
        execStatements("CREATE INDEX IF NOT EXISTS VISIT_DAYNUMBER ON ZVISIT (ZDAYNUMBER);CREATE INDEX IF NOT EXISTS VISIT_TRIP ON ZVISIT (ZTRIP);CREATE INDEX IF NOT EXISTS VISIT_POIIDLOCAL ON ZVISIT (ZPOIIDLOCAL);CREATE INDEX IF NOT EXISTS VISIT_POIIDSHARE ON ZVISIT (ZPOIIDSHARE);CREATE INDEX IF NOT EXISTS VISIT_POI ON ZVISIT (ZPOI);CREATE INDEX IF NOT EXISTS VISIT_TRIP_DAYNUMBER_PERIODTYPE ON ZVISIT (ZTRIP,ZDAYNUMBER,ZPERIODTYPE);CREATE INDEX IF NOT EXISTS VISIT_DAYNUMBER_PERIODTYPE_POI_POIIDSHARE_POIIDLOCAL_ISOPTIONEL ON ZVISIT (ZDAYNUMBER,ZPERIODTYPE,ZPOI,ZPOIIDSHARE,ZPOIIDLOCAL,ZISOPTIONEL);CREATE INDEX IF NOT EXISTS VISIT_DAYNUMBER_PERIODTYPE ON ZVISIT (ZDAYNUMBER,ZPERIODTYPE);CREATE INDEX IF NOT EXISTS VISIT_DAYNUMBER_PERIODTYPE_POI_POIIDSHARE_POIIDLOCAL_ISOPTIONEL_BOOKING_URL ON ZVISIT (ZDAYNUMBER,ZPERIODTYPE,ZPOI,ZPOIIDSHARE,ZPOIIDLOCAL,ZISOPTIONEL,ZBOOKING_URL);CREATE INDEX IF NOT EXISTS VISIT_DAYNUMBER_PERIODTYPE_POI_POIIDSHARE_POIIDLOCAL ON ZVISIT (ZDAYNUMBER,ZPERIODTYPE,ZPOI,ZPOIIDSHARE,ZPOIIDLOCAL);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  PERIODTYPESUBJECT_SUBJECT ON ZPERIODTYPESUBJECT (ZSUBJECT );CREATE INDEX IF NOT EXISTS  PERIODTYPESUBJECT_PERIODTYPE ON ZPERIODTYPESUBJECT (ZPERIODTYPE );".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS ACCOMMODATION_VOYAGEID_TRIP ON ZACCOMMODATION (ZVOYAGEID,ZTRIP);CREATE INDEX IF NOT EXISTS ACCOMMODATION_POIIDSHARE ON ZACCOMMODATION (ZPOIIDSHARE);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  POIRELATION_TOPOI ON ZPOIRELATION (ZTOPOI); CREATE INDEX IF NOT EXISTS  POIRELATION_FROMPOI ON ZPOIRELATION (ZFROMPOI);  CREATE INDEX IF NOT EXISTS  POIRELATION_FROMPOI_TOPOI ON ZPOIRELATION (ZFROMPOI,ZTOPOI);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  LANGUAGECONFITEM_LANGUAGE ON ZLANGUAGECONFITEM (ZLANGUAGE);CREATE INDEX IF NOT EXISTS  LANGUAGECONFITEM_LANGUAGECONF_DEFAULTLANGUAGE ON ZLANGUAGECONFITEM (ZLANGUAGECONF,ZDEFAULTLANGUAGE);CREATE INDEX IF NOT EXISTS  LANGUAGECONFITEM_DEFAULTLANGUAGE ON ZLANGUAGECONFITEM (ZDEFAULTLANGUAGE);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS PRICECATEGORYCONFITEM_PRICECATEGORYCONF ON ZPRICECATEGORYCONFITEM (ZPRICECATEGORYCONF);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS SCHEDULENOTIFICATIONRELATION_SCHEDULENOTIFICATION_VOYAGEID ON  ZSCHEDULENOTIFICATIONRELATION ( ZSCHEDULENOTIFICATION,ZVOYAGEID); CREATE INDEX IF NOT EXISTS SCHEDULENOTIFICATIONRELATION_VOYAGEID  ON  ZSCHEDULENOTIFICATIONRELATION ( ZVOYAGEID);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS TRANSLATION_MODELTYPE_LANGUAGE_MODELID ON ZTRANSLATION (ZMODELTYPE,ZLANGUAGE,ZMODELID); CREATE INDEX IF NOT EXISTS TRANSLATION_MODELTYPE_IDMTRIP_MODELID ON ZTRANSLATION (ZMODELTYPE,ZIDMTRIP,ZMODELID); CREATE INDEX IF NOT EXISTS TRANSLATION_MODELTYPE_MODELID ON ZTRANSLATION (ZMODELTYPE,ZMODELID); CREATE INDEX IF NOT EXISTS  TRANSLATION_MODELTYPE ON ZTRANSLATION (ZMODELTYPE); CREATE INDEX IF NOT EXISTS  TRANSLATION_MODELID ON ZTRANSLATION (ZMODELID); CREATE INDEX IF NOT EXISTS  TRANSLATION_NAME ON ZTRANSLATION (ZNAME); CREATE INDEX IF NOT EXISTS  TRANSLATION_NAME_NFD ON ZTRANSLATION (ZNAME_NFD); CREATE INDEX IF NOT EXISTS  TRANSLATION_LANGUAGE ON ZTRANSLATION (ZLANGUAGE); CREATE INDEX IF NOT EXISTS TRANSLATION_MODELTYPE_LANGUAGE_MODELIDSHARE ON ZTRANSLATION (ZMODELTYPE,ZLANGUAGE,ZMODELIDSHARE);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  TRIP_IDSHARE ON ZTRIP (ZIDSHARE);CREATE INDEX IF NOT EXISTS  TRIP_GUIDE ON ZTRIP (ZGUIDE);CREATE INDEX IF NOT EXISTS  TRIP_USERID ON ZTRIP (ZUSERID);CREATE INDEX IF NOT EXISTS  TRIP_ISMAIN ON ZTRIP (ZISMAIN);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS ANCILLARY_ZIDMTRIP_ZISACTIVE ON ZANCILLARY (ZISACTIVE,ZIDMTRIP);  CREATE INDEX IF NOT EXISTS ANCILLARY_IDMTRIP_ISCUSTOM_TYPE  ON ZANCILLARY (ZIDMTRIP,ZISCUSTOM,ZTYPE);  CREATE INDEX IF NOT EXISTS ANCILLARY_IDMTRIP ON ZANCILLARY (ZIDMTRIP);  CREATE INDEX IF NOT EXISTS ANCILLARY_ISACTIVE ON ZANCILLARY (ZISACTIVE);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  CURRENCY_NAME ON ZCURRENCY (ZNAME);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS GROUPANCILLARY_GROUPID ON ZGROUPANCILLARY (ZGROUPID);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS PERIODTYPECONFITEM_PERIODTYPECONF  ON  ZPERIODTYPECONFITEM ( ZPERIODTYPECONF); CREATE INDEX IF NOT EXISTS PERIODTYPECONFITEM_PERIODTYPE  ON  ZPERIODTYPECONFITEM ( ZPERIODTYPE);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  SUBJECTCONFCATEGORYITEM_SUBJECTCONF  ON ZSUBJECTCONFCATEGORYITEM  ( zsubjectconf);".split(";"), sQLiteDatabase);
        // Nine ZMODELTAG indexes over model id, share id, type and tag, in several column orders.
        execStatements("CREATE INDEX IF NOT EXISTS MODELTAG_MODELTYPE ON ZMODELTAG (ZMODELTYPE);CREATE INDEX IF NOT EXISTS MODELTAG_MODELID ON ZMODELTAG (ZMODELID);CREATE INDEX IF NOT EXISTS MODELTAG_TAG ON ZMODELTAG (ZTAG);CREATE INDEX IF NOT EXISTS MODELTAG_MODELIDSHARE ON ZMODELTAG (ZMODELIDSHARE); CREATE INDEX IF NOT EXISTS MODELTAG_MODELTYPE_MODELIDSHARE_TAG ON ZMODELTAG (ZMODELIDSHARE,ZMODELTYPE,ZTAG);CREATE INDEX IF NOT EXISTS MODELTAG_MODELTYPE_MODELID_TAG ON ZMODELTAG (ZMODELID,ZMODELTYPE,ZTAG);CREATE INDEX IF NOT EXISTS MODELTAG_MODELTYPE_TAG_MODELID ON ZMODELTAG (ZMODELTYPE ,ZTAG,ZMODELID);CREATE INDEX IF NOT EXISTS MODELTAG_MODELTYPE_MODELID ON ZMODELTAG (ZMODELTYPE  ,ZMODELID);CREATE INDEX IF NOT EXISTS MODELTAG_MODELIDSHARE_MODELID_MODELTYPE_TAG ON ZMODELTAG (ZMODELIDSHARE  ,ZMODELID,ZMODELTYPE,ZTAG);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS NEARBYPOI_POI ON ZNEARBYPOI (ZPOI)".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  TAGCONFITEM_ZTAGCONF  ON ZTAGCONFITEM (ZTAGCONF); CREATE INDEX IF NOT EXISTS  TAGCONFITEM_ZTAGCONF_ZTAG  ON ZTAGCONFITEM (ZTAGCONF,ZTAG);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS ARTICLECATEGORYCONFITEM_ARTICLECATEGORYCONF ON ZARTICLECATEGORYCONFITEM (ZARTICLECATEGORYCONF);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS IDMTRIP_ISSELECTED ON ZTAG (ZIDMTRIP,ZISSELECTED);".split(";"), sQLiteDatabase);
        execStatements("CREATE INDEX IF NOT EXISTS  CITY_ISMAIN ON ZCITY (ZISMAIN);CREATE INDEX IF NOT EXISTS  CITY_CURRENCY ON ZCITY (ZCURRENCY);CREATE INDEX IF NOT EXISTS  CITY_POSITION ON ZCITY (ZPOSITION);CREATE INDEX IF NOT EXISTS  CITY_GUIDE ON ZCITY (ZGUIDE); CREATE INDEX IF NOT EXISTS  CITY_REGIONTYPE ON ZCITY (ZREGIONTYPE); CREATE INDEX IF NOT EXISTS  CITY_SKU ON ZCITY (ZSKU); CREATE INDEX IF NOT EXISTS  CITY_PARENTREGION ON ZCITY (ZPARENTREGION); CREATE INDEX IF NOT EXISTS  CITY_IDMTRIP_REGIONTYPE ON ZCITY ( ZIDMTRIP,ZREGIONTYPE);".split(";"), sQLiteDatabase);
        try {
            // ZCITY was dropped and recreated above, so this update changes only rows that are
            // present when it runs: NULL, 0 or negative ZISMAIN becomes 0.
            sQLiteDatabase.execSQL(" update ZCITY set ZISMAIN=0 where ifnull(ZISMAIN,-1)<=0; ");
        } catch (Exception e) {
        }
    }

    private final void unusedHookOne() {}

    private final void unusedHookTwo() {}

    private final void unusedHookThree() {}

    /**
     * Marks the ZTI_TRIPROLE_RELATION rows that match str for refresh: ZUSERUPDATE and ZTIMESTAMP
     * become -1, ZSHOULDUPDATE becomes 1 and ZISMAIN becomes 0. str is passed without arguments,
     * so it must be complete WHERE text, and null updates every row.
     */
    public static void resetTripRoleRelation(SQLiteDatabase sQLiteDatabase, String str) {
        ContentValues contentValues = new ContentValues();
        Integer valueOf = -1;
        contentValues.put("ZUSERUPDATE", valueOf);
        contentValues.put("ZTIMESTAMP", valueOf);
        contentValues.put("ZSHOULDUPDATE", (Integer) 1);
        contentValues.put("ZISMAIN", (Integer) 0);
        sQLiteDatabase.update("ZTI_TRIPROLE_RELATION", contentValues, str, null);
    }

    // Copies the rows of "<table>_old" into the rebuilt table, keeping only the columns the new table still has.
    public static void restoreTableData(SQLiteDatabase sQLiteDatabase, String str) {
        // The copy runs in its own transaction. If anything in it throws, the catch ends the
        // transaction without marking it successful, so the inserted rows roll back and
        // <table>_old stays in place. A missing <table>_old (a new database) returns at once:
        // a failed nested transaction would roll back the whole onCreate transaction with it.
        try (Cursor backup = sQLiteDatabase.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{str + "_old"})) {
            if (!backup.moveToFirst()) {
                return;
            }
        }
        sQLiteDatabase.beginTransaction();
        try {
            try (Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT * FROM " + str + "_old; ", null)) {
                if (rawQuery != null) {
                    // Column names come from the backup, and the allowed names come from the
                    // rebuilt table. A column the new schema no longer has is never put, so it is
                    // dropped silently.
                    String[] columnNames = rawQuery.getColumnNames();
                    ArrayList tableColumns = getTableColumns(sQLiteDatabase, str);
                    ContentValues contentValues = new ContentValues();
                    while (rawQuery.moveToNext()) {
                        // The values are cleared for each row, so a value from the previous row
                        // never fills a column that is NULL in this one.
                        contentValues.clear();
                        for (String str2 : columnNames) {
                            // ArrayList.contains compares names exactly, case included, so a
                            // column is copied only when its spelling matches in both tables.
                            if (tableColumns.contains(str2)) {
                                int columnIndex = rawQuery.getColumnIndex(str2.toUpperCase());
                                int type = rawQuery.getType(columnIndex);
                                // The getType codes follow Cursor's FIELD_TYPE constants: 2 is a
                                // float copied as Double, 1 an integer copied as Long, 3 a string
                                // copied as String. NULL and blob values are not put, so the
                                // insert leaves those columns to their declared default; a NULL
                                // ZIMAGEFILENAME in ZPICTURE_old arrives as ''.
                                if (type == 2) {
                                    contentValues.put(str2, Double.valueOf(rawQuery.getDouble(columnIndex)));
                                } else if (type == 1) {
                                    contentValues.put(str2, Long.valueOf(rawQuery.getLong(columnIndex)));
                                } else if (type == 3) {
                                    contentValues.put(str2, rawQuery.getString(columnIndex));
                                }
                            }
                        }
                        // One insert per row. SQLiteDatabase.insert reports a constraint failure
                        // by returning -1, so a row that breaks NOT NULL, or a key without a
                        // conflict clause, is left out and the copy goes on. Tables declared ON
                        // CONFLICT REPLACE keep the later of two clashing rows.
                        sQLiteDatabase.insert(str, null, contentValues);
                    }
                }
                // The copy is committed before the backup is dropped, so the backup disappears
                // only once the copied rows are in. The drop runs after the transaction has ended,
                // and its own failure is ignored.
                sQLiteDatabase.setTransactionSuccessful();
                sQLiteDatabase.endTransaction();
                try {
                    sQLiteDatabase.execSQL(" drop table " + str + "_old ");
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            sQLiteDatabase.endTransaction();
        }
    }

    /**
     * Receives an int and does nothing.
     */
    @Override
    public void A(int i) {
    }

    /**
     * Fills bArr with up to i bytes from the wrapped InputStream, looping because one read may
     * return fewer bytes than asked. It stops early at end of stream and returns the count read,
     * so 10 requested with 6 left returns 6. It throws k_2 only when end of stream comes before
     * any byte is read. For i 0 it returns 0 without reading.
     */
    @Override
    public int C(int i, byte[] bArr) throws IOException {
        int i2 = 0;
        int i3 = 0;
        while (i2 < i) {
            i3 = ((InputStream) this.target).read(bArr, i2, i - i2);
            if (i3 == -1) {
                break;
            }
            i2 += i3;
        }
        if (i2 == 0 && i3 == -1) {
            throw new e8.k_2();
        }
        return i2;
    }

    /**
     * Returns the wrapped ContentInfo itself; valid only for instances built with a ContentInfo.
     */
    @Override
    public ContentInfo D() {
        return (ContentInfo) this.target;
    }

    /**
     * Receives an index and a float and does nothing.
     */
    @Override
    public void E(int i, float f) {
    }

    /**
     * Returns the ClipData held by the wrapped ContentInfo.
     */
    @Override
    public ClipData F() {
        return ((ContentInfo) this.target).getClip();
    }

    /**
     * Handles the background result by type: 16 as the save's Boolean, 27 as a DeepLinkOpener, and
     * anything else as an ApiResponse. Every branch returns false.
     */
    @Override
    public boolean onPostExecute(Object obj) {
        switch (this.type) {
            case 16:
                onExpenseSaved((Boolean) obj);
                return false;
            case 27:
                onDocumentResolved((DeepLinkOpener) obj);
                return false;
            default:
                onDocumentUrlResult((ApiResponse) obj);
                return false;
        }
    }

    private void onExpenseSaved(Boolean bool) {
        ExpenseEditFragment expenseEditFragment = (ExpenseEditFragment) this.target;
        // Nothing happens once the fragment is reported unavailable, so a result that arrives
        // after the screen has gone touches no views.
        if (!GuideUtilsKt.isFragmentUnavailable(expenseEditFragment)) {
            if (AppUtils.parseBooleanSafe(bool)) {
                Expense expense = expenseEditFragment.draftExpense;
                // A receipt upload is needed only when the draft has an image file name and the
                // fragment still holds a receipt URI; otherwise only the expense sync is queued.
                if (expense != null && !AppUtils.isBlank(expense.imageFileName) && expenseEditFragment.receiptUri != null) {
                    // Offline, the upload is not tried and the sync job is queued instead. Online,
                    // the receipt goes up first, with a TransferAdapter built on this instance and
                    // the draft's user id, voyage id and file name.
                    if (!NetworkState.isConnected(expenseEditFragment.getContext())) {
                        ExpenseEditFragment.enqueueExpenseSync(expenseEditFragment);
                    } else {
                        Expense expense2 = expenseEditFragment.draftExpense;
                        ExpenseEditFragment.uploadReceiptPicture(expense2.userId, expense2.voyageId, expense2.imageFileName, new TransferAdapter(this, 0), expenseEditFragment.getContext());
                    }
                } else {
                    ExpenseEditFragment.enqueueExpenseSync(expenseEditFragment);
                }
            } else {
                // A false or null result from the save shows the generic error text in
                // feedbackMessage.
                TravelUtils.showSnackbar(expenseEditFragment.feedbackMessage, R.string.An_error_has_occured__please_try_later);
            }
        }
    }

    private void onDocumentResolved(DeepLinkOpener documentOpener) {
        ImagePreviewFragment previewFragment = (ImagePreviewFragment) this.target;
        if (!GuideUtilsKt.isFragmentUnavailable(previewFragment)) {
            // The opener starts from the fragment's activity. errorView, which onStart hides for
            // type 27, is then set to VISIBLE.
            documentOpener.startIntentOrFallback(previewFragment.getActivity());
            previewFragment.errorView.setVisibility(0);
        }
    }

    private void onDocumentUrlResult(ApiResponse apiResponse) {
        NoRendererFragment noRendererFragment = (NoRendererFragment) this.target;
        // A null response is ignored; otherwise its body is cast to String and passed as the link
        // to NavigationHelper.openExternalLink.
        if (!GuideUtilsKt.isFragmentUnavailable(noRendererFragment) && apiResponse != null) {
            String str = (String) apiResponse.body;
            NavigationHelper.openExternalLink(noRendererFragment.getActivity(), str);
        }
    }

    /**
     * Only type 27 acts here, setting the preview's errorView to GONE; types 16 and the default do
     * nothing.
     */
    @Override
    public void onStart() {
        switch (this.type) {
            case 16:
                break;
            case 27:
                ((ImagePreviewFragment) this.target).errorView.setVisibility(8);
                break;
            default:
                return;
        }
    }

    /**
     * Returns false for any menu and item.
     */
    @Override
    public boolean K(Object menu, MenuItem menuItem) {
        return false;
    }

    /**
     * Reads one byte, 0 to 255, as a short. End of stream throws k_2 instead of returning -1.
     */
    @Override
    public short M() throws IOException {
        int read = ((InputStream) this.target).read();
        if (read == -1) {
            throw new e8.k_2();
        }
        return (short) read;
    }

    // ImageLoader's release and cancel are onImageLoaded and onImageFailed under its names.
    @Override
    public boolean release() {
        return onImageLoaded();
    }

    @Override
    public void cancel() {
        onImageFailed();
    }

    /**
     * The failure branch for each type. 8 makes the view VISIBLE. 9 makes the departure
     * placeholder VISIBLE when the fragment is usable and the holder exists. 15 sets the
     * ObjectHolder flag to true. 17 does nothing. The default shows the airline icon and makes the
     * primary text INVISIBLE, keeping its space.
     */
    @Override
    public void onImageFailed() {
        switch (this.type) {
            case 8:
                ((ImageViewWithCallBack) this.target).setVisibility(0);
                return;
            case 9: {
                FlightInfoFragment flightInfoFragment = (FlightInfoFragment) this.target;
                if (!GuideUtilsKt.isFragmentUnavailable(flightInfoFragment)) {
                    GenericCallbackAdapter placeholder = flightInfoFragment.departurePhotoHolder;
                    if (placeholder != null) {
                        placeholder.setVisible(0);
                    }
                }
                return;
            }
            case 15:
                ((ObjectHolder) this.target).flag = true;
                return;
            case 17:
                break;
            default: {
                FlightViewHolder flightViewHolder = (FlightViewHolder) this.target;
                flightViewHolder.airlineIconView.setVisibility(0);
                flightViewHolder.primaryTv.setVisibility(4);
                break;
            }
        }
    }

    /**
     * target must be the AppBarLayout. The insets are returned unchanged, so this listener does
     * not consume them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        WindowInsetsCompat appliedInsets;
        // The insets count only when the bar fits system windows; otherwise null is stored and the
        // top inset is taken as 0, so a bar that stops fitting system windows switches its drawing
        // off.
        if (appBarLayout.getFitsSystemWindows()) {
            appliedInsets = insets;
        } else {
            appliedInsets = null;
        }
        // Layout is requested only when the stored value changes, so repeated identical insets do
        // not trigger another layout pass.
        // The bar keeps its own insets to itself, so the last ones applied are kept here.
        if (!Objects.equals(this.appliedInsets, appliedInsets)) {
            this.appliedInsets = appliedInsets;
            int topInset = appliedInsets != null ? appliedInsets.getSystemWindowInsetTop() : 0;
            // setWillNotDraw(false) is called only when the status bar foreground is set and the
            // top inset is above 0.
            appBarLayout.setWillNotDraw(!(appBarLayout.getStatusBarForeground() != null && topInset > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    /**
     * Receives an int and does nothing.
     */
    @Override
    public void P(int i) {
    }

    /**
     * Reads the body of element i, which is i2 bytes long, into the b5.d_2 held in target. For ids
     * 161 and 163 it runs a state machine on J: 0 reads the track number, 1 reads the three header
     * bytes and the lace sizes, and 2 hands out the samples. Other ids copy their bytes into
     * fields of the current track x or of the extractor, and an id with no branch throws.
     */
    public void parseBlock(int i, int i2, o_2 input) throws k3.m0_2 {
        b5.d_2 extractor = (b5.d_2) this.target;
        b5.f_2 varint = extractor.b;
        SparseArray tracks = extractor.c;
        n3.s_2 tmpByte = extractor.k;
        n3.s_2 blockFlags = extractor.i;
        if (i == 161 || i == 163) {
            // J 0 starts a new block. The track number is read as a varint of up to 8 bytes, Q
            // keeps varint.c, which the size arithmetic below subtracts from i2, L is reset, and J
            // moves to 1. blockFlags.D(0) runs before the header bytes are collected into
            // blockFlags.a.
            if (extractor.J == 0) {
                extractor.P = (int) varint.b(input, false, true, 8);
                extractor.Q = varint.c;
                extractor.L = -9223372036854775807L;
                extractor.J = 1;
                blockFlags.D(0);
            }
            b5.c_2 track = (b5.c_2) tracks.get(extractor.P);
            // Blocks for a track that is not in tracks are skipped: input.y receives the rest of
            // the element's length, i2 minus Q, and J returns to 0 for the next block.
            if (track == null) {
                input.y(i2 - extractor.Q);
                extractor.J = 0;
                return;
            }
            // A registered track must have its Z field set; a null Z throws NullPointerException
            // here before any header byte is read.
            Objects.requireNonNull(track.Z);
            if (extractor.J == 1) {
                extractor.j(input, 3);
                // Bits 1 and 2 of header byte 2 select the lacing: (b & 6) >> 1 maps 0x00 to 0,
                // 0x02 to 1, 0x04 to 2 and 0x06 to 3. Mode 0 is one unlaced sample, 1 and 3 are
                // the two length-coded schemes below, and 2 splits the data evenly.
                int lacing = (blockFlags.a[2] & 6) >> 1;
                if (lacing == 0) {
                    extractor.N = 1;
                    int[] sizes = extractor.O;
                    // O is reused from block to block and replaced only when it is too short,
                    // growing to at least twice its old length.
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    extractor.O = sizes;
                    // Without lacing, the single sample fills the element after the track varint
                    // and the three header bytes: i2 100 with Q 1 gives 96.
                    sizes[0] = i2 - extractor.Q - 3;
                } else {
                    extractor.j(input, 4);
                    // Header byte 3 holds the lace count minus one, so 0x03 means four samples and
                    // 0xff means 256.
                    int count = (blockFlags.a[3] & 0xff) + 1;
                    extractor.N = count;
                    int[] sizes = extractor.O;
                    if (sizes == null) {
                        sizes = new int[count];
                    } else if (sizes.length < count) {
                        sizes = new int[Math.max(sizes.length * 2, count)];
                    }
                    extractor.O = sizes;
                    // Mode 2 takes the branch at the end; modes 1 and 3 decode one size per sample
                    // except the last.
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte.
                            int sample = 0;
                            int total = 0;
                            int offset = 4;
                            int last;
                            while (true) {
                                last = extractor.N - 1;
                                if (sample >= last) {
                                    break;
                                }
                                extractor.O[sample] = 0;
                                while (true) {
                                    int next = offset + 1;
                                    extractor.j(input, next);
                                    // Each byte is added to the current size, and a byte of 255
                                    // means another byte follows. Bytes 255, 255, 12 give 522 for
                                    // that sample; total collects the finished sizes and offset
                                    // tracks the header bytes used.
                                    int value = blockFlags.a[offset] & 0xff;
                                    int size = extractor.O[sample] += value;
                                    offset = next;
                                    if (value != 255) {
                                        total += size;
                                        sample++;
                                        break;
                                    }
                                }
                            }
                            // The last sample's size is not stored in the header. It is what
                            // remains of the element after the varint, the header bytes up to
                            // offset and the other samples: i2 1000, Q 1, offset 6 and total 522
                            // leave 471.
                            extractor.O[last] = i2 - extractor.Q - offset - total;
                        } else {
                            if (lacing != 3) {
                                throw k3.m0_2.a(null, "Unexpected lacing value: " + lacing);
                            }
                            // EBML lacing: the first size is a varint, later ones are signed differences.
                            int sample = 0;
                            int total = 0;
                            int offset = 4;
                            int last;
                            while (true) {
                                last = extractor.N - 1;
                                if (sample >= last) {
                                    break;
                                }
                                extractor.O[sample] = 0;
                                int next = offset + 1;
                                extractor.j(input, next);
                                // A first byte of 0 has no length-marker bit, so no varint length
                                // can be found.
                                if (blockFlags.a[offset] == 0) {
                                    throw k3.m0_2.a(null, "No valid varint length mask found");
                                }
                                int lengthIndex = 0;
                                int end;
                                long value;
                                while (true) {
                                    if (lengthIndex >= 8) {
                                        value = 0L;
                                        end = next;
                                        break;
                                    }
                                    // Scans from the top bit down for the first set bit. Its
                                    // position, lengthIndex, is the number of further bytes the
                                    // varint uses: 0x81 needs none, and 0x40 needs one.
                                    int mask = 1 << 7 - lengthIndex;
                                    if ((blockFlags.a[offset] & mask) == 0) {
                                        lengthIndex++;
                                        continue;
                                    }
                                    end = next + lengthIndex;
                                    extractor.j(input, end);
                                    // The marker bit is cleared and the following bytes are
                                    // appended big-endian: 0x40 0x02 gives lengthIndex 1 and value
                                    // 2.
                                    value = blockFlags.a[offset] & 0xff & ~mask;
                                    for (; next < end; next++) {
                                        value = value << 8 | blockFlags.a[next] & 0xff;
                                    }
                                    if (sample > 0) {
                                        // Every size after the first is a signed difference stored
                                        // with a bias of 2^(7*lengthIndex+6)-1. One-byte codes
                                        // subtract 63, so 0x80 (value 0) means -63 and 0xBF (value
                                        // 63) means 0.
                                        value -= (1L << lengthIndex * 7 + 6) - 1L;
                                    }
                                    break;
                                }
                                // The decoded size or difference must fit an int before it is
                                // narrowed; a value outside that range throws.
                                if (value < -2147483648L || value > 2147483647L) {
                                    throw k3.m0_2.a(null, "EBML lacing sample size out of range.");
                                }
                                int size = (int) value;
                                int[] laceSizes = extractor.O;
                                if (sample != 0) {
                                    // Adds the previous sample's size, turning the difference into
                                    // an absolute size: previous 500 and difference -63 give 437.
                                    size += laceSizes[sample - 1];
                                }
                                laceSizes[sample] = size;
                                total += size;
                                sample++;
                                offset = end;
                            }
                            // As with Xiph lacing, the last sample takes whatever remains after
                            // the varint, the header bytes and the decoded sizes.
                            extractor.O[last] = i2 - extractor.Q - offset - total;
                        }
                    } else {
                        int blockSize = i2 - extractor.Q - 4;
                        int sampleCount = extractor.N;
                        // Fixed lacing: the data after the varint and the four header bytes is
                        // divided by integer division. With i2 - Q - 4 equal to 1000 and 3
                        // samples, each sample gets 333.
                        Arrays.fill(sizes, 0, sampleCount, blockSize / sampleCount);
                    }
                }
                byte[] header = blockFlags.a;
                int timecodeHigh = header[0] << 8;
                // The first two header bytes form a signed 16-bit relative timecode, because
                // header[0] keeps its sign when shifted: 0x00 0x10 gives 16 and 0xFF 0xFE gives
                // -2. The value goes through l and is added to the cluster base E to give K.
                int timecode = header[1] & 0xff | timecodeHigh;
                long clusterTimecode = extractor.E;
                extractor.K = extractor.l(timecode) + clusterTimecode;
                // R is 1 when the track's e field is 2, or when the element is id 163 and the top
                // bit of header byte 2 is set; otherwise R is 0. R is passed to e for every sample
                // of the block.
                extractor.R = track.e != 2 && (i != 163 || (blockFlags.a[2] & 0x80) != 128) ? 0 : 1;
                // J 2 means the sizes are ready, and M counts the samples already handed out, so a
                // later call resumes where the previous one stopped.
                extractor.J = 2;
                extractor.M = 0;
            }
            if (i == 163) {
                while (true) {
                    int index = extractor.M;
                    if (index >= extractor.N) {
                        break;
                    }
                    // Each id-163 sample is read through m and reported to e at time K plus M * f
                    // / 1000: with f 40000, the third sample (M 2) gets K + 80. J returns to 0
                    // only after all N samples.
                    int written = extractor.m(input, track, extractor.O[index], false);
                    long blockTime = extractor.K;
                    extractor.e(track, extractor.M * track.f / 1000 + blockTime, extractor.R, written, 0);
                    extractor.M++;
                }
                extractor.J = 0;
                return;
            }
            // For id 161 the samples are read through m with true, each size slot is overwritten
            // with m's result, and J is not reset here.
            while (true) {
                int index = extractor.M;
                if (index >= extractor.N) {
                    return;
                }
                int[] sizes = extractor.O;
                sizes[index] = extractor.m(input, track, sizes[index], true);
                extractor.M++;
            }
        }
        // Besides 161 and 163, ids 165, 16877, 16981, 18402, 21419, 25506 and 30322 have their own
        // branches; any other id throws Unexpected id.
        if (i != 165) {
            if (i != 16877) {
                if (i != 16981) {
                    if (i != 18402) {
                        if (i != 21419) {
                            if (i == 25506) {
                                // d(i) runs first, as in every track branch; the whole body is
                                // then copied into the current track's l field.
                                extractor.d(i);
                                extractor.x.l = new byte[i2];
                                input.readFully(extractor.x.l, 0, i2);
                                return;
                            } else if (i != 30322) {
                                throw k3.m0_2.a(null, "Unexpected id: " + i);
                            } else {
                                // Same pattern as id 25506, into the track's x field.
                                extractor.d(i);
                                extractor.x.x = new byte[i2];
                                input.readFully(extractor.x.x, 0, i2);
                                return;
                            }
                        } else {
                            // The i2 bytes land in the last positions of a zeroed four-byte
                            // buffer, so a shorter value is padded with leading zeros: two bytes
                            // 0x12 0x34 become 0x00001234, which is 4660, before w() is read into
                            // z.
                            Arrays.fill(tmpByte.a, (byte) 0);
                            input.readFully(tmpByte.a, 4 - i2, i2);
                            tmpByte.G(0);
                            extractor.z = (int) tmpByte.w();
                            return;
                        }
                    } else {
                        // The bytes are read before d(i) here, then stored in the track's k field
                        // inside a new f0_2 built with them.
                        byte[] bArr = new byte[i2];
                        input.readFully(bArr, 0, i2);
                        extractor.d(i);
                        extractor.x.k = new f0_2(1, 0, bArr, 0);
                        return;
                    }
                } else {
                    // Copies the body into the track's j field.
                    extractor.d(i);
                    extractor.x.j = new byte[i2];
                    input.readFully(extractor.x.j, 0, i2);
                    return;
                }
            } else {
                extractor.d(i);
                b5.c_2 currentTrack = extractor.x;
                int codecId = currentTrack.h;
                // The body is kept in P only when the track's h field holds one of the two values
                // tested; otherwise it is skipped and P keeps its previous value.
                if (codecId != 1685485123 && codecId != 1685480259) {
                    input.y(i2);
                    return;
                }
                currentTrack.P = new byte[i2];
                input.readFully(currentTrack.P, 0, i2);
                return;
            }
        }
        // The body is read only while a block is being laid out (J 2), and only when S is 4 on a
        // track whose codec string is V_VP9. Then it goes into p, sized first by D(i2). Any other
        // J 2 case skips it, and outside J 2 nothing is read.
        if (extractor.J == 2) {
            b5.c_2 trackOutput = (b5.c_2) tracks.get(extractor.P);
            int additionalId = extractor.S;
            n3.s_2 supplementalData = extractor.p;
            if (additionalId == 4 && "V_VP9".equals(trackOutput.c)) {
                supplementalData.D(i2);
                input.readFully(supplementalData.a, 0, i2);
                return;
            }
            input.y(i2);
        }
    }

    /**
     * Applies an integer element i with value j. Ids that belong to the current track call d(i)
     * first and store j, usually narrowed to int, in a field of x; others set fields of the
     * extractor itself. Some ids only check j and throw an error naming the unsupported value,
     * while ids without a case, or values a case does not map, change nothing.
     */
    public void parseElementLong(int i, long j) throws k3.m0_2 {
        b5.d_2 extractor = (b5.d_2) this.target;
        if (i != 20529) {
            if (i != 20530) {
                switch (i) {
                    case 131:
                        extractor.d(i);
                        extractor.x.e = (int) j;
                        return;
                    case 136:
                        extractor.d(i);
                        // Only the value 1 stores true; 0 or any other value stores false.
                        extractor.x.X = j == 1L;
                        return;
                    case 155:
                        // L and E are both stored after conversion through l, while 238 stores S
                        // as the plain int.
                        extractor.L = extractor.l(j);
                        return;
                    case 159:
                        extractor.d(i);
                        extractor.x.Q = (int) j;
                        return;
                    case 176:
                        extractor.d(i);
                        extractor.x.n = (int) j;
                        return;
                    case 179:
                        // b(i) is called before the converted value is added to F.
                        extractor.b(i);
                        extractor.F.a(extractor.l(j));
                        return;
                    case 186:
                        extractor.d(i);
                        extractor.x.o = (int) j;
                        return;
                    case 215:
                        extractor.d(i);
                        extractor.x.d = (int) j;
                        return;
                    case 231:
                        extractor.E = extractor.l(j);
                        return;
                    case 238:
                        extractor.S = (int) j;
                        return;
                    case 241:
                        // Only the first value of this id is used; H then blocks later ones, which
                        // fall through to the end without effect.
                        if (!extractor.H) {
                            extractor.b(i);
                            extractor.G.a(j);
                            extractor.H = true;
                            return;
                        }
                        break;
                    case 251:
                        extractor.T = true;
                        return;
                    case 16871:
                        extractor.d(i);
                        extractor.x.h = (int) j;
                        return;
                    case 16980:
                        // Accepts only the value 3, and the error names the element
                        // ContentCompAlgo. The checks below accept only 1 or 2 for
                        // DocTypeReadVersion, 1 for EBMLReadVersion, 5 for ContentEncAlgo and 1
                        // for AESSettingsCipherMode.
                        if (j != 3L) {
                            throw k3.m0_2.a(null, "ContentCompAlgo " + j + " not supported");
                        }
                        break;
                    case 17029:
                        if (j < 1L || j > 2L) {
                            throw k3.m0_2.a(null, "DocTypeReadVersion " + j + " not supported");
                        }
                        break;
                    case 17143:
                        if (j != 1L) {
                            throw k3.m0_2.a(null, "EBMLReadVersion " + j + " not supported");
                        }
                        break;
                    case 18401:
                        if (j != 5L) {
                            throw k3.m0_2.a(null, "ContentEncAlgo " + j + " not supported");
                        }
                        break;
                    case 18408:
                        if (j != 1L) {
                            throw k3.m0_2.a(null, "AESSettingsCipherMode " + j + " not supported");
                        }
                        break;
                    case 21420:
                        // A is j offset by s: with s 4000 and j 250, A becomes 4250.
                        extractor.A = j + extractor.s;
                        return;
                    case 21432: {
                        int stereoMode = (int) j;
                        extractor.d(i);
                        // Maps the value onto the track's y: 0 to 0, 1 to 2, 3 to 1 and 15 to 3;
                        // any other value leaves y unchanged.
                        if (stereoMode == 0) {
                            extractor.x.y = 0;
                            return;
                        } else if (stereoMode == 1) {
                            extractor.x.y = 2;
                            return;
                        } else if (stereoMode == 3) {
                            extractor.x.y = 1;
                            return;
                        } else if (stereoMode == 15) {
                            extractor.x.y = 3;
                            return;
                        }
                        break;
                    }
                    case 21680:
                        extractor.d(i);
                        extractor.x.q = (int) j;
                        return;
                    case 21682:
                        extractor.d(i);
                        extractor.x.s = (int) j;
                        return;
                    case 21690:
                        extractor.d(i);
                        extractor.x.r = (int) j;
                        return;
                    case 21930:
                        extractor.d(i);
                        extractor.x.W = j == 1L;
                        return;
                    case 21938: {
                        extractor.d(i);
                        b5.c_2 currentTrack = extractor.x;
                        // Sets z together with p, as the 21947 branch sets z before its own value.
                        currentTrack.z = true;
                        currentTrack.p = (int) j;
                        return;
                    }
                    case 21998:
                        extractor.d(i);
                        extractor.x.g = (int) j;
                        return;
                    case 22186:
                        extractor.d(i);
                        extractor.x.T = j;
                        return;
                    case 22203:
                        extractor.d(i);
                        extractor.x.U = j;
                        return;
                    case 25188:
                        extractor.d(i);
                        extractor.x.R = (int) j;
                        return;
                    case 30114:
                        extractor.U = j;
                        return;
                    case 30321: {
                        extractor.d(i);
                        int projectionType = (int) j;
                        // The values 0 to 3 are stored in t as they are; any other value leaves t
                        // unchanged.
                        if (projectionType == 0) {
                            extractor.x.t = 0;
                            return;
                        } else if (projectionType == 1) {
                            extractor.x.t = 1;
                            return;
                        } else if (projectionType == 2) {
                            extractor.x.t = 2;
                            return;
                        } else if (projectionType == 3) {
                            extractor.x.t = 3;
                            return;
                        }
                        break;
                    }
                    case 2352003:
                        extractor.d(i);
                        extractor.x.f = (int) j;
                        return;
                    case 2807729:
                        extractor.t = j;
                        return;
                    default:
                        switch (i) {
                            case 21945: {
                                extractor.d(i);
                                int colorRange = (int) j;
                                // The two accepted values swap: 1 is stored as 2 and 2 as 1; other
                                // values leave C unchanged.
                                if (colorRange == 1) {
                                    extractor.x.C = 2;
                                    return;
                                } else if (colorRange == 2) {
                                    extractor.x.C = 1;
                                    return;
                                }
                                break;
                            }
                            case 21946: {
                                extractor.d(i);
                                // The value is converted through g, and a result of -1 leaves B
                                // unchanged.
                                int colorTransfer = k3.g_2.g((int) j);
                                if (colorTransfer != -1) {
                                    extractor.x.B = colorTransfer;
                                    return;
                                }
                                break;
                            }
                            case 21947: {
                                // z is set before the conversion, so it is true even when f
                                // returns -1 and A is left alone.
                                extractor.d(i);
                                extractor.x.z = true;
                                int colorSpace = k3.g_2.f((int) j);
                                if (colorSpace != -1) {
                                    extractor.x.A = colorSpace;
                                    return;
                                }
                                break;
                            }
                            case 21948:
                                extractor.d(i);
                                extractor.x.D = (int) j;
                                return;
                            case 21949:
                                extractor.d(i);
                                extractor.x.E = (int) j;
                                return;
                            default:
                                break;
                        }
                        break;
                }
            } else if (j != 1L) {
                throw k3.m0_2.a(null, "ContentEncodingScope " + j + " not supported");
            }
        } else if (j != 0L) {
            throw k3.m0_2.a(null, "ContentEncodingOrder " + j + " not supported");
        }
    }

    /**
     * When a sub-menu closes, its root menu is closed as well, with false passed to close. The
     * presenter's callback, if any, then gets onCloseMenu with the same menu and flag, which
     * requires menu to be a MenuBuilder.
     */
    @Override
    public void a(Object menu, boolean z) {
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = ((androidx.appcompat.widget.o_2) this.target).getCallback();
        if (callback != null) {
            callback.onCloseMenu((MenuBuilder) menu, z);
        }
    }

    /**
     * Both getters read the wrapped ContentInfo, so they suit only instances built with one.
     */
    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    /**
     * The success counterpart of onImageFailed, keyed by the same type values; every branch
     * returns false. Types 8 and 9 set to GONE the view or placeholder that onImageFailed makes
     * VISIBLE.
     */
    @Override
    public boolean onImageLoaded() {
        switch (this.type) {
            case 8:
                ((ImageViewWithCallBack) this.target).setVisibility(8);
                return false;
            case 9: {
                FlightInfoFragment flightInfoFragment = (FlightInfoFragment) this.target;
                if (!GuideUtilsKt.isFragmentUnavailable(flightInfoFragment)) {
                    GenericCallbackAdapter placeholder = flightInfoFragment.departurePhotoHolder;
                    if (placeholder != null) {
                        placeholder.setVisible(8);
                    }
                }
                return false;
            }
            case 15: {
                // A photo row (ObjectHolder): flag is its loaded state, store its item type and
                // target its picture. Only an item type of "accommodation", in any case, marks it
                // loaded and refreshes the picture. Every other item type, including null, resets
                // loaded to false.
                ObjectHolder row = (ObjectHolder) this.target;
                if ("accommodation".equalsIgnoreCase((String) row.store)) {
                    row.flag = true;
                    ((GenericCallbackAdapter) row.target).refresh();
                } else {
                    row.flag = false;
                }
                return false;
            }
            case 17: {
                ImageViewHolder imageViewHolder = (ImageViewHolder) this.target;
                // The key is built from the entry's two ids, for example journalShareId 12 and
                // shareId2 7 give loaded_12_7. It is stored as the image view's tag, and the
                // background CursorTask starts only when the current tag differs, ignoring case,
                // so a second success for the same entry starts nothing.
                String str = "loaded_" + imageViewHolder.journalShareId + "_" + imageViewHolder.shareId2;
                ResultCallback imageLoader = imageViewHolder.imageLoader;
                if (!str.equalsIgnoreCase(AppUtils.toStringOrEmpty(((ImageViewWithCallBack) ((GenericCallbackAdapter) imageLoader.holder).target).getTag()))) {
                    ((ImageViewWithCallBack) ((GenericCallbackAdapter) imageLoader.holder).target).setTag(str);
                    AppExecutors.runBackground(new CursorTask(imageViewHolder, str, 5));
                }
                return false;
            }
            // The airline icon becomes GONE and the primary text VISIBLE, the reverse of the
            // failure branch.
            default: {
                FlightViewHolder flightViewHolder = (FlightViewHolder) this.target;
                flightViewHolder.airlineIconView.setVisibility(8);
                flightViewHolder.primaryTv.setVisibility(0);
                return false;
            }
        }
    }

    /**
     * A check made per type: 16 runs validateExpense, 27 passes, and the default passes only when
     * MapViewUtils.isConnectedOrShowLater returns true for the NoRendererFragment's activity.
     */
    @Override
    public boolean canExecute() {
        switch (this.type) {
            case 16:
                return validateExpense();
            case 27:
                return true;
            default:
                return MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, ((NoRendererFragment) this.target).getActivity());
        }
    }

    /**
     * Checks the draft in a fixed order and flags only the first problem: amount, date, category,
     * payment method, then currency. The category and payment marks are cleared first, so a field
     * corrected since the last attempt loses its error. Returns true only when every check passes.
     */
    private boolean validateExpense() {
        ExpenseEditFragment expenseEditFragment = (ExpenseEditFragment) this.target;
        expenseEditFragment.expenseCategoryText.clearError();
        expenseEditFragment.categoryErrorIcon.setVisibility(8);
        expenseEditFragment.paymentMethodText.clearError();
        expenseEditFragment.paymentErrorIcon.setVisibility(8);
        // Text that does not parse counts as 0.0, so empty input, text that is not a number, and
        // 0.5 are all rejected; 1 is the smallest amount accepted.
        if (AppUtils.parseDoubleOr(expenseEditFragment.amountInput.getText().toString(), 0.0d) < 1.0d) {
            expenseEditFragment.amountInput.setError(expenseEditFragment.getString(R.string.The_amount_cannot_be_empty));
        } else if (expenseEditFragment.expenseDate == null) {
            expenseEditFragment.dateView.setError(expenseEditFragment.getString(R.string.You_must_specify_a_date));
        } else {
            Expense expense = expenseEditFragment.draftExpense;
            Category category = expense.category;
            // The category must exist with a positive id, so id 0 counts as missing; the error
            // text and its icon are shown together.
            if (category == null || category.id <= 0) {
                expenseEditFragment.expenseCategoryText.setError(expenseEditFragment.getString(R.string.You_must_specify_a_type));
                expenseEditFragment.categoryErrorIcon.setVisibility(0);
            } else if (expense.paymentMethod == null) {
                expenseEditFragment.paymentMethodText.setError(expenseEditFragment.getString(R.string.You_must_specify_a_payment_method));
                expenseEditFragment.paymentErrorIcon.setVisibility(0);
            } else {
                Currency2 currency = expense.currency;
                // The currency needs a positive tripId and a non-blank name. Its error goes on
                // currencyButton, with no icon.
                if (currency != null && currency.tripId > 0 && !AppUtils.isBlank(currency.name)) {
                    return true;
                }
                expenseEditFragment.currencyButton.setError(expenseEditFragment.getString(R.string.Please_fill_every_fields));
            }
        }
        return false;
    }

    /**
     * Reads SDK_INT into a local and returns; nothing else happens.
     */
    @Override
    public void l() {
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Returns target as an androidx.camera.core.impl.l0_2; any other target throws
     * ClassCastException.
     */
    @Override
    public androidx.camera.core.impl.l0_2 m() {
        return (androidx.camera.core.impl.l0_2) this.target;
    }

    @Override
    public void o(Object menu) {
        // target must be a Toolbar, and menu must be a Menu and a MenuBuilder for the two calls
        // below.
        Toolbar toolbar = (Toolbar) this.target;
        // The providers see the menu only when no overflow menu waits to show. J0 is notified
        // either way.
        if (!toolbar.isOverflowMenuShowPending()) {
            androidx.appcompat.widget.o_2.B0(toolbar).onPrepareMenu((Menu) menu);
        }
        MenuBuilder.Callback menuCallback = androidx.appcompat.widget.o_2.J0(toolbar);
        if (menuCallback != null) {
            menuCallback.onMenuModeChange((MenuBuilder) menu);
        }
    }

    /**
     * Failures are ignored; only onSuccess acts.
     */
    @Override
    public void onFailure(Throwable th) {
    }

    /**
     * obj must be null or a Void, as the cast requires; the target's run() is then called, and
     * nothing is passed on.
     */
    @Override
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
        ((l0.f_2) this.target).run();
    }

    /**
     * Updates the photo screen for the page now shown; a null pageItem changes nothing. The photo
     * is loaded from the page's key, total and label, and the navigation and delete controls
     * follow the navigator and the fragment's flags.
     */
    @Override
    public void onPageChanged(PageItem pageItem) {
        PoiPhotoFragment poiPhotoFragment = (PoiPhotoFragment) this.target;
        if (pageItem != null) {
            ImageLoader.loadWithFallback(pageItem.key, pageItem.total, pageItem.label, poiPhotoFragment.photoView);
            // A background ItineraryJob with the page position and 3 starts only when the fragment
            // has a source picture.
            if (poiPhotoFragment.hasSourcePicture) {
                int position = pageItem.position;
                AppExecutors.runBackground(new ItineraryJob(position, 3, poiPhotoFragment));
            }
            PageNavigator pageNavigator = poiPhotoFragment.pictureNavigator;
            int gone = 8;
            // With no navigator, the navigation bar and counter keep whatever state they had.
            if (pageNavigator != null) {
                int size = AppUtils.sizeOrZero(pageNavigator.items);
                // index starts at 0, but the counter starts at 1: index 2 of 5 shows "3/5".
                // With one picture, or an index past the end, the navigation is hidden and the
                // counter is cleared.
                int page = poiPhotoFragment.pictureNavigator.index + 1;
                if (size > 1 && page <= size) {
                    poiPhotoFragment.navigationLayout.setVisibility(0);
                    TextView photoCounter = poiPhotoFragment.photoCounter;
                    photoCounter.setText(AppUtils.formatLocalized(photoCounter.getContext(), "%d/%d", Integer.valueOf(page), Integer.valueOf(size)));
                } else {
                    poiPhotoFragment.navigationLayout.setVisibility(8);
                    poiPhotoFragment.photoCounter.setText("");
                }
            }
            if (poiPhotoFragment.hasDeletePicture) {
                // The delete button is VISIBLE only when the page's total is 0 or less, and GONE
                // otherwise; it is left alone when hasDeletePicture is false.
                poiPhotoFragment.deleteButton.setVisibility(pageItem.total <= 0 ? 0 : gone);
            }
        }
    }

    // Big-endian 16-bit value: the first byte read is the high byte.
    @Override
    public int q() throws IOException {
        // Java evaluates the left M() first, so bytes 0x01 0x02 give 0x0102, which is 258. Either
        // read throws at end of stream, so with one byte left that byte is consumed and lost.
        return M() << 8 | M();
    }

    /**
     * Opens a sub-menu. The presenter's own menu c() is refused with false. Any other menu has its
     * item id passed to q0 and is then offered to the callback, whose answer is returned, or false
     * when there is no callback.
     */
    @Override
    public boolean r(Object menu) {
        androidx.appcompat.widget.o_2 menuPresenter = (androidx.appcompat.widget.o_2) this.target;
        if (menu == menuPresenter.c()) {
            return false;
        }
        // Every menu other than c is a sub-menu here, so only sub-menus may reach this point.
        menuPresenter.q0(((SubMenuBuilder) menu).getItem().getItemId());
        MenuPresenter.Callback callback = menuPresenter.getCallback();
        if (callback != null) {
            return callback.onOpenSubMenu((MenuBuilder) menu);
        }
        return false;
    }

    /**
     * Passes the code i to the ProfileInstallReceiver as its result code. For codes 6, 7 and 8,
     * obj is cast to Throwable, so those codes need obj to be a Throwable or null; the cast value
     * is not used further.
     */
    @Override
    public void s(int i, Object obj) {
        if (i == 6 || i == 7 || i == 8) {
            Throwable th = (Throwable) obj;
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    /**
     * Skips up to j bytes of the wrapped stream and returns how many were skipped. When
     * InputStream.skip makes no progress, a single read() tells end of stream apart from a stall:
     * -1 ends the loop, and any byte counts as one skipped. With j 100 and 40 bytes left it
     * returns 40, and a negative j returns 0 without touching the stream.
     */
    @Override
    public long skip(long j) throws IOException {
        InputStream inputStream = (InputStream) this.target;
        if (j < 0) {
            return 0L;
        }
        long remaining = j;
        while (remaining > 0) {
            long skipped = inputStream.skip(remaining);
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                remaining--;
            } else {
                remaining -= skipped;
            }
        }
        return j - remaining;
    }

    // Copies the stream into the file through a buffer borrowed from the array pool.
    @Override
    public boolean t(Object data, File file, Object options) {
        InputStream inputStream = (InputStream) data;
        ArrayPool arrayPool = (ArrayPool) this.target;
        // arrayPool.put(bArr) runs on each of the three exits, so the same array goes back on
        // success, on an IOException and on any other throwable.
        byte[] bArr = arrayPool.get(65536, byte[].class);
        OutputStream outputStream = null;
        try {
            // FileOutputStream creates or truncates the file. If opening it fails with an
            // IOException, outputStream stays null and the method returns false.
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                outputStream.write(bArr, 0, read);
            }
            // The close inside the try sends a failed close to the IOException branch, which
            // returns false even though every byte was written. The close after the try repeats it
            // and ignores its errors.
            outputStream.close();
        } catch (IOException e) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
            arrayPool.put(bArr);
            return false;
        } catch (Throwable e) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
            arrayPool.put(bArr);
            throw e;
        }
        try {
            outputStream.close();
        } catch (IOException e) {
        }
        arrayPool.put(bArr);
        return true;
    }

    /**
     * Only type 1 has its own form: ContentInfoCompat{, then the ContentInfo's toString, then }.
     * Every other type uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 1:
                StringBuilder sb = new StringBuilder("ContentInfoCompat{");
                sb.append((ContentInfo) this.target);
                sb.append("}");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Background work that returns a result for each type: 16 fills in and saves the expense
     * draft, 27 resolves the previewed document, and the default requests a URL for the document
     * through requestPresignedUrl.
     */
    @Override
    public Object doInBackground() {
        switch (this.type) {
            case 16: {
                ExpenseEditFragment param = (ExpenseEditFragment) this.target;
                // The text fields are copied into the draft first, and an amount that does not
                // parse becomes 0.0.
                param.draftExpense.amount = AppUtils.parseDoubleOr(param.amountInput.getText().toString(), 0.0d);
                Expense expense = param.draftExpense;
                expense.date = param.expenseDate;
                expense.updatedAt = OffsetDateTime.now();
                param.draftExpense.note = param.noteInput.getText().toString();
                param.draftExpense.vendor = param.vendorInput.getText().toString();
                TripDatabase tripDatabase = TripDatabase.getInstance(param.getContext());
                Expense expense2 = param.draftExpense;
                // Missing ids (below 1) are filled in before the receipt path and URL are built,
                // because both contain userId and voyageId. A draft with voyageId 0 gets the
                // current voyage's id.
                if (expense2.voyageId < 1) {
                    expense2.voyageId = TimeUtils.getCurrentVoyageId(tripDatabase);
                }
                Context context = param.getContext();
                Expense expense3 = param.draftExpense;
                if (expense3.userId < 1) {
                    expense3.userId = UserPreferences.getShareId(param.getContext());
                }
                if (param.receiptUri != null) {
                    // A receipt without a file name gets local_ plus a random UUID plus .jpg; the
                    // name is stored in the draft, so a later save of the same draft reuses it.
                    if (AppUtils.isBlank(param.draftExpense.imageFileName)) {
                        param.draftExpense.imageFileName = "local_" + UUID.randomUUID().toString() + ".jpg";
                    }
                    Expense receiptExpense = param.draftExpense;
                    int userId = receiptExpense.userId;
                    int voyageId = receiptExpense.voyageId;
                    String imageFileName = receiptExpense.imageFileName;
                    // The receipt is copied from its URI to the user and voyage receipt folder
                    // only when no file of that name exists there, so a repeated save does not
                    // copy it again.
                    File receiptFile = new File(StoragePaths.getInstance(context).receiptPicPath(userId, voyageId) + "/" + imageFileName);
                    if (!receiptFile.exists()) {
                        MediaFiles.copyUriToFile(receiptFile.getAbsolutePath(), param.receiptUri, param.getActivity());
                    }
                    Object[] urlArgs = new Object[3];
                    Expense urlExpense = param.draftExpense;
                    Locale locale = FormatLocale.LOCALE;
                    urlArgs[0] = urlExpense.userId;
                    urlArgs[1] = param.draftExpense.voyageId;
                    urlArgs[2] = param.draftExpense.imageFileName;
                    // imageUrl is filled from a fixed template formatted with FormatLocale.LOCALE,
                    // with userId and voyageId in the two %d places and the file name in the %s.
                    urlExpense.imageUrl = String.format(locale, "https://cdn.example/user_pictures/%d/voyages/%d/%s", urlArgs);
                }
                // The draft is saved through ExpenseSync.saveExpense with false, and its return
                // value becomes the result, which onPostExecute casts to Boolean for type 16.
                return ExpenseSync.saveExpense(param.draftExpense, false, tripDatabase);
            }
            case 27: {
                ImagePreviewFragment param = (ImagePreviewFragment) this.target;
                DocumentItem documentInfo = param.documentInfo;
                // The local path passed on is the document's path and image file name joined with
                // '/'.
                return TravelUtils.resolveMediaForOpen(documentInfo.documentId, documentInfo.url, param.documentInfo.path + "/" + param.documentInfo.imageFileName, true, param.documentInfo.tripInfoDocument, param.getContext());
            }
            default: {
                NoRendererFragment param = (NoRendererFragment) this.target;
                DocumentItem documentInfo = param.documentInfo;
                // Trip-info documents pass the current voyage id; any other document passes -1.
                return com.bumptech.glide.e_2.requestPresignedUrl(documentInfo.documentId, documentInfo.tripInfoDocument ? TimeUtils.getCurrentVoyageId(param.getDateHelper()) : -1, param.documentInfo.tripInfoDocument, param.getContext());
            }
        }
    }

    /**
     * Forwards obj unchanged to the target's accept.
     */
    @Override
    public void v(Object obj) {
        ((z1.a_2) this.target).accept(obj);
    }
}
