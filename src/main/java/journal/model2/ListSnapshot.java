/*
 * Holds one listing result: its items, page number, query, two flags, and the owning VoyageGroup.
 * The list is stored as passed in, not copied.
 */
package journal.model2;

import app.chat.VoyageGroup;

import java.util.ArrayList;

public final class ListSnapshot {
    public final ArrayList items;
    public final int page;
    public final String query;
    public final boolean hasMore;
    public final boolean complete;
    public final VoyageGroup owner;

    public ListSnapshot(int page, String query, boolean hasMore, boolean complete, VoyageGroup owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
        this.page = page;
        this.query = query;
        this.hasMore = hasMore;
        this.complete = complete;
    }
}
