/*
 * Maps one journal entry from the server, or one built through its setters, onto a row of
 * ZJOURNALENTRY. The statement has two shapes, depending on whether isUploaded is known. When it
 * is null, the ZISUPLOADED value comes from a subquery on the row with the same local id.
 * getTableKey gives each shape its own key, and bindFields binds either idLocal or the flag to
 * match. Equality and hashing look only at idLocal.
 */
package app.journal.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.NumericIntegerDeserializer;
import com.velbevik.tools.databind.ServerDateSerializer;

import app.util2.DateFormats;
import app.util2.AppUtils;
import app.helpers.AppHelper;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.Objects;

import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import app.db.binding.StatementBinder;

public class JournalEntry extends SyncEntity {

    @JsonProperty("id")
    @JsonDeserialize(using = NumericIntegerDeserializer.class)
    public int idShare;

    @JsonProperty("journal_id")
    @JsonDeserialize(using = NumericIntegerDeserializer.class)
    public int journalIdShare;

    /**
     * Bound to ZJOURNALIDLOCAL through bindValues; it is set through setJournalIdLocal.
     */
    public String journalIdLocal;

    @JsonProperty("entry_type")
    public String entryType;

    @JsonProperty("longitude")
    public double longitude;

    @JsonProperty("latitude")
    public double latitude;

    @JsonProperty("text")
    public String text;

    @JsonProperty("image_file_name")
    public String imageFileName;

    @JsonProperty("video_file_name")
    public String videoFileName;

    @JsonProperty("time")
    @JsonDeserialize(using = ServerDateSerializer.class)
    public OffsetDateTime time;

    @JsonProperty("date")
    @JsonDeserialize(using = ServerDateSerializer.class)
    public OffsetDateTime date;

    @JsonProperty("user_poi_id")
    @JsonDeserialize(using = NumericIntegerDeserializer.class)
    public int userPoiId;

    @JsonProperty("poi_id")
    @JsonDeserialize(using = NumericIntegerDeserializer.class)
    public int poiId;

    @JsonProperty("user_poi_local_id")
    public String poiIdLocal;

    @JsonProperty("id_local")
    public String idLocal;

    @JsonProperty("creator_id")
    @JsonDeserialize(using = NumericIntegerDeserializer.class)
    public int creatorId;

    @JsonProperty("creator_name")
    public String creatorName;

    @JsonProperty("presigned_url")
    public String presignedUrl;

    @JsonProperty("created_at")
    @JsonDeserialize(using = ServerDateSerializer.class)
    public OffsetDateTime createdAt;

    @JsonProperty("updated_at")
    @JsonDeserialize(using = ServerDateSerializer.class)
    public OffsetDateTime updatedAt;

    /**
     * Boxed so that null can mean "unknown". Null switches both the SQL text and the value bound
     * at index 18.
     */
    public Boolean isUploaded;

    /**
     * Written to ZISSYNC and starts out true.
     */
    public boolean isSynced = true;

    /**
     * Only affects ZISDOWNLOADED for entries whose type is "picture".
     */
    public boolean pictureUploadPending;

    @JsonCreator
    public JournalEntry(){

    }

    @Override
    public final String getInsertSql() {
        // Columns 1 to 23 line up with the bind indexes in bindFields. There are 17 plain
        // placeholders, then the ZISUPLOADED slot, then 5 more. When isUploaded is null, the
        // slot's subquery takes idLocal in its single placeholder. If an existing row has
        // ZISUPLOADED 0, that 0 is kept. If there is no row, or its value is NULL, coalesce gives
        // 1.
        return "insert " +
                " or replace into ZJOURNALENTRY" +
                " (" +
                "  ZIDSHARE," +
                "ZIDLOCAL," +
                "ZPOIIDMTRIP," +
                "ZPOIIDSHARE," +
                "ZPOIIDLOCAL," +
                "ZJOURNALIDSHARE," +
                "ZJOURNALIDLOCAL," +
                "ZCREATEDAT," +
                "ZUPDATEDAT," +
                "ZDATE," +
                "ZTIME," +
                "ZIMAGEFILENAME," +
                "ZVIDEOFILENAME," +
                "ZTEXT," +
                "ZTYPE," +
                "ZLATITUDE," +
                "ZLONGITUDE," +
                "ZISUPLOADED," +
                "ZISSYNC," +
                "ZISDOWNLOADED," +
                "ZURL," +
                "ZCREATORID," +
                "ZCREATORNAME) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
                + (isUploaded == null ? ",coalesce((SELECT ZISUPLOADED FROM ZJOURNALENTRY WHERE ZIDLOCAL= ?),1)" : ",?")
                + ",?,?,?,?,?)";
    }

