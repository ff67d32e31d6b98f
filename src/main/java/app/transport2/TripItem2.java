/*
 * Builds the display model for a trip's day item from a GuideItem, a VisitRecord and the active
 * trip. Identity and appearance are copied from the item, texts are computed through helpers, and
 * the lock and access flags come from the trip's role and editability. equals adds this class's
 * own fields on top of the superclass comparison.
 */
package app.transport2;

import android.content.Context;

import app.helpers2.TravelUtils;
import app.model.ItemRecord;
import app.travel.helpers.TripHelpers;
import com.velbevik.dao.model.container.travel.Trip;
import com.velbevik.dao.model.container.travel.TripRole;

import java.time.OffsetDateTime;
import java.util.Objects;

public final class TripItem2 extends Segment {
    public final int stopCount;
    public final boolean isPriority;
    public final String timeText;
    public final ItemRecord costInfo;
    public final int sequence;
    public final boolean isMandatory;
    public final boolean isAccessible;
    public final String descriptionText;
    public final ItemRecord picture;

    public TripItem2(final Trip activeTrip, final GuideItem lastItem, final boolean isMandatory, final VisitRecord renderer, final int dayId, final int dayItemId, final OffsetDateTime startTime, final OffsetDateTime endTime, final int dayNumber, final Context context) {
        // A null trip counts as unlocked; otherwise the lock flag passed up follows
        // TripRole.isLocked for the trip's role.
        super(lastItem.itemId, lastItem.typeId, dayItemId, dayId, activeTrip != null && TripRole.isLocked(activeTrip.role), startTime, endTime);
        sequence = lastItem.sequence;
        stopCount = lastItem.stopCount;
        // name, color and icon are not declared here, so they are inherited fields set after the
        // super call.
        name = lastItem.name;
        color = lastItem.color;
        icon = lastItem.icon;
        picture = lastItem.picture;
        isPriority = lastItem.isPriority;
        descriptionText = TripHelpers.getDayTitle(dayNumber, lastItem, renderer, context);
        costInfo = PlaceItem.resolvePicture(lastItem, renderer, context);
        timeText = "" + TravelUtils.formatDateRangePlain(startTime, endTime, false, context);
        this.isMandatory = isMandatory;
        // Access is granted for an editable, unlocked trip, or whenever the item is mandatory.
        // With a null trip and isMandatory true, the result is still true.
        isAccessible = (activeTrip != null && activeTrip.editable && !TripRole.isLocked(activeTrip.role)) || isMandatory;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null || TripItem2.class != o.getClass()) {
            return false;
        }
        // Superclass fields are checked right after the exact-class test, so this class's values
        // are compared only when those match.
        if (!super.equals(o)) {
            return false;
        }

        final TripItem2 tripItem2 = (TripItem2) o;
        return stopCount == tripItem2.stopCount &&
                isPriority == tripItem2.isPriority &&
                sequence == tripItem2.sequence &&
                isMandatory == tripItem2.isMandatory &&
                isAccessible == tripItem2.isAccessible &&
                Objects.equals(costInfo, tripItem2.costInfo) &&
                Objects.equals(timeText, tripItem2.timeText) &&
                Objects.equals(descriptionText, tripItem2.descriptionText);
    }

    @Override
    public int hashCode() {
        // picture is neither compared nor hashed, which keeps hashCode in line with equals.
        return Objects.hash(super.hashCode(), costInfo, timeText, descriptionText, stopCount, isPriority, sequence, isMandatory, isAccessible, false);
    }
}
