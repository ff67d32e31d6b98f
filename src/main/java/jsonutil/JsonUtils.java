package jsonutil;

import org.json.JSONObject;

import app.guide.store.BaseDao;
import app.time.TimeUtils;

public class JsonUtils {
    /** The settings JSON of the main voyage, null when there is none. */
    public static JSONObject toJsonObject(BaseDao db) {
        return TimeUtils.getItineraryJson(db);
    }
}
