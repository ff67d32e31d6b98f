/*
 * Runs the configuration downloads that follow the guide-id lookup, in a fixed order: price
 * categories, screen items, tags, each sort key, sources, period types, article categories and
 * subjects. The guide ids come from the antecedent task's result and go to every section load
 * together with the sku and params. Before each step it advances progress[1] and reports the
 * progress array to the worker. Between the later steps it stops early once the worker is no
 * longer running. It returns the antecedent task itself on every path.
 */
package app.sync;

import app.guide.store.GuideDataStore;
import app.poi.PoiFilter;

import bolts.Continuation;
import bolts.Task;

import com.bumptech.glide.e_2;
import com.velbevik.workers.BaseWorker;

import tasks.TaskRunner;

import java.util.HashMap;

public final class ConfigSyncContinuation implements Continuation {
    public final SyncManager config;
    public final BaseWorker worker;
    /**
     * Caller-owned array of which only index 1 is touched here: it is raised by one before each
     * step, eight times in all when the run is not stopped.
     */
    public final double[] progress;
    public final String sku;
    public final HashMap params;
    public final GuideDataStore database;

    public ConfigSyncContinuation(SyncManager config, PoiFilter filter, double[] progress, String extra, String sku, HashMap params, BaseWorker worker, GuideDataStore database) {
        this.config = config;
        this.progress = progress;
        this.sku = sku;
        this.params = params;
        this.worker = worker;
        this.database = database;
    }

    @Override
    public Object then(Task task) {
        // The antecedent must have completed with a String[] of guide ids; any other result type
        // fails this cast.
        String[] guideIds = (String[]) task.getResult();

        this.progress[1] = this.progress[1] + 1;
        this.worker.onLocationData(this.progress);

        // Each section load gets two PoiTask instances over the same store, built with different
        // numeric arguments, and the later sections follow the same pattern.
        e_2.loadIndexSection(this.config.price_category_conf, "", "price_category_conf", guideIds, this.sku, this.params, new PoiTask(this.database, 20), new PoiTask(this.database, 5), this.database);

        this.progress[1] = this.progress[1] + 1;
        this.worker.onLocationData(this.progress);

        Subject screenItemConf = this.config.screen_item_conf;
        // A missing screen_item_conf is not skipped: it is still loaded, with a null URL and id
        // -1.
        int screenItemId = screenItemConf != null ? screenItemConf.id : -1;
        // The chain is started but not waited for; its task is only extended with the save step
        // below, and the method moves straight on to the tags.
        Task screenItemTask = e_2.loadIndexPiece(screenItemConf != null ? screenItemConf.urlMain : null, screenItemId, "", "screen_item_conf", null, -1, -1, false, this.sku, this.params).onSuccessTask(new PoiTask(this.database, 6)).continueWithTask(new TaskRunner(this.database));
        Subject currentScreenItemConf = this.config.screen_item_conf;
        screenItemTask.continueWithTask(e_2.mainFileSaver(currentScreenItemConf, Integer.valueOf(currentScreenItemConf != null ? currentScreenItemConf.id : -1), "", "screen_item_conf", -1, -1, false, this.params, this.database));

        this.progress[1] = this.progress[1] + 1;
        this.worker.onLocationData(this.progress);
        e_2.loadIndexSection(this.config.tag_conf, "", "tag_conf", guideIds, this.sku, this.params, new PoiTask(this.database, 7), new PoiTask(this.database, 8), this.database);
        this.progress[1] = this.progress[1] + 1;
        this.worker.onLocationData(this.progress);

        // A null sort_key_conf array gives zero iterations, and the check before each entry lets a
        // stop end the loop between sections.
        for (int index = 0; index < (this.config.sort_key_conf == null ? 0 : this.config.sort_key_conf.length); ++index) {
            if (!this.worker.isRunning()) {
                break;
            }

            e_2.loadIndexSection(this.config.sort_key_conf[index], "", "sort_key_conf", guideIds, this.sku, this.params, new PoiTask(this.database, 9), new PoiTask(this.database, 10), this.database);
        }

        // Returning here on stop skips the remaining steps, and progress is not advanced for them.
        if (!this.worker.isRunning()) {
            return task;
        }

        this.progress[1] = this.progress[1] + 1;
        this.worker.onLocationData(this.progress);

        Subject sourceConf = this.config.source_conf;
        int sourceId = sourceConf != null ? sourceConf.id : -1;
        // Built like the screen-item chain, but passes true where that one passes false, in both
        // the load and the save step.
        Task sourceTask = e_2.loadIndexPiece(sourceConf != null ? sourceConf.urlMain : null, sourceId, "", "source_conf", null, -1, -1, true, this.sku, this.params).onSuccessTask(new PoiTask(this.database, 11)).continueWithTask(new TaskRunner(this.database));
        Subject currentSourceConf = this.config.source_conf;
        sourceTask.continueWithTask(e_2.mainFileSaver(currentSourceConf, Integer.valueOf(currentSourceConf != null ? currentSourceConf.id : -1), "", "source_conf", -1, -1, true, this.params, this.database));

        if (!this.worker.isRunning()) {
            return task;
        }

        this.progress[1] = this.progress[1] + 1;
        this.worker.onLocationData(this.progress);
        e_2.loadIndexSection(this.config.period_type_conf, "", "period_type_conf", guideIds, this.sku, this.params, new PoiTask(this.database, 12), new PoiTask(this.database, 13), this.database);
        if (!this.worker.isRunning()) {
            return task;
        }

        this.progress[1] = this.progress[1] + 1;
        this.worker.onLocationData(this.progress);
        e_2.loadIndexSection(this.config.articleCategoryConf, "", "article_category_conf", guideIds, this.sku, this.params, new PoiTask(this.database, 1), new PoiTask(this.database, 2), this.database);
        if (!this.worker.isRunning()) {
            return task;
        }

        this.progress[1] = this.progress[1] + 1;
        this.worker.onLocationData(this.progress);
        e_2.loadIndexSection(this.config.subject_conf, "", "subject_conf", guideIds, this.sku, this.params, new PoiTask(this.database, 3), new PoiTask(this.database, 4), this.database);
        return task;
    }
}
