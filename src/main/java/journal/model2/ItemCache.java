package journal.model2;

import java.util.HashMap;

/**
 * A single untyped HashMap. Keys and values carry no type, so readers must cast.
 */
public final class ItemCache {
    public final HashMap cache = new HashMap();
}
