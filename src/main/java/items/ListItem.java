/*
 * Identifiable list row whose identity is its final key. equals and hashCode use only key, while
 * areContentsTheSame also compares count, title and subtitle. Two items with key 3 and counts 1
 * and 2 are equal but differ in contents.
 */
package items;

import java.util.Objects;

import ui.list.Identifiable;

public final class ListItem implements Identifiable {
    public int count;
    public final int key;
    public String subtitle;
    public String title;

    public ListItem(int i) {
        this.key = i;
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        // obj must be non-null here, unlike in equals, which returns false for null.
        if (obj.getClass() == ListItem.class) {
            ListItem listItem = (ListItem) obj;
            return this.key == listItem.key && this.count == listItem.count && Objects.equals(this.title, listItem.title) && Objects.equals(this.subtitle, listItem.subtitle);
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && ListItem.class == obj.getClass() && this.key == ((ListItem) obj).key;
    }

    @Override
    public final int getId() {
        return this.key;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.key);
    }
}
