/*
 * Parses a downloaded JSON text and saves the arrays of one section through the store, choosing
 * the section by kind. Plain sections save each array element as a JSON string under a record
 * class, while translation sections pass the whole array to saveJsonObjects with its nested
 * "Translation" key and the parent name. Any kind outside 1 to 17, 19 and 20, including 0 from the
 * batch constructor and 18, falls to the popularity case. Pending writes are flushed once at the
 * end, and the continuation returns null.
 */
package app.sync;

import app.guide.store.GuideDataStore;
import app.poi.ArticleCategoryRecord;
import app.poi.ArticleRecord;
import app.poi.ArticleSubarticleRecord;
import app.poi.BoundingBoxRecord;
import app.poi.ConfTranslationRecord;
import app.poi.CountryInfoRecord;
import app.poi.CurrencyRecord;
import app.poi.GuideCityRecord;
import app.poi.GuideRecord;
import app.poi.LanguageConfItemRecord;
import app.poi.LanguageRecord;
import app.poi.AncillaryItemRecord;
import app.poi.GuideScreenItemRecord;
import app.poi.PeriodTypeRecord;
import app.poi.PoiPopularityRecord;
import app.poi.PoiRecord;
import app.poi.PoiRelationRecord;
import app.poi.PriceCategoryLink;
import app.poi.PriceCategoryRecord;
import app.poi.RegionTypeRecord;
import app.poi.SortKeyRecord;
import app.poi.SourceConfItemRecord;
import app.poi.SubjectRecord;
import app.poi.TagRecord;
import app.util2.AppUtils;

import batch.Batch;

import bolts.Continuation;
import bolts.Task;

import org.json.a_2;
import org.json.c_2;

/**
 * Stores one downloaded file of the guide index; the kind says which section it is. Each section
 * holds its records under the name of their model, as the POI and article files do.
 */
public final class PoiTask implements Continuation<Object, Task<Object>> {
    public final GuideDataStore store;
    public final int kind;
    /** The import step of a city's popularity file; null for the sections of the guide. */
    public final Batch batch;

    /**
     * For the guide's sections: kind picks the case in then, and no batch is kept.
     */
    public PoiTask(GuideDataStore store, int kind) {
        this.store = store;
        this.kind = kind;
        this.batch = null;
    }

    /**
     * Fixes kind at 0, which matches no case, so then saves the PoiPopularity array.
     */
    public PoiTask(Batch batch, GuideDataStore store) {
        this.store = store;
        this.kind = 0;
        this.batch = batch;
    }

    @Override
    public Task<Object> then(Task<Object> task) throws Exception {
        // The previous task's result must be a String or this cast throws.
        String result = (String) task.getResult();
        // A blank text is an unchanged file: nothing is stored.
        if (AppUtils.isBlank(result)) {
            return null;
        }
        c_2 json = new c_2(result);
        switch (this.kind) {
            case 1:
                save(json.optJSONArray("ArticleCategory"), ArticleCategoryRecord.class);
                break;
            case 2:
                // Translation sections hand the whole array to saveJsonObjects with the nested key
                // "Translation" and the parent's name; kinds 2, 4, 5, 8, 10 and 13 take this form.
                this.store.saveJsonObjects(json.optJSONArray("ArticleCategory"), ConfTranslationRecord.class, "Translation", "ArticleCategory");
                break;
            case 3:
                save(json.optJSONArray("Subject"), SubjectRecord.class);
                break;
            case 4:
                this.store.saveJsonObjects(json.optJSONArray("Subject"), ConfTranslationRecord.class, "Translation", "Subject");
                break;
            case 5:
                // Unlike the other translation cases, price category translations are saved under
                // PriceCategoryLink rather than ConfTranslationRecord.
                this.store.saveJsonObjects(json.optJSONArray("PriceCategory"), PriceCategoryLink.class, "Translation", "PriceCategory");
                break;
            case 6:
                // One file carries two arrays; screen items are saved before ancillary items.
                save(json.optJSONArray("GuideScreenItem"), GuideScreenItemRecord.class);
                save(json.optJSONArray("Ancillary"), AncillaryItemRecord.class);
                break;
            case 7:
                save(json.optJSONArray("Tag"), TagRecord.class);
                break;
            case 8:
                this.store.saveJsonObjects(json.optJSONArray("Tag"), ConfTranslationRecord.class, "Translation", "Tag");
                break;
            case 9:
                save(json.optJSONArray("SortKey"), SortKeyRecord.class);
                break;
            case 10:
                this.store.saveJsonObjects(json.optJSONArray("SortKey"), ConfTranslationRecord.class, "Translation", "SortKey");
                break;
            case 11:
                save(json.optJSONArray("SourceConfItem"), SourceConfItemRecord.class);
                break;
            case 12:
                save(json.optJSONArray("PeriodType"), PeriodTypeRecord.class);
                break;
            case 13:
                this.store.saveJsonObjects(json.optJSONArray("PeriodType"), ConfTranslationRecord.class, "Translation", "PeriodType");
                break;
            case 14:
                // The guide's own POIs (outside its cities), as the city subjects' main files give theirs.
                save(json.optJSONArray("Poi"), PoiRecord.class);
                break;
            case 15:
                save(json.optJSONArray("Currency"), CurrencyRecord.class);
                break;
            case 16:
                save(json.optJSONArray("Article"), ArticleRecord.class);
                // Flushes the article rows before any ArticleSubarticle record is saved; the final
                // flush below then writes the sub-article links.
                this.store.flushPending();
                save(json.optJSONArray("ArticleSubarticle"), ArticleSubarticleRecord.class);
                break;
            case 17:
                save(json.optJSONArray("PoiRelation"), PoiRelationRecord.class);
                break;
            case 19:
                // The guide file carries seven arrays, saved in this order: guides, cities,
                // languages, language items, region types, country info and bounding boxes.
                save(json.optJSONArray("Guide"), GuideRecord.class);
                save(json.optJSONArray("City"), GuideCityRecord.class);
                save(json.optJSONArray("Language"), LanguageRecord.class);
                save(json.optJSONArray("LanguageConfItem"), LanguageConfItemRecord.class);
                save(json.optJSONArray("RegionType"), RegionTypeRecord.class);
                save(json.optJSONArray("CountryInfo"), CountryInfoRecord.class);
                save(json.optJSONArray("BoundingBox"), BoundingBoxRecord.class);
                break;
            case 20:
                save(json.optJSONArray("PriceCategory"), PriceCategoryRecord.class);
                break;
            default:
                // A city subject's popularity file.
                save(json.optJSONArray("PoiPopularity"), PoiPopularityRecord.class);
                break;
        }
        // One flush covers every case, so a section's records are written together after all its
        // saves.
        this.store.flushPending();
        return null;
    }

    /**
     * Saves each element as a JSON string under recordClass; a null array saves nothing, and an
     * empty one stops the loop at once.
     */
    private void save(a_2 items, Class<? extends SyncEntity> recordClass) {
        for (int i = 0; items != null && i < items.length(); i++) {
            this.store.saveJson(recordClass, items.optString(i));
        }
    }
}
