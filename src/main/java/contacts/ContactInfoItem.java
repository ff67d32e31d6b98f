/*
 * Immutable list row for one contact field, identified by the itemId given at construction.
 */
package contacts;

import java.util.Objects;

import ui.list.Identifiable;

public final class ContactInfoItem implements Identifiable {
    public final String key, value, label, iconName;
    public final int itemId;

    public ContactInfoItem(String key, String value, String label, int id, String iconName) {
        itemId = id;
        this.key = key;
        this.value = value;
        this.label = label;
        this.iconName = iconName;
    }

    @Override
    public final boolean areContentsTheSame(Object o) {
        // Only itemId is compared here, so two rows with the same id but different values count as
        // same contents, while equals would call them different.
        return o.getClass() == ContactInfoItem.class && ((ContactInfoItem) o).itemId == itemId;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(itemId, key, value, label, iconName);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != ContactInfoItem.class)
            return false;
        final ContactInfoItem another = (ContactInfoItem) obj;

        // key and iconName are compared with equals and must be non-null on this object; value and
        // label may be null.
        return itemId == another.itemId &&
                key.equals(another.key) &&
                Objects.equals(value, another.value) &&
                Objects.equals(label, another.label) &&
                iconName.equals(another.iconName);
    }

    @Override
    public final int getId() {
        return itemId;
    }
}
