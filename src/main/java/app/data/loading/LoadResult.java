/*
 * Holds one load outcome; resultType tells which of item, note and items are set.
 */
package app.data.loading;

import app.poi3.ArticleItem;
import app.util2.AppUtils;

import java.util.ArrayList;

public final class LoadResult {
    public ArticleItem item;
    public String note;
    public int resultType;
    public ArrayList<ArticleItem> items;

    public LoadResult() {
    }

    /**
     * Empty string when item is null; otherwise item.subject with an empty-string fallback through
     * AppUtils.nonNullOr.
     */
    public final String getDescription() {
        ArticleItem item = this.item;
        if (item != null) {
            return AppUtils.nonNullOr(item.subject, "");
        }
        return "";
    }
}
