/*
 * Deletes trip, voyage, POI and general travel data from the app's SQLite tables. It also counts
 * pending suggestions, finds trip keys, builds INSERT text and releases the shared database. Each
 * delete helper runs a fixed sequence of row deletions through the passed dao, and the order
 * matters wherever a later subquery reads rows that a later step removes. clearAllData wraps
 * clearTables in one transaction. A lazily created singleton lives in the static instance field;
 * releaseDatabase closes the helper behind the provider and clears that field so getInstance
 * builds a new one.
 */
package app.guide.store;

import app.graphics.TripQueries;
import app.guide.utils.StoragePaths;
import app.poi3.ArticleDescription;
import app.poi3.JournalStore;
import app.poi3.PictureRecord;
import app.poi3.Poi;
import app.poi3.TripCleaner;
import app.poi3.VisitDao;
import app.tasks.SqlBuilder;
import app.time.TimeUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.globus.cosmos.guides.R;

import java.io.File;


/**
 * Trip data access helpers.
 */
public final class TripDatabase extends BaseDao {

    /**
     * Shared instance, created by getInstance and reset to null by releaseDatabase.
     */
    public static TripDatabase instance;

    public TripDatabase(Context appContext) {
        super(appContext);
    }

    /*** Delete a trip and its associated data from the database. Related entries such as visits,
     * bounding boxes, voyage, expenses and journals are also removed.
     * @param tripId   The ID of trip which you want to delete
     * @param dao   BaseDao
     */
    public static void deleteVoyage(int tripId,TripDatabase dao) {
        // Ids of zero or below return before any table is touched.
        if (tripId < 1) {
            return;
        }
        TripCleaner.clearTrip(tripId, dao);
        // Removes only non-local visits (ZISLOCAL null or 0) of trips whose zidshare equals this
        // voyage's zmaintrip; it must run before the ztrip and zvoyage rows it selects through are
        // deleted.
        dao.deleteRowsMatching("ZVISIT", SqlBuilder.combineClauses(
                " ZVISIT.ztrip IN (select ztrip.z_pk FROM ztrip WHERE ztrip.zidshare= (select zvoyage.zmaintrip FROM zvoyage WHERE zvoyage.zidmtrip=" + tripId + ")",
                " AND (  ifnull(ZVISIT.ZISLOCAL,0) == 0 )")
                + ")");
        // Trips go after their visits but before the zvoyage row, since this subquery still reads
        // zvoyage.zmaintrip.
        dao.deleteRowsMatching("ztrip", " zidshare = ( select zmaintrip FROM zvoyage WHERE zidmtrip=" + tripId + ")");
        dao.deleteRowsWithArgs("ZBOUNDINGBOX", "ZMODELID in (select zid from ZTI_DESTINATION where zvoyageid= ? ) ", new String[]{SqlBuilder.intWithPrefix(tripId, "")});

        TripQueries.clearTransportAirlines(tripId, dao);

        // Clears the first seven tables listed in TravelTables.TABLE_NAMES for this voyage id.
        for (int i = 0; i < 7; i++) {
            dao.deleteRowsMatching(com.velbevik.dao.model.container.travel.TravelTables.TABLE_NAMES[i], "zvoyageid=" + tripId);
        }

        dao.deleteRowsMatching("ZTI_RELATION", "zvoyageid=" + tripId);
        dao.deleteRowsMatching("ZACTIVEITEM",  "ZVOYAGEID=" + tripId);
        dao.deleteRowsMatching("ZPMCRELATION", "ZVOYAGEID=" + tripId);
        // The voyage row is removed only after every subquery above that reads it has run.
        dao.deleteRows("zvoyage", "zidmtrip=" + tripId, null);
        dao.deleteRowsMatching("ZEXPENSE", "ZVOYAGEID=" + tripId );
        JournalStore.deleteByVoyageId(tripId, dao);
    }

