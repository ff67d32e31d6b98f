/*
 * Models a travel document attached to a trip (id, file name, URLs, directory and local file key)
 * and moves such documents between JSON, the trip database and Android parcels. Both import
 * methods walk a JSON array, save each parsed entry, and link it to the trip and trip role with an
 * ItemLink. They then prune relations of that link type down to the ids they reached. Both query
 * methods read documents linked to a point of interest or a main-screen visit, using the same
 * ZDOC_ column aliases. equals, hashCode and getId use the document id, while areContentsTheSame
 * compares the displayed fields.
 */
package app.poi3;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.documents.DocumentEntry;
import app.documents.DocumentEntryV2;
import app.documents.ItemLink;
import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;
import app.guide.utils.StoragePaths;
import app.parcel.ParcelCreator;
import app.relations.RelationCleaner;
import app.running.RunningState;
import app.tasks.SqlBuilder;
import app.util2.AppUtils;

import com.velbevik.dao.model.container.travel.Trip;
import com.velbevik.dao.model.container.travel.TripRole;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import ui.list.Identifiable;

public class TravelDocument extends DocumentEntry implements Identifiable, Parcelable{

    /**
     * Set only through fromDocument and carried through the parcel and areContentsTheSame; the
     * database readers here leave it false.
     */
    public boolean offline;
    /**
     * File name under directory; the POI query sets it to "doc_" plus the id, the same name
     * importDocuments checks on disk.
     */
    public String localKey;

    /**
     * Whatever this creator reads must follow the order of the twelve values written in
     * writeToParcel.
     */
    public static final Creator<TravelDocument> CREATOR = new ParcelCreator(5);

    public TravelDocument() {
    }

    /**
     * Returns the open cursor unread, so the caller must close it. Rows start from the main
     * trip-role relation and pass through the main-screen visit whose ZID is visitId. Only
     * document relations of model type 14 that match the visit's two POI ids are kept, and the
     * WHERE test on ZTRIPROLEID drops rows without such a relation.
     */
    public static Cursor queryDocumentsByVisit(int visitId, TripDatabase database) {
        return database.rawQuery2(" SELECT  ZDOCUMENT.ZIDMTRIP as ZDOC_ZIDMTRIP,ZDOCUMENT.ZFILE_NAME as ZDOC_ZFILE_NAME,ZDOCUMENT.ZURL as ZDOC_ZURL,ZDOCUMENT.ZURL_TMP as ZDOC_ZURL_TMP,ZDOCUMENTRELATION.ZTRAVELID as ZDOC_ZTRAVELID FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID " + BaseDao.tripRoleRelationJoin(Trip.MAIN_SCREEN_VISIT) + " left join ZTI_MAINSCREENVISIT ON ZTI_MAINSCREENVISIT.ZID = ZTI_RELATION.ZTRIPITEMID  LEFT JOIN ZDOCUMENTRELATION on ZDOCUMENTRELATION.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID and ZDOCUMENTRELATION.ZMODELTYPE=14 AND ZDOCUMENTRELATION.ZPOIIDMTRIP = ZTI_MAINSCREENVISIT.ZPOIIDMTRIP  AND ZDOCUMENTRELATION.ZPOIIDSHARE = ZTI_MAINSCREENVISIT.ZPOIIDSHARE  left join ZDOCUMENT on ZDOCUMENTRELATION.ZDOCUMENTID=ZDOCUMENT.ZIDMTRIP WHERE  ZTI_TRIPROLE_RELATION.zismain=1  and ZDOCUMENTRELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID and ZTI_MAINSCREENVISIT.ZID=" + visitId, null);
    }

