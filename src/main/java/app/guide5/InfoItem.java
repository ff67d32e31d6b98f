/*
 * Row model for one array element, holding its index as position along with headline, description
 * and picture fields. equals treats two rows as the same item when the superclass agrees and the
 * positions match. areContentsTheSame also compares headline and description.
 */
package app.guide5;

import app.util2.AppUtils;

import trip.documents.TalbeVoInfo;

import java.util.Objects;

import org.json.c_2;

public final class InfoItem extends TalbeVoInfo {

    public final String headline, description;
    public final int position;

    public InfoItem(final int position, final c_2 item) {
        super(position);
        // A null slot of the array gives an item with no text and no picture.
        final c_2 object = item != null ? item : new c_2();
        this.position = position;
        headline = AppUtils.nonNullOr(object.optString("headline"), "");
        description = AppUtils.nonNullOr(object.optString("description"), "");
        final String image = AppUtils.nonNullOr(object.optString("picture"), "");
        // Only a value accepted by isHttpUrl replaces middleName; otherwise the inherited value
        // stays.
        if (AppUtils.isHttpUrl(image)) {
            middleName = image;
        }
        // firstName is derived from middleName even when no picture was set here.
        firstName = AppUtils.getFileNameFromUrl(middleName) + "_large";
    }

    @Override
    public final boolean areContentsTheSame(final Object someObject) {
		// Uses super.equals rather than this.equals, so position is compared explicitly below.
		if (InfoItem.class != someObject.getClass() || !super.equals(someObject)) {
			return false;
		}
		final InfoItem oi = (InfoItem) someObject;
		return position == oi.position && Objects.equals(headline, oi.headline) && Objects.equals(description, oi.description);
	}

    @Override
    public final boolean equals(final Object someObject) {
        if (someObject == null || InfoItem.class != someObject.getClass() || !super.equals(someObject)) return false;
        final InfoItem oi = (InfoItem) someObject;
        return position == oi.position;
    }

    @Override
    public final int hashCode() {
        // Hashes the same parts that equals checks, the superclass and position, so equal rows
        // share a hash.
        return Objects.hash(super.hashCode(), position);
    }
}
