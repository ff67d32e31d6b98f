package app.ui.decoration;

import androidx.collection.LongSparseArray;

/**
 * Holds header views for HeaderOverlayDecoration. The constructor argument is not stored.
 */
public final class HeaderViewCache {
    
    /**
     * Header views cache. Key is header id.
     */
    public final LongSparseArray<Object> views = new LongSparseArray<>();
    
    public HeaderViewCache(HeaderOverlayDecoration decoration) {}
    
}
