package queries;

import java.util.ArrayList;

import app.guide.store.TripDatabase;

/** Look-ups for the guide sync. */
public class CursorQuery {

    /** The guide ids of the comma-separated list, each once, in their order. */
    public static ArrayList<String> getGuideIds(String guides, TripDatabase db) {
        ArrayList<String> ids = new ArrayList<>();
        if (guides == null) {
            return ids;
        }
        for (String id : guides.split(",")) {
            id = id.trim();
            if (!id.isEmpty() && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }
}
