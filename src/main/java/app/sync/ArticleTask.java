/*
 * Parses the previous task's text result as a JSON object and saves each element of its "Poi"
 * array, as a JSON string, through the store as a PoiRecord, then flushes the store's pending
 * writes. A blank result stores nothing, and the continuation returns null either way.
 */
package app.sync;

import app.guide.store.GuideDataStore;
import app.poi.PoiRecord;
import app.util2.AppUtils;

import batch.Batch;

import bolts.Continuation;
import bolts.Task;

import com.velbevik.workers.BaseWorker;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the main (language independent) file of one subject of a city: its POIs with their
 * pictures, hours, tags and prices.
 */
public final class ArticleTask implements Continuation<Object, Task<Object>> {
    public final Batch batch;
    public final String cityKey;
    public final int cityId;
    public final Integer subjectId;
    public final BaseWorker worker;
    public final GuideDataStore store;

    public ArticleTask(Batch batch, String cityKey, int cityId, Integer subjectId, BaseWorker worker, GuideDataStore store) {
        this.batch = batch;
        this.cityKey = cityKey;
        this.cityId = cityId;
        this.subjectId = subjectId;
        this.worker = worker;
        this.store = store;
    }

    @Override
    public Task<Object> then(Task<Object> task) throws Exception {
        // The previous task's result must be a String or this cast throws; malformed JSON throws a
        // JSONException below, before anything is flushed.
        String result = (String) task.getResult();
        if (!AppUtils.isBlank(result)) {
            JSONArray pois = new JSONObject(result).optJSONArray("Poi");
            // Stops at the array's end, when "Poi" is missing, or as soon as the worker stops
            // running; records saved before that point are still flushed below.
            for (int i = 0; pois != null && i < pois.length() && this.worker.isRunning(); i++) {
                this.store.saveJson(PoiRecord.class, pois.optString(i));
            }
            this.store.flushPending();
        }
        return null;
    }
}
