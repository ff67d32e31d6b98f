/*
 * Parses the previous task's text result as a JSON object and passes its "Poi" array, along with
 * the worker and store, to PoiRecord.insertNestedRecords, then flushes the store's pending writes.
 * A blank result stores nothing, and the continuation returns null either way.
 */
package app.sync;

import app.guide.store.GuideDataStore;
import app.poi.PoiRecord;
import app.util2.AppUtils;

import batch.Batch;

import bolts.Continuation;
import bolts.Task;

import com.velbevik.workers.BaseWorker;

import org.json.JSONObject;

/**
 * Stores the file of one subject of a city in one language: the reviews, descriptions and
 * translations of its POIs.
 */
public final class SubjectTask implements Continuation<Object, Task<Object>> {
    public final Batch batch;
    public final String cityKey;
    public final int cityId;
    public final Integer subjectId;
    public final String language;
    public final GuideDataStore store;
    public final BaseWorker worker;

    public SubjectTask(Batch batch, String cityKey, int cityId, Integer subjectId, String language, GuideDataStore store, BaseWorker worker) {
        this.batch = batch;
        this.cityKey = cityKey;
        this.cityId = cityId;
        this.subjectId = subjectId;
        this.language = language;
        this.store = store;
        this.worker = worker;
    }

    @Override
    public Task<Object> then(Task<Object> task) throws Exception {
        // The result must be a String or the cast throws; malformed JSON throws a JSONException
        // before anything is flushed.
        String result = (String) task.getResult();
        if (!AppUtils.isBlank(result)) {
            // optJSONArray gives null when "Poi" is absent, and that null is passed on unchanged.
            PoiRecord.insertNestedRecords(new JSONObject(result).optJSONArray("Poi"), this.worker, this.store);
            this.store.flushPending();
        }
        return null;
    }
}
