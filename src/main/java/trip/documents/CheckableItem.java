/*
 * A checkable list entry that extends Contact with a name, a code, a checked flag, a position, a
 * group id and cache and selection flags. It comes either from raw values, with no position or
 * group (-1), or from a SubjectItem, in which case it is marked as cached. equals and hashCode
 * cover the same six fields and leave out selected. areContentsTheSame also compares selected.
 */
package trip.documents;

import java.util.Objects;

import adapters.Contact;
import app.poi3.SubjectItem;

public class CheckableItem extends Contact {
    public final String name;
    public final String code;
    public boolean checked;
    public int position;
    public boolean fromCache;
    public final int groupId;
    public boolean selected;

    /**
     * Stores the uid argument in name and the name argument in code, and puts isEzTrip into
     * checked.
     */
    public CheckableItem(int id, String uid, String name, boolean isEzTrip) {
        super(id);
        this.name = uid;
        this.code = name;
        this.checked = isEzTrip;
        this.position = -1;
        this.fromCache = false;
        this.groupId = -1;
    }

    /**
     * Position comes from the subject's sortable value and groupId from its color; fromCache is
     * set to true.
     */
    public CheckableItem(SubjectItem item, boolean removed) {
        super(item.subjectId);
        this.name = item.symbol;
        this.code = item.translatedName;
        this.checked = removed;
        this.position = item.sortable;
        this.fromCache = true;
        this.groupId = item.color;
    }

    @Override
    public boolean equals(Object obj) {
        // The Contact id and the selected flag play no part here, so two entries that differ only
        // in those count as equal.
        if (obj == null || getClass() != obj.getClass()) return false;
        CheckableItem lhs = (CheckableItem) obj;
        return position == lhs.position &&
                groupId == lhs.groupId &&
                checked == lhs.checked &&
                fromCache == lhs.fromCache &&
                Objects.equals(name, lhs.name) &&
                Objects.equals(code, lhs.code);
    }

    @Override
    public boolean areContentsTheSame(Object obj) {
        // Compares selected on top of the equals fields, then calls equals, which checks the same
        // fields once more.
        if (getClass() != obj.getClass()) return false;
        CheckableItem lhs = (CheckableItem) obj;
        return position == lhs.position &&
                groupId == lhs.groupId &&
                selected == lhs.selected &&
                checked == lhs.checked &&
                fromCache == lhs.fromCache &&
                Objects.equals(name, lhs.name) &&
                Objects.equals(code, lhs.code) &&
                equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal items share a hash.
        return Objects.hash(
                name,
                code,
                position,
                groupId,
                checked,
                fromCache
        );
    }
}
