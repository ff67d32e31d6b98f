/*
 * Builds the list of travel documents for a trip, either by reusing a caller-supplied list or by
 * querying the trip database. The static loadDocuments does all the work. execute here and
 * DocumentLoaderFactory.process both cast their Object argument to DocumentLoadParams and pass it
 * in. Both createRepository and createViewModel return a new DocumentLoaderFactory. Database
 * errors are caught and ignored, so the caller gets whatever rows were read before the failure, or
 * an empty list.
 */
package app.documents;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.f0_2;

import com.bumptech.glide.d_2;

import java.util.ArrayList;
import java.util.Iterator;

import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.guide.utils.StoragePaths;
import app.poi3.TravelDocument;
import app.records.DocumentEntry;
import viewmodel.AppViewModel;
import viewmodel.BaseViewModel;

public class DocumentLoader extends AppViewModel {
    public DocumentLoader(Application application) {
        super(application);
    }

    /**
     * A null params object is allowed and takes the query path with the offline flag false.
     */
    public static ArrayList loadDocuments(DocumentLoadParams documentLoadParams, Context context) {
        // Given items are returned as they are, only their flag is updated
        if (documentLoadParams != null && documentLoadParams.useGivenItems) {
            // The same list instance is mutated in place and returned, and a null list is returned
            // as null. Every element must be a TravelDocument, or the cast below throws.
            ArrayList items = documentLoadParams.items;
            if (items != null) {
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    ((TravelDocument) it.next()).offline = documentLoadParams.selected;
                }
            }
            return items;
        }
        boolean selected = documentLoadParams != null && documentLoadParams.selected;
        BaseDao baseDao = TripDatabase.getInstance(context);
        ArrayList documents = new ArrayList();

        try {
            // Only rows joined to a trip role with zismain=1 are read, restricted by the
            // model-type and document-type filters and ordered by ZORDER ascending.
            Cursor cursor = baseDao.rawQuery2(" SELECT  ZDOCUMENT.ZIDMTRIP as ZDOC_ZIDMTRIP,ZDOCUMENT.ZFILE_NAME as ZDOC_ZFILE_NAME,ZDOCUMENT.ZURL as ZDOC_ZURL,ZDOCUMENT.ZURL_TMP as ZDOC_ZURL_TMP,ZDOCUMENTRELATION.ZTRAVELID as ZDOC_ZTRAVELID,ZDOCUMENT.ZCREATORID as ZDOC_ZCREATORID FROM  ZTI_TRIPROLE_RELATION  LEFT JOIN ZDOCUMENTRELATION on ZDOCUMENTRELATION.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID and ZDOCUMENTRELATION.ZMODELTYPE=15 left join ZDOCUMENT on ZDOCUMENTRELATION.ZDOCUMENTID=ZDOCUMENT.ZIDMTRIP where   ZTI_TRIPROLE_RELATION.zismain=1   and ZDOCUMENTRELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID and ZDOCUMENT.ZTYPE= 1 order by  ZDOCUMENT.ZORDER asc ", null);
            try {
                String graphicsDir = StoragePaths.getInstance(baseDao.appContext).graphicsDir();
                while (cursor != null && cursor.moveToNext()) {
                    DocumentEntry documentEntry = new DocumentEntry();
                    documentEntry.id = d_2.getInt("ZDOC_ZIDMTRIP", cursor);
                    documentEntry.fileName = d_2.getString("ZDOC_ZFILE_NAME", cursor);
                    documentEntry.url = d_2.getString("ZDOC_ZURL", cursor);
                    documentEntry.presignedUrl = d_2.getString("ZDOC_ZURL_TMP", cursor);
                    documentEntry.travelId = d_2.getInt("ZDOC_ZTRAVELID", cursor);
                    documentEntry.creatorId = d_2.getInt("ZDOC_ZCREATORID", cursor);
                    // A negative id marks the file as living under a tmp subfolder: id -3 gives
                    // graphicsDir + "/tmp", while id 12 gives graphicsDir unchanged.
                    documentEntry.filePath = graphicsDir + (documentEntry.id < 0 ? "/tmp" : "");
                    documents.add(TravelDocument.fromDocument(selected, documentEntry, graphicsDir));
                }
            } catch (Throwable e) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                }
                throw e;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable ignored) {
        }
        // The list may be partial or empty if the query or a row conversion failed.
        return documents;
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new DocumentLoaderFactory(this, application);
    }

    @Override
    public final Object execute(Context context, Object obj) {
        return loadDocuments((DocumentLoadParams) obj, context);
    }

    @Override
    public final BaseViewModel createViewModel(Application application) {
        return new DocumentLoaderFactory(this, application);
    }
}