    /**
    * @param poi   POI object that you want to delete
  * @param dao   BaseDao
     */
    public static void deletePoi(Poi poi,TripDatabase dao) {
        // A null POI is ignored.
        if (poi == null)
            return;


        int pk = poi.primaryKey;
        // Deletes accommodation tags whose model id is the POI's zidshare; the zmodelid>0 test
        // keeps tags with unset ids from matching. It must precede the ZPOI delete, because the
        // subquery reads that row.
        dao.deleteRowsMatching("ZMODELTRAVELTAG", "ZMODELTYPE='accommodation'  and zmodelid>0  and zmodelid =(select zidshare from zpoi where ZPOI.Z_PK="+ pk +" limit 1 ) ");

        dao.deleteRowsMatching("ZACCOMMODATION", "zpoiidshare =(select zpoi.zidshare from zpoi where ZPOI.Z_PK="+pk+" limit 1 ) ");

        ArticleDescription.deleteDescriptions(poi.primaryKey, poi.tripId, poi.shareId, poi.localId, dao);
        PictureRecord.deletePoiPictures(poi.primaryKey, poi.tripId, poi.shareId, poi.localId, dao);

        // The same POI filter drives both the trip timestamp update and the visit delete below.
        String poiMatchClauseWithAlias = VisitDao.poiFilter(poi.primaryKey);
        ContentValues args = new ContentValues();
        args.put("ZUPDATEDAT", TimeUtils.nowMillis());
        // Stamps ZUPDATEDAT on active, non-template trips that visit this POI; it has to run
        // before the visits are deleted on the next line, or the subquery would find no trips.
        dao.update2("ZTRIP", " ZTRIP.zisactive=1 AND ZTRIP.ZISTEMPLATE = 0 AND ztrip.z_pk in ( select distinct zvisit.ztrip from zvisit where " + poiMatchClauseWithAlias + ")", args, null);
        dao.deleteRows("zvisit", poiMatchClauseWithAlias, null);

        int primaryKey = poi.primaryKey;
        int tripId = poi.tripId;
        int shareId = poi.shareId;
        String localId = poi.localId;
        String where = null;
        // Picks one identifier in priority order: primary key, then tripId, then shareId, then
        // localId. For example, pk 0 and tripId 12 take the second branch, which deletes
        // ZTRANSLATION rows with model id 12, and only when a ZPOI row with zidmtrip 12 exists.
        if (primaryKey > 0) {
            where = "ZPOI.Z_PK=" + primaryKey;
            dao.deleteRows("ZPOI", where, null);
        } else if (tripId > 0) {
            where = SqlBuilder.intWithPrefix(tripId, "ZPOI.zidmtrip=");
            boolean hasRows = dao.provider.hasRows("ZPOI", where, null);
            if (hasRows) {
                where = "ZTRANSLATION.ZMODELTYPE='poi' AND ZMODELID=" + tripId;
                dao.deleteRows("ZTRANSLATION", where, null);
            }
        } else if (shareId > 0) {
            where = "ZPOI.zidshare=" + shareId;
            dao.deleteRows("ZPOI", where, null);
        } else if (!AppUtils.isBlank(localId)) {
            where = SqlBuilder.wrapValue("ZPOI.zidlocal='", localId.replace("'", "''"), "'");
            dao.deleteRows("ZPOI", where, null);
        }
    }

    /*** Clears the trip data inside a transaction.
     * @param dao   BaseDao
     */
    public static void clearAllData(boolean isSynchProcessStarted, TripDatabase dao) {

        // If clearTables throws, setTransactionSuccessful is skipped, so endTransaction in finally
        // closes the transaction without the success mark.
        try {
            dao.beginTransaction2();
            clearTables(isSynchProcessStarted, dao);
            dao.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is swallowed; the caller gets no sign that clearing failed.
            return;
        } finally {
            dao.endTransaction();
        }
    }


