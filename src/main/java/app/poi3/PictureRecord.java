/*
 * Maps rows of the zpicture table onto PictureRecord objects and offers static SQL helpers for
 * zpicture and zgraphic: loading one picture, listing a POI's pictures or positions, inserting,
 * deleting and tracking synchronization through the ZISSYNC column. A picture is tied to its POI
 * by three identity columns (ZPOI, ZPOIIDSHARE, ZPOIIDLOCAL), and most POI-scoped helpers take a
 * zpoi Z_PK, a trip id, a share id and a local id and use only the first one that is set, in that
 * order. nextPosition builds on queryPicturePositions, hasPictures on queryPictureIds, and
 * insertPicture may call deletePoiPictures first. The sync cycle runs through
 * queryUnsyncedPictures (rows with ZISSYNC=0), markSynced (sets 1), deleteGuidePictureFiles
 * (removes files and sets 0 again) and allPicturesSynced. Most query helpers swallow exceptions
 * and return null, "", 0 or false instead.
 */
package app.poi3;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.helpers.AppHelper;
import app.location.LocationCache;
import app.guide.utils.StoragePaths;
import app.map.tiles.ByteReader;
import app.running.RunningState;
import app.tasks.SqlBuilder;
import app.util2.AppUtils;
import format.MiscUtils;
import geo.CursorQuery;

import java.io.File;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of the {@code zpicture} table together with the SQL helpers for the
 * {@code zpicture} and {@code zgraphic} tables.
 */
public final class PictureRecord extends TimestampedModel {

    // Position of the picture inside the POI picture list.
    public int position = 0;

    // Row id mapped from zidmtrip.
    public int tripId = 0;

    // Primary key from the poi table for the owning POI, when it is already saved.
    public int poiPk = -1;

    // Value of the ZPOI column.
    public int poiId = -1;

    // Value of the ZPOIIDSHARE column.
    public int poiShareId = -1;

    // Local POI identifier (ZPOIIDLOCAL).
    public String poiLocalId;

    // URI stored with the picture.
    public String uri;

    // File name of the local picture image.
    public String imageFileName;

    public String label;

    // Copyright/source text shown together with pictures.
    public String copyright;

    // Caption stored in ZCAPTION.
    public String caption;

    /**
     * Written to ZALREADYSUGGESTED as 1 or 0; loadPicture sets it true only when the stored value
     * is exactly 1.
     */
    public boolean alreadySuggested = false;

    /**
     * Written to ZISSUGGEST as 1 or 0 and read back the same way, so any stored value other than 1
     * loads as false.
     */
    public boolean isSuggested = false;

    // rowid of the picture row.
    public int primaryKey;

    /**
     * New records start with tripId 0 and the POI ids at -1; insertPicture treats those values as
     * unset and leaves the matching columns out of the insert.
     */
    public PictureRecord() {
    }

