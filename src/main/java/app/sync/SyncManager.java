package app.sync;

import android.content.Context;

import app.guide.store.GuideDataStore;
import app.guide.utils.GuideUtilsKt;
import app.links.DataDownloader;
import app.poi.PoiFilter;
import app.util2.AppUtils;

import bolts.Task;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.velbevik.workers.BaseWorker;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * The download index of a guide, as the server sends it: the address of each of its files with
 * when it last changed, by section, city and language.
 */
public class SyncManager {
    public long timestamp;

    public UrlEntry main;

    public UrlEntry currency;

    public UrlEntry poi_relations;

    public HashMap<String, City> cities;

    public HashMap<String, UrlEntry> languages;

    public Subject guide_pois;

    public Subject articles;

    public Subject price_category_conf;

    public Subject screen_item_conf;

    public Subject subject_conf;

    public Subject tag_conf;

    public Subject[] sort_key_conf;

    public Subject source_conf;

    public Subject period_type_conf;

    @JsonProperty("article_category_conf")
    public Subject articleCategoryConf;

    /** Downloads the whole guide in the given languages and in those the guide names as its own. */
    public void downloadAll(String sku, String[] languages, boolean isUpdate, boolean cached, boolean upToDate, boolean guideLanguages, boolean changes, PoiFilter filter, double[] progress, String title, String downloadDir, BaseWorker worker, GuideDataStore store) {
        syncData(sku, languages, isUpdate, cached, upToDate, guideLanguages, changes, filter, progress, title, downloadDir, worker, store);
    }

    /** Brings the pieces of the guide already downloaded up to date, in the languages they were downloaded in. */
    public void downloadChanges(String sku, boolean isUpdate, boolean cached, boolean upToDate, PoiFilter filter, double[] progress, String title, String downloadDir, HashMap<String, RequestKey> downloads, BaseWorker worker, GuideDataStore store) {
        LinkedHashSet<String> languages = new LinkedHashSet<>();
        for (RequestKey key : downloads.values()) {
            if (!AppUtils.isBlank(key.language)) {
                languages.add(key.language);
            }
        }
        Task.forResult(languages.toArray(new String[0])).continueWith(new SyncContinuation(this, sku, isUpdate, cached, upToDate, filter, progress, title, downloadDir, worker, store));
    }

    /**
     * Runs the download chain of the guide: the shared configuration sections, then the main file,
     * the cities and the guide-wide files. Pieces whose stored timestamp is current are skipped.
     */
    public void syncData(String sku, String[] languages, boolean isUpdate, boolean cached, boolean upToDate, boolean guideLanguages, boolean changes, PoiFilter filter, double[] progress, String title, String downloadDir, BaseWorker worker, GuideDataStore store) {
        HashMap downloads = store.getDownloadsBySku(sku);
        String[] codes = guideLanguages ? store.getLanguageCodes(sku, languages) : languages;
        Task.forResult(codes).continueWith(new ConfigSyncContinuation(this, filter, progress, title, downloadDir, downloads, worker, store))
                .continueWith(new MainSyncContinuation(this, worker, sku, isUpdate, cached, upToDate, title, downloadDir, downloads, progress, filter, store));
    }

    /**
     * Runs once the main file is stored: fetches the picture packs of the guide's subjects that it
     * names into the folder where the POI pictures are looked up. On an update they are fetched
     * again; otherwise only while that folder is still empty. A pack that fails is skipped.
     */
    public static void preload(String sku, boolean isUpdate, GuideDataStore store) {
        Context context = (Context) store.helper.d;
        if (!isUpdate && GuideUtilsKt.hasPoiPictures(context, sku)) {
            return;
        }
        File dir = new File(GuideUtilsKt.getExternalDataDir(context), sku);
        dir.mkdirs();
        for (PictureEntry entry : store.getPictureItems(sku)) {
            String zipPath = dir.getPath() + "/" + entry.subjectId + ".zip";
            if (DataDownloader.fetchUrl(entry.url, 30000, zipPath, true, 30000).isSuccess()) {
                utils.AppUtils.unzipFile(zipPath, dir.getPath());
            }
            new File(zipPath).delete();
        }
    }
}
