package adapters;

import ui.list.Identifiable;

/**
 * An item of a list, known by its id; {@link #areContentsTheSame(Object)} tells whether an item
 * with the same id shows the same contents, so that its row need not be bound again.
 */
public class Contact implements Identifiable {

    public int id;

    public Contact(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean areContentsTheSame(Object other) {
        return equals(other);
    }

    /** Items are the same when they are of one class and have one id. */
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((Contact) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