    /** Removes the trip, group and common travel data; while a sync is running local visits and
     * the current user's group info are kept.
     * @param dao   BaseDao
     */
    public static void clearTables(boolean isSynchProcessStarted, BaseDao dao) {
        //POIs
        dao.deleteRows("ZPOI", "zidshare>0", null);

        // Used for the user's share id and the pictures directory below.
        Context context = dao.appContext;
        // Matches local-only POIs: no remote or share id, but a non-empty local id.
        String where = "zidmtrip=-1  and zidshare=-1  and zidlocal!=''";
        dao.deleteRows("ZPOI", where, null);

        // Favourite flags are reset only when no sync is running.
        if (!isSynchProcessStarted) {
            // Remove favourite
            ContentValues values = new ContentValues();
            values.put("zfavorite", 0);
            dao.update2("ZPOI", "zfavorite=1", values, null);
        }

        {
            //ACCOMMODATION
            dao.deleteRowsMatching("ZMODELTRAVELTAG", "ZMODELTYPE='accommodation' ");
            dao.deleteRowsMatching("ZACCOMMODATION", null);

            // ZTI_VISIT_RELATION
            if (isSynchProcessStarted) {
                // During sync, only relations of non-local visits of trips whose zidshare matches
                // a voyage's zmaintrip are removed. This must run before the visits and trips in
                // the subquery are deleted.
                dao.deleteRowsMatching("ZTI_VISIT_RELATION", "ZVISITPK in (select zvisit.z_pk " +
                        "from zvisit where  ZVISIT.ztrip IN (select ztrip.z_pk FROM ztrip WHERE ztrip.zidshare= (  select zvoyage.zmaintrip  FROM zvoyage WHERE ifnull(" +
                        "zvoyage.zidmtrip,'1')  > 0 ) AND ZVISIT.ZISLOCAL ==0 ))");
            } else {
                // Outside a sync, every visit relation is removed.
                dao.deleteRows("ZTI_VISIT_RELATION", null, null);
            }

            //VISIT
            if (isSynchProcessStarted) {
                // Same restriction as the relation delete above; it runs before ztrip is emptied,
                // because the subquery reads ztrip.
                dao.deleteRowsMatching("zvisit", " ZVISIT.ztrip IN ( select ztrip.z_pk FROM ztrip WHERE ztrip.zidshare= (  select zvoyage.zmaintrip  FROM zvoyage WHERE ifnull(zvoyage.zidmtrip,'1')  > 0 ) AND ZVISIT.ZISLOCAL=0 )");
            } else {
                // Outside a sync, every visit is removed, including local ones.
                dao.deleteRowsMatching("zvisit", null);
            }


            //TRIP
            dao.deleteRowsMatching("ztrip", null);
            // clean bounding box
            dao.deleteRowsWithArgs("ZBOUNDINGBOX", " ZMODELTYPE=? ",
                    new String[]{"Destination"});

            //AIR LINE COMPANY
            dao.deleteRowsMatching("ZAIRLINECOMPANY", null);
            // Empty suffix appended to the group filter when the user has no positive share id.
            String where1 = "";

            // delete the stored group pictures
            if (isSynchProcessStarted) {
                // Keeps the current user's group rows: with share id 42 the filter is
                // "ifnull(zuser,-1)=-1 or zuser != 42", and with no share id only rows without a
                // user are selected.
                int shareId = UserPreferences.getShareId(context);
                String sql = "select zpictureurl from ZGROUPINFO where  ifnull(zuser,-1)=-1 " + (shareId > 0?
                        " or  zuser != " + shareId : "");
                // Picture files are deleted before the rows, since the rows supply the URLs; the
                // cursor is closed by try-with-resources and any error is ignored.
                try (Cursor infoCursor = dao.rawQuery2(sql, null)) {

                    String g_file_path = StoragePaths.getInstance(context).getPicturesDir();
                    while (infoCursor != null && infoCursor.moveToNext()) {
                        String picUrl = infoCursor.getString(0);
                        // Only http URLs map to a local file, named by the URL's file name, in the
                        // pictures directory; the result of delete is not checked.
                        if (AppUtils.isHttpUrl(picUrl)) {
                            String imageName = AppUtils.getFileNameFromUrl(picUrl);
                            File f = new File(g_file_path + "/" + imageName);
                            f.delete();
                        }
                    }
                } catch (Exception e) {
                }


                //GROUP INFO
                String where2 = "ifnull(zuser,-1) = -1 " +  (shareId > 0? SqlBuilder.intWithPrefix(shareId, " or  zuser != ") : where1);
                // Deletes the same group rows whose pictures were removed above.
                dao.deleteRowsMatching("ZGROUPINFO", where2);

            } else {
                // Outside a sync, the pictures of every group row are removed.
                try (Cursor infoCursor1 = dao.rawQuery2("select zpictureurl from ZGROUPINFO ", null)) {
                    String g_file_path = StoragePaths.getInstance(context).getPicturesDir();
                    while (infoCursor1 != null && infoCursor1.moveToNext()) {
                        String picUrl = infoCursor1.getString(0);
                        if (AppUtils.isHttpUrl(picUrl)) {
                            String imageName = AppUtils.getFileNameFromUrl(picUrl);
                            File f = new File(g_file_path + "/" + imageName);
                            f.delete();
                        }
                    }
                } catch (Exception e) {
                }

                //GROUP INFO
                dao.deleteRowsMatching("ZGROUPINFO", null);

                // Custom ancillaries are dropped only outside a sync.
                dao.deleteRowsMatching("ZANCILLARY", "ZISCUSTOM=1");

            }


            // Removes group ancillaries left without a group; it must follow the ZGROUPINFO delete
            // to catch the groups just removed.
            dao.deleteRows("ZGROUPANCILLARY", "zgroupid not in (select zgroupid from ZGROUPINFO )", null);


            dao.deleteRowsMatching("ZACTIVEITEM",null);
            dao.deleteRowsMatching("ZPMCRELATION",null);
            dao.deleteRowsMatching("ZEXCLUDEDPOI",null);
            //VOYAGE
            dao.deleteRows("zvoyage", null, null);

            //TROLE RELATION
            dao.deleteRows("ZTI_TRIPROLE_RELATION", null, null);

            // TI_RELATION
            dao.deleteRows("ZTI_RELATION", null, null);

            // Empties the first seven tables listed in TravelTables.TABLE_NAMES.
            for(int i = 0; i < 7; i++){
                dao.deleteRowsMatching(com.velbevik.dao.model.container.travel.TravelTables.TABLE_NAMES[i],null);
            }
            dao.deleteRows("ZTI_USER_INFO", null, null);


            dao.deleteRows("ZSCHEDULENOTIFICATION", null, null);
            dao.deleteRows("ZSCHEDULENOTIFICATIONRELATION", null, null);


            /* clear common tables */
            // EXPENSE
            dao.deleteRowsMatching("ZEXPENSE", null);
            //JOURNAL
            dao.deleteRowsMatching("ZJOURNAL","ZVOYAGEID>0");
            // Removes entries whose journal no longer exists. Only journals with ZVOYAGEID>0 were
            // deleted just before, so entries of other journals stay.
            dao.deleteRowsMatching("ZJOURNALENTRY", "ZJOURNALIDLOCAL not in (select ZIDLOCAL from ZJOURNAL)");

            // DOCUMENTS
            dao.deleteRowsMatching("ZDOCUMENT", null);
            dao.deleteRowsMatching("ZDOCUMENTRELATION", null);
        }
    }

