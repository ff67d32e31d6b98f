package common;

import android.content.Context;

/** The guides, menus and texts kept in memory; dropped ones are loaded again when next needed. */
public class ContentCache {
    private static ContentCache instance;

    public Object cachedGuides;
    public Object cachedMenus;
    public Object cachedTexts;

    public static synchronized ContentCache getInstance(Context context) {
        if (instance == null) {
            instance = new ContentCache();
        }
        return instance;
    }
}
