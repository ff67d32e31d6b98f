/*
 * A card entry with a validity window, a title, a code, a label and the booking it pays for.
 * Content comparison and hashing cover the validity window, title, code and label; category and
 * transportType take no part.
 */
package app.pelterex;

import java.time.OffsetDateTime;
import java.util.Objects;

import adapters.Contact;
import timeutil.TimeUtils;

public final class VccItem extends Contact {
    public OffsetDateTime validFrom;
    public OffsetDateTime validUntil;
    public String title;
    public String code;

    public String label;
    /** The booking the card pays for: "accommodation", or a transport whose type is transportType. */
    public String category;
    public String transportType;

    @Override
    public final boolean areContentsTheSame(Object o) {
        // o must be non-null, because getClass is called on it first. Only an object of exactly
        // this class that also passes equals is compared field by field.
        Class cls = o.getClass();
        if (VccItem.class == cls && this.equals(o)) {
            VccItem item = (VccItem) o;
            return TimeUtils.equalDateTimes(this.validFrom, item.validFrom) && TimeUtils.equalDateTimes(this.validUntil, item.validUntil) && Objects.equals(this.title, item.title) && Objects.equals(this.code, item.code) && Objects.equals(this.label, item.label) ? true : false;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The inherited hash is mixed with the same five fields that areContentsTheSame compares.
        return Objects.hash(super.hashCode(), this.title, this.code, this.validFrom, this.validUntil, this.label);
    }

    public VccItem(int type) {
        super(type);
    }
}
