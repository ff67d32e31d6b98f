/*
 * A list item for a share option, carrying an id, a type code and a display label.
 * areContentsTheSame accepts only another ShareOptionItem of exactly this class that is equal by
 * the inherited equals and has the same label and type. hashCode mixes the inherited hash with
 * both strings.
 */
package app.shareoptions;

import java.util.Objects;

import adapters.Contact;

public final class ShareOptionItem extends Contact {
    public final String type;
    public final String label;

    public ShareOptionItem(int id, String type, String label) {
        super(id);
        this.type = type;
        this.label = label;
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        // Exact class comparison, so subclasses never match.
        if (obj.getClass() != ShareOptionItem.class) {
            return false;
        }
        if (equals(obj)) {
            ShareOptionItem item = (ShareOptionItem) obj;
            // label may be null on either side, while type is compared with equals on this item's
            // value.
            return Objects.equals(this.label, item.label) && this.type.equals(item.type);
        }
        return false;
    }

    @Override public final int hashCode() {
        return Objects.hash(super.hashCode(), label, this.type);
    }
}
