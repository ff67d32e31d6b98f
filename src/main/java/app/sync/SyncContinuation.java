/*
 * Bolts continuation with two jobs, chosen by the constructor used. In mode 0 it passes the
 * previous task's String[] result to SyncManager.syncData. In mode 1 it loads guide data: for each
 * city and each subject id read from the database it starts per-language index loads, a main
 * article load and a POI popularity load. It then runs guide POIs, a preview marker, languages,
 * currency, articles, POI relations, and street and station names. The shared progress array holds
 * the expected step total in index 0 and the completed steps in index 1, and the worker's
 * isRunning flag is checked between steps so a stopped worker ends the work early.
 */
package app.sync;

import android.content.Context;
import android.database.Cursor;

import androidx.appcompat.widget.c0_2;

import batch.Batch;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.velbevik.workers.BaseWorker;

import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;

import app.links.DataDownloader;

import app.poi.PoiFilter;
import app.poi.PoiRecord;

import tasks.TaskRunner;
import tasks.TaskSaver;

import time.TimeUtils;

import app.util2.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SyncContinuation implements Continuation {
    /* 0: runs the guide sync with the task's result, 1: loads city, guide and language data. */
    public final int mode;

    /**
     * Supplies the city map and the url entries for guide_pois, currency, articles, poi_relations
     * and languages, and receives the syncData call in mode 0.
     */
    public final SyncManager syncManager;

    public final String guideId;

    public final boolean isUpdate;

    /**
     * In mode 1 the city section is skipped only when both cached and upToDate are true.
     */
    public final boolean cached;

    public final boolean upToDate;

    /**
     * Holds the tag String in mode 0 and the HashMap in mode 1; then casts it back according to
     * mode.
     */
    public final Serializable extra;

    /**
     * Holds the PoiFilter in mode 0 and the language code array in mode 1.
     */
    public final Object payload;

    /**
     * Index 0 is the expected step total and index 1 the steps done; both are changed in place on
     * the array passed in.
     */
    public final double[] progress;

    public final BaseWorker worker;

    public final String authToken;

    public final GuideDataStore store;

    /**
     * Mode 1 constructor; the map goes into extra and the language codes into payload, while title
     * and poiFilter are not stored.
     */
    public SyncContinuation(SyncManager syncManager, String guideId, String title, boolean isUpdate, boolean cached, boolean upToDate, HashMap hashMap, String[] languageCodes, PoiFilter poiFilter, double[] progress, BaseWorker worker, String authToken, GuideDataStore store) {
        this.mode = 1;
        this.syncManager = syncManager;
        this.guideId = guideId;
        this.isUpdate = isUpdate;
        this.cached = cached;
        this.upToDate = upToDate;
        this.extra = hashMap;
        this.payload = languageCodes;
        this.progress = progress;
        this.worker = worker;
        this.authToken = authToken;
        this.store = store;
    }

    /**
     * Mode 0 constructor; the filter goes into payload and the tag into extra, ready for the
     * syncData call.
     */
    public SyncContinuation(SyncManager syncManager, String guideId, boolean isUpdate, boolean cached, boolean upToDate, PoiFilter poiFilter, double[] progress, String authToken, String tag, BaseWorker worker, GuideDataStore store) {
        this.mode = 0;
        this.syncManager = syncManager;
        this.guideId = guideId;
        this.isUpdate = isUpdate;
        this.cached = cached;
        this.upToDate = upToDate;
        this.payload = poiFilter;
        this.progress = progress;
        this.authToken = authToken;
        this.extra = tag;
        this.worker = worker;
        this.store = store;
    }

    @Override
    public final Object then(Task task) {
        int i = this.mode;
        Object obj = this.payload;
        Serializable serializable = this.extra;
        switch (i) {
            case 0:
                PoiFilter poiFilter = (PoiFilter) obj;
                String str = (String) serializable;
                // A faulted predecessor skips syncData entirely; otherwise its result must be a
                // String[] or the cast throws.
                if (!task.isFaulted()) {
                    this.syncManager.syncData(this.guideId, (String[]) task.getResult(), this.isUpdate, this.cached, this.upToDate, false, true, poiFilter, this.progress, this.authToken, str, this.worker, this.store);
                }
                return null;
            default:
                HashMap hashMap = (HashMap) serializable;
                String[] strArr = (String[]) obj;
                // Id passed to the savers of the currency, poi_relations, street, station and
                // language sections.
                Integer num = -1;
                this.worker.onLocationData(this.progress);
                // The city section runs when a city map exists and the data is not both cached and
                // up to date, e.g. cached true with upToDate false still runs it.
                if (this.syncManager.cities != null && (!this.cached || !this.upToDate)) {
                    c0_2 helper = this.store.helper;
                    ArrayList arrayList = null;
                    try {
                        TripDatabase database = TripDatabase.getInstance((Context) helper.d);
                        ArrayList arrayList2 = new ArrayList();
                        // The list is assigned before the query, so ids read before a cursor
                        // failure are kept.
                        arrayList = arrayList2;
                        // Column 0 of each row is collected as a subject id.
                        Cursor querySubjectIds = com.bumptech.glide.e_2.querySubjectIds(this.guideId, this.isUpdate, database);
                        try {
                            while (querySubjectIds != null && querySubjectIds.moveToNext()) {
                                arrayList2.add(Integer.valueOf(querySubjectIds.getInt(0)));
                            }
                        } catch (Throwable th) {
                            // On a failure while reading, the cursor is closed, any close error is
                            // attached as suppressed, and the original is rethrown to the outer
                            // catch.
                            try {
                                querySubjectIds.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        if (querySubjectIds != null) {
                            querySubjectIds.close();
                        }
                    } catch (Exception unused) {
                    }
                    // Adds one expected step per city and subject pair, e.g. 3 cities and 4
                    // subject ids add 12, matching the single increment per pair below.
                    this.progress[0] += (double) (this.syncManager.cities.entrySet().size() * arrayList.size());
                    for (Map.Entry<String, City> entry : this.syncManager.cities.entrySet()) {
                        if (!this.worker.isRunning()) {
                            // Returning here also skips every later section of mode 1.
                            return null;
                        }
                        City value = entry.getValue();
                        String key = entry.getKey();
                        if (!arrayList.isEmpty()) {
                            // City keys are parsed as ints; a non-numeric key throws out of then.
                            int parseInt = Integer.parseInt(key);
                            // One batch per city is shared by the SubjectTask, ArticleTask and
                            // PoiTask chains started for that city's subjects.
                            Batch batch = new Batch(25);
                            int size = arrayList.size();
                            int i4 = 0;
                            while (i4 < size) {
                                Integer num2 = (Integer) arrayList.get(i4);
                                i4++;
                                if (num2 == null) {
                                    continue;
                                }
                                if (!this.worker.isRunning()) {
                                    break;
                                }
                                this.progress[1] += 1.0d;
                                this.worker.onLocationData(this.progress);
                                // The subject may be absent; then id -1 and null url entries are
                                // passed to the loaders below.
                                Subject subject = value.subjects.get(num2.toString());
                                for (String str4 : strArr) {
                                    if (!this.worker.isRunning()) {
                                        break;
                                    }
                                    // A language-specific entry is used only when the subject maps
                                    // this non-blank code; otherwise null is passed.
                                    UrlEntry urlEntry = (subject != null && subject.urlLanguages != null && !AppUtils.isBlank(str4) && subject.urlLanguages.containsKey(str4)) ? subject.urlLanguages.get(str4) : null;
                                    int i6 = subject != null ? subject.id : -1;
                                    int intValue = num2.intValue();
                                    // SubjectTask runs only when the load succeeds, while the
                                    // TaskSaver is attached with continueWithTask and so runs
                                    // after success or failure; the chain is started, not awaited.
                                    Task onSuccessTask = com.bumptech.glide.e_2.loadIndexPiece(urlEntry, i6, this.guideId, "cities", str4, parseInt, intValue, false, this.authToken, hashMap).onSuccessTask(new SubjectTask(batch, key, parseInt, num2, str4, this.store, this.worker));
                                    Integer valueOf = Integer.valueOf(subject != null ? subject.id : -1);
                                    onSuccessTask.continueWithTask(new TaskSaver(urlEntry, valueOf, str4, false, parseInt, num2.intValue(), "cities", this.guideId, hashMap, this.store));
                                }
                                if (!this.worker.isRunning()) {
                                    break;
                                }
                                int i8 = subject != null ? subject.id : -1;
                                // Key for the subject's main file: primary true and no language.
                                RequestKey create = RequestKey.create(i8, "cities", null, parseInt, num2.intValue(), true, this.guideId);
                                UrlEntry urlEntry2;
                                // When the map already has this key but the subject has no usable
                                // main url, stored POI records for this city and subject are
                                // deleted, with errors ignored.
                                if (hashMap.containsKey(create.getHash()) && (subject == null || (urlEntry2 = subject.urlMain) == null || AppUtils.isBlank(urlEntry2.url))) {
                                    try {
                                        PoiRecord.deleteForCitySubject(!AppUtils.isBlank(key) ? parseInt : -1, num2, this.store);
                                    } catch (Exception unused3) {
                                    }
                                }
                                UrlEntry urlEntry3 = subject != null ? subject.urlMain : null;
                                // The main source becomes a completed task: downloaded text when
                                // needsDownload says so, an empty string when a url exists but no
                                // download is needed, or an error when there is no url.
                                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                                try {
                                    if (urlEntry3 != null && !AppUtils.isBlank(urlEntry3.url) && RequestKey.needsDownload(create, urlEntry3.timestamp, hashMap)) {
                                        // The download runs on this thread before the chains below
                                        // are attached.
                                        var manager = DataDownloader.download(urlEntry3.url, this.authToken);
                                        if (manager.isSuccessful()) {
                                            taskCompletionSource.setResult((String) manager.data);
                                        } else {
                                            taskCompletionSource.setError((Exception) manager.error);
                                        }
                                    } else if (urlEntry3 != null && !AppUtils.isBlank(urlEntry3.url)) {
                                        taskCompletionSource.setResult("");
                                    } else {
                                        taskCompletionSource.setError(new Exception("entry " + urlEntry3 + " for : " + hashMap));
                                    }
                                } catch (Exception e) {
                                    taskCompletionSource.setError(e);
                                }
                                // ArticleTask runs only on a successful result, which includes the
                                // empty string; the saver from mainFileSaver runs after either
                                // outcome.
                                Task articleTask = taskCompletionSource.getTask().onSuccessTask(new ArticleTask(batch, key, parseInt, num2, this.worker, this.store));
                                TaskSaver createDownloadTask = com.bumptech.glide.e_2.mainFileSaver(subject, subject != null ? subject.id : -1, this.guideId, "cities", parseInt, num2, true, hashMap, this.store);
                                articleTask.continueWithTask(createDownloadTask);
                                // Popularity data is loaded as a primary piece with no language,
                                // parsed by PoiTask and saved under poi_popularities.
                                Task loadCachedEntryTask2 = com.bumptech.glide.e_2.loadIndexPiece(subject != null ? subject.poiPopularities : null, subject != null ? subject.id : -1, this.guideId, "poi_popularities", null, parseInt, num2.intValue(), true, this.authToken, hashMap).onSuccessTask(new PoiTask(batch, this.store));
                                Integer popularityId = Integer.valueOf(subject != null ? subject.id : -1);
                                loadCachedEntryTask2.continueWithTask(new TaskSaver(subject != null ? subject.poiPopularities : null, popularityId, null, true, parseInt, num2.intValue(), "poi_popularities", this.guideId, hashMap, this.store));
                            }
                        }
                    }
                }
                // Each fixed section after the cities counts one step in progress[1] and reports
                // it before it starts.
                this.progress[1] += 1.0d;
                this.worker.onLocationData(this.progress);
                // Guide POIs are loaded for all language codes with an empty guide id argument.
                com.bumptech.glide.e_2.loadIndexSection(this.syncManager.guide_pois, "", "guide_pois", strArr, this.authToken, hashMap, new CityTranslationContinuation(this.worker, this.store), new PoiTask(this.store, 14), this.store);
                this.progress[1] += 1.0d;
                this.worker.onLocationData(this.progress);
                try {
                    RequestKey key = new RequestKey();
                    // A preview_pois key stamped with the current time and -1 ids is passed to the
                    // store helper and pending writes are flushed; any exception is ignored.
                    key.timestamp = TimeUtils.now();
                    key.language = "";
                    key.primary = false;
                    key.cityId = -1;
                    key.subjectId = -1;
                    key.type = "preview_pois";
                    key.guideId = this.guideId;
                    GuideDataStore guideDataStore = this.store;
                    guideDataStore.helper.b(key, -1, guideDataStore);
                    guideDataStore.flushPending();
                } catch (Exception unused4) {
                }
                this.progress[1] += 1.0d;
                this.worker.onLocationData(this.progress);
                String[] strArr3 = strArr;
                int length2 = strArr3.length;
                int i11 = 0;
                // Walks the language codes first; once the index passes the end, the branch runs
                // the remaining sections and returns.
                while (true) {
                    if (i11 >= length2) {
                        this.progress[1] += 1.0d;
                        this.worker.onLocationData(this.progress);
                        GuideDataStore guideDataStore2 = this.store;
                        // Each remaining section starts only while the worker is still running.
                        if (this.worker.isRunning()) {
                            // Currency chain: load, parse with PoiTask mode 15, run TaskRunner,
                            // then save under id -1.
                            com.bumptech.glide.e_2.loadIndexPiece(this.syncManager.currency, -1, this.guideId, "currency", null, -1, -1, false, this.authToken, hashMap).onSuccessTask(new PoiTask(guideDataStore2, 15)).continueWithTask(new TaskRunner(guideDataStore2)).continueWithTask(new TaskSaver(this.syncManager.currency, num, null, false, -1, -1, "currency", this.guideId, hashMap, guideDataStore2));
                        }
                        this.progress[1] += 1.0d;
                        this.worker.onLocationData(this.progress);
                        if (this.worker.isRunning()) {
                            // Articles use PoiTask mode 16 and ProductDataContinuation as the two
                            // callbacks of loadIndexSection.
                            com.bumptech.glide.e_2.loadIndexSection(this.syncManager.articles, this.guideId, "articles", strArr, this.authToken, hashMap, new PoiTask(guideDataStore2, 16), new ProductDataContinuation(this.guideId, guideDataStore2), guideDataStore2);
                        }
                        this.progress[1] += 1.0d;
                        this.worker.onLocationData(this.progress);
                        if (this.worker.isRunning()) {
                            // POI relations follow the same chain as currency, with PoiTask mode
                            // 17.
                            com.bumptech.glide.e_2.loadIndexPiece(this.syncManager.poi_relations, -1, this.guideId, "poi_relations", null, -1, -1, false, this.authToken, hashMap).onSuccessTask(new PoiTask(guideDataStore2, 17)).continueWithTask(new TaskRunner(guideDataStore2)).continueWithTask(new TaskSaver(this.syncManager.poi_relations, num, null, false, -1, -1, "poi_relations", this.guideId, hashMap, guideDataStore2));
                        }
                        if (this.worker.isRunning()) {
                            try {
                                // Transport urls are read only for a non-update; for an update
                                // both name loads get an empty url.
                                String[] transportUrls = this.isUpdate ? null : guideDataStore2.getTransportUrls(this.guideId);
                                if (this.worker.isRunning()) {
                                    // For a non-update, street names count as one step and station
                                    // names as another.
                                    if (!this.isUpdate) {
                                        // Reports the step count from before this step.
                                        double done = this.progress[1];
                                        this.progress[1] = done + 1.0d;
                                        this.worker.onLocationData(new double[]{this.progress[0], done});
                                    }
                                    UrlEntry urlEntry4 = new UrlEntry();
                                    // The first url is used only when the array has more than one
                                    // element, e.g. a one-element array still gives an empty url.
                                    urlEntry4.url = (transportUrls == null || transportUrls.length <= 1) ? "" : transportUrls[0];
                                    // KeyValueImportContinuation mode 0 imports street names and
                                    // mode 1 below imports station names, each followed by
                                    // TaskRunner and a saver.
                                    com.bumptech.glide.e_2.loadIndexPiece(urlEntry4, -1, this.guideId, "street_names", null, -1, -1, false, this.authToken, hashMap).onSuccessTask(new KeyValueImportContinuation(this.guideId, guideDataStore2, urlEntry4, 0)).continueWithTask(new TaskRunner(guideDataStore2)).continueWithTask(new TaskSaver(urlEntry4, num, null, false, -1, -1, "street_names", this.guideId, hashMap, guideDataStore2));
                                    if (this.worker.isRunning()) {
                                        if (!this.isUpdate) {
                                            double done = this.progress[1];
                                            this.progress[1] = done + 1.0d;
                                            this.worker.onLocationData(new double[]{this.progress[0], done});
                                        }
                                        UrlEntry urlEntry5 = new UrlEntry();
                                        urlEntry5.url = (transportUrls == null || transportUrls.length <= 1) ? "" : transportUrls[1];
                                        com.bumptech.glide.e_2.loadIndexPiece(urlEntry5, -1, this.guideId, "station_names", null, -1, -1, false, this.authToken, hashMap).onSuccessTask(new KeyValueImportContinuation(this.guideId, guideDataStore2, urlEntry5, 1)).continueWithTask(new TaskRunner(guideDataStore2)).continueWithTask(new TaskSaver(urlEntry5, num, null, false, -1, -1, "station_names", this.guideId, hashMap, guideDataStore2));
                                    }
                                }
                            } catch (Exception unused5) {
                            }
                        }
                        // All chains run independently; this continuation's own result is always
                        // null.
                        return null;
                    }
                    String str9 = strArr3[i11];
                    // A stopped worker ends the language loop and skips every later section.
                    if (!this.worker.isRunning()) {
                        return null;
                    }
                    HashMap<String, UrlEntry> hashMap2 = this.syncManager.languages;
                    // A missing language map or code gives a null url entry, which is passed to
                    // the loader and saver as is.
                    UrlEntry urlEntry6 = hashMap2 != null ? hashMap2.get(str9) : null;
                    // Each language is loaded as a primary piece, handed to
                    // CityTranslationContinuation on success, then TaskRunner and a saver keyed by
                    // that code.
                    com.bumptech.glide.e_2.loadIndexPiece(urlEntry6, -1, this.guideId, "languages", str9, -1, -1, true, this.authToken, hashMap).onSuccessTask(new CityTranslationContinuation(this.store, this.worker)).continueWithTask(new TaskRunner(this.store)).continueWithTask(new TaskSaver(urlEntry6, num, str9, true, -1, -1, "languages", this.guideId, hashMap, this.store));
                    i11++;
                }
        }
    }
}
