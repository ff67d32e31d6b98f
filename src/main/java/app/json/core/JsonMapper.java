package app.json.core;

import com.google.gson.Gson;

/**
 * The JSON mapper whose adapters these are, backed by {@link Gson}.
 */
public class JsonMapper {

    public final Gson gson;

    public JsonMapper() {
        this.gson = new Gson();
    }
}