    /**
     * Get the count of pending suggestions.
     * @param context The context
     * @param dao The TripDatabase instance
     * @return Cursor containing suggestion counts
     */
    public static Cursor getSuggestionCounts(Context context ,TripDatabase dao) {
        // Returns one row of five scalar counts whose column aliases are localized labels. Each
        // alias is built from a resource string that receives the literal "%1$d" and a label. The
        // label's single quotes are doubled because the alias sits inside single quotes in SQL.
        String sql = String.format(
    		"SELECT  ( SELECT COUNT(*) FROM ZUSERRATING  where ZUSERRATING.zalreadysuggested=0 ) AS '%s' ," +
            " (SELECT COUNT(*) FROM ZREVIEW LEFT JOIN ZPOI ON ZPOI.zidmtrip=zreview.ZPOI" +
            " WHERE ( zreview.zidmtrip=-1 AND zreview.zalreadysuggested=0 AND ZPOI.zidmtrip>0))" +
            " AS '%s'," +
            " (SELECT COUNT(*) FROM ZPICTURE"
            + "  WHERE (  ZPICTURE.zPOI>0 AND ZPICTURE.zidmtrip=0  AND ZPICTURE.zalreadysuggested=0  AND ZPICTURE.zissuggest=1 ))"
            + " AS '%s' ," +
            " (SELECT COUNT(*) FROM zguide "+guideCityJoin()+" left join zpoi on zpoi.zcity=city.zidmtrip" +
            " WHERE  zguide.zisselected=1 " +
            " AND (zpoi.zidmtrip=-1  AND zpoi.zalreadysuggested=0  AND zpoi.zisprivate=0 )" +
            " )" +
            " AS '%s' ," +
            " ( SELECT COUNT(*) FROM ZSUGGESTPOICORRECTION)" +
            "AS '%s'" ,
            context.getString(R.string.STRING_STRING_to_share, "%1$d",context.getString(R.string.rating_s_).replaceAll("'", "''")) ,//rating(s)
            context.getString(R.string.STRING_STRING_to_share, "%1$d",context.getString(R.string.review_s_).replaceAll("'", "''")),//review(s)
            context.getString(R.string.STRING_STRING_to_share, "%1$d",context.getString(R.string.picture_s_).replaceAll("'", "''")), //picture(s)
            context.getString(R.string.STRING_STRING_to_share, "%1$d",context.getString(R.string.point_s__of_interest).replaceAll("'", "''")),//point(s) of interest
            context.getString(R.string.STRING_STRING_to_share, "%1$d",context.getString(R.string.point_of_interest_correction_s_).replaceAll("'", "''"))

    );
    // The caller owns and must close the returned cursor.
    return dao.rawQuery2(sql, null);
}

