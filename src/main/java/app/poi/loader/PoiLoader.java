/*
 * Loads a TripGuideItem for a POI request. It first looks up the request's poiId. If nothing is
 * found, it creates an item with 2 and the main journal's localId, stamps it with the current time
 * and loads its owner. Any exception on that path is replaced by a placeholder item with -1
 * counters, empty strings and a fresh local id.
 */
package app.poi.loader;

import android.app.Application;
import android.content.Context;

import app.util2.AppUtils;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import app.model2.TripGuideItem;
import app.poi3.JournalQueries;
import app.poi3.JournalStore;

import app.guide.store.TripDatabase;
import app.viewmodel3.BaseViewModel;

public class PoiLoader extends BaseViewModel {

    public PoiLoader(Application application) {
        super(application);
    }

    @Override
    public final boolean shouldRefreshOnLoad() {
        return false;
    }

    @Override
    public final Object convert(Context applicationContext, Object request) {
        PoiRequest req = (PoiRequest) request;
        try {
            TripDatabase db = TripDatabase.getInstance(applicationContext);
            TripGuideItem info = JournalQueries.findByLocalId(req.poiId, db);
            // A found item is returned as is, without setCreatedAt or loadOwner.
            if(info !=null) return info;

            info = new TripGuideItem(2, JournalStore.loadMainJournal(true,TripDatabase.getInstance(applicationContext)).localId);
            // withOffsetSameLocal keeps the local clock time and only relabels it as UTC. At 14:00
            // in a +02:00 zone, the stored value is 14:00Z, not 12:00Z.
            info.setCreatedAt(OffsetDateTime.now().withOffsetSameLocal(ZoneOffset.UTC));
            info.loadOwner(applicationContext);
            return info;
        } catch (Exception e) {
            TripGuideItem t = new TripGuideItem();
            t.status = -1;
            t.uid = AppUtils.newLocalId();
            t.subjectId = 2;
            t.ordinal = -1;
            t.revision = 0;
            t.note = "";
            t.localKey = "";
            t.videoPath = "";
            t.slug = "";
            t.itemCount = -1;
            t.title = null;
            t.sortOrder = -1;
            t.comment = "";
            // loadOwner also runs in the fallback, outside any try, so an exception from it
            // escapes this method.
            t.loadOwner(applicationContext);
            return t;
        }
    }
}
