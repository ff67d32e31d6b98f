/*
 * Reads and writes journals and their entries in the ZJOURNAL and ZJOURNALENTRY tables, using raw
 * SQL and the guide data store, and converts them to and from sync JSON and Journal models. Almost
 * every query is narrowed by the clause from buildUserScope. That clause uses the current share id
 * and a shared-travel check to decide whether the user's own journals or unowned journals are
 * visible. save, uploadJournal, setMainJournal and setMainJournalLocal clear ZISMAIN on every
 * journal before flagging one. Instances describe one journal and pass through toModel before they
 * are stored. The media-aware deletions remove files first, then entry rows, then the journal row.
 */
package app.poi3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.globus.cosmos.guides.R;
import com.velbevik.workers.BaseWorker;

import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;
import app.guide.utils.StoragePaths;
import app.helpers.AppHelper;
import app.journal.model.Journal;
import app.journal.model.JournalEntry;
import app.journal.model.JournalsResponse;
import app.links.ImageUrls;
import app.locale.UserPrefs;
import app.poi.PoiRecord2;
import app.tasks.SqlBuilder;
import app.util2.Analytics;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import format.MiscUtils;
import util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * DAO for the ZJOURNAL and ZJOURNALENTRY tables.
 *
 * <p>Handles journal CRUD, sync upload/download, removal of generated journal PDFs
 * and journal entry queries.
 */
public final class JournalStore extends Poi {
    /**
     * Main-journal flag. save clears the flag on every journal before storing one that has it set,
     * and createDefault turns it on.
     */
    public boolean isMain;

    /**
     * Local key, written as ZIDLOCAL. Entries point to it through ZJOURNALENTRY.ZJOURNALIDLOCAL,
     * and toModel copies it into idLocal.
     */
    public String localId;

    /**
     * Owner share id, or -1 when no logged-in user owns the journal. loadMainJournal also sets -1
     * when the shared-travel check or the shared_journal setting applies, and buildUserScope
     * treats such rows as unowned (ZUSERID null or <= 0).
     */
    public int userId;

    /**
     * Display name. createDefault fills it from the trip name, or from a string resource when that
     * name is blank.
     */
    public String name;

    /**
     * Server-side id, stored as ZIDSHARE. Values below 1 mean the journal has not been shared yet,
     * and save logs an analytics create event only in that case.
     */
    public int shareId;

    /**
     * Privacy code stored in ZTRIPJOURNALPRIVACY. The default is 2, and loadMainSummary folds
     * every value other than 0 and 2 into 2.
     */
    public int privacy;

    /**
     * Fixed when the instance is built. toModel passes it through unchanged, while the model's
     * updatedAt is always the conversion time.
     */
    public final OffsetDateTime createdAt;

    /**
     * Starts an unsaved, unshared and unowned journal. createDefault and loadMainJournal overwrite
     * fields afterwards.
     */
    public JournalStore() {
        // The local id is formed from the a_j_local_ prefix and a newly generated UUID, so each
        // instance has its own key before any row exists.
        localId = com.google.android.gms.internal.firebase_auth_api.a_2.n("a_j_local_", AppUtils.generateUuid());
        shareId = -1;
        name = "";
        createdAt = OffsetDateTime.now();
        userId = -1;
        privacy = 2;
    }

    /**
     * Queries journal entries for a given journal ID, optionally filtered by voyage scope.
     */
    public static Cursor queryJournalEntries(int voyageId, String journalIdLocal, BaseDao baseDao, boolean mainJournalOnly) {
        // With voyageId > 0 the filter becomes "zidlocal != ? and zvoyageid = voyageId", so the
        // result lists the voyage's other journals rather than the one named. Otherwise it matches
        // exactly journalIdLocal. Because of the LEFT JOIN, a journal with n entries yields n rows
        // (oldest entry first), and one with no entries still yields a row whose entry columns are
        // null. A zvoyageid below 1 is reported as the voyage of the main ZTI_TRIPROLE_RELATION
        // row, and voyageId is also passed to the shared-travel part of the scope.
        return baseDao.rawQuery2("select " +
                        " zjournal.ZTRIPJOURNALPRIVACY as zjournal_ZTRIPJOURNALPRIVACY"
                        + ",zjournal.zname as zjournal_zname"
                        + ",zjournal.zsharedat as zjournal_zsharedat"
                        + ",zjournal.zupdatedat as zjournal_zupdatedat"
                        + ",zjournal.zcreatedat as zjournal_zcreatedat"
                        + ",zjournal.zidlocal as zjournal_zidlocal"
                        + ",zjournal.zuserid as zjournal_zuserid"
                        + ",zjournal.zismain as zjournal_zismain"
                        + ", case when  zjournal.zvoyageid<1 then " +
                        " (select ZTI_TRIPROLE_RELATION.ZVOYAGEID "
                        + " FROM  ZTI_TRIPROLE_RELATION "
                        + " WHERE  ZTI_TRIPROLE_RELATION.zismain=1 " +
                        " limit 1) else zvoyageid end as zjournal_zvoyageid " +
                        ",zjournal.zidshare as zjournal_zidshare" +
                        ",zjournal.zissync as zjournal_zissync"
                        + ",ZJOURNALENTRY.zdate as zjournalentry_zdate"
                        + ",ZJOURNALENTRY.ztime as zjournalentry_ztime"
                        + ",ZJOURNALENTRY.zcreatedat as zjournalentry_zcreatedat"
                        + ",ZJOURNALENTRY.zupdatedat as zjournalentry_zupdatedat"
                        + ",ZJOURNALENTRY.zsharedat as zjournalentry_zsharedat"
                        + ",ZJOURNALENTRY.zidshare as zjournalentry_zidshare"
                        + ",ZJOURNALENTRY.zidlocal as zjournalentry_zidlocal"
                        + ",ZJOURNALENTRY.zimagefilename as zjournalentry_zimagefilename"
                        + ",ZJOURNALENTRY.zlatitude as zjournalentry_zlatitude"
                        + ",ZJOURNALENTRY.zlongitude  as zjournalentry_zlongitude"
                        + ",ZJOURNALENTRY.ztext as zjournalentry_ztext"
                        + ",ZJOURNALENTRY.ztype as zjournalentry_ztype"
                        + ",ZJOURNALENTRY.ZPOIIDMTRIP as zjournalentry_ZPOIIDMTRIP"
                        + ",ZJOURNALENTRY.ZISDOWNLOADED as zjournalentry_ZISDOWNLOADED "
                        + " from zjournal "
                        + " LEFT JOIN ZJOURNALENTRY ON " +
                        "zjournal.zidlocal = ZJOURNALENTRY.ZJOURNALIDLOCAL "
                        + " where " +
                        (voyageId > 0 ? SqlBuilder.intClause(voyageId, " zjournal.zidlocal != ? "
                                + " and zjournal.zvoyageid=") : "zjournal.zidlocal= ? ") + (mainJournalOnly ? " and zjournal.zismain=1 " : "")
                        + " and " + JournalStore.buildUserScope(voyageId, baseDao.appContext, false)
                        + " ORDER BY  ZJOURNALENTRY.ZCREATEDAT asc ",
                new String[]{journalIdLocal});
    }