    /*** Counts the local POIs, the pending reviews of the user and the suggested pictures.
     * @param dao   BaseDao
     * @return      A cursor with the counts in the columns n1, n3 and n4
     */
    public static Cursor getPendingSuggestionCounts(TripDatabase dao) {

        // Counts unsent reviews named 'me' by user -1 or the current share id, on POIs that have a
        // remote id (zidmtrip>0).
        String cursorQuery = " SELECT COUNT(*)" +
                " FROM ZREVIEW"
                + " LEFT JOIN ZPOI"
                       + " ON ZPOI.zidmtrip=zreview.ZPOI" +
                " WHERE ( ZREVIEW.ZUSERID = -1  OR ZREVIEW.ZUSERID="
                + UserPreferences.getShareId(dao.appContext)+") AND ZREVIEW.zname = 'me'  AND zreview.zidmtrip=-1   AND zreview.ZALREADYSUGGESTED=0  AND ZPOI.zidmtrip>0 ";
        // Counts local-only POIs: no remote or share id, but a local id.
        String subString1 = " SELECT COUNT(*)" +
                " FROM ZPOI WHERE  zidmtrip<1  AND zidlocal != '' AND zidshare<1 ";
        // Combines the subqueries into one row with columns n1, n3 and n4; the caller must close
        // the cursor.
        String query = " SELECT ( "
                +subString1
                + ") AS n1 , ("
                + cursorQuery
                + ") AS n3 , ("
                + " SELECT COUNT(*) "
                + "FROM zpicture  LEFT JOIN ZPOI ON ZPOI" +
                 ".ZIDMTRIP=ZPICTURE.ZPOI "
                + " WHERE zpicture.ZALREADYSUGGESTED=0  AND zpicture.ZISSUGGEST=1  AND zpicture.ZPOI>0  AND ZPOI.zidmtrip>0 ) AS n4 ";
        return dao.rawQuery2(query, null);
    }

    /*** Get an instance of TripDatabase. Creates a new instance if none exists.
     * @param context   The Context
     * @return      A TripDatabase instance
     */
    public static synchronized  TripDatabase getInstance(Context context) {
        // Synchronized, so concurrent callers share one instance; the context passed on the first
        // call is the one kept.
        if (instance == null)
            instance = new TripDatabase(context);
        return instance;

    }