    /**
     * Reads a single picture either by its rowid or by its image file name and fills every mapped
     * field from the first matching row. Returns null when the file name is blank and poiId is
     * below 1, when nothing matches, or when anything throws, including a null dbContext.
     */
    @Nullable
    public static PictureRecord loadPicture(final String filename, final int poiId, final boolean fromPoiFavorites,
                                            @Nullable final TripDatabase dbContext) {
        if (AppUtils.isBlank(filename) && poiId < 1) {
            return null;
        }
        PictureRecord picture = null;
        try {
            // The ZPOIZPK subquery resolves the owning zpoi Z_PK by matching all three identity
            // columns at once; every column gets a ZPICTURE_ alias so the reads below go by those
            // names.
            String query = "select ( select ZPOI.Z_PK from zpoi  where  zidmtrip=zpicture.zpoi AND zidshare=zpicture.zpoiidshare AND zidlocal=zpicture.zpoiidlocal ) AS ZPOIZPK,  ZPICTURE.ZPOSITION as ZPICTURE_ZPOSITION,  ZPICTURE.ZPOI as ZPICTURE_ZPOI,  ZPICTURE.ZPOIIDSHARE as ZPICTURE_ZPOIIDSHARE,  ZPICTURE.ZPOIIDLOCAL as ZPICTURE_ZPOIIDLOCAL,  ZPICTURE.ZLONGITUDE as ZPICTURE_ZLONGITUDE,  ZPICTURE.ZLATITUDE as ZPICTURE_ZLATITUDE,  ZPICTURE.ZIMAGEFILENAME as ZPICTURE_ZIMAGEFILENAME,  ZPICTURE.ZCOPYRIGHT as ZPICTURE_ZCOPYRIGHT,  ZPICTURE.ZCAPTION as ZPICTURE_ZCAPTION,  ZPICTURE.ZDATE as ZPICTURE_ZDATE,  ZPICTURE.ZALREADYSUGGESTED as ZPICTURE_ZALREADYSUGGESTED,  ZPICTURE.ZISSUGGEST as ZPICTURE_ZISSUGGEST,  ZPICTURE.ZIDSHARE as ZPICTURE_ZIDSHARE,  ZPICTURE.ZIDMTRIP as ZPICTURE_ZIDMTRIP,  ZPICTURE.rowid as ZPICTURE_Z_PK  from ZPICTURE  where ";
            // With fromPoiFavorites the poiId argument is compared with ZPICTURE.rowid, not with a
            // POI column; otherwise the file name is bound to the ? placeholder, which is why the
            // argument array is only passed in that branch.
            query += fromPoiFavorites ? SqlBuilder.intClause(poiId, "ZPICTURE.rowid =") : "ZPICTURE.ZIMAGEFILENAME = ?";
            Cursor cursor = dbContext.rawQuery2(query, fromPoiFavorites ? null : new String[]{filename});
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    picture = new PictureRecord();
                    picture.primaryKey = com.bumptech.glide.d_2.getInt("ZPICTURE_Z_PK", cursor);
                    picture.poiPk = com.bumptech.glide.d_2.getInt("ZPOIZPK", cursor);
                    picture.tripId = com.bumptech.glide.d_2.getInt("ZPICTURE_ZIDMTRIP", cursor);
                    picture.position = com.bumptech.glide.d_2.getInt("ZPICTURE_ZPOSITION", cursor);
                    picture.imageFileName = com.bumptech.glide.d_2.getString("ZPICTURE_ZIMAGEFILENAME", cursor);
                    picture.longitude = com.bumptech.glide.d_2.getDouble("ZPICTURE_ZLONGITUDE", cursor);
                    picture.latitude = com.bumptech.glide.d_2.getDouble("ZPICTURE_ZLATITUDE", cursor);
                    // When the stored ZDATE gives no date the inherited timestamp is left as it
                    // was.
                    OffsetDateTime timestamp = AppHelper.toUtcDateTime(com.bumptech.glide.d_2.getLong("ZPICTURE_ZDATE", cursor));
                    if (timestamp != null) {
                        picture.timestamp = timestamp;
                    }
                    picture.poiId = com.bumptech.glide.d_2.getInt("ZPICTURE_ZPOI", cursor);
                    picture.poiShareId = com.bumptech.glide.d_2.getInt("ZPICTURE_ZPOIIDSHARE", cursor);
                    picture.poiLocalId = com.bumptech.glide.d_2.getString("ZPICTURE_ZPOIIDLOCAL", cursor);
                    picture.caption = com.bumptech.glide.d_2.getString("ZPICTURE_ZCAPTION", cursor);
                    picture.copyright = com.bumptech.glide.d_2.getString("ZPICTURE_ZCOPYRIGHT", cursor);
                    picture.alreadySuggested = com.bumptech.glide.d_2.getInt("ZPICTURE_ZALREADYSUGGESTED", cursor) == 1;
                    picture.isSuggested = com.bumptech.glide.d_2.getInt("ZPICTURE_ZISSUGGEST", cursor) == 1;
                    com.bumptech.glide.d_2.getInt("ZPICTURE_ZIDSHARE", cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable ignored) {
            picture = null;
        }
        return picture;
    }

    // Returns picture/graphic rows that still need synchronization.
    @Nullable
    public static Cursor queryUnsyncedPictures(@Nullable final String guideSku, final boolean selectAll, @Nullable final TripDatabase dbContext) {

        // With selectAll the result lists every unsynced user picture (ZPOIIDSHARE above 0) plus
        // every unsynced graphic, each with a positive zidmtrip. Columns are type, ZIMAGEFILENAME,
        // ZIdMTRIP and ZURI, and graphics carry '' as their URI; the type values 'picture' and
        // 'graphic' are the ones markSynced expects.
        if (selectAll) {
            String query = "SELECT  'picture'  AS type  ,zpicture.ZIMAGEFILENAME, zpicture.ZIdMTRIP AS ZIdMTRIP, zpicture.ZURI AS ZURI FROM zpicture  WHERE   zpicture.ZPOIIDSHARE  > 0  AND zpicture.ZISSYNC=0  AND zpicture.zidmtrip > 0  union ";
            query += " SELECT  'graphic'  AS type  ,ZGRAPHIC.ZIMAGEFILENAME,ZGRAPHIC.ZIdMTRIP AS ZIdMTRIP, '' AS ZURI FROM ZGRAPHIC WHERE  ZGRAPHIC.ZISSYNC=0 AND ZGRAPHIC.zidmtrip>0";
            return dbContext.rawQuery2(query, null);
        }
        // Without selectAll the guide's own pictures are added, but only for POIs in the guide's
        // city that are active, not hidden, rated above 3.9 and ranked above 20 in popularity.
        ByteReader blockingObj = SubjectItem.loadAiRecommendations(guideSku, dbContext);
        String subjectWhere = "";
        // The subject exclusion is applied only when blockingObj.closed is true and the joined
        // list of its buffer is not blank; otherwise subjectWhere stays empty and no subject is
        // filtered out.
        if (blockingObj.closed) {
            String subjects;
            if (!AppUtils.isBlank(subjects = AppUtils.joinQuoted((ArrayList) blockingObj.buffer))) {
                subjectWhere = SqlBuilder.joinParts(" AND POIMTRIP.ZSUBJECT not in(", subjects, ")");
            }
        }
        // UNION also drops duplicate rows. The guide part returns '' for ZURI, so a user picture
        // that also matches the guide part can appear twice, once with its URI and once without.
        String query = "SELECT  'picture'  AS type  ,zpicture.ZIMAGEFILENAME, zpicture.ZIdMTRIP AS ZIdMTRIP, zpicture.ZURI AS ZURI FROM zpicture  WHERE   zpicture.ZPOIIDSHARE  > 0  AND zpicture.ZISSYNC=0  AND zpicture.zidmtrip > 0  union "
                + " SELECT  'picture'  AS type  ,zpicture.ZIMAGEFILENAME, zpicture.ZIdMTRIP AS ZIdMTRIP, '' AS ZURI FROM zpicture  left join zguide on zguide.zsku=?"
                + "  left join zcity CITYGUIDE on CITYGUIDE.zguide=zguide.zidmtrip  WHERE  zpicture.ZISSYNC=0 AND zpicture.zidmtrip>0  AND zpicture.zpoi>0 AND (  select z_pk from zpoi POIMTRIP  where zpicture.zpoi = POIMTRIP.zidmtrip   AND POIMTRIP.zcity = CITYGUIDE.zidmtrip AND POIMTRIP.zisactive = 1   AND POIMTRIP.ZHIDDEN = 0 AND POIMTRIP.ZRATING>3.9 AND POIMTRIP.ZPOPULARITYRANK>20 "
                + subjectWhere + " limit 1 ) >0  union ";
        query += " SELECT  'graphic'  AS type  ,ZGRAPHIC.ZIMAGEFILENAME,ZGRAPHIC.ZIdMTRIP AS ZIdMTRIP, '' AS ZURI FROM ZGRAPHIC WHERE  ZGRAPHIC.ZISSYNC=0 AND ZGRAPHIC.zidmtrip>0";
        // guideSku fills the single ? in the zguide join; String.valueOf turns a null SKU into the
        // text "null", which matches no real SKU.
        return dbContext.rawQuery2(query, new String[]{String.valueOf(guideSku)});
    }

    // Finds the transport map graphic for the current country.
    public static String findTransportMapName(BaseDao dbContext) {
        // Returns the first ZGRAPHIC file name that starts with transport_map_jpeg or
        // transport_map_png and contains the country code, or "" when none matches or the query
        // fails. No order is given, so with several matches the database decides which comes
        // first.
        String mapFileName = "";
        try {
            // The value returned by countryCode is placed directly inside the '%...%' LIKE pattern
            // rather than bound as an argument.
            String pictureNamePattern = "(ZGRAPHIC.zimagefilename LIKE 'transport_map_jpeg%' OR ZGRAPHIC.zimagefilename LIKE 'transport_map_png%' ) AND ZGRAPHIC.zimagefilename LIKE '%" + CursorQuery.countryCode(dbContext) + "%'";
            Cursor cursor = dbContext.queryTable("ZGRAPHIC", new String[]{"ZIMAGEFILENAME"}, pictureNamePattern, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    mapFileName = cursor.getString(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable ignored) {
            mapFileName = "";
        }
        return mapFileName;
    }

    // Formats picture copyright/source metadata for display below an image.
    public static String copyrightSummary(final int pictureRowId, @Nullable final TripDatabase dbContext) {
        StringBuilder text = new StringBuilder();
        try {
            // The LEFT JOINs keep the picture row even without any source; group_concat makes this
            // an aggregate query, so it returns one row and joins the distinct source type names
            // with commas.
            Cursor cursor = dbContext.rawQuery2("select "
                    + " zcopyrightowner,zcopyright,zuri,group_concat( DISTINCT ZSOURCETYPE.ZNAME )"
                    + " FROM zpicture LEFT join zsource on zsource.zmodelid=zpicture.zidmtrip "
                    + " LEFT JOIN ZSOURCETYPE ON zsource.ZSOURCETYPE=ZSOURCETYPE.ZIDMTRIP WHERE "
                    + " zpicture.rowid = " + pictureRowId, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // Without a copyright there is nothing to show.
                    String copyright = cursor.getString(1);
                    if (AppUtils.isBlank(copyright)) {
                        return "";
                    }
                    text.append(copyright.replace("_", " "));
                    text.append("\n");
                    text.append(AppUtils.nonNullOr(cursor.getString(0), ""));
                    text.append(" ");
                    String url = AppUtils.nonNullOr(cursor.getString(2), "");
                    // Only the first match in the order wikipedia, wikimedia, flickr adds a site
                    // name, so a URI mentioning both wikipedia and wikimedia shows wikipedia.org.
                    // Any other URI adds nothing.
                    if (url.toLowerCase().contains("wikipedia")) {
                        text.append("wikipedia.org");
                        text.append(" ");
                    } else if (url.toLowerCase().contains("wikimedia")) {
                        text.append("wikimedia.org");
                        text.append(" ");
                    } else if (url.toLowerCase().contains("flickr")) {
                        text.append("flickr.com");
                        text.append(" ");
                    }
                    text.append(AppUtils.nonNullOr(cursor.getString(3), ""));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable throwable) {
        }
        return text.toString();
    }

    // Picture positions for the requested POI/share/local-id identity, highest first.
    @Nullable
    public static Cursor queryPicturePositions(final int poiId, final int tripId, final int shareId,
                                               @Nullable final String localPoiId,
                                               @Nullable final BaseDao dbContext) {
        // Returns null when no identity argument is set; the caller must close the returned
        // cursor. Only the poiId branch selects ZPOSITION; the other branches select ZIDSHARE,
        // ordered by ZPOSITION.
        Cursor cursor = null;

        // Here poiId is used as a zpoi Z_PK: the clause matches pictures linked to that zpoi row
        // through its trip id, its share id or its non-empty local id.
        if (poiId > 0) {
            cursor = dbContext.queryTable("ZPICTURE", new String[]{"ZPOSITION"}, SqlBuilder.bindClause(poiId, " )) ", MiscUtils.buildString(
                            " ( ZPICTURE.ZPOI>0 and  ZPICTURE.ZPOI IN (select zidmtrip FROM zpoi WHERE ZPOI.Z_PK=", poiId,
                            " )) OR (  ZPICTURE.ZPOIIDSHARE>0 and   ZPICTURE.ZPOIIDSHARE IN (select zidshare FROM zpoi WHERE ZPOI.Z_PK=",
                            " )) OR (  ZPICTURE.ZPOIIDLOCAL!='' and  ZPICTURE.ZPOIIDLOCAL IN (select zidlocal FROM zpoi WHERE ZPOI.Z_PK=",
                            poiId)),
                    null, "ZPOSITION desc");
        } else if (tripId > 0) {
            cursor = dbContext.queryTable("ZPICTURE", new String[]{"ZIDSHARE"},
                    SqlBuilder.intClause(tripId, "ZPICTURE.ZPOI>0 and  ZPICTURE.ZPOI="),
                    null, "ZPOSITION desc");
        } else if (shareId > 0) {
            cursor = dbContext.queryTable("ZPICTURE", new String[]{"ZIDSHARE"},
                    SqlBuilder.intClause(shareId, "ZPICTURE.ZPOIIDSHARE>0 and  ZPICTURE.ZPOIIDSHARE="),
                    null, "ZPOSITION desc");
        } else if (!AppUtils.isBlank(localPoiId)) {
            cursor = dbContext.queryTable("ZPICTURE", new String[]{"ZIDSHARE"},
                    "ZPICTURE.ZPOIIDLOCAL>0 and  ZPICTURE.ZPOIIDLOCAL=?",
                    new String[]{localPoiId}, "ZPOSITION desc");
        }
        return cursor;
    }

    /**
     * @param dbContext Cache/database accessor.
     * @return the position after the highest stored one, or 0.
     */
    public static int nextPosition(final int poiPk, final int tripId, final int poiShareId,
                                   final String localPoiId, @NonNull final TripDatabase dbContext) {
        // Returns one past the highest stored position, for example 5 when the top ZPOSITION is 4.
        // It returns 0 when poiPk is below 1, when there are no rows, when the top value is
        // negative, or on any error.
        int nextPosition = 0;
        if (poiPk < 1) {
            return nextPosition;
        }
        try {
            // Because poiPk is at least 1 here, queryPicturePositions always takes its first
            // branch, whose column 0 is ZPOSITION.
            Cursor queryPositions = queryPicturePositions(poiPk, tripId, poiShareId, localPoiId, dbContext);
            try {
                if (queryPositions != null && queryPositions.moveToFirst()) {
                    int lastPosition = queryPositions.getInt(0);
                    if (lastPosition > -1) {
                        nextPosition = lastPosition + 1;
                    }
                }
            } finally {
                if (queryPositions != null) {
                    queryPositions.close();
                }
            }
        } catch (Throwable ignored) {
            nextPosition = 0;
        }

        return nextPosition;
    }

    // Loads the picture rows shown for a POI.
    @Nullable
    public static Cursor queryPictureRows(int poiTripId, @NonNull final TripDatabase dbContext,
                                          boolean fromGuideSettings) {

        // A value below 1 returns null without querying.
        if (poiTripId < 1) {
            return null;
        }
        // poiTripId is used as a zpoi Z_PK in all three subqueries, and a row must match all three
        // identity columns (AND), unlike the OR matching of queryPicturePositions. IS_USER_POI is
        // 1 for pictures with a share id. Rows are sorted by position, then date, and
        // fromGuideSettings adds _id as the last tie-breaker.
        String query = SqlBuilder.joinSql(new StringBuilder("SELECT zpicture.rowid AS _id, zpicture.ZIMAGEFILENAME, zpicture.ZPOI, zpicture.zuri, zpicture.zidmtrip, zpicture.zpoiidshare>0  as IS_USER_POI FROM zpicture  WHERE  zpicture.ZPOI=(select zpoi.zidmtrip FROM zpoi WHERE ZPOI.Z_PK=?)  AND zpicture.zpoiidshare=(select zpoi.zidshare FROM zpoi WHERE ZPOI.Z_PK=?)  AND zpicture.zpoiidlocal=(select zpoi.zidlocal FROM zpoi WHERE ZPOI.Z_PK=?) ORDER BY zpicture.zposition asc , zpicture.zdate asc "),
                fromGuideSettings ? " ,_id asc" : "", " ");
        // The same poiTripId is bound three times, once for each ? in the three subqueries.
        Cursor cursor = dbContext.rawQuery2(query, new String[]{
                com.google.android.gms.internal.firebase_auth_api.a_2.k(poiTripId, ""),
                com.google.android.gms.internal.firebase_auth_api.a_2.k(poiTripId, ""),
                com.google.android.gms.internal.firebase_auth_api.a_2.k(poiTripId, "")});

        return cursor;
    }

    @Nullable
    public static Cursor queryPictureIds(int poiPk, final int tripId, final int poiShareId,
                                         @Nullable final String localPoiId, @Nullable final BaseDao dbContext) {
        // Returns the columns ZIDSHARE, rowid, zidmtrip and ZISSUGGEST in that order, without
        // sorting, for the first identity argument that is set. It returns null when none is set,
        // and the caller must close the cursor.
        Cursor cursor = null;

        // poiPk matches pictures through any of the three identity columns of that zpoi row, while
        // the later branches each match a single column.
        if (poiPk > 0) {
            cursor = dbContext.queryTable("ZPICTURE", new String[]{"ZPICTURE.ZIDSHARE", "ZPICTURE.rowid",
                            "ZPICTURE.zidmtrip", "ZPICTURE.ZISSUGGEST"
                    }, SqlBuilder.bindClause(poiPk, " )) ", MiscUtils.buildString(
                            " ( ZPICTURE.ZPOI>0 and  ZPICTURE.ZPOI IN (select zidmtrip FROM zpoi WHERE ZPOI.Z_PK=", poiPk,
                            " )) OR (  ZPICTURE.ZPOIIDSHARE>0 and   ZPICTURE.ZPOIIDSHARE IN (select zidshare FROM zpoi WHERE ZPOI.Z_PK=",
                            " )) OR (  ZPICTURE.ZPOIIDLOCAL!='' and  ZPICTURE.ZPOIIDLOCAL IN (select zidlocal FROM zpoi WHERE ZPOI.Z_PK=",
                            poiPk)),
                    null, null);
        } else if (tripId > 0) {
            cursor = dbContext.queryTable("ZPICTURE", new String[]{"ZPICTURE.ZIDSHARE", "ZPICTURE.rowid",
                            "ZPICTURE.zidmtrip", "ZPICTURE.ZISSUGGEST"
                    }
                    , SqlBuilder.intClause(tripId, "ZPICTURE.ZPOI>0 and  ZPICTURE.ZPOI="),
                    null, null);
        } else if (poiShareId > 0) {
            cursor = dbContext.queryTable("ZPICTURE", new String[]{"ZPICTURE.ZIDSHARE",
                            "ZPICTURE.rowid", "ZPICTURE.zidmtrip", "ZPICTURE.ZISSUGGEST"
                    }, SqlBuilder.intClause(poiShareId, "ZPICTURE.ZPOIIDSHARE>0 and  ZPICTURE.ZPOIIDSHARE="),
                    null, null);

        } else if (!AppUtils.isBlank(localPoiId)) {

            // The local id is bound as an argument, and rows with an empty ZPOIIDLOCAL are
            // excluded.
            cursor = dbContext.queryTable("ZPICTURE", new String[]{"ZPICTURE.ZIDSHARE", "ZPICTURE.rowid",
                            "ZPICTURE.zidmtrip", "ZPICTURE.ZISSUGGEST"
                    },
                    "ZPICTURE.ZPOIIDLOCAL!='' and  ZPICTURE.ZPOIIDLOCAL=?",
                    new String[]{localPoiId}, null);
        }

        return cursor;
    }

    // Inserts or replaces a picture record, optionally dropping the POI's existing pictures first.
    public static void insertPicture(@NonNull final PictureRecord picture, final boolean pruneWholePoiGallery,
                                     @NonNull final BaseDao dbContext) {
        // Pruning happens before the insert, so the new row survives while the POI's older
        // pictures are removed.
        if (pruneWholePoiGallery) {
            deletePoiPictures(picture.poiPk, picture.tripId, picture.poiShareId, picture.poiLocalId, dbContext);
        }
        List<Object> bindValues = new ArrayList<>();
        // INSERT OR REPLACE replaces an existing row when the new one conflicts with a unique key
        // instead of failing.
        String query
                = "insert OR replace into zpicture ( zposition,zupdatedat,zlongitude,zlatitude,zdate,zuri,zimagefilename,zcopyright,zalreadySuggested,ZISSUGGEST,ZCAPTION,ZISSYNC";
        if (picture.tripId > 0) {
            query += ",zidmtrip";
        }
        // With poiPk above 0 the three POI identity columns are copied from that zpoi row.
        // Otherwise each is written only when set. The column names appended here and the values
        // appended below must stay in the same order.
        if (picture.poiPk > 0) {
            query += ",ZPOI,ZPOIIDSHARE,ZPOIIDLOCAL";
        } else {
            if (picture.poiId > 0) {
                query += ",ZPOI";
            }
            if (picture.poiShareId > 0) {
                query += ",ZPOIIDSHARE";
            }
            if (!AppUtils.isBlank(picture.poiLocalId)) {
                query += ",ZPOIIDLOCAL";
            }
        }
        // These twelve placeholders belong to the twelve fixed columns above and are filled by the
        // twelve values added next, in the same order.
        query += " ) VALUES (?,?,?,?,?,?,?,?,?,?,?,?";
        bindValues.add(picture.position);
        // zupdatedat is always written as -1.
        bindValues.add(-1);
        bindValues.add(picture.longitude);
        bindValues.add(picture.latitude);
        bindValues.add(AppHelper.toEpochSeconds(picture.getTimestamp())); //zdate
        bindValues.add(picture.uri);
        bindValues.add(picture.imageFileName);
        bindValues.add(picture.copyright);
        bindValues.add(picture.alreadySuggested ? 1 : 0);
        bindValues.add(picture.isSuggested ? 1 : 0);
        bindValues.add(picture.caption);
        // New rows are stored as already synchronized, so queryUnsyncedPictures does not list them
        // until ZISSYNC is set back to 0.
        bindValues.add(1); //ZISSYNC
        if (picture.tripId > 0) {
            query += ",?";
            bindValues.add(picture.tripId);
        }
        if (picture.poiPk > 0) {
            // Each identity value is read from the zpoi row with this Z_PK; if that row does not
            // exist, COALESCE stores -1, -1 and '' instead of NULL.
            query += ",COALESCE((select ZIDMTRIP FROM zpoi WHERE ZPOI.Z_PK=? ), -1),COALESCE((select ZIDSHARE FROM zpoi WHERE ZPOI.Z_PK=? ), -1),COALESCE((select ZIDLOCAL FROM zpoi WHERE ZPOI.Z_PK=? ), '')";
            bindValues.add(picture.poiPk);
            bindValues.add(picture.poiPk);
            bindValues.add(picture.poiPk);

        } else {
            if (picture.poiId > 0) {
                query += ",?";
                bindValues.add(picture.poiId);
            }
            if (picture.poiShareId > 0) {
                query += ",?";
                bindValues.add(picture.poiShareId);
            }
            if (!AppUtils.isBlank(picture.poiLocalId)) {
                query += ",?";
                bindValues.add(picture.poiLocalId);
            }

        }
        query += ");";
        // Every value is bound as text, and null becomes "". For example, with tripId 0 and poiPk
        // 7 there are 15 arguments: the 12 fixed values, then 7 three times.
        String[] bindValuesArray = new String[bindValues.size()];
        for (int i = 0; i < bindValuesArray.length; ++i) {
            Object param = bindValues.get(i);
            bindValuesArray[i] = param != null ? AppUtils.nonNullOr(param.toString(), "") : "";
        }
        dbContext.execSqlWithArgs(query, bindValuesArray);
    }

    public static boolean isGuideComplete(@NonNull final String guideSku, @NonNull final TripDatabase dbContext) {
        // The SKU cosmos_guides, in any letter case, counts as complete without querying.
        if ("cosmos_guides".equalsIgnoreCase(guideSku)) {
            return true;
        }

        Cursor results = null;
        boolean isComplete = false;
        try {
            // has_picture is 1 when some POI in the guide's city has a picture row.
            // downloaded_picture counts the poi_pictures download records for this SKU.
            // expected_downloaded_item counts the configured subjects that have a POI with a
            // picture in that city.
            results = dbContext.rawQuery2(" select "
                    + " (select ZPOI.Z_PK from zpoi  where  zpoi.zcity = city.zidmtrip "
                    + " and (select zpicture.zpoi from zpicture where zpoi.zidmtrip>0 and zpoi.zidmtrip=zpicture.zpoi limit 1 )>0  limit 1 ) >0 "
                    + " as has_picture "
                    + ", (select count(zfile) from ZDATADOWNLOAD where ZDATADOWNLOAD.ZFILE='poi_pictures' AND ZDATADOWNLOAD.zsku=zguide.zsku) as downloaded_picture "
                    + ",(select count(ZSUBJECTCONFITEM.zsubject) from ZSUBJECTCONFITEM   LEFT JOIN zsubject ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject AND zsubject.zisactive=1  where  ZSUBJECTCONFITEM.zsubjectconf=zguide.zsubjectconf   AND ( SELECT zpoi.zidmtrip FROM zpoi WHERE zpoi.zcity=city.zidmtrip AND zsubject.zidmtrip=zpoi.zsubject AND zpoi.zpicture>0 AND zpoi.zidmtrip>0 limit 1 ) >0  ) as expected_downloaded_item "
                    + " from zguide " + BaseDao.guideCityJoin()
                    + " where  zguide.zsku=?  limit 1 ", new String[]{guideSku});
            try {
                if (results != null && results.moveToFirst()) {
                    // The guide is complete when it has no pictures, or when the downloads reach
                    // the expected count. For example, downloaded 3 of expected 4 gives false, and
                    // 4 of 4 gives true. With no row or an error the result is false.
                    isComplete = com.bumptech.glide.d_2.getInt("has_picture", results) != 1
                            || com.bumptech.glide.d_2.getInt("downloaded_picture", results) >= com.bumptech.glide.d_2.getInt("expected_downloaded_item", results);
                }
            } finally {
                if (results != null) {
                    results.close();
                }
            }
        } catch (Exception ignored) {
            isComplete = false;
        }
        return isComplete;
    }

    // True when no graphic, guide picture or user picture is left unsynchronized.
    public static boolean allPicturesSynced(@Nullable final String guideSku,
                                            final boolean deletePoiPictures,
                                            @Nullable final TripDatabase dbContext) {
        // Runs three checks in order (graphics, guide pictures, user pictures) and returns false
        // at the first one that finds an unsynced row with a positive id. A failing query counts
        // as synchronized.
        boolean allGraphicsDownloaded = true;
        Cursor downloadedGraphicsCursor = null;
        try {
            downloadedGraphicsCursor = dbContext.rawQuery2(" SELECT  ZGRAPHIC.ZIdMTRIP AS ZIdMTRIP FROM ZGRAPHIC WHERE  ZGRAPHIC.ZISSYNC=0 limit 1 ", null);
            try {
                // True when there is no row or the first id is not above 0. This positive-id test
                // stands in for the zidmtrip>0 filter that the graphic query does not have.
                allGraphicsDownloaded = downloadedGraphicsCursor == null || !(downloadedGraphicsCursor.moveToFirst() && downloadedGraphicsCursor.getInt(0) > 0);
            } finally {
                if (downloadedGraphicsCursor != null) {
                    downloadedGraphicsCursor.close();
                }
            }
        } catch (Exception ignored) {
            allGraphicsDownloaded = true;
        }
        if (!allGraphicsDownloaded) {
            return false;
        }
        // cosmos_guides skips the guide-picture and user-picture checks, but only after the
        // graphics check has passed.
        if ("cosmos_guides".equalsIgnoreCase(guideSku)) {
            return true;
        }
        boolean allPoiPicturesDownloaded = true;
        // When deletePoiPictures is true the guide's own pictures are not checked at all.
        if (!deletePoiPictures) {
            try {
                downloadedGraphicsCursor = queryGuidePictures(guideSku, dbContext);
                try {
                    // queryGuidePictures always returns one row because of its LEFT JOINs, so this
                    // test decides the result from the id in that row.
                    allPoiPicturesDownloaded = downloadedGraphicsCursor == null || !(downloadedGraphicsCursor.moveToFirst() && downloadedGraphicsCursor.getInt(0) > 0);
                } finally {
                    if (downloadedGraphicsCursor != null) {
                        downloadedGraphicsCursor.close();
                    }
                }
            } catch (Exception ignored) {
                allPoiPicturesDownloaded = true;
            }
        }
        if (!allPoiPicturesDownloaded) {
            return false;
        }
        boolean allUserPicturesDownloaded = true;
        try {
            // Uses the same filter as the user-picture part of queryUnsyncedPictures.
            downloadedGraphicsCursor = dbContext.rawQuery2("SELECT zpicture.ZIdMTRIP AS ZIdMTRIP  FROM zpicture  WHERE    zpicture.ZPOIIDSHARE > 0  AND zpicture.ZISSYNC=0  AND zpicture.zidmtrip > 0  limit 1 ", null);
            try {
                allUserPicturesDownloaded = downloadedGraphicsCursor == null || !(downloadedGraphicsCursor.moveToFirst() && downloadedGraphicsCursor.getInt(0) > 0);
            } finally {
                if (downloadedGraphicsCursor != null) {
                    downloadedGraphicsCursor.close();
                }
            }
        } catch (Exception ignored) {
            allUserPicturesDownloaded = true;
        }
        return allUserPicturesDownloaded;
    }

    @Nullable
    public static Cursor queryGuidePictures(@Nullable final String guideSku, @Nullable final BaseDao dbContext) {
        // The LEFT JOINs keep one row for the guide even when no unsynced picture exists, and that
        // row then has a NULL id. Sorting by id descending puts a real id first, because SQLite
        // sorts NULLs lowest.
        return dbContext.rawQuery2(" SELECT zpicture.ZIdMTRIP AS ZIdMTRIP  FROM zguide   LEFT JOIN zcity CITYGUIDE ON CITYGUIDE.zguide = zguide.zidmtrip  LEFT JOIN zpoi POIMTRIP ON POIMTRIP.zcity = CITYGUIDE.zidmtrip  AND POIMTRIP.zisactive = 1    AND POIMTRIP.ZHIDDEN = 0 "
                        + " AND POIMTRIP.zidmtrip>0 " + " left join zpicture on " + " zpicture.zpoi=POIMTRIP.zidmtrip "
                        + "  and zpicture.ZISSYNC = 0   WHERE  zguide.zsku = ? " + " ORDER BY zpicture.ZIdMTRIP DESC limit 1 ",
                new String[]{String.valueOf(guideSku)});
    }

    public static boolean hasPictures(int poiPk, int tripId, int poiShareId, final String localPoiId, @NonNull final TripDatabase dbContext) {
        // Reads column 1 of queryPictureIds, which is the first row's rowid, not a count. The
        // result is true only when that rowid is positive; no row, a null cursor or an error gives
        // false.
        int count = -1;
        try {
            Cursor cursor = queryPictureIds(poiPk, tripId, poiShareId, localPoiId, dbContext);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    count = (cursor.getInt(1));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable ignored) {
            count = -1;
        }
        return count <= 0 ? false : true;
    }

    // Deletes picture files and resets sync flags for a guide/city download scope.
    public static void deleteGuidePictureFiles(@NonNull final String guideSku, boolean deletePictureFiles,
                                               @NonNull final RunningState parentTask, @NonNull final BaseDao dbContext) {

        try {
            // guideSku may hold several comma-separated SKUs. Quotes are stripped and each SKU is
            // trimmed and bound to its own placeholder, so "a, 'b'" becomes the arguments a and b
            // with "?,?".
            String[] skuArgs = guideSku.replace("'", "").split(",");
            StringBuilder skuPlaceholders = new StringBuilder();
            for (int i = 0; i < skuArgs.length; i++) {
                skuArgs[i] = skuArgs[i].trim();
                skuPlaceholders.append(i == 0 ? "?" : ",?");
            }
            // The same WHERE clause is used for the file-name select and for the ZISSYNC update,
            // so exactly the rows whose files are deleted are marked unsynced. The inner select
            // takes at most one city (limit 1) for the listed SKUs.
            String query = " zpicture.ZISSYNC=1 and zpoi in ( " +
                    "select zidmtrip from zpoi  where zcity =" +
                    " (  SELECT zcity.zidmtrip"
                    + " FROM zguide  LEFT JOIN zcity ON zcity.zguide=zguide.zidmtrip"
                    + " WHERE zguide.zsku in ( " + skuPlaceholders + ") limit 1)" + ")";
            Cursor picturesCursor = dbContext.rawQuery2("select zpicture.ZIMAGEFILENAME " +
                    " from zpicture  where " + query, skuArgs);

            try {
                String picturesDir = StoragePaths.getInstance(dbContext.appContext).picturesDir();
                List<String> picturesNames = new ArrayList<>();
                // Collecting stops as soon as the task stops running, so the list can be partial.
                while (picturesCursor != null && picturesCursor.moveToNext() && parentTask.isRunning()) {
                    picturesNames.add(picturesCursor.getString(0));
                }

                if (!picturesNames.isEmpty() && parentTask.isRunning()) {
                    // The directory listing is filtered with a FileNameFilter built from the
                    // collected names. File.list returns null when the directory cannot be read,
                    // and then nothing is deleted.
                    String[] match = new File(picturesDir).list(new FileNameFilter(0, picturesNames));
                    if (match != null) {
                        for (String picName : match) {
                            if (parentTask.isRunning()) {
                                // The result of delete is ignored, and files are skipped once the
                                // task stops.
                                new File(picturesDir + "/" + picName).delete();
                            }
                        }
                    }
                }
                // The reset to ZISSYNC=0 makes these pictures appear again in
                // queryUnsyncedPictures. It is skipped when the task has stopped, and it runs even
                // when no file name was found.
                if (parentTask.isRunning()) {
                    ContentValues values = new ContentValues();
                    values.put("ZISSYNC", 0);
                    dbContext.update2("zpicture", query, values, skuArgs);
                }
            } finally {
                if (picturesCursor != null) {
                    picturesCursor.close();
                }
            }
        } catch (Exception ignored) {
        }
        // Header images are removed only when deletePictureFiles is set and the task is still
        // running.
        if (!deletePictureFiles) {
            return;
        }
        if (!parentTask.isRunning()) {
            return;
        }
        try {
            StoragePaths storagePaths = StoragePaths.getInstance(dbContext.appContext);
            String graphicsDir = storagePaths.graphicsDir();
            String[] skuList = guideSku.replace("'", "").split(",");
            // Each SKU from the same comma-separated list has its header image deleted; the task
            // state is checked before each one.
            for (String sku : skuList) {
                if (!parentTask.isRunning()) {
                    return;
                }
                String imageName = storagePaths.headerImagePath(sku);
                new File(graphicsDir + "/" + imageName).delete();
                // Also remove the variant without the @2x suffix.
                new File(graphicsDir + "/" + imageName.replace("@2x", "")).delete();
            }

        } catch (Exception ignored) {
        }
    }

    public static void deletePoiPictures(int poiPk, final int tripId, final int poiShareId,
                                         @Nullable final String localPoiId, @Nullable final BaseDao dbContext) {

        // The rows are deleted using the same identity precedence as queryPictureIds. Afterwards
        // the owning zpoi row has its zpicture column set to -1.
        if (poiPk > 0) {
            dbContext.deleteRows("ZPICTURE", SqlBuilder.bindClause(poiPk, " )) ", MiscUtils.buildString(" ( ZPICTURE.ZPOI>0 and  ZPICTURE.ZPOI IN (select zidmtrip FROM zpoi WHERE ZPOI.Z_PK=", poiPk,
                            " )) OR (  ZPICTURE.ZPOIIDSHARE>0 and   ZPICTURE.ZPOIIDSHARE IN (select zidshare FROM zpoi WHERE  ZPOI.Z_PK=",
                            " )) OR (   ZPICTURE.ZPOIIDLOCAL !='' and  ZPICTURE.ZPOIIDLOCAL IN (select zidlocal FROM zpoi WHERE  ZPOI.Z_PK=",
                            poiPk)), null);
        } else if (tripId > 0) {
            // The int ids are concatenated into the clause, so only digits reach the SQL.
            dbContext.deleteRows("ZPICTURE", "ZPICTURE.ZPOI>0 and  ZPICTURE.ZPOI=" +
                    tripId, null);
        } else if (poiShareId > 0) {
            dbContext.deleteRows("ZPICTURE", "ZPICTURE.ZPOIIDSHARE>0 and  ZPICTURE.ZPOIIDSHARE=" +
                    poiShareId, null);
        } else if (!AppUtils.isBlank(localPoiId)) {
            dbContext.deleteRows("ZPICTURE", "ZPICTURE.ZPOIIDLOCAL!='' and  ZPICTURE.ZPOIIDLOCAL=?",
                    new String[]{localPoiId});
        }
        // This update has no share-id branch, so a call with only poiShareId set deletes pictures
        // but changes no zpoi row.
        ContentValues values = new ContentValues();
        values.put("zpicture", -1);
        if (poiPk > 0) {
            dbContext.update2("ZPOI", SqlBuilder.intClause(poiPk, "ZPOI.Z_PK = "), values, null);
        } else if (tripId > 0) {
            dbContext.update2("ZPOI", SqlBuilder.intClause(tripId, "ZPOI.ZIDMTRIP = "), values, null);
        } else if (!AppUtils.isBlank(localPoiId)) {
            dbContext.update2("ZPOI", "ZPOI.ZIDLOCAL = ?", values, new String[]{localPoiId});
        }
    }

    // Deletes the shared POI's pictures that are not in its current picture list.
    public static void deletePicturesExcept(@NonNull Poi poi, BaseDao dbContext) {
        // Builds a comma list of the tripId (zidmtrip) values of the POI's current pictures and
        // deletes that share id's other pictures. For example, tripIds 11 and 12 keep only rows
        // whose ZIDMTRIP is in (11,12).
        String deleteKeepsIds = "";
        PictureRecord[] poiPics = poi.pictures;
        if (poiPics != null && poiPics.length > 0) {

            for (int i = 0; i < poiPics.length; i++) {
                PictureRecord pic = poiPics[i];
                if (pic != null) {
                    // A comma goes in front of every id except the first, and null entries are
                    // skipped.
                    if (!AppUtils.isBlank(deleteKeepsIds)) {
                        deleteKeepsIds = SqlBuilder.appendText(deleteKeepsIds, ",");
                    }
                    deleteKeepsIds = MiscUtils.newBuilderOf(deleteKeepsIds).
                            append(pic.tripId).toString();
                }
            }
            // When every entry is null the list stays blank and nothing is deleted.
            if (!AppUtils.isBlank(deleteKeepsIds)) {
                dbContext.deleteRows("ZPICTURE", " ZPICTURE.ZPOIIDSHARE = '" + poi.shareId + "'  " +
                        "and ZPICTURE.ZIDMTRIP not in(" + deleteKeepsIds + ")", null);
            }
        } else {
            // A null or empty picture array removes every picture with this share id.
            dbContext.deleteRows("ZPICTURE", SqlBuilder.bindClause(poi.shareId, "'",
                    new StringBuilder(" ZPICTURE.ZPOIIDSHARE = '")), null);
        }
    }

    // Marks a picture or graphic row as synchronized.
    public static void markSynced(int tripId, String type, BaseDao dbContext) {
        // A type of graphic, in any letter case, updates zgraphic and any other type updates
        // zpicture. The row is matched by zidmtrip, as listed by queryUnsyncedPictures.
        ContentValues values = new ContentValues();
        values.put("ZISSYNC", 1);
        dbContext.update2("graphic".equalsIgnoreCase(type) ? "zgraphic" : "zpicture",
                SqlBuilder.intClause(tripId, "zidmtrip = "), values, null);
    }

    // Takes the coordinates from the cached device location, if any.
    public final void updateLocation() {
        // Without a cached location the coordinates stay unchanged.
        Location location = LocationCache.instance.getLastLocation();
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /** Takes the coordinates from the picture's EXIF GPS tags, when it has them. */
    public final void readExif(exif.ExifReader exif) {
        // A null reader or a picture without GPS tags leaves the coordinates unchanged; the float
        // values are widened to double.
        float[] latLong = new float[2];
        if (exif != null && exif.getLatLong(latLong)) {
            latitude = latLong[0];
            longitude = latLong[1];
        }
    }

    /** Whether the picture has coordinates other than 0, 0. */
    public final boolean hasLocation() {
        // A point at exactly 0, 0 counts as having no location.
        return latitude != 0 || longitude != 0;
    }

    @Override
    public String toString() {
        // The poiPk value is printed under the zpoi label.
        return primaryKey + " |zimagefilename: " + imageFileName + " | zpoi : " + poiPk + " | zidmtrip: " + tripId;
    }

    // The fields of a picture read from a journal entry, as properties.

    /** The local id of the journal entry the picture comes from. */
    public String idLocal;

    /**
     * idLocal is separate from poiLocalId, and insertPicture writes poiLocalId, not this field.
     */
    public final void setIdLocal(String idLocal) {
        this.idLocal = idLocal;
    }

    public final void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setTimestamp(OffsetDateTime timestamp) {
        this.timestamp = timestamp;
    }

    /** The entry's text is the picture's caption. */
    public final void setText(String text) {
        this.caption = text;
    }
}
