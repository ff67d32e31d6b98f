package tasks;

import java.util.HashMap;

import app.guide.store.GuideDataStore;
import app.sync.RequestKey;
import app.sync.UrlEntry;

import bolts.Continuation;
import bolts.Task;

/**
 * The last step of the download of one piece of a guide: once the piece is fetched and stored, it
 * records the download with the server's timestamp (in ZDATADOWNLOAD and in the map of downloads),
 * so an unchanged piece is not fetched again. The previous task is handed on unchanged.
 */
public class TaskSaver implements Continuation<Object, Task<Object>> {
    public final UrlEntry entry;
    public final Integer id;
    public final String language;
    public final boolean primary;
    public final int cityId;
    public final int subjectId;
    public final String type;
    public final String guideId;
    public final HashMap downloads;
    public final GuideDataStore store;

    public TaskSaver(UrlEntry entry, Integer id, String language, boolean primary, int cityId, int subjectId,
                     String type, String guideId, HashMap downloads, GuideDataStore store) {
        this.entry = entry;
        this.id = id;
        this.language = language;
        this.primary = primary;
        this.cityId = cityId;
        this.subjectId = subjectId;
        this.type = type;
        this.guideId = guideId;
        this.downloads = downloads;
        this.store = store;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        if (this.entry != null && !task.isFaulted() && !task.isCancelled()) {
            RequestKey key = RequestKey.create(this.id == null ? -1 : this.id, this.type, this.language, this.cityId,
                    this.subjectId, this.primary, this.guideId);
            if (RequestKey.needsDownload(key, this.entry.timestamp, this.downloads)) {
                key.timestamp = this.entry.timestamp;
                this.store.saveItem(key, -1);
                this.store.flushPending();
                if (this.downloads != null) {
                    this.downloads.put(key.getKey(), key);
                }
            }
        }
        return task;
    }
}
