/*
 * Small record of a title with an optional code and subtitle, a mutable category and a count, plus
 * null-tolerant checks for a present title or a present title and subtitle. Equality and hashing
 * cover all five fields, so changing category or count on an instance held in a hash-based set or
 * map changes its hash.
 */
package app.model;

import app.util2.AppUtils;

import java.util.Objects;

public final class ItemRecord {
    public final String code;
    public  String category;
    public final String subtitle;
    public final String title;
    public int count;


    public ItemRecord(String title, int count) {
        // Delegates with a null code and subtitle, then sets the count; the other constructors
        // leave count at 0 and category at null.
        this(title, null, null);
        this.count = count;
    }
    public ItemRecord(String title,String code) {
        this.title = title;
        this.subtitle = null;
        this.code = code;
    }
    public ItemRecord(String title,String code,String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        this.code = code;
    }

    public static boolean isComplete(ItemRecord r) {
        return r != null && !AppUtils.isBlank(r.title) && !AppUtils.isBlank(r.subtitle);
    }
    public static boolean hasTitle(ItemRecord r) {
        return r != null && !AppUtils.isBlank( r.title);
    }

    @Override
    public final boolean equals(Object o) {
        if (o != null && ItemRecord.class == o.getClass()) {
            ItemRecord cc = (ItemRecord) o;
            return count == cc.count && Objects.equals(title, cc.title)
                    && Objects.equals(category, cc.category)
                    && Objects.equals(subtitle, cc.subtitle)
                    && Objects.equals(code, cc.code);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(title, subtitle, code, count, category);
    }

}
