/*
 * Holds a list row with an int id, a name and a description, for use where list items are compared
 * by content and by id.
 */
package app.diff;

import java.util.Objects;

import ui.list.Identifiable;

/**
 * areContentsTheSame and equals apply the same test: exact class, same id, and equal name and
 * description, where two nulls count as equal. hashCode hashes the same three fields, which keeps
 * it consistent with equals.
 */
public final class DiffItem implements Identifiable {
    public String name;
    public String description;
    public final int id;

    public DiffItem(int id) {
        this.id = id;
    }

    @Override
    public final boolean areContentsTheSame(Object object) {
        // Unlike equals, a null argument throws here because getClass is called without a check.
        Class modelClass = object.getClass();
        return DiffItem.class == modelClass
                && this.id == ((DiffItem) object).id
                && Objects.equals(this.name, ((DiffItem) object).name)
                && Objects.equals(this.description, ((DiffItem) object).description);
    }

    @Override
    public final boolean equals(Object object) {
        if (object != null) {
            Class modelClass = object.getClass();
            return DiffItem.class == modelClass
                    && this.id == ((DiffItem) object).id
                    && Objects.equals(this.name, ((DiffItem) object).name)
                    && Objects.equals(this.description, ((DiffItem) object).description);
        }
        return false;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.id, this.name, this.description);
    }
}
