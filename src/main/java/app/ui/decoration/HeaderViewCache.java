package app.ui.decoration;

import x0.g_2;

/**
 * Holds header views for HeaderOverlayDecoration. The constructor argument is not stored.
 */
public final class HeaderViewCache {
    
    /**
     * Header views cache. Key is header id.
     */
    public final g_2 views = new g_2();
    
    public HeaderViewCache(HeaderOverlayDecoration decoration) {}
    
}
