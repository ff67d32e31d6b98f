/*
 * Starts the main-file download once the guide ids are known, then hangs the rest of the sync off
 * it. The antecedent's result is itself a Task whose String[] result holds the guide ids, and
 * these are handed on to the final SyncContinuation. The chain runs the main piece through
 * PoiTask, TaskRunner, ProductDataContinuation in mode 2, TaskRunner again and then TaskSaver.
 * After that it runs PreloadContinuation and SyncContinuation, each only on success. then returns
 * null at once without waiting for this chain.
 */
package app.sync;

import app.guide.store.GuideDataStore;
import app.poi.PoiFilter;

import bolts.Continuation;
import bolts.Task;

import com.bumptech.glide.e_2;
import com.velbevik.workers.BaseWorker;

import tasks.TaskRunner;
import tasks.TaskSaver;

import java.util.HashMap;

public final class MainSyncContinuation implements Continuation {
    public final boolean overwrite;
    public final String sku;
    public final HashMap params;
    public final String languageCode;
    public final BaseWorker worker;
    public final SyncManager config;
    public final PoiFilter settings;
    public final double[] progress;
    public final boolean forceRefresh;
    public final boolean includeHidden;
    public final String region;
    public final GuideDataStore database;

    public MainSyncContinuation(SyncManager config, BaseWorker worker, String sku, boolean forceRefresh, boolean includeHidden, boolean overwrite, String languageCode, String region, HashMap params, double[] progress, PoiFilter settings, GuideDataStore database) {
        this.config = config;
        this.worker = worker;
        this.sku = sku;
        this.forceRefresh = forceRefresh;
        this.includeHidden = includeHidden;
        this.overwrite = overwrite;
        this.languageCode = languageCode;
        this.region = region;
        this.params = params;
        this.progress = progress;
        this.settings = settings;
        this.database = database;
    }

    @Override
    public Object then(Task task) {
        // A stopped worker ends the sync here: nothing is loaded and progress is not advanced.
        if (!this.worker.isRunning()) {
            return null;
        }

        // The nested task's result is read without waiting, so that task must already have
        // completed when this runs.
        Task previousTask = (Task) task.getResult();

        String[] guideIds = ((String[]) previousTask.getResult());
        this.progress[1] = this.progress[1] + 1;
        this.worker.onLocationData(this.progress);

        Task mainTask = e_2.loadIndexPiece(this.config.main, -1, this.sku, "main", null, -1, -1, false, this.region, this.params).onSuccessTask(new PoiTask(this.database, 19)).continueWithTask(new TaskRunner(this.database)).continueWithTask(new ProductDataContinuation(this.database, this.sku, 2)).continueWithTask(new TaskRunner(this.database));
        // -1 is the id for the main file, the same value passed to loadIndexPiece above.
        Integer mainId = -1;
        // onSuccessTask means a failed or cancelled save skips the preload and the rest of the
        // sync.
        mainTask.continueWithTask(new TaskSaver(this.config.main, mainId, null, false, -1, -1, "main", this.sku, this.params, this.database)).onSuccessTask(new PreloadContinuation(this.sku, this.forceRefresh, this.database)).onSuccessTask(new SyncContinuation(this.config, this.sku, this.languageCode, this.forceRefresh, this.includeHidden, this.overwrite, this.params, guideIds, this.settings, this.progress, this.worker, this.region, this.database));
        return null;
    }
}
