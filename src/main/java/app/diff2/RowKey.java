/*
 * A RoomItem passed an empty string as its second constructor argument. Its content check adds an
 * exact-class test to the parent's comparison.
 */
package app.diff2;

import java.util.Objects;

import trip.documents.RoomItem;

public final class RowKey extends RoomItem {
    public RowKey(int id, String title, boolean enabled) {
        super(id, "", title, enabled);
    }

    @Override
    public final boolean areContentsTheSame(Object obj) {
        if (getClass() != obj.getClass() || !super.areContentsTheSame(obj)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The four constant zeros add nothing distinguishing, so equal parent hashes give equal
        // hashes here.
        return Objects.hash(super.hashCode(), 0L, 0L, 0L, 0L);
    }
}
