/*
 * Key type for list diffing: two keys count as the same item when itemId matches, and as having
 * the same contents only when label matches too.
 */
package journal.diff;

import java.util.Objects;

import ui.list.Identifiable;

public final class ItemKey implements Identifiable {
    public int itemId;
    public String label;

    @Override
    public boolean equals(Object o) {
        if (o != null && ItemKey.class == o.getClass()) {
            final ItemKey other = (ItemKey) o;
            // label is left out here so an item whose label changes keeps its identity, which
            // keeps equals consistent with hashCode.
            return itemId == other.itemId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(itemId);
    }

    @Override
    public int getId() {
        return itemId;
    }

    @Override
    public boolean areContentsTheSame(Object o) {
        if (ItemKey.class == o.getClass()) {
            final ItemKey other = (ItemKey) o;
            return itemId == other.itemId && Objects.equals(label, other.label);
        }
        return false;
    }
}