    public static ArrayList queryDocumentsByPoi(int poiId, int poiShareId, TripDatabase database) {
        ArrayList arrayList = new ArrayList();
        // At least one id must be 1 or more: poiId 0 with poiShareId 5 still queries, while 0 and
        // 0 returns the empty list without touching the database.
        if (poiId >= 1 || poiShareId >= 1) {
            try {
                Cursor cursor = database.rawQuery2(" SELECT  ZDOCUMENT.ZIDMTRIP as ZDOC_ZIDMTRIP,ZDOCUMENT.ZFILE_NAME as ZDOC_ZFILE_NAME,ZDOCUMENT.ZURL as ZDOC_ZURL,ZDOCUMENT.ZURL_TMP as ZDOC_ZURL_TMP,ZDOCUMENTRELATION.ZTRAVELID as ZDOC_ZTRAVELID FROM  ZTI_TRIPROLE_RELATION  LEFT JOIN ZDOCUMENTRELATION on ZDOCUMENTRELATION.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID and ZDOCUMENTRELATION.ZPOIIDMTRIP=" + poiId + " and ZDOCUMENTRELATION.ZPOIIDSHARE=" + poiShareId + " and ZDOCUMENTRELATION.ZMODELTYPE=14 LEFT JOIN ZDOCUMENT on ZDOCUMENTRELATION.ZDOCUMENTID=ZDOCUMENT.ZIDMTRIP  WHERE  ZTI_TRIPROLE_RELATION.zismain=1  and ZDOCUMENTRELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID order by  ZDOCUMENT.ZORDER asc ", null);
                try {
                    // Resolved once, so every document in the list shares this directory.
                    String directory = StoragePaths.getInstance(database.appContext).graphicsDir();
                    // Rows arrive sorted by ZDOCUMENT.ZORDER, and the list keeps that order.
                    while (cursor != null && cursor.moveToNext()) {
                        TravelDocument documentEntry = new TravelDocument();
                        documentEntry.id = com.bumptech.glide.d_2.getInt("ZDOC_ZIDMTRIP", cursor);
                        documentEntry.fileName = com.bumptech.glide.d_2.getString("ZDOC_ZFILE_NAME", cursor);
                        documentEntry.url = com.bumptech.glide.d_2.getString("ZDOC_ZURL", cursor);
                        documentEntry.presignedUrl = com.bumptech.glide.d_2.getString("ZDOC_ZURL_TMP", cursor);
                        documentEntry.travelId = com.bumptech.glide.d_2.getInt("ZDOC_ZTRAVELID", cursor);
                        documentEntry.directory = directory;
                        documentEntry.localKey = "doc_" + documentEntry.id;
                        arrayList.add(documentEntry);
                    }
                } catch (Throwable error) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    // Rethrown after closing and then swallowed by the outer catch, so the caller
                    // gets the documents read before the failure rather than an exception.
                    throw error;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return arrayList;
    }

    /**
     * Each element is parsed as a DocumentEntry and given travelId and its array index as order.
     * It is saved with a download state from the disk check, then linked by an ItemLink of model
     * type 15 with both POI ids -1. A failing element is skipped, though its id stays in the keep
     * list if parsing succeeded. The loop also stops once runningState reports not running, and
     * only ids reached by then are kept in the cleanup below.
     */
    public static void importDocuments(int travelId, TripRole tripRole, org.json.a_2 jsonarray, RunningState runningState, Context context) {
        ArrayList arrayList = new ArrayList();
        for (int index = 0; jsonarray != null && index < jsonarray.a.size() && runningState.isRunning(); index++) {
            try {
                DocumentEntry documentEntry = GuideDataStore.mapper.readValue(jsonarray.i(index), DocumentEntry.class);
                documentEntry.travelId = travelId;
                documentEntry.order = index;
                String directory = StoragePaths.getInstance(context).graphicsDir();
                int documentId = documentEntry.id;
                arrayList.add(documentId);
                // 10 when the file is already on disk, else 1
                documentEntry.downloadState = new File(directory + "/" + "doc_" + documentId).exists() ? 10 : 1;
                GuideDataStore.getInstance(context).saveItemSafely(documentEntry, false);
                ItemLink itemLink = new ItemLink();
                itemLink.travelId = travelId;
                itemLink.documentId = documentId;
                itemLink.poiId = -1;
                itemLink.poiShareId = -1;
                itemLink.modelType = 15;
                itemLink.tripRoleId = tripRole.getId();
                GuideDataStore.getInstance(context).insertItem(itemLink);
            } catch (Exception ignored) {
            }
        }
        // A null or empty array removes every type-15 relation for this travel and role; otherwise
        // only those whose document id is outside the collected ids are removed.
        if (AppUtils.isJsonArrayEmpty(jsonarray)) {
            RelationCleaner.deleteDocumentRelation(travelId, 15, tripRole, TripDatabase.getInstance(context));
        } else {
            RelationCleaner.deleteDocumentRelationExcept(travelId, 15, AppUtils.joinQuoted(arrayList), tripRole, TripDatabase.getInstance(context));
        }
    }

    /**
     * Same flow as importDocuments for the second document format: the disk check uses "doc_2_"
     * plus the id, the entry is saved with the true flag, and links and cleanup use model type 16.
     */
    public static void importDocumentsV2(int travelId, TripRole tripRole, org.json.a_2 jsonarray, RunningState runningState, Context context) {
        ArrayList arrayList = new ArrayList();
        for (int index = 0; jsonarray != null && index < jsonarray.a.size() && runningState.isRunning(); index++) {
            try {
                DocumentEntryV2 documentEntryV2 = (DocumentEntryV2) GuideDataStore.mapper.readValue(jsonarray.i(index), DocumentEntryV2.class);
                documentEntryV2.travelId = travelId;
                String directory = StoragePaths.getInstance(context).graphicsDir();
                int documentId = documentEntryV2.id;
                arrayList.add(documentId);
                File file = new File(directory + "/" + "doc_2_" + documentId);
                documentEntryV2.order = index;
                documentEntryV2.downloadState = file.exists() ? 10 : 1;
                GuideDataStore.getInstance(context).saveItemSafely(documentEntryV2, true);
                ItemLink itemLink = new ItemLink();
                itemLink.travelId = travelId;
                itemLink.documentId = documentId;
                itemLink.poiId = -1;
                itemLink.poiShareId = -1;
                itemLink.modelType = 16;
                itemLink.tripRoleId = tripRole.getId();
                GuideDataStore.getInstance(context).insertItem(itemLink);
            } catch (Exception ignored) {
            }
        }
        if (AppUtils.isJsonArrayEmpty(jsonarray)) {
            RelationCleaner.deleteDocumentRelation(travelId, 16, tripRole, TripDatabase.getInstance(context));
        } else {
            RelationCleaner.deleteDocumentRelationExcept(travelId, 16, AppUtils.joinQuoted(arrayList), tripRole, TripDatabase.getInstance(context));
        }
    }

    /**
     * url takes the source's presigned URL, while presignedUrl, description, order and
     * downloadState stay at their defaults.
     */
    public static TravelDocument fromDocument(boolean offline, DocumentEntry de, String directory) {
        TravelDocument documentEntry = new TravelDocument();
        documentEntry.id = de.id;
        documentEntry.fileName = de.fileName;
        documentEntry.localKey = SqlBuilder.prefixed(documentEntry.id, "doc_");
        documentEntry.directory = directory;
        documentEntry.url = de.presignedUrl;
        documentEntry.travelId = de.travelId;
        documentEntry.creatorId  = de.creatorId;
        documentEntry.offline = offline;
        return documentEntry;
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        // presignedUrl, order and downloadState are left out, so changes only to those count as
        // the same content; getClass means a subclass instance never matches.
        if (getClass() == obj.getClass()) {
            TravelDocument entry = (TravelDocument) obj;
            return this.id == entry.id && this.travelId == entry.travelId && this.offline == entry.offline && this.creatorId == entry.creatorId && Objects.equals(this.fileName, entry.fileName) && Objects.equals(this.localKey, entry.localKey) && Objects.equals(this.directory, entry.directory) && Objects.equals(this.url, entry.url) && Objects.equals(this.description, entry.description);
        }
        return false;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Unlike areContentsTheSame, instanceof lets a subclass with the same id compare equal.
        return (obj instanceof TravelDocument) && ((TravelDocument) obj).id == this.id;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.id);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.localKey);
        parcel.writeInt(this.id);
        parcel.writeString(this.fileName);
        parcel.writeString(this.url);
        parcel.writeInt(this.creatorId);
        parcel.writeString(this.description);
        parcel.writeString(this.presignedUrl);
        parcel.writeString(this.directory);
        parcel.writeInt(this.travelId);
        parcel.writeInt(this.order);
        parcel.writeInt(this.downloadState);
        parcel.writeInt(this.offline ? 1 : 0);
    }

    /**
     * Leaves every field at its default, like the no-argument constructor.
     */
    public TravelDocument(int ignored) {
    }
}