    /**
     * Returns entry counts for the main journal: [notes with a place, pictures with a location].
     */
    public static int[] loadEntryCounts(final TripDatabase tripDatabase) {
        // Both counts are correlated subqueries on the main journal in scope, and only non-removed
        // entries with a non-empty local id and a usable position are counted. A position is
        // usable when the coordinates are not both 0.0 and neither is null; ifnull maps null to
        // -500.0, which is then rejected. Notes also need non-empty text and ZPOIIDMTRIP > 0.
        // Example: a note with a trip POI at (0.0, 12.5) counts, the same note at (0.0, 0.0) does
        // not.
        try {
            try (Cursor cursor = tripDatabase.buildSelect("ZJOURNAL",
                    null, new String[]{
                            "(select count(*) from zjournalentry "
                                    + " where "
                                    + " ZJOURNALENTRY.ZJOURNALIDLOCAL=zjournal.zidlocal " +
                                    " and zjournalentry.ZPOIIDMTRIP >0 " +
                                    " and zjournalentry.ztype='note' " +
                                    "  and  ZJOURNALENTRY.zidlocal !='' " +
                                    " and zjournalentry.ZREMOVED =0 " +
                                    " and ifnull(zjournalentry.ztext,'')!='' " +
                                    " and ( ZJOURNALENTRY.zpoiidmtrip  > 0 or ZJOURNALENTRY.zpoiidshare  > 0 or  ZJOURNALENTRY.ZPOIIDLOCAL != '')" +
                                    " and (zjournalentry.zlatitude !=0.0 OR " +
                                    "zjournalentry.zlongitude !=0.0 ) " +
                                    " and " +
                                    "ifnull(zjournalentry.ZLATITUDE,-500.0) !=-500.0 and " +
                                    "ifnull(zjournalentry.ZLONGITUDE,-500.0) !=-500.0)" +
                                    " as numberNotePlace ",

                            "(select count(*) from zjournalentry "
                                    + " where "
                                    + " zjournalentry.ZJOURNALIDLOCAL=zjournal.zidlocal " +
                                    " and zjournalentry.ztype='picture' " +
                                    "  and  ZJOURNALENTRY.zidlocal !='' " +
                                    " and zjournalentry.ZREMOVED =0 " +
                                    " and (zjournalentry.zlatitude !=0.0 OR " +
                                    "zjournalentry.zlongitude !=0.0 ) " +
                                    " and " +
                                    "ifnull(zjournalentry.ZLATITUDE,-500.0) !=-500.0 and " +
                                    "ifnull(zjournalentry.ZLONGITUDE,-500.0) !=-500.0) " +
                                    "as numberNotePicture"

                    }, " ZJOURNAL.zismain=1 " + userScopeClause(tripDatabase.appContext),
                        null, "zjournal.zcreatedat")) {
                // Column 0 is numberNotePlace and column 1 is numberNotePicture, in the order of
                // the projection array. When several main rows match, the first by zcreatedat is
                // used.
                if (cursor != null && cursor.moveToFirst()) {
                    return new int[]{
                            cursor.getInt(0),
                            cursor.getInt(1)};
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached when no main journal is in scope or the query throws, so callers always get a
        // two-element array.
        return new int[]{0, 0};
    }

    /**
     * Builds the sync payload for the main journal from one joined row per entry. The journal
     * header comes from the first row, each entry becomes a JSON object, and the user POIs are
     * appended. The query starts from ZJOURNALENTRY, so a main journal without entries yields no
     * rows; its journal object then holds only an empty journal_entries array. An exception
     * returns whatever was filled in so far, which may lack the journal key.
     */
    public static JSONObject buildSyncJson(final TripDatabase tripDatabase) {
        JSONObject result = new JSONObject();
        JSONObject journal_c = new JSONObject();
        try (Cursor cursor = tripDatabase.rawQuery2("select "
                        + " zjournal.ZTRIPJOURNALPRIVACY as zjournal_ZTRIPJOURNALPRIVACY"
                        + ", zjournal.zname as zjournal_zname"
                        + ",zjournal.zsharedat as zjournal_zsharedat"
                        + ",zjournal.zupdatedat as zjournal_zupdatedat"
                        + ",zjournal.ZCREATEDAT as zjournal_ZCREATEDAT"
                        + ",zjournal.zuserid as zjournal_zuserid" +
                        ", case when  zjournal.zvoyageid<1 then  (select " +
                        "ZTI_TRIPROLE_RELATION.ZVOYAGEID  " +
                        "FROM  ZTI_TRIPROLE_RELATION  " +
                        "WHERE  ZTI_TRIPROLE_RELATION.zismain=1 " +
                        " limit 1) else zvoyageid end as zjournal_zvoyageid " +
                        ",zjournal.zidshare as zjournal_zidshare"
                        + ",zjournal.ZISMAIN as zjournal_ZISMAIN"
                        + ",zjournal.ZIDLOCAL as zjournal_ZIDLOCAL"
                        + ",ZJOURNALENTRY.zdate as zjournalentry_zdate"
                        + ",ZJOURNALENTRY.ztime as zjournalentry_ztime"
                        + ",ZJOURNALENTRY.zcreatedat as zjournalentry_zcreatedat"
                        + ",ZJOURNALENTRY.zupdatedat as zjournalentry_zupdatedat"
                        + ",ZJOURNALENTRY.zsharedat as zjournalentry_zsharedat"
                        + ",ZJOURNALENTRY.zidshare as zjournalentry_zidshare"
                        + ",ZJOURNALENTRY.zidlocal as zjournalentry_zidlocal"
                        + ",ZJOURNALENTRY.zimagefilename " +
                        "as zjournalentry_zimagefilename" +
                        ",ZJOURNALENTRY.zvideofilename " +
                        "as zjournalentry_zvideofilename" +
                        ",ZJOURNALENTRY.zlatitude as zjournalentry_zlatitude"
                        + ",ZJOURNALENTRY.zlongitude " +
                        " as zjournalentry_zlongitude"
                        + ",ZJOURNALENTRY.ztext as zjournalentry_ztext"
                        + ",ZJOURNALENTRY.ztype as zjournalentry_ztype"
                        + ",ZJOURNALENTRY.ZPOIIDMTRIP as " +
                        "zjournalentry_ZPOIIDMTRIP"
                        + ",ZJOURNALENTRY.ZPOIIDLOCAL as " +
                        "zjournalentry_ZPOIIDLOCAL"
                        + ",ZJOURNALENTRY.ZPOIIDSHARE as " +
                        "zjournalentry_ZPOIIDSHARE"
                        + ",ZJOURNALENTRY.ZREMOVED as zjournalentry_ZREMOVED"
                        + ",ZJOURNALENTRY.ZCREATORID as zjournal_zcreatorid"
                        + ",ZJOURNALENTRY.ZCREATORNAME as " +
                        "zjournalentry_zcreatorname" +
                        ",ZJOURNALENTRY.ZISUPLOADED as " +
                        "zjournalentry_zisuploaded" +
                        " from ZJOURNALENTRY"
                        + " left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL "
                        + " where " +
                        " zjournal.zismain=1" +
                        " " + userScopeClause(tripDatabase.appContext)
                        + " ORDER BY  ZJOURNALENTRY.ZCREATEDAT asc ", null)) {
            // guide_id is a fixed constant written into every payload before any row is read.
            result.put("guide_id", 23490);
            JSONArray journal_entries_a = new JSONArray();
            while (cursor != null && cursor.moveToNext()) {

                // Journal columns repeat on every joined row, so they are read once at position 0.
                // This runs before the picture check below, so the header is filled even when the
                // first entry is skipped.
                if (cursor.getPosition() == 0) {
                    journal_c.put("journal_privacy", d_2.getInt("zjournal_ZTRIPJOURNALPRIVACY", cursor));
                    journal_c.put("name", d_2.getString("zjournal_zname", cursor));
                    journal_c.put("id_local", d_2.getString("zjournal_ZIDLOCAL", cursor));
                    journal_c.put("user_id", d_2.getInt("zjournal_zuserid", cursor));
                    journal_c.put("id", d_2.getInt("zjournal_zidshare", cursor));
                    journal_c.put("isMain", d_2.getInt("zjournal_ZISMAIN", cursor));
                    int voyage_id = d_2.getInt("zjournal_zvoyageid",
                            cursor);
                    // voyage_id is left out rather than sent as zero or negative. The query
                    // already replaced stored values below 1 with the main trip-role voyage, so
                    // the key is missing only when that substitute is also below 1.
                    if (voyage_id > 0) {
                        journal_c.put("voyage_id", voyage_id);
                    }
                    journal_c.put("shared_at", d_2.getLong("zjournal_zsharedat", cursor));
                    journal_c.put("updated_at", d_2.getLong("zjournal_zupdatedat", cursor));
                    journal_c.put("created_at", d_2.getLong("zjournal_ZCREATEDAT", cursor));
                }
                JSONObject journal_entry_c = new JSONObject();
                journal_entry_c.put("removed", (d_2.getInt("zjournalentry_ZREMOVED", cursor) == 1));
                journal_entry_c.put("id_local", d_2.getString("zjournalentry_zidlocal", cursor));
                journal_entry_c.put("text", d_2.getString("zjournalentry_ztext", cursor));
                String propertyName = "type";
                String type = d_2.getString("zjournalentry_ztype", cursor);
                journal_entry_c.put(propertyName, type);
                // The skip comes after removed, id_local, text and type were put, but the object
                // is discarded and none of it reaches journal_entries. Such entries keep
                // ZISUPLOADED = 0, which queryUnsyncedEntries still reports as pending.
                if (("picture".equalsIgnoreCase(type)
                        && d_2.getInt("zjournalentry_zisuploaded", cursor) != 1)) {
                    // pictures that are not uploaded yet are left out
                    continue;
                }

                // POI references are taken in this order: trip POI id, then shared user POI id,
                // then the user POI's local id. Only the first positive or non-blank one is sent.
                // Example: ZPOIIDMTRIP 0 and ZPOIIDSHARE 17 give user_poi_id 17, and ZPOIIDLOCAL
                // is ignored.
                int poi_id = d_2.getInt("zjournalentry_ZPOIIDMTRIP", cursor);
                if (poi_id > 0) {
                    journal_entry_c.put("poi_id", poi_id);
                } else {
                    poi_id = d_2.getInt("zjournalentry_ZPOIIDSHARE", cursor);
                    if (poi_id > 0) {
                        journal_entry_c.put("user_poi_id", poi_id);
                    } else {
                        propertyName = "user_poi_local_id";
                        String strPoi = d_2.getString("zjournalentry_ZPOIIDLOCAL", cursor);
                        if (!AppUtils.isBlank(strPoi)) {
                            journal_entry_c.put(propertyName, strPoi);
                        }
                    }
                }
                journal_entry_c.put("latitude", d_2.getDouble("zjournalentry_zlatitude", cursor));
                journal_entry_c.put("longitude", d_2.getDouble("zjournalentry_zlongitude", cursor));
                journal_entry_c.put("created_at", d_2.getLong("zjournalentry_zcreatedat", cursor));
                journal_entry_c.put("updated_at", d_2.getLong("zjournalentry_zupdatedat", cursor));
                journal_entry_c.put("shared_at", d_2.getLong("zjournalentry_zsharedat", cursor));
                // date carries the ZTIME timestamp while day_date carries the ZDATE text.
                // loadJournalWithEntries parses that same text as an ISO local date.
                journal_entry_c.put("date", d_2.getLong("zjournalentry_ztime", cursor));
                journal_entry_c.put("day_date", d_2.getString("zjournalentry_zdate", cursor));
                // Entries without a positive share id are sent with no id key.
                // queryUnsyncedEntries separately treats ZIDSHARE = -1 as pending.
                int shareId = d_2.getInt("zjournalentry_zidshare", cursor);
                if (shareId > 0) {
                    journal_entry_c.put("id", shareId);
                }
                // journal_id is the parent's ZIDSHARE from the joined row, so it stays below 1
                // until the journal itself has been shared.
                journal_entry_c.put("journal_id", d_2.getInt("zjournal_zidshare", cursor));
                journal_entry_c.put("image_file_name", d_2.getString("zjournalentry_zimagefilename", cursor));
                journal_entry_c.put("video_file_name", d_2.getString("zjournalentry_zvideofilename", cursor));
                journal_entry_c.put("creator_id", d_2.getInt("zjournal_zcreatorid", cursor));
                journal_entry_c.put("creator_name", d_2.getString("zjournalentry_zcreatorname", cursor));
                journal_entries_a.put(journal_entry_c);
            }
            journal_c.put("journal_entries", journal_entries_a);
            result.put("journal", journal_c);
            // User POIs are added after the loop, so the payload also carries the places that
            // entries reference through user_poi_id or user_poi_local_id.
            result.put("user_pois", Poi.toJsonArray(tripDatabase));
            return result;
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Takes the voyage of the main ZTI_TRIPROLE_RELATION row and looks at that voyage's journals.
     * Ordering by zismain desc, then zupdatedat desc, prefers the main journal and otherwise the
     * most recently updated one. Returns -1 when no row comes back or the query throws.
     */
    public static int getMainJournalId(final TripDatabase tripDatabase) {
        int journal_id = -1;
        try (

                Cursor cursor = tripDatabase.rawQuery2("select zjournal.zidshare " +
                        " FROM  ZTI_TRIPROLE_RELATION  " +
                        "left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP" +
                        "=ZTI_TRIPROLE_RELATION.ZVOYAGEID " +
                        " left join zjournal on ZVOYAGE.zidmtrip=zjournal.zvoyageid " +
                        " where   ZTI_TRIPROLE_RELATION.zismain=1 "
                        + userScopeClause(tripDatabase.appContext)
                        + " order by  zjournal.zismain desc," +
                        "zjournal.zupdatedat desc ", null)) {
            if (cursor != null && cursor.moveToFirst()) {
                journal_id = cursor.getInt(0);
            }
        } catch (Throwable ignored) {
        }
        return journal_id;
    }

    /**
     * Lists the share ids of journals flagged ZREMOVED = 1 that had been shared;
     * deleteLocalJournal is what sets that flag. alwaysOwn = true restricts the scope to ZUSERID
     * equal to the current share id and skips the shared-travel branch. The raw list holds Integer
     * values, and an error returns it as far as filled.
     */
    public static ArrayList getRemovedShareIds(final TripDatabase tripDatabase) {
        ArrayList removed_ids = new ArrayList();
        try (

                Cursor remove_cursor = tripDatabase.rawQuery2("select ZJOURNAL.zidshare " +
                        " from Zjournal  " +
                        " where  ZJOURNAL.zidshare >0 " +
                        " and " + JournalStore.buildUserScope(-1,
                        tripDatabase.appContext, true) +
                        " and Zjournal.ZREMOVED =1 ", null)) {
            while (remove_cursor != null && remove_cursor.moveToNext()) {
                removed_ids.add(remove_cursor.getInt(0));
            }
        } catch (Throwable ignored) {
        }
        return removed_ids;
    }

    /**
     * Returns one summary row per journal, with the local id aliased as _id as Android cursor
     * adapters expect. It covers journals with no voyage (null or below 1) and those of the main
     * ZVOYAGE, inside the user scope. The main journal comes first, then the others by most recent
     * update.
     */
    public static Cursor queryJournalSummaries(TripDatabase tripDatabase) {
        // The six ? placeholders are bound in query order: note count, picture count, video count,
        // latest picture file, latest video file, place-note count. The argument array must keep
        // that order. Only the note count requires non-empty text, minDate and maxDate come from
        // ZTIME, and ZJOURNAL_HASENTRIES counts every entry row of the journal.
        return tripDatabase.rawQuery2("SELECT"
                        + " DISTINCT  (ZJOURNAL.zidlocal) AS _id "
                        + " , ZJOURNAL.zname AS ZJOURNAL_zname "
                        + ", ( "
                        + " SELECT count() "
                        + " FROM zjournalentry "
                        + " WHERE zjournalentry.ZJOURNALIDLOCAL" +
                        " = zjournal.zidlocal  "
                        + " AND zjournalentry.ztype = ? "
                        + " AND ifnull(zjournalentry.ztext, '') != '' " +
                        " AND  ZJOURNALENTRY.zidlocal !='' "
                        + "  AND zjournalentry.ZREMOVED =0 "
                        + "  ) " + " AS journal_numberNote "

                        + " , ( "
                        + " SELECT count() "
                        + " FROM zjournalentry "
                        + " WHERE zjournalentry.ZJOURNALIDLOCAL" +
                        " = zjournal.zidlocal "
                        + " AND zjournalentry.ztype = ? "
                        + " AND  ZJOURNALENTRY.zidlocal !='' "
                        + "  AND zjournalentry.ZREMOVED =0 "
                        + "  ) " + " AS journal_numberNotePicture "

                        + " , ( "
                        + " SELECT count() "
                        + " FROM zjournalentry "
                        + " WHERE zjournalentry.ZJOURNALIDLOCAL" +
                        " = zjournal.zidlocal "
                        + " AND zjournalentry.ztype = ? "
                        + " AND  ZJOURNALENTRY.zidlocal !='' "
                        + "  AND zjournalentry.ZREMOVED =0 "
                        + "  ) " + " AS journal_numberNoteVideo "
                        + " , ( "
                        + " SELECT min(zjournalentry.ztime) "
                        + " FROM zjournalentry "
                        + " WHERE "
                        + " zjournalentry.ZJOURNALIDLOCAL" +
                        " = zjournal.zidlocal "
                        + " AND  ZJOURNALENTRY.zidlocal !='' "
                        + "  AND zjournalentry.ZREMOVED =0 "
                        + "  ) " + " AS journal_minDate "

                        + " , ( "
                        + " SELECT max(zjournalentry.ztime) "
                        + " FROM zjournalentry "
                        + " WHERE "
                        + " zjournalentry.ZJOURNALIDLOCAL" +
                        " = zjournal.zidlocal "
                        + " AND  ZJOURNALENTRY.zidlocal !='' "
                        + "  AND zjournalentry.ZREMOVED =0 "
                        + "  ) " + " AS journal_maxDate "

                        + " , ( "
                        + " SELECT zjournalentry.ZIMAGEFILENAME "
                        + " FROM zjournalentry "
                        + " WHERE "
                        + " zjournalentry.ZJOURNALIDLOCAL" +
                        " = zjournal.zidlocal  "
                        + " AND zjournalentry.ztype = ?  "
                        + "  AND ifnull" +
                        "(zjournalentry.ZIMAGEFILENAME, '') != '' " +
                        " AND  ZJOURNALENTRY.zidlocal !='' "
                        + "  AND zjournalentry.ZREMOVED =0 "
                        + "  ORDER BY zjournalentry.ztime DESC "
                        + " LIMIT 1 "
                        + " ) " + " AS journal_picture "

                        + " , ( "
                        + " SELECT zjournalentry.ZIMAGEFILENAME "
                        + " FROM zjournalentry "
                        + " WHERE "
                        + " zjournalentry.ZJOURNALIDLOCAL" +
                        " = zjournal.zidlocal  "
                        + " AND zjournalentry.ztype = ?  "
                        + "  AND ifnull" +
                        "(zjournalentry.ZIMAGEFILENAME, '') != '' " +
                        " AND  ZJOURNALENTRY.zidlocal !='' "
                        + "  AND zjournalentry.ZREMOVED =0 "
                        + "  ORDER BY zjournalentry.ztime DESC "
                        + " LIMIT 1 "
                        + " ) " + " AS journal_video "
                        + " , ( "
                        + " SELECT count() "
                        + " FROM zjournalentry "
                        + " WHERE zjournalentry.ZJOURNALIDLOCAL" +
                        " = zjournal.zidlocal"
                        + " AND  zjournalentry.ZPOIIDMTRIP > 0 " +
                        "AND  zjournalentry.ztype = ? "
                        + " ) " + " AS journal_numberNotePlace "
                        + " , ( "
                        + " SELECT count() "
                        + " FROM zjournalentry "
                        + " WHERE zjournalentry.ZJOURNALIDLOCAL" +
                        " = zjournal.zidlocal "
                        + " ) " + " AS ZJOURNAL_HASENTRIES "
                        + " , ZJOURNAL.ZFIRSTPICTUREURL AS ZJOURNAL_ZFIRSTPICTUREURL "
                        + " , ZJOURNAL.ZISSYNC AS ZJOURNAL_ZISSYNC "
                        + " , ZJOURNAL.ZENTRIESCOUNT AS ZJOURNAL_ZENTRIESCOUNT "
                        + " , ZJOURNAL.ZVOYAGEID AS ZJOURNAL_ZVOYAGEID "
                        + "  FROM ZJOURNAL"
                        + " WHERE "
                        + " ( ifnull(ZJOURNAL.zvoyageid,-1)<1  or ZJOURNAL.zvoyageid=(select zidmtrip from " +
                        "zvoyage where zismain=1) ) "
                        + " " + userScopeClause(tripDatabase.appContext)
                        + " GROUP BY ZJOURNAL.zidlocal "
                        + "  ORDER BY " +
                        " zjournal.zismain desc," +
                        "zjournal.zupdatedat desc "
                , new String[]{"note",
                        "picture",
                        "video",
                        "picture",
                        "video",
                        "note"});
    }

    /**
     * Rebuilds a Journal from queryJournalEntries rows. The header comes from the first row, and
     * each row becomes a JournalEntry placed at its cursor position. The array therefore keeps the
     * oldest-first order and has exactly getCount() slots. Returns null when there are no rows or
     * any read throws. With voyageId > 0 the rows can belong to several journals of that voyage,
     * but only the first row supplies the header.
     */
    public static Journal loadJournalWithEntries(int voyageId, final String journalIdLocal,
                                                 BaseDao baseDao, boolean mainJournal) {
        try (Cursor items_cursor = queryJournalEntries(voyageId, journalIdLocal, baseDao, mainJournal)) {

            ArrayList<JournalEntry> journal_entries = new ArrayList<>();
            // When the main journal in scope has a positive share id, every journal loaded here
            // reports privacy 2 regardless of its stored value.
            boolean shareUserId = (getMainShareId(baseDao) > 0);
            Journal journal = null;
            while (items_cursor != null && items_cursor.moveToNext()) {

                if (items_cursor.getPosition() == 0) {
                    journal = new Journal();
                    journal.id = d_2.getInt("zjournal_zidshare", items_cursor);
                    journal.privacy = (shareUserId ? 2 : d_2.getInt("zjournal_ZTRIPJOURNALPRIVACY", items_cursor));
                    journal.name = d_2.getString("zjournal_zname", items_cursor);
                    journal.userId = d_2.getInt("zjournal_zuserid", items_cursor);
                    journal.travelId = d_2.getInt("zjournal_zvoyageid", items_cursor);
                    journal.createdAt = AppHelper.toUtcDateTime(d_2.getLong("zjournal_zcreatedat", items_cursor));
                    journal.updatedAt = AppHelper.toUtcDateTime(d_2.getLong("zjournal_zupdatedat", items_cursor));
                    journal.idLocal = d_2.getString("zjournal_zidlocal", items_cursor);
                    journal.isMain = d_2.getInt("zjournal_zismain", items_cursor) == 1;
                    // Sized from the cursor count, which equals the number of joined rows, so each
                    // position below has a slot.
                    journal.journalEntries = new JournalEntry[Math.max(0,
                            items_cursor.getCount())];
                }
                JournalEntry journal_entry = new JournalEntry();
                journal_entry.idLocal = d_2.getString("zjournalentry_zidlocal", items_cursor);
                journal_entry.text = d_2.getString("zjournalentry_ztext", items_cursor);
                journal_entry.entryType = d_2.getString("zjournalentry_ztype", items_cursor);
                journal_entry.poiId = d_2.getInt("zjournalentry_ZPOIIDMTRIP", items_cursor);
                journal_entry.latitude = d_2.getDouble("zjournalentry_zlatitude", items_cursor);
                journal_entry.longitude = d_2.getDouble("zjournalentry_zlongitude", items_cursor);
                journal_entry.createdAt = AppHelper.toUtcDateTime(d_2.getLong("zjournalentry_zcreatedat", items_cursor));
                journal_entry.updatedAt = AppHelper.toUtcDateTime(d_2.getLong("zjournalentry_zupdatedat", items_cursor));
                // ZDATE text is parsed with the ISO local-date format and pinned to midnight at
                // offset UTC. ZTIME is converted separately as a timestamp.
                LocalDate date_l = LocalDate.parse(d_2.getString("zjournalentry_zdate", items_cursor));

                journal_entry.date = date_l.atStartOfDay().atOffset(ZoneOffset.UTC);
                journal_entry.time = AppHelper.toUtcDateTime(d_2.getLong("zjournalentry_ztime", items_cursor));

                journal_entry.poiId = d_2.getInt("zjournalentry_ZPOIIDMTRIP", items_cursor);
                journal_entry.idShare = d_2.getInt("zjournalentry_zidshare", items_cursor);
                journal_entry.imageFileName = d_2.getString("zjournalentry_zimagefilename", items_cursor);
                journal_entry.pictureUploadPending = d_2.getInt("zjournalentry_ZISDOWNLOADED", items_cursor) == 1;
                journal_entries.add(journal_entry);
                // Indexing by cursor position keeps the array in ZCREATEDAT order, matching the
                // query's ORDER BY.
                journal.journalEntries[items_cursor.getPosition()] = journal_entry;
            }
            return journal;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Loads every journal in scope into a map keyed by local id, oldest first, so a later row with
     * the same local id replaces an earlier one. The scope tests the shared_journal setting
     * instead of buildUserScope's shared-travel check. When the setting is positive only unowned
     * journals match; otherwise only the current user's journals match, or unowned ones when no
     * positive user id is stored. mergeJournals uses this map to compare local and incoming
     * journals, and an error returns it as filled so far.
     */
    public static HashMap loadJournalMap(BaseDao baseDao) {
        HashMap journals_local_map = new HashMap();
        try {
            int userId = UserPreferences.getShareId(baseDao.appContext);
            try (Cursor cursor = baseDao.rawQuery2("select "
                    + " zjournal.ZTRIPJOURNALPRIVACY as zjournal_ZTRIPJOURNALPRIVACY"
                    + ",zjournal.zname as zjournal_zname"
                    + ",zjournal.zsharedat as zjournal_zsharedat"
                    + ",zjournal.zupdatedat as zjournal_zupdatedat"
                    + ",zjournal.zcreatedat as zjournal_zcreatedat"
                    + ",zjournal.zuserid as zjournal_zuserid"
                    + ",zjournal.zidshare as zjournal_zidshare"
                    + ",zjournal.zidlocal as zjournal_zidlocal " +
                    " from zjournal "
                    + " where "
                    + SqlBuilder.wrapCaseExpr(new StringBuilder(" case when ").append(StringUtils.sharedSettingSql("shared_journal")).append("  >0 " +
                                    " then " +
                                    "ifnull(ZJOURNAL.ZUSERID,-1)<=0 else").append("  ")
                            , ((userId > 0) ?
                                    SqlBuilder.intClause(userId,
                                            "  ZJOURNAL.ZUSERID=") : "   ifnull(ZJOURNAL.ZUSERID,-1)<=0 "),
                            " end")
                    + " ORDER BY  zjournal.ZCREATEDAT asc ", null)) {
                while (cursor != null && cursor.moveToNext()) {
                    Journal journal = new Journal();
                    journal.id = d_2.getInt("zjournal_zidshare", cursor);
                    journal.privacy = d_2.getInt("zjournal_ZTRIPJOURNALPRIVACY", cursor);
                    journal.name = d_2.getString("zjournal_zname", cursor);
                    journal.userId = d_2.getInt("zjournal_zuserid", cursor);
                    journal.createdAt = AppHelper.toUtcDateTime(d_2.getLong("zjournal_zcreatedat", cursor));
                    journal.updatedAt = AppHelper.toUtcDateTime(d_2.getLong("zjournal_zupdatedat", cursor));
                    journal.idLocal = d_2.getString("zjournal_zidlocal", cursor);
                    journals_local_map.put(journal.idLocal, journal);
                }
            }
        } catch (Exception ignored) {
        }
        return journals_local_map;
    }

    /**
     * Starts with " and " so the result can follow an existing condition directly. It uses
     * voyageId -1 and the non-forced branch of buildUserScope.
     */
    public static String userScopeClause(final Context context) {
        return " and " + buildUserScope(-1, context, false);
    }

    /**
     * Builds the user-scope filter.
     *
     * @param voyageId  passed to the shared-travel check
     * @param context   application context
     * @param alwaysOwn if true, ignore the shared check and match only the current user's journals
     */
    public static String buildUserScope(int voyageId, final Context context, boolean alwaysOwn) {
        int userId = UserPreferences.getShareId(context);

        // The forced branch skips the CASE and never falls back to unowned rows. It compares
        // ZUSERID with whatever share id is stored, even when no user is logged in.
        if (alwaysOwn) {
            return SqlBuilder.intClause(userId, "  ZJOURNAL.ZUSERID=");
        }

        // The shared-travel SQL is evaluated by SQLite inside the CASE and compared with 0, so the
        // choice is made per query rather than in Java.
        String sharedCondition = StringUtils.sharedTravelSql(voyageId);

        StringBuilder ownerScope = new StringBuilder(" case when " + sharedCondition + "  >0 " +
                " then " +
                "ifnull(ZJOURNAL.ZUSERID,-1)<=0 else")
                .append("  ");

        // Example: with share id 42 and the shared check not positive, the expression matches
        // ZJOURNAL.ZUSERID=42. When the check is positive, it matches rows whose ZUSERID is null
        // or <= 0 for any user. With no positive share id, both branches match only unowned rows.
        String userCriterion = (userId > 0) ?
                SqlBuilder.intClause(userId, "  ZJOURNAL.ZUSERID=") :
                "   ifnull(ZJOURNAL.ZUSERID,-1)<=0 ";

        return SqlBuilder.wrapCaseExpr(ownerScope, userCriterion, " end");
    }

    /**
     * True when queryUnsyncedEntries returns a row with a non-blank id, that is, some main-journal
     * entry or the main journal itself still needs syncing. False when there is no row, the id is
     * blank, or the query throws.
     */
    public static boolean hasPendingEntries(final TripDatabase tripDatabase) {
        try (Cursor cursor = queryUnsyncedEntries(tripDatabase)) {
            if (cursor != null && cursor.moveToFirst()) {
                String journalIdLocal = cursor.getString(0);
                return (!AppUtils.isBlank(journalIdLocal));
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * The journalIdLocal parameter is a whole JournalStore. Clearing the flag first leaves the
     * journal being saved as the only main row. toModel gives the stored model updatedAt set to
     * now and the current travel id.
     */
    public static void save(
            final JournalStore journalIdLocal,
            BaseDao baseDao) {
        try {
            if (journalIdLocal.isMain) {
                clearMainFlag(baseDao);
            }
            GuideDataStore.getInstance(baseDao.appContext).saveItemSafely(journalIdLocal.toModel(baseDao), true);
            // The analytics event is sent only while the journal has no share id. Any failure in
            // clearing, saving or logging is swallowed, so callers get no signal.
            if (journalIdLocal.shareId < 1) {
                Bundle data = new Bundle();
                data.putString("item_category", "journal");
                Analytics.logCreateItem(baseDao.appContext, data);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Merges the given Journal and its entries into the local tables. Returns the journal, or null
     * when the worker stops at any check. Entries are saved first, a local journal of the same
     * travel may be absorbed, then stale shared entries are deleted and user POIs saved. Finally
     * the journal row is stored as main when it should replace the current one, and the cached PDF
     * is dropped if anything was written or deleted.
     */
    public static Journal uploadJournal(Journal
                                                journal, BaseWorker baseWorker, final TripDatabase
                                                        tripDatabase) {
        boolean has_downloads = false;
        try {
            // voyageId -1 makes queryJournalEntries match exactly this local id. existing stays
            // null when there is no local row or the load fails.
            Journal existing = loadJournalWithEntries(-1, journal.idLocal, tripDatabase, false);
            ArrayList entries_local_ids = new ArrayList();
            if (journal.journalEntries != null) {
                HashMap local_entries = null;
                if (existing != null) {
                    local_entries = new HashMap<>();
                    if (existing.journalEntries != null) {
                        for (JournalEntry journal_entry : existing.journalEntries) {
                            local_entries.put(journal_entry.idLocal, journal_entry);
                        }
                    }
                }
                // isRunning is checked before each entry, so a cancelled worker returns null
                // without reaching the flush and cleanup below.
                for (JournalEntry journal_entry : journal.journalEntries) {
                    if (!baseWorker.isRunning()) {
                        return null;
                    }
                    entries_local_ids.add(journal_entry.idLocal);
                    JournalEntry existing_local_entry_j = (local_entries != null
                            ? (JournalEntry) local_entries.get(journal_entry.idLocal) : null);
                    // An incoming entry is saved when there is no local copy, when the local copy
                    // was never shared (idShare < 1), or when it is shared and the incoming
                    // updatedAt is later. Example: a local entry with idShare 9 updated at t=100
                    // keeps its data against an incoming t=90. A local entry with idShare -1 is
                    // always overwritten.
                    if ((existing_local_entry_j == null)
                            || (existing_local_entry_j.idShare > 0) &&
                            (journal_entry.updatedAt.isAfter(existing_local_entry_j.updatedAt))
                            || (existing_local_entry_j.idShare < 1)) {
                        journal_entry.journalIdLocal = journal.idLocal;
                        GuideDataStore.getInstance(tripDatabase.appContext).saveItemSafely(journal_entry, false);
                        // has_downloads makes the finally block delete the journal's cached PDF,
                        // so a stale export is not kept after the content changed.
                        if (!has_downloads) {
                            has_downloads = true;
                        }
                    }
                }
            }
            GuideDataStore.getInstance(tripDatabase.appContext).flushPending();
            if (!baseWorker.isRunning()) {
                return null;
            } else {
                // When travelId is positive, queryJournalEntries excludes this local id, so this
                // lookup finds another main journal of the same travel. When travelId is not
                // positive, it repeats the exact-id lookup.
                if (existing == null) {
                    existing = loadJournalWithEntries(journal.travelId, journal.idLocal, tripDatabase, true);
                }
                // If that other journal was never shared, belongs to the same travel (travelId >
                // 1) and has entries, its unshared entries are re-pointed to this journal's share
                // and local ids. Its row is then deleted, so those entries stay attached to an
                // existing journal.
                if ((existing != null) && !existing.idLocal.equalsIgnoreCase(journal.idLocal) && (existing.id < 1) && (journal.travelId > 1) && (existing.travelId == journal.travelId) && (existing.journalEntries != null) && (existing.journalEntries.length > 0)) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("ZJOURNALIDSHARE", journal.id);
                    contentValues.put("ZJOURNALIDLOCAL", journal.idLocal);
                    tripDatabase.update2("ZJOURNALENTRY", " ZJOURNALENTRY.ZJOURNALIDLOCAL = ? and ZJOURNALENTRY.ZIDSHARE  <1 ", contentValues, new String[]{existing.idLocal});
                    tripDatabase.deleteRowsWithArgs("ZJOURNAL", "  zidlocal = ? ", new String[]{existing.idLocal});
                }
                // Deletes this journal's shared entries whose local ids were not in the incoming
                // list, and keeps local entries that were never shared. When no ids were
                // collected, a single literal keeps the "not in" list syntactically valid, so the
                // statement still runs.
                String where = new StringBuilder().append(" ZJOURNALIDLOCAL = ? ").append(" and ZIDSHARE >0 ").append(" and ZIDLOCAL not in ( ").append(entries_local_ids.isEmpty() ? "-10" : AppUtils.joinQuoted(entries_local_ids)).append(") ").toString();
                String[] string_args = new String[]{journal.idLocal};
                if (tripDatabase.provider.deleteRows("ZJOURNALENTRY", where, string_args)) {
                    has_downloads = true;
                }
                GuideDataStore.getInstance(tripDatabase.appContext).flushPending();
                // User POIs are saved only when the array has elements, whereas
                // uploadSingleJournal saves any non-null array.
                PoiRecord2[] user_pois = journal.user_pois;
                if (user_pois != null && user_pois.length > 0) {
                    e_2.saveUserPois(user_pois, baseWorker, tripDatabase);
                }
                if (baseWorker.isRunning()) {
                    // The journal row becomes main when there was no local copy, the local one is
                    // unshared or not main, the incoming one is shared and newer, or the current
                    // main share id differs from the incoming id. Entries were handled above, and
                    // the returned journal no longer carries them.
                    if ((existing == null) || (existing.id < 1) || (!existing.isMain)
                            || ((journal.id > 0) && journal.updatedAt.isAfter(existing.updatedAt)) || (getMainShareId(tripDatabase) != journal.id)) {
                        JournalStore.clearMainFlag(tripDatabase);
                        journal.journalEntries = null;
                        journal.isMain = true;
                        GuideDataStore.getInstance(tripDatabase.appContext).saveItemSafely(journal, true);
                    }
                    return journal;
                } else {
                    return null;
                }
            }
        } catch (Exception ignored) {

        } finally {

            // Runs after early null returns and exceptions too. deleteJournalPdf itself ignores id
            // -1.
            if (has_downloads && (journal != null) && (tripDatabase != null)
                    && (tripDatabase.appContext != null)) {
                JournalStore.deleteJournalPdf(journal.id, tripDatabase.appContext);

            }
        }

        // Reached only after an exception. The input journal is returned with any changes made
        // before the failure.
        return journal;
    }

    /**
     * For each incoming journal, saves it when it is missing locally, when the local copy was
     * never shared, or when the local copy is shared and the incoming one is newer. This is the
     * same rule uploadJournal applies to entries. It then deletes shared journals in scope whose
     * local ids were not received. Example: local shared A, B, C with response A, C removes B,
     * while unshared local journals stay. A null response deletes every shared journal in scope.
     */
    public static void mergeJournals(JournalsResponse response, final TripDatabase tripDatabase) {
        try {
            HashMap existing_journals_local = JournalStore.loadJournalMap(tripDatabase);
            ArrayList journals_ids = new ArrayList();
            boolean mayDeletePdf = false;
            if (response != null) {
                for (Journal journal : response.journals) {
                    journals_ids.add(journal.idLocal);
                    Journal journal_existing = (Journal) existing_journals_local.get(journal.idLocal);
                    if ((journal_existing == null) || ((journal_existing.id > 0) && journal.updatedAt.isAfter(journal_existing.updatedAt))
                            || (journal_existing.id < 1)) {
                        GuideDataStore.getInstance(tripDatabase.appContext).saveItemSafely(journal, false);
                        if (!mayDeletePdf) {
                            mayDeletePdf = true;
                        }
                    }
                }
            }
            GuideDataStore.getInstance(tripDatabase.appContext).flushPending();
            // With no ids, a "not in" list would be empty, so a separate statement removes all
            // shared journals in scope.
            if (journals_ids.isEmpty()) {
                tripDatabase.deleteRowsWithArgs("ZJOURNAL", " ZJOURNAL.ZIDSHARE>0 " + userScopeClause(tripDatabase.appContext), null);
            } else {
                String where = " ZIDSHARE>0 " + userScopeClause(tripDatabase.appContext) + " and ZIDLOCAL not in ( " + AppUtils.joinQuoted(journals_ids) + ") ";
                tripDatabase.provider.deleteRows("ZJOURNAL", where, null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Removes only ZJOURNAL rows with this share id. deleteJournal also removes the entries and
     * their image files.
     */
    public static void deleteByShareId(int shareId, final TripDatabase tripDatabase) {
        tripDatabase.deleteRows("ZJOURNAL", " zidshare= " + shareId, null);
    }

    /**
     * Returns without touching anything for share ids below 1, so unshared journals are never
     * matched here.
     */
    public static void deleteJournal(int shareId, final TripDatabase tripDatabase) {
        if (shareId < 1) {
            return;
        }
        // Collect image filenames BEFORE rows are deleted so we can remove their files
        try (
                Cursor imgCursor = tripDatabase.rawQuery2("select ZIMAGEFILENAME  from ZJOURNALENTRY  left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL  where  zjournal.ZIDSHARE = " + shareId + userScopeClause(tripDatabase.appContext), null)) {
            while (imgCursor != null && imgCursor.moveToNext()) {
                String filename = imgCursor.getString(0);
                ImageFileRemover.removeFile(tripDatabase.appContext, filename);
            }
        } catch (Exception ignored) {
        }
        // Delete all entries for this journal, then the journal row itself
        tripDatabase.deleteRows("ZJOURNALENTRY",
                MiscUtils.concatWithInt(shareId,
                        " ZJOURNALIDLOCAL in ( select zjournal.zidlocal " +
                                " from zjournal " +
                                " where   zjournal.ZIDSHARE=", ")"), null);

        // The journal row goes last because the entry delete above finds its rows through a
        // subquery on ZJOURNAL.ZIDSHARE. Deleting the journal first would leave the entries
        // unmatched.
        tripDatabase.deleteRowsMatching("ZJOURNAL",
                "ZIDSHARE=" + shareId);
    }

    /**
     * Affects only shared journals (zidshare > 0) of the voyage inside the user scope. Unshared
     * journals of the voyage, their entries and their files are kept.
     */
    public static void deleteByVoyageId(int voyageId, final TripDatabase tripDatabase) {
        // Collect image filenames BEFORE rows are deleted so we can remove their files
        try (
                Cursor imgCursor = tripDatabase.rawQuery2(" select ZIMAGEFILENAME  from ZJOURNALENTRY  left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL  where   ZJOURNAL.zidshare >0 " + userScopeClause(tripDatabase.appContext) + " and  zjournal.ZVOYAGEID=  " + voyageId, null)) {
            while (imgCursor != null && imgCursor.moveToNext()) {
                String filename = imgCursor.getString(0);
                ImageFileRemover.removeFile(tripDatabase.appContext, filename);
            }
        } catch (Exception ignored) {
        }
        // Delete all entries for journals belonging to this voyage, then the journal rows
        tripDatabase.deleteRows("ZJOURNALENTRY",
                " ZJOURNALIDLOCAL in ( select zjournal.zidlocal " +
                        " from zjournal " +
                        " where  ZJOURNAL.zidshare >0 " +
                        " and zjournal.zvoyageid=" + voyageId +
                        userScopeClause(tripDatabase.appContext) + ")", null);

        // As in deleteJournal, the journal rows are removed after the entries, because the entry
        // delete locates them through a subquery on ZJOURNAL.
        tripDatabase.deleteRowsMatching("ZJOURNAL",
                " ZJOURNAL.zidshare >0 " + " and zvoyageid=" + voyageId
                        + userScopeClause(tripDatabase.appContext));
    }

    /**
     * Clears the {@code ZISMAIN} flag on all journals.
     */
    public static void clearMainFlag(BaseDao baseDao) {
        ContentValues values = new ContentValues();
        values.put("zismain", 0);
        // Only rows currently flagged are rewritten. Callers set the new main row afterwards, so
        // between the two statements no journal is main.
        baseDao.update2("ZJOURNAL", "zismain=1", values, null);
    }

    /**
     * Moves the main flag to one journal of the voyage: the lowest zidshare wins, and ties go to
     * the newest ZUPDATEDAT. Example: share ids -1 and 5 make the never-shared local journal main.
     * If the voyage has no journal, no row is main after the call.
     */
    public static void setMainJournal(int voyage_id, final BaseDao baseDao) {
        baseDao.execSqlSafely(" update ZJOURNAL  set  ZISMAIN=0  where  ZJOURNAL.ZISMAIN=1 ", null);
        baseDao.execSqlSafely(" update ZJOURNAL  set  ZISMAIN=1  where ZVOYAGEID=" + voyage_id +
                " and zidlocal = (select zidlocal from zjournal where zvoyageid=" + voyage_id +
                " order by  zjournal.zidshare  asc , ZUPDATEDAT desc  limit 1 )", null);
        // The stored LAST_JOURNAL_FETCH1 value is reset to -1 after the switch.
        UserPrefs.getInstance(baseDao.appContext).putLongValue(-1L, "LAST_JOURNAL_FETCH1");
    }

    /**
     * Clears the flag on every journal first. If journalIdLocal matches no row, the update changes
     * nothing and no journal is left main.
     */
    public static void setMainJournalLocal(final String journalIdLocal, final TripDatabase tripDatabase) {
        JournalStore.clearMainFlag(tripDatabase);
        ContentValues values = new ContentValues();
        values.put("zismain", 1);
        tripDatabase.update2("ZJOURNAL",
                "zidlocal=?", values, new String[]{journalIdLocal});
    }

    /**
     * Returns false for a blank name or when the update reports no row changed. Setting ZUPDATEDAT
     * to now and ZISSYNC to 0 makes the non-removed main journal show up again in
     * queryUnsyncedEntries.
     */
    public static boolean renameMainJournal(String new_name, final TripDatabase tripDatabase) {
        if (!AppUtils.isBlank(new_name)) {
            ContentValues values = new ContentValues();
            values.put("zname", new_name);
            values.put("ZUPDATEDAT", TimeUtils.nowMillis());
            values.put("ZISSYNC", 0);
            int journal_updated_id = tripDatabase.update2("ZJOURNAL",
                    "zismain=1", values, null);
            if (journal_updated_id > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any int is written as is. loadMainSummary later reports every value other than 0 and 2 as 2.
     * Like renameMainJournal, it marks the main journal unsynced and returns true only when the
     * update reports rows.
     */
    public static boolean setPrivacy(int privacy, final TripDatabase tripDatabase) {
        ContentValues values = new ContentValues();
        values.put("ZTRIPJOURNALPRIVACY", privacy);
        values.put("ZUPDATEDAT", TimeUtils.nowMillis());
        values.put("ZISSYNC", 0);
        return (tripDatabase.update2("ZJOURNAL", "zismain=1", values, null) > 0);
    }

    /**
     * Saves the given journal flagged as main, then its user POIs, then drops the cached PDF if
     * the worker is still running. It does no entry comparison or cleanup. Null input does
     * nothing, and errors are swallowed.
     */
    public static void uploadSingleJournal(Journal dat_journal,
                                           BaseWorker baseWorker,
                                           final TripDatabase tripDatabase) {
        try {
            if (dat_journal == null) {
                return;
            }
            dat_journal.isMain = true;
            GuideDataStore.getInstance(tripDatabase.appContext).saveItemSafely(dat_journal, true);
            PoiRecord2[] user_pois = dat_journal.user_pois;
            if (user_pois != null) {
                e_2.saveUserPois(user_pois, baseWorker, tripDatabase);
            }
            if (baseWorker.isRunning()) {
                deleteJournalPdf(dat_journal.id, tripDatabase.appContext);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds an unsaved main journal, which loadMainJournal uses as its starting point. The name
     * is the current trip name, or the My_Trip_Journal string when that is blank. The owner is the
     * logged-in user's share id, otherwise -1.
     */
    public static JournalStore createDefault(final Context context) {
        JournalStore journal = new JournalStore();
        journal.isMain = true;
        String default_name = TimeUtils.getTripName(TripDatabase.getInstance(context));
        if (AppUtils.isBlank(default_name)) {
            default_name = context.getString(R.string.My_Trip_Journal);
        }
        journal.name = default_name;
        journal.userId = (UserPreferences.isLoggedIn(context) ?
                UserPreferences.getShareId(context) : -1);
        return journal;
    }

    /**
     * Deletes the entries of a journal and marks the journal itself as removed.
     *
     * @param journalIdLocal Local ID of the journal to delete.
     * @param tripDatabase   The database instance.
     */
    public static void deleteLocalJournal(String journalIdLocal, final TripDatabase tripDatabase) {
        // A blank local id returns before any query, so no files or rows are touched.
        if (AppUtils.isBlank(journalIdLocal)) {
            return;
        }
        // Collect media filenames BEFORE rows are deleted so we can remove their files
        try (
                Cursor mediaCursor = tripDatabase.rawQuery2("select ZIMAGEFILENAME,ZVIDEOFILENAME,ZTYPE  from ZJOURNALENTRY  where  ZJOURNALIDLOCAL=? ",
                        new String[]{journalIdLocal})) {
            // The image file is removed for every entry type, the video file only for entries
            // whose ZTYPE is video.
            Context appContext = tripDatabase.appContext;
            while (mediaCursor != null && mediaCursor.moveToNext()) {
                ImageFileRemover.removeFile(appContext, mediaCursor.getString(0));
                if ("video".equalsIgnoreCase(mediaCursor.getString(2))) {
                    ImageFileRemover.removeFile(appContext, mediaCursor.getString(1));
                }
            }
        } catch (Exception ignored) {
        }
        // Delete all entries for this journal, then mark the journal row as removed
        tripDatabase.deleteRows("ZJOURNALENTRY",
                " ZJOURNALIDLOCAL=?",
                new String[]{journalIdLocal});
        // The journal row is kept with zremoved 1 and no main flag instead of being deleted, so
        // getRemovedShareIds can still report its share id.
        ContentValues values = new ContentValues();
        values.put("zremoved", "1");
        values.put("zismain", "0");
        tripDatabase.update2("ZJOURNAL", " ZIDLOCAL=? ", values, new String[]{journalIdLocal});
    }

    /**
     * Deletes a journal PDF file from storage.
     */
    public static void deleteJournalPdf(int journal_id, Context context) {
        // Example: id 42 gives <graphicsDir>/journals/42.pdf, formatted with the ImageUrls locale.
        // Id -1 is skipped, and File.delete only returns false when the file is missing.
        if (journal_id != -1) {
            File file = new File(String.format(ImageUrls.locale, "%s/journals/%d.pdf", StoragePaths.getInstance
                    (context).graphicsDir(), journal_id));
            file.delete();
        }
    }

    /**
     * Starts from createDefault and copies the local id, name and share id when a main row is in
     * scope. The owner keeps the default unless the shared-travel column is positive, which makes
     * the journal unowned as buildUserScope's shared branch expects. With no row and
     * createIfNotExists, it saves the default as the new main journal, unowned when the
     * shared_journal setting exists. Otherwise, or on error, the unsaved default is returned.
     */
    public static JournalStore loadMainJournal(boolean createIfNotExists, final TripDatabase tripDatabase) {
        JournalStore journal = JournalStore.createDefault(tripDatabase.appContext);
        try (Cursor voyage_cursor = tripDatabase.rawQuery2("select  zidlocal ,ZNAME,zidshare , " +
                        StringUtils.sharedTravelSql(-1) +
                        " from zjournal  where  zjournal.zismain=1 " + userScopeClause(tripDatabase.appContext) + " limit 1", null)) {
            if (voyage_cursor != null && voyage_cursor.moveToFirst()) {
                journal.localId = voyage_cursor.getString(0);
                journal.name = voyage_cursor.getString(1);
                journal.shareId = voyage_cursor.getInt(2);
                if (voyage_cursor.getInt(3) > 0) {
                    journal.userId = -1;
                }
            } else if (createIfNotExists) {
                if (StringUtils.readSettingValue("shared_journal", tripDatabase) != null) {
                    journal.userId = -1;
                }
                save(journal, tripDatabase);
            }
        } catch (Throwable ignored) {
        }
        return journal;
    }

    /**
     * Returns -1 when there is no main journal in scope or the query throws. An unshared main
     * journal returns its stored value, which is below 1, so callers test for > 0 or compare ids.
     */
    public static int getMainShareId(BaseDao baseDao) {
        try {
            String shareidSql = "select  ZIDSHARE  from ZJOURNAL  where  zjournal.zismain=1 " + JournalStore.userScopeClause(baseDao.appContext) + " limit 1 ";
            try (
                    Cursor share_users_cursor = baseDao.rawQuery2(shareidSql, null)) {
                if (share_users_cursor != null && share_users_cursor.moveToFirst()) {
                    return share_users_cursor.getInt(0);
                }
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * Reads only name, share id and privacy. Other fields keep the constructor defaults, including
     * a freshly generated local id. Privacy is normalised so that, for example, a stored 1 becomes
     * 2. Returns null when no main journal is in scope or the query throws.
     */
    public static JournalStore loadMainSummary(
            final TripDatabase
                    tripDatabase) {
        try (Cursor voyage_cursor = tripDatabase
                .rawQuery2("select ZNAME,ZIDSHARE,ZTRIPJOURNALPRIVACY  from ZJOURNAL  where  zjournal.zismain=1 " +
                                JournalStore.userScopeClause(tripDatabase.appContext) +
                                " limit 1 ",
                        null)) {
            JournalStore journal = new JournalStore();
            if (voyage_cursor != null && voyage_cursor.moveToFirst()) {
                journal.name = voyage_cursor.getString(0);
                journal.shareId = voyage_cursor.getInt(1);
                journal.privacy = voyage_cursor.getInt(2);
                if ((journal.privacy != 2) &&
                        (journal.privacy != 0)) {
                    journal.privacy = 2;
                }
                return journal;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns a single-column cursor with at most one row: the local id of a main-journal
     * entry, or of the main journal itself, that still has to be synced or uploaded.
     */
    public static Cursor queryUnsyncedEntries(BaseDao baseDao) {
        // LIMIT 1 applies to the combined UNION ALL, so at most one id comes back. An entry
        // qualifies when it was never shared (ZIDSHARE = -1), is removed, or has ZISSYNC = 0 or
        // ZISUPLOADED = 0. The journal qualifies when it is not removed and unsynced, or when its
        // share id is below 1.
        return baseDao.rawQuery2("select  ZJOURNALENTRY.zidlocal  from ZJOURNALENTRY " +
                        "left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL " +
                        " where  zjournal.zismain=1 " +
                        userScopeClause(baseDao.appContext) + " and ( " +
                        " ZJOURNALENTRY.ZIDSHARE =-1 " +
                        " or ZJOURNALENTRY.ZREMOVED =1 " +
                        " or  ZJOURNALENTRY.ZISSYNC = 0 " +
                        " or  ZJOURNALENTRY.ZISUPLOADED =0 ) " +
                        "union all  " +
                        "select  zjournal.zidlocal  from zjournal  where   zjournal.zismain=1 " +
                        userScopeClause(baseDao.appContext) + " and ( (  zjournal.ZREMOVED =0 " +
                        " and  zjournal.ZISSYNC = 0 ) " +
                        " or  zjournal.zidshare <1 ) limit 1"
                , null);
    }

    /**
     * Converts this journal to the core {@link Journal} model.
     */
    public final Journal toModel(BaseDao baseDao) {
        // Each conversion stamps updatedAt with the current time and takes travelId from the
        // current travel, so these two values never come from the instance.
        Journal model = new Journal();
        model.name = this.name;
        model.id = this.shareId;
        model.idLocal = this.localId;
        model.userId = this.userId;
        model.isMain = this.isMain;
        model.updatedAt = OffsetDateTime.now();
        model.createdAt = this.createdAt;
        model.privacy = this.privacy;
        model.travelId = TimeUtils.getCurrentTravelId(baseDao);
        return model;
    }
}