    @Override
    public final String getTableKey() {
        // The suffix follows the same null test as getInsertSql, so the two statement shapes never
        // share a key. For example, a plain JournalEntry with null isUploaded gives
        // "app.journal.model.JournalEntry1".
        return this.getClass().getName()
                + (isUploaded == null ? "1" : "2" );
    }

    @Override
    public final void setJournalIdLocal(String journalIdLocal) {
        this.journalIdLocal = journalIdLocal;
    }

    public void setIdShare(int idShare) {
        this.idShare = idShare;
    }

    public void setJournalIdShare(int journalIdShare) {
        this.journalIdShare = journalIdShare;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public void setTime(OffsetDateTime time) {
        this.time = time;
    }

    public void setDate(OffsetDateTime date) {
        this.date = date;
    }

    public void setIdLocal(String idLocal) {
        this.idLocal = idLocal;
    }

    public void setCreatedAt(OffsetDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(OffsetDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setSynced(boolean synced) {
        this.isSynced = synced;
    }

    public void setPictureUploadPending(boolean pictureUploadPending) {
        this.pictureUploadPending = pictureUploadPending;
    }

    /**
     * Takes a primitive, so after this call isUploaded is never null. Later statements then use
     * the plain placeholder form for ZISUPLOADED.
     */
    public void setUploaded(boolean uploaded) {
        this.isUploaded = uploaded;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public void setUserPoiId(int userPoiId) {
        this.userPoiId = userPoiId;
    }

    public void setPoiIdLocal(String poiIdLocal) {
        this.poiIdLocal = poiIdLocal;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    @Override
    public final void bindValues(StatementBinder binder, int counter, GuideDataStore daoLayer) {
        // Passes this entry's own journalIdLocal field, which may still be null if
        // setJournalIdLocal was never called.
        bindFields(binder, journalIdLocal);
    }

    @Override
    public final void bindFields(StatementBinder binder, String journalIdLocal) {

        binder.bindInt(1,idShare);
        binder.bindString(2,idLocal);
        // poiId goes to ZPOIIDMTRIP and userPoiId to ZPOIIDSHARE, despite the similar names.
        binder.bindInt(3,poiId);
        binder.bindInt(4,userPoiId);
        binder.bindString(5,poiIdLocal);
        binder.bindInt(6,journalIdShare);
        binder.bindString(7,journalIdLocal);
        binder.bindLong(8, AppHelper.toEpochSeconds(createdAt));
        binder.bindLong(9, AppHelper.toEpochSeconds(updatedAt));
        // Only the calendar date is kept, taken in the value's own offset. It is formatted with
        // DateFormats.DATE_FORMAT, and a null date is stored as an empty string.
        LocalDate date = this.date == null ? null : this.date.toLocalDate();
        binder.bindString(10,date == null ? "" : date.format(DateFormats.DATE_FORMAT));
        // Unlike date, time is stored as epoch seconds.
        binder.bindLong(11, AppHelper.toEpochSeconds(time));
        binder.bindString(12,imageFileName);
        binder.bindString(13,videoFileName);
        binder.bindString(14,text);
        binder.bindString(15,entryType);
        binder.bindDouble(16,latitude);
        binder.bindDouble(17,longitude);
        // This branch must match the shape getInsertSql produced. If isUploaded changes between
        // building the SQL and binding, index 18 gets the wrong kind of value.
        if(isUploaded == null){
            binder.bindString(18,idLocal);
        } else {
            binder.bindInt(18,isUploaded ? 1 : 0);
        }
        binder.bindInt(19,isSynced ? 1 : 0);
        // ZISDOWNLOADED: picture entries are stored as not downloaded unless pictureUploadPending is set
        binder.bindInt(20,pictureUploadPending || !"picture".equalsIgnoreCase(entryType)  ? 1 : 0);
        // A null presigned URL is stored as an empty string, not NULL.
        binder.bindString(21, AppUtils.nonNullOr(presignedUrl,""));
        binder.bindInt(22, creatorId);
        binder.bindString(23,creatorName);
    }

    @Override
    public boolean equals(Object o) {
        // Comparing classes means a subclass instance never equals a JournalEntry. Two entries
        // that both have a null idLocal count as equal.
        if (o == null || getClass() != o.getClass()) return false;
        JournalEntry journalEntry = (JournalEntry) o;
        return Objects.equals(idLocal, journalEntry.idLocal);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so entries equal by idLocal land in
        // the same hash bucket.
        return Objects.hash(idLocal);
    }
}
