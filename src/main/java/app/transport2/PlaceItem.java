/*
 * Models one place entry for a trip day. It is built either on top of a GuideItem, whose download
 * state, guide identity and map and data flags it copies, or from a visit alone with no guide.
 * Both paths set the day subtitle through TripHelpers, pick a picture through resolvePicture, and
 * then decide showDetails through isDisplayed. Because isDisplayed reads isFlagged, isFlagged must
 * be assigned first.
 */
package app.transport2;

import android.content.Context;
import android.graphics.Typeface;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;
import app.util2.FontCache;
import app.model.ItemRecord;
import com.velbevik.dao.model.container.travel.Trip;
import app.poi.AnalyticsTracker;
import app.links.ImageUrls;
import app.travel.helpers.TripHelpers;
import com.velbevik.dao.model.container.travel.TripRole;

import java.time.OffsetDateTime;
import java.util.Objects;

public final class PlaceItem extends TripItem {
    public final ItemRecord picture;
    /**
     * isEnabled is true in both constructors; isFlagged is the caller's lock flag for guide-based
     * items and is derived from the visit otherwise.
     */
    public final boolean hasMap, hasStoredData, isEnabled, showDetails, isFlagged;
    public final String label, subtitle;
    public final Typeface titleFont;
    /**
     * categoryId stays -1 when no category is given; these fields are mutable but still take part
     * in equals.
     */
    public int categoryId;
    public String categoryName, categorySymbol;

    public PlaceItem(final Trip trip, final GuideItem item, final boolean isLocked, final VisitRecord visit, final int destinationId, final int period, final OffsetDateTime startDate, final OffsetDateTime endDate, final int dayNumber, final AnalyticsTracker category, Context context) {
        // The item's lock comes from the trip role, while the separate isLocked argument only
        // feeds isFlagged.
        super(item.rowId, item.tripItemId, destinationId, period, trip != null && TripRole.isLocked(trip.role), startDate, endDate, item);
        final String guideSku = item.guideSku;

        this.guideName = item.itemGuideName;
        this.displayName = item.displayTitle;
        this.downloadStatus = item.downloadStatus;
        this.downloadProgress = item.downloadProgress;
        this.progressMax = item.progressMax;
        this.guideSku = guideSku;
        this.hasMap = item.hasMap;
        this.hasStoredData = item.hasData;
        this.isEnabled = true;
        this.categoryId = -1;

        if (category != null) {
            categoryId = category.primaryKey;
            categoryName = category.name;
            categorySymbol = category.symbol;
        }

        this.subtitle = TripHelpers.getDayTitle(dayNumber, null, visit, context);
        this.picture = resolvePicture(item, visit, context);
        this.titleFont = FontCache.fontFromAttr(R.style.Title0, context);
        this.label = buildLabel(context) + "";
        this.isFlagged = isLocked;
        // isDisplayed reads isFlagged, so this line must stay after it; firstDay is true when the
        // trip's itemCount is positive.
        this.showDetails = isDisplayed(trip, trip != null && trip.itemCount > 0);
    }

    public PlaceItem(final Trip trip, final VisitRecord visit, final int destinationId, final int period, final OffsetDateTime startDate, final OffsetDateTime endDate, final int dayNumber, Context context) {
        // trip and visit are dereferenced here without checks, so both must be non-null.
        super(destinationId, period, startDate, endDate, trip.type, TripRole.isLocked(trip.role));

        this.guideName = this.displayName = this.guideSku = null;
        this.downloadStatus = 10;
        this.hasMap = this.hasStoredData = false;
        this.isEnabled = true;
        this.categoryId = -1;

        this.subtitle = TripHelpers.getDayTitle(dayNumber, null, visit, context);
        this.picture = resolvePicture(null, visit, context);
        this.titleFont = FontCache.fontFromAttr(R.style.Title0, context);
        this.label = buildLabel(context) + "";
        // Flagged when the visit is not first in its period, has a description, or is selected at
        // construction time.
        this.isFlagged = !visit.isFirstInPeriod || visit.hasDescription || visit.selected;
        this.showDetails = isDisplayed(trip, trip.itemCount > 0);
    }

    /**
     * Example: a first-in-period visit with a blank pictureUri but a file name set builds the
     * original-image URL from pictureId and replaces the guide picture through createPicture,
     * which gives null for non-HTTP URLs. A blank file name keeps the guide picture, or null.
     * Visits that are not first in their period, or no visit at all, fall back to the guide
     * picture.
     */
    public static ItemRecord resolvePicture(final GuideItem item, final VisitRecord visit, final Context context) {
        ItemRecord output = null;

        if (visit != null && visit.isFirstInPeriod) {
            if (item != null) {
                output = item.picture;
            }

            final String fileName = visit.imageFileName;
            String uri = visit.pictureUri;

            if (AppUtils.isBlank(uri)) {
                uri = ImageUrls.originalImageUrl(visit.pictureId, fileName);
            }

            if (!AppUtils.isBlank(uri) && !AppUtils.isBlank(fileName)) {
                output = GuideItem.createPicture(context, uri);
            }
        } else if (item != null) output = item.picture;
        return output;
    }

    public final boolean isDisplayed(final Trip trip, final boolean firstDay) {
        // Active items are always shown unless firstDay is true. Otherwise an item is shown only
        // when the trip shows all items and is unlocked, or when the item is flagged; for example,
        // an inactive, unflagged item on a locked trip gives false.
        if (firstDay || !isActive()) {
            if (trip != null && trip.showAllItems && !TripRole.isLocked(trip.role)) return true;
            if (isFlagged) return true;
            return false;
        }
        return true;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == null || getClass() != other.getClass() || !super.equals(other)) return false;
        final PlaceItem item = (PlaceItem) other;
        return hasMap == item.hasMap && hasStoredData == item.hasStoredData
                && isEnabled == item.isEnabled && showDetails == item.showDetails
                && categoryId == item.categoryId && isFlagged == item.isFlagged
                && Objects.equals(picture, item.picture)
                && Objects.equals(label, item.label)
                && Objects.equals(subtitle, item.subtitle)
                && Objects.equals(titleFont, item.titleFont)
                && Objects.equals(categoryName, item.categoryName)
                && Objects.equals(categorySymbol, item.categorySymbol);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(super.hashCode(), picture, hasMap, startDate, endDate, null, hasStoredData, label, false, false, subtitle, titleFont, isEnabled, showDetails, categoryId, categoryName, categorySymbol, isFlagged, false);
    }
}
