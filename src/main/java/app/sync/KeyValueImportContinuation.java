/*
 * Stores a flat JSON object as one record per key under the given sku, then stamps the target
 * UrlEntry with the current time. Mode 0 writes SettingRecord rows, with the text in value. Any
 * other mode writes KeyValueRecord rows, with the text in name. A blank result saves nothing and
 * leaves the timestamp as it was, and the continuation yields null.
 */
package app.sync;

import app.guide.store.GuideDataStore;
import app.poi.KeyValueRecord;
import app.poi.SettingRecord;
import app.util2.AppUtils;

import bolts.Continuation;
import bolts.Task;

import timeutil.TimeUtils;

import org.json.JSONObject;

import java.util.Iterator;

public final class KeyValueImportContinuation implements Continuation {
    public final int mode;
    public final GuideDataStore database;
    /**
     * Written only after every key of a non-blank response has been saved, so it marks when this
     * import last ran to the end.
     */
    public final UrlEntry target;
    public final String sku;

    /**
     * The mode is taken directly from the caller: 0 selects settings, and any other value selects
     * key-value pairs.
     */
    public KeyValueImportContinuation(String sku, GuideDataStore database, UrlEntry target, int mode) {
        this.mode = mode;
        this.sku = sku;
        this.database = database;
        this.target = target;
    }

    @Override
    public Object then(Task task) throws Exception {
        switch (mode) {
            case 0: {
                String sku = this.sku;
                GuideDataStore database = this.database;
                String result = (String) task.getResult();
                if (!AppUtils.isBlank(result)) {
                    JSONObject json = new JSONObject(result);
                    // An Exception while saving stops the remaining keys and propagates, so the
                    // timestamp below is not set. Errors propagate.
                    try {
                        // Keys arrive in JSONObject's iteration order, which need not match the
                        // response text; each key produces one saved record.
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            SettingRecord record = new SettingRecord();
                            record.key = key;
                            // optString turns a number into its text, so {"a":1} stores "1" under
                            // key "a".
                            record.value = json.optString(key);
                            record.sku = sku;
                            database.saveItem(record, -1);
                        }
                    } catch (Exception e) {
                        throw e;
                    } catch (Throwable e) {
                        throw e;
                    }
                    Long timestamp = TimeUtils.currentTimestamp();
                    target.timestamp = timestamp;
                }

                return null;
            }
            default: {
                String sku = this.sku;
                GuideDataStore database = this.database;
                String result = (String) task.getResult();
                if (!AppUtils.isBlank(result)) {
                    JSONObject json = new JSONObject(result);
                    // An Exception here ends the loop and propagates, so the timestamp is not
                    // stamped afterwards.
                    try {
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            KeyValueRecord keyValue = new KeyValueRecord();
                            keyValue.key = key;
                            keyValue.name = json.optString(key);
                            keyValue.sku = sku;
                            database.saveItem(keyValue, -1);
                        }
                    } catch (Exception e) {
                        throw e;
                    } catch (Throwable e) {
                        throw e;
                    }
                    Long timestamp = TimeUtils.currentTimestamp();
                    target.timestamp = timestamp;
                }

                return null;
            }
        }
    }
}
