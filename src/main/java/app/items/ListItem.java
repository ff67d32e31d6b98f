/*
 * Immutable list entry with two shapes. The four-argument constructor makes kind-1 entries whose
 * ID comes from the caller, and the three-argument one makes kind-2 entries with the fixed ID 1
 * and a fixed title. equals, hashCode and getId use only itemId, while areContentsTheSame compares
 * every field.
 */
package app.items;

import java.util.Objects;

import ui.list.Identifiable;

public final class ListItem implements Identifiable {

    public final String subtitle, title, detail;
    public final int count, kind, itemId;

    public ListItem(String title, int kind, int count, String subtitle) {
        // The kind argument becomes the ID, and the kind field is fixed at 1; new ListItem("A", 5,
        // 3, "s") gets itemId 5 and kind 1.
        this.itemId = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
        this.detail = "";
        this.kind = 1;
    }

    public ListItem(String subtitle, int count, String detail) {
        this.itemId = 1;
        this.title = "\u0100";
        this.subtitle = subtitle;
        this.count = count;
        this.detail = detail;
        this.kind = 2;
    }

    @Override
    public final int getId() {
        return this.itemId;
    }

    @Override
    public final boolean areContentsTheSame(Object ref) {
        // ref must be non-null, because getClass is called on it directly.
        if (ListItem.class != ref.getClass()) return false;
        ListItem other = (ListItem) ref;
        return this.count == other.count &&
                this.kind == other.kind &&
                this.itemId == other.itemId &&
                Objects.equals(this.subtitle, other.subtitle) &&
                this.title.equals(other.title) &&
                Objects.equals(this.detail, other.detail);
    }

    @Override
    public final boolean equals(Object ref) {
        if (ref != null && ListItem.class == ref.getClass())
            return this.itemId == ((ListItem) ref).itemId;
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.itemId);
    }

}
