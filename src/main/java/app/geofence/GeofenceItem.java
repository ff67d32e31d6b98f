/*
 * A list row for one geofence that adds an id, an active flag and a display name to the base
 * Contact, and counts them in both content comparison and hashing.
 */
package app.geofence;

import java.util.Objects;

import adapters.Contact;

public final class GeofenceItem extends Contact {
    public int geofenceId;
    public boolean isActive;
    public String name;

    @Override // adapters.Contact
    public final boolean areContentsTheSame(Object obj) {
        // getClass is called on obj, so obj must not be null, and a subclass instance never counts
        // as the same contents.
        if (GeofenceItem.class == obj.getClass() && equals(obj)) {
            GeofenceItem geofenceItem = (GeofenceItem) obj;
            return this.geofenceId == geofenceItem.geofenceId && this.isActive == geofenceItem.isActive && Objects.equals(this.name, geofenceItem.name);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(super.hashCode()), Integer.valueOf(this.geofenceId), Boolean.valueOf(this.isActive), this.name);
    }

    public GeofenceItem(int i) {
        super(i);
    }
}
