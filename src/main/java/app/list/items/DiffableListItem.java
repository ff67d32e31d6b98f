/*
 * List item whose identity and content are judged separately: getId returns itemId, while equals,
 * hashCode and areContentsTheSame look only at title and subtitle. Two items with ids 1 and 2 but
 * the same title and subtitle are therefore equal, and a changed title under the same id reads as
 * changed content.
 */
package app.list.items;

import java.util.Objects;

import ui.list.Identifiable;

public final class DiffableListItem implements Identifiable {
    public int itemId;
    public String title;
    public String subtitle;

    @Override
    public final boolean areContentsTheSame(Object obj) {
        return equals(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (DiffableListItem.class == obj.getClass()) {
                DiffableListItem listItem = (DiffableListItem) obj;
                if (Objects.equals(title, listItem.title) && Objects.equals(subtitle, listItem.subtitle)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final int getId() {
        return itemId;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{title, subtitle});
    }
}
