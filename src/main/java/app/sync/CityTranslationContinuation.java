/*
 * Imports downloaded JSON text into the guide store in one of two ways, chosen at construction by
 * argument order: (worker, database) gives mode 0 and (database, worker) gives mode 1. Mode 0
 * hands the "Poi" array to PoiRecord.insertNestedRecords. Mode 1 saves articles as description
 * records, city and city-area translations stamped with their parent id, and the client's
 * ancillary translations. A blank task result is skipped in both modes, and the continuation
 * yields null either way.
 */
package app.sync;

import app.guide.store.GuideDataStore;
import app.poi.AncillaryRecord;
import app.poi.CityAreaTranslationRecord;
import app.poi.CityRecord;
import app.poi.DescriptionRecord;
import app.poi.PoiRecord;
import app.util2.AppUtils;

import bolts.Continuation;
import bolts.Task;

import com.velbevik.workers.BaseWorker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.a_2;
import org.json.c_2;

public final class CityTranslationContinuation implements Continuation {
    /**
     * Set to 0 or 1 by the constructor; then treats any value other than 0 as mode 1.
     */
    public final int mode;
    public final BaseWorker worker;
    public final GuideDataStore database;

    public CityTranslationContinuation(BaseWorker worker, GuideDataStore database) {
        this.mode = 0;
        this.worker = worker;
        this.database = database;
    }

    public CityTranslationContinuation(GuideDataStore database, BaseWorker worker) {
        this.mode = 1;
        this.database = database;
        this.worker = worker;
    }

    @Override
    public Object then(Task task) throws Exception {
        switch (mode) {
            case 0: {
                BaseWorker worker = this.worker;
                GuideDataStore dataStore = this.database;
                // The antecedent task must hold the response body as a String, and a blank body
                // leaves the store untouched.
                String res = (String) task.getResult();
                if (!AppUtils.isBlank(res)) {
                    JSONObject json = new JSONObject(res);
                    // optJSONArray gives null when "Poi" is missing, and that null is passed on as
                    // is.
                    JSONArray jsonArray = json.optJSONArray("Poi");

                    PoiRecord.insertNestedRecords(jsonArray, worker, dataStore);
                }
                return null;
            }
            default: {
                String result = (String) task.getResult();
                if (!AppUtils.isBlank(result)) {
                    c_2 json = new c_2(result);
                    a_2 articles = json.optJSONArray("Article");
                    this.database.saveJsonObjects(articles, DescriptionRecord.class, "Description", "Article");
                    JSONArray cities = json.optJSONArray("City");
                    // The worker is checked before each city, so a stop ends the import between
                    // cities; the ancillary block below still runs after such a break.
                    for (int cityIndex = 0; cities != null && cityIndex < cities.length(); cityIndex++) {
                        BaseWorker worker = this.worker;
                        if (!worker.isRunning()) {
                            break;
                        }

                        JSONObject city = cities.optJSONObject(cityIndex);
                        if (city != null) {
                            JSONObject cityTranslation = city.optJSONObject("CityTranslation");
                            if (cityTranslation != null) {
                                // The translation is tagged with its city's id before saving, so
                                // the stored row points back at its city; optInt yields 0 when the
                                // city has no numeric "id".
                                cityTranslation.put("City", city.optInt("id"));
                                this.database.saveJson(CityRecord.class, cityTranslation.toString());
                            }

                            JSONArray cityAreas = city.optJSONArray("CityArea");
                            if (cityAreas != null) {
                                // The running check sits in the loop condition, so a stop also
                                // cuts a city's area list short, and the outer check then breaks
                                // out.
                                for (int areaIndex = 0; areaIndex < cityAreas.length() && worker.isRunning(); areaIndex++) {
                                    JSONObject cityArea = cityAreas.optJSONObject(areaIndex);
                                    if (cityArea != null) {
                                        JSONObject areaTranslation = cityArea.optJSONObject("CityAreaTranslation");
                                        if (areaTranslation != null) {
                                            // Stamped like the city translation: an area with id
                                            // 12 has "CityArea": 12 written into its translation
                                            // before it is saved.
                                            areaTranslation.put("CityArea", cityArea.optInt("id"));
                                            this.database.saveJson(CityAreaTranslationRecord.class, areaTranslation.toString());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    c_2 client = json.optJSONObject("Client");
                    // Ancillary translations are saved only when the response has a "Client"
                    // object that carries an "Ancillary" key.
                    if (client != null && client.has("Ancillary")) {
                        this.database.saveJsonObjects(client.optJSONArray("Ancillary"), AncillaryRecord.class, "Translation", "Ancillary");
                    }
                    return null;
                }

                return null;
            }
        }
    }
}