    /** Find the primary key of the ZTRIP row with the given share id
     * @param tripId   Share id of the trip
     * @param cursorProvider   BaseDao object
     * @return     Primary key ID if in the table, otherwise returns -1
     */
    public static int findTripPk(int tripId, BaseDao cursorProvider) {
        // Ids below 1 return -1 without querying.
        if (tripId < 1)
            return -1;
        try (Cursor cursor = cursorProvider.queryTable(
                "ztrip",
                new String[]{"z_pk"},
                "zidshare=?",
                new String[]{"" + tripId},
                null)) {
            // Only the first matching row is read when several trips share the id.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        }catch (Throwable ex){}
        // Also reached when no row matches or any Throwable was caught.
        return -1;
    }

    /** Reset cursor to its initial position
     * @param cursor   The Cursor to reset
     */
    public static void resetCursor(Cursor cursor) {
        // Position -1 is before the first row, so the next moveToNext reads row 0.
        if (cursor != null && cursor.getPosition() != -1) {
            cursor.moveToPosition(-1);
        }
    }

    /**
     * @param db   The TripDatabase instance
     * @return     true unless the database file exists and airline company data is present
     */
    public static boolean isTripRoleDataMissing(TripDatabase db) {
        // A null dao or a missing database file counts as missing data.
        if (db == null || !databaseFileExists(db.appContext)) {
            return true;
        }
        String query = " SELECT count(*) FROM ZTI_TRIPROLE_RELATION ";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery2(query, null);
            if (cursor != null) {
                // The count itself is not used; a failure to query the table, here or in
                // rawQuery2, lands in the catch and returns true.
                cursor.getCount();
                // Once the table can be queried, the result depends only on whether airline
                // companies exist.
                return !TripQueries.hasAirlineCompanies(db);
            } else {
                return true;
            }
        } catch (Throwable ex) {
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Checks whether the POI database file exists.
     * @param context   The Context
     * @return          true if the file exists
     */
    public static boolean databaseFileExists(Context context) {
        // The path is the storage helper's database directory joined with the POI database name.
        File dbFile = new File(StoragePaths.getInstance(context).databaseDir + "/" + StoragePaths.getPoiDbName(context));
        return dbFile.exists();
    }

    /**
     * Builds "table ( columns ) VALUES ( values )"; the content values are quoted and escaped,
     * the extra column/value pairs are appended as given.
     */
    public static String buildInsertSql(String table, ContentValues cvs, String [][]farr) {
        // Example: table "ZPOI", values {zname: O'Brien} and extras {{"zidmtrip","5"}} give "ZPOI
        // ( zname,zidmtrip) VALUES ('O''Brien',5)". Columns and values are appended in the same
        // key order, and a null value becomes NULL.
        StringBuilder colSb = new StringBuilder();
        StringBuilder valSb = new StringBuilder();
        colSb.append (table);
        colSb.append(" ( ");
        int c = 0;
        for (String colName : cvs.keySet()) {
            colSb.append(colName);
            valSb.append(cvs.get(colName) != null?"'" + cvs.get(colName).toString().replace("'", "''") + "'":"NULL");
            // A comma follows a content value when more keys remain or extra pairs will be
            // appended.
            if(c < cvs.keySet().size()- 1 || (farr != null &&farr.length > 0)) {
                colSb.append(",");
                valSb.append(",");
            }
            ++c;
        }
        if (farr != null) {
            for (int i = 0; i< farr.length; i++) {
                colSb.append(farr[i][0]);
                // Extra values are appended as raw SQL, so callers must pass literals or
                // expressions already in SQL form.
                valSb.append(farr[i][1].replace("'", "'"));
                if (i < farr.length-1) {
                    colSb.append(",");
                    valSb.append(",");
                }
            }
        }
        colSb.append(") VALUES (");
        colSb.append(valSb).append(")");
        return colSb.toString();
    }

    /**
     * Walks provider.target to the DbMigration and its target to the DatabaseOpenHelper, closes
     * the writable database and then the helper, and clears the migration target before releasing
     * SQLite memory. DbMigration.instance and this class's instance are then nulled, so the next
     * getInstance creates fresh objects. Exceptions while closing are swallowed.
     */
    public final void releaseDatabase() {
        if (provider != null) {
            DbMigration dbReopen = (DbMigration) provider.target;
            if (dbReopen != null) {
                try {
                    DatabaseOpenHelper dbHelper = (DatabaseOpenHelper) dbReopen.target;
                    if (dbHelper != null) {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        if (db != null) {
                            try {
                                db.close();
                            } catch (Exception t) {
                            }
                        }
                        ((DatabaseOpenHelper) dbReopen.target).close();
                        dbReopen.target = null;
                        SQLiteDatabase.releaseMemory();
                    }
                } catch (Exception t) {
                }
                DbMigration.instance = null;
            }
        }
        // Cleared even when there is no provider, so getInstance always builds a new instance
        // afterwards.
        instance = null;

    }
}
