package zalronor;

import java.util.Objects;

import trip.documents.RoomItem;

public final class TripFilterItem extends RoomItem {

    public final boolean past;

    public final String name2;

    /**
     * Creates a new booking filter item.
     *
     * @param bookId   the item position
     * @param order    the displayed label
     * @param checked  if the filter is selected
     * @param label    the booking status
     * @param subtitle the status symbol
     * @param past     if the status filter is past trips
     */
    public TripFilterItem(int bookId, String order, boolean checked, String label, String subtitle, boolean past) {
        // Despite the javadoc, order becomes the inherited code and subtitle becomes the inherited
        // name.
        super(bookId, subtitle, order, checked);
        this.name2 = label;
        this.past = past;
    }

    @Override
    public final TripFilterItem clone() {
        // Passes code back as order and name back as subtitle, mirroring the constructor's super
        // call.
        return new TripFilterItem(id, code, checked, name2, name, past);
    }

    @Override
    public final boolean areContentsTheSame(Object object) {
        if (object.getClass() != TripFilterItem.class) {
            return false;
        }
        TripFilterItem filter = (TripFilterItem) object;
        // Adds past and name2 to the inherited content check, which the list differ uses to detect
        // changes.
        return past == filter.past &&
                Objects.equals(name2, filter.name2) &&
                super.areContentsTheSame(object);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null || object.getClass() != TripFilterItem.class) {
            return false;
        }
        TripFilterItem filter = (TripFilterItem) object;
        // Ignores checked and id, so a toggled clone still equals its original. TripListFragment
        // relies on this to find the tapped filter.
        return past == filter.past &&
                Objects.equals(name2, filter.name2);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(name2, past);
    }

    @Override
    public final String toString() {
        return name2;
    }
}
