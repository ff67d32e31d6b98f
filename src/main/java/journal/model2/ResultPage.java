/*
 * Pairs one batch of items with a flag for whether more follow.
 */
package journal.model2;

import java.util.ArrayList;

public final class ResultPage {
    public final boolean hasMore;
    public final ArrayList items;

    public ResultPage(ArrayList items, boolean hasMore) {
        this.items = items;
        this.hasMore = hasMore;
    }
}
