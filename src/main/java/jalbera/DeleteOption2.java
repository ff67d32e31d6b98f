/*
 * A list row for the delete dialog, holding an id and a title. Content checks require the exact
 * class, inherited equality and an equal title, and the hash mixes the title into the inherited
 * hash.
 */
package jalbera;

import java.util.Objects;

import adapters.Contact;

public final class DeleteOption2 extends Contact {
    public final String title;

    public DeleteOption2(int id, String title) {
        super(id);
        this.title = title;
    }

    //@formatter:off
    @Override
    public final boolean areContentsTheSame(Object _other) {
        if(DeleteOption2.class != _other.getClass()) {
            return false;
        }
        if(!equals(_other)) {
            return false;
        }
        DeleteOption2 other = (DeleteOption2)_other;
        return Objects.equals(title, other.title);
    }

    @Override
    public final int hashCode() {
        // Combines the inherited hash with the title, so rows that differ only in title usually
        // hash differently.
        return Objects.hash(super.hashCode(), title);
    }
    //@formatter:on
}
