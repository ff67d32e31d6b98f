/*
 * Maps one server journal onto a row of ZJOURNAL. Jackson fills the annotated public fields.
 * Persisting takes the statement text from getInsertSql and then calls bindValues on it.
 * bindValues first hands the nested entries and this journal's local id to the data store, then
 * fills the 13 placeholders in column order. The entry counts are stored as a single string.
 */
package app.journal.model;

import app.poi.PoiRecord2;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.ServerDateSerializer;

import java.time.OffsetDateTime;

import org.json.JSONObject;

import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import app.db.binding.StatementBinder;
import app.helpers.AppHelper;

public class Journal extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("id_local")
    public String idLocal;

    @JsonProperty("user_id")
    public int userId;

    @JsonProperty("first_picture_url")
    public String firstPictureUrl;

    @JsonProperty("name")
    public String name;

    @JsonProperty("is_active")
    public boolean isActive;

    @JsonProperty("privacy")
    public int privacy;

    @JsonProperty("voyage_id")
    public int travelId;

    @JsonProperty("created_at")
    @JsonDeserialize(using = ServerDateSerializer.class)
    public OffsetDateTime createdAt;

    @JsonProperty("updated_at")
    @JsonDeserialize(using = ServerDateSerializer.class)
    public OffsetDateTime updatedAt;

    @JsonProperty("journal_entries")
    public JournalEntry [] journalEntries;

    @JsonProperty("user_pois")
    public PoiRecord2[] user_pois;

    @JsonProperty("entries_count")
    public EntryStats entriesCount;

    /**
     * Stored in ZISMAIN as 1 or 0 and starts out false.
     */
    public boolean isMain = false;

    @JsonCreator
    public Journal(){

    }

    @Override
    public final String getInsertSql() {
        // "insert or replace" makes SQLite replace any existing row that conflicts on a unique key
        // rather than fail. Placeholders 1 to 13 follow this column order, so any column added
        // here needs a matching bind at the same index in bindValues.
        return " insert or replace into ZJOURNAL ( " +
                "  ZIDSHARE," +
                "ZUSERID," +
                "ZNAME," +
                "ZIDLOCAL," +
                "ZISACTIVE," +
                "ZTRIPJOURNALPRIVACY," +
                "ZVOYAGEID," +
                "ZCREATEDAT," +
                "ZUPDATEDAT," +
                "ZISMAIN," +
                "ZFIRSTPICTUREURL," +
                "ZENTRIESCOUNT," +
                "ZISSYNC) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder binder, int counter, GuideDataStore daoLayer) {

        // The entries are handed over before any of the journal's own values are bound. The
        // journal's local id goes with them, not its server id.
        daoLayer.saveItemsFor(journalEntries,idLocal);

        // The server id goes into ZIDSHARE; the local string id goes into ZIDLOCAL at index 4.
        binder.bindInt(1,id);
        binder.bindInt(2,userId);
        binder.bindString(3,name);
        binder.bindString(4,idLocal);
        // Booleans are written as integers, 1 for true and 0 for false.
        binder.bindInt(5,isActive ? 1 : 0);
        binder.bindInt(6,privacy);
        binder.bindInt(7,travelId);
        // Both timestamps are stored as epoch seconds through AppHelper.toEpochSeconds, not as
        // text.
        binder.bindLong(8, AppHelper.toEpochSeconds(createdAt));
        binder.bindLong(9, AppHelper.toEpochSeconds(updatedAt));
        binder.bindInt(10,isMain ? 1 : 0);
        binder.bindString(11,firstPictureUrl);
        // When entriesCount is null the column gets an empty string. Otherwise the three counts
        // are put under the keys notes, pictures and check_in, and the string form of that object
        // is stored.
        binder.bindString(12,entriesCount != null ? new org.json.c_2().put("notes",entriesCount.notes).put("pictures",entriesCount.pictures).put("check_in",entriesCount.check_in).toString() : "");
        // ZISSYNC is set to 1 for every journal written through this method.
        binder.bindInt(13,1);

    }
}
