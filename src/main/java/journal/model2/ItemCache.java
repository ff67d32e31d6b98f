package journal.model2;

import java.util.HashMap;

/**
 * The loaded items by key (the chat users by uid); V is the item type, K the key type.
 */
public final class ItemCache<V, K> {
    public final HashMap<K, V> items = new HashMap<>();
}
