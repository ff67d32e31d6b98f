package app.guide.pager2;

import adapters.Contact;

public final class PageItem extends Contact {

    /**
     * Only `key` is fixed at construction. The position and label fields stay writable.
     */
    public final String key;
    public int position;
    public String label;
    public int total;
    public int level;
    /** The picture's mtrip id, and its URI when it belongs to a user POI (else null). */
    public int mtripId;
    public String uri;

    public PageItem(int id, String key) {
        super(id);
        this.key = key;
    }
}
