package app.map.tags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The registry of map tags: each "key=value" gets one id, the same for the whole process.
 * topLayerTags holds the ids of the tags whose ways are drawn on the top layer.
 */
public final class LoginFormFields {

    private static LoginFormFields instance;

    public final ArrayList<Integer> topLayerTags = new ArrayList<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final ArrayList<String> tags = new ArrayList<>();

    public static synchronized LoginFormFields getInstance() {
        if (instance == null) {
            instance = new LoginFormFields();
        }
        return instance;
    }

    /** The id of the tag key=value, given on first use. */
    public synchronized int tagId(String key, String value) {
        String tag = key + "=" + value;
        Integer id = ids.get(tag);
        if (id == null) {
            id = tags.size();
            tags.add(tag);
            ids.put(tag, id);
        }
        return id;
    }

    /** The "key=value" text of an id. */
    public synchronized String tag(int id) {
        return id >= 0 && id < tags.size() ? tags.get(id) : null;
    }
}
