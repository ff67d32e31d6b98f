/*
 * A list row for the flight info dialog, made of an id, a display label and a copyValue that can
 * be changed. areContentsTheSame requires the exact same class and equality under the inherited
 * equals, then compares both strings.
 */
package flightinfo;

import java.util.Objects;

import adapters.Contact;

public final class FlightInfoItem extends Contact {
    public final String label;
    public String copyValue;

    public FlightInfoItem(int id, String label) {
        super(id);
        this.label = label;
    }

    //@formatter:off
    @Override
    public final boolean areContentsTheSame(Object _other) {
        // Exact class comparison, so a subclass instance never counts as the same contents.
        if(FlightInfoItem.class != _other.getClass()) {
            return false;
        }
        if(!equals(_other)) {
            return false;
        }
        FlightInfoItem other = (FlightInfoItem)_other;
        // Objects.equals treats two null copyValues as equal.
        return Objects.equals(copyValue, other.copyValue)
        && Objects.equals(label, other.label);
    }

    @Override
    public final int hashCode() {
        // Matches the inherited equals by using the superclass hash only.
        return super.hashCode();
    }
    //@formatter:on
}
