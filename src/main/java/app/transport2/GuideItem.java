/*
 * Builds a guide entry for a trip day from one query row, in one of two forms. The full
 * constructor takes into account the trip's lock state, stored and on-device content, the
 * category, the inherited colour and the visit days. The cursor-only constructor uses fixed
 * download values and has no trip. Both constructors first pass the row's ids, day and UTC dates
 * to TripItem, then derive title, picture, theme flags and labels. createPicture is shared with
 * PlaceItem and TripDayItem.
 */
package app.transport2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;

import com.globus.cosmos.guides.R;

import com.bumptech.glide.d_2;

import colors.ColorUtils;
import app.util2.AppUtils;
import app.util2.FontCache;
import storage.GuideStorage;
import app.guide.utils.StoragePaths;
import app.model.ItemRecord;
import app.helpers.AppHelper;
import dates.TimeUtils;
import app.travel.helpers.TripHelpers;
import com.velbevik.dao.model.container.travel.Trip;
import app.running.RunningState;
import app.poi.AnalyticsTracker;
import com.velbevik.dao.model.container.travel.TripRole;

import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Objects;

public final class GuideItem extends TripItem {
    /**
     * Both are null in the cursor-only constructor; otherwise they hold whatever
     * TimeUtils.parseTime returns for the stored start and end text.
     */
    public final LocalTime startTime, endTime;
    public final boolean hasMap, hasData, accentColor, isDarkTheme, isOpen;
    /**
     * In the full constructor this is today's position inside a multi-day span, or else the base
     * day raised to at least 1; the cursor-only constructor stores the raw ZTIDES_ZDAYNUMBER
     * value.
     */
    public final int dayNumber;
    public final String displayTitle, itemGuideName, subtitle, title;
    public final ItemRecord picture;
    public final Typeface titleFont;
    /**
     * hasVisit, categoryId, categoryName and categorySymbol are mutable but take part in equals
     * and hashCode, so set them before the item goes into a hashed collection; categoryId is -1
     * when no category is given.
     */
    public boolean hasVisit;
    public int categoryId;
    public String categoryName, categorySymbol;

    /**
     * trip, category and visitDays may be null; running is checked on each pass of the visit-day
     * scan, so the scan stops once it reports not running; the item is locked when the trip's role
     * is locked.
     */
    public GuideItem(final Trip trip, final AnalyticsTracker category, final Cursor cursor, final ArrayList<Integer> visitDays, Context context, RunningState running) {
        super(
                d_2.getInt("_id", cursor),
                d_2.getInt("ZTIDES_ZID", cursor),
                d_2.getInt("ZTIDES_ZDAYDESTINATION", cursor),
                d_2.getInt("ZTIDES_ZDAYNUMBER", cursor),
                trip != null && TripRole.isLocked(trip.role),
                AppHelper.toUtcDateTime(d_2.getLong("ZTIDES_ZSTARTDATE", cursor)),
                AppHelper.toUtcDateTime(d_2.getLong("ZTIDES_ZENDDATE", cursor)),
                false, cursor
        );

        this.startTime = TimeUtils.parseTime(d_2.getString("ZTIDES_ZSTARTTIME", cursor));
        this.endTime = TimeUtils.parseTime(d_2.getString("ZTIDES_ZENDTIME", cursor));
        this.hasMap = d_2.getInt("ZTIDES_ZHASMAP", cursor) == 1;
        this.showSafetyScore = d_2.getInt("ZTIDES_ZHASSAFETYSCORES", cursor) == 1;
        this.guideSku = d_2.getString("ZTIDES_ZGUIDESKU", cursor);
        this.itemGuideName = d_2.getString("ZTIDES_ZGUIDENAME", cursor);
        // The ghost_city SKU, matched case-insensitively, takes the ZTIDES_ZNAME entry with "" as
        // fallback; other SKUs take ZDS_ZNAME and fall back to the guide name.
        this.displayTitle = "ghost_city".equalsIgnoreCase(guideSku) ? AppUtils.nonNullOr(d_2.I("ZTIDES_ZNAME", cursor), "") : AppUtils.nonNullOr(d_2.getString("ZDS_ZNAME", cursor), itemGuideName);
        this.downloadProgress = d_2.getInt("ZDS_ZDOWNLOADPROGRESS", cursor);

        // progressMax is 10 when the trip reports guides available or GuideStorage finds this
        // guide's content, else 1; a ghost_city item then copies that value into downloadStatus
        // instead of the stored status.
        this.progressMax = (trip != null && trip.guidesAvailable) || GuideStorage.isContentAvailable(context, guideSku, false) ? 10 : 1;
        this.downloadStatus = "ghost_city".equalsIgnoreCase(guideSku) ? progressMax : d_2.getInt("ZTIDES_ZDOWNLOADSTATUS", cursor);
        this.guideSku = guideSku;

        final String graphics_data = d_2.getString("ZTIDES_ZDATA", cursor);
        // Locked items never report data, even when the stored data text is non-blank.
        this.hasData = !locked && !AppUtils.isBlank(graphics_data);

        this.accentColor = ColorUtils.isAccent(color);
        final boolean dark = ColorUtils.isDark(color);
        this.isDarkTheme = dark;

        this.categoryId = -1;
        if (category != null) {
            this.categoryId = category.primaryKey;
            this.categoryName = category.name;
            this.categorySymbol = category.symbol;
        }

        // Order matters: title and subtitle depend on guideSku, itemGuideName and the inherited
        // lock flag, all of which are assigned above.
        this.picture = createPicture(context, d_2.getString("ZTIDES_ZPICTUREURI", cursor));
        this.title = buildTitle(cursor);
        // Dark colours select the Title1 style, all others Title0.
        this.titleFont = FontCache.fontFromAttr(dark ? R.style.Title1 : R.style.Title0, context);
        // Appending "" makes the value a String; a null label would become the text "null".
        this.subtitle = buildLabel(context) + "";

        this.hasVisit = d_2.getInt("ZHASVISIT", cursor) > 0;

        // verify if guide is in one of the days we are visiting location
        if (!hasVisit && !dark && !AppUtils.isEmptyList(visitDays)) {
            final int dayNumber = d_2.getInt("ZTIDES_ZDAYNUMBER", cursor);
            // startDate and endDate here are the inherited fields, because the locals of the same
            // name are declared only further down.
            final int totalDays = (int) TimeUtils.between(startDate, endDate).toDays();

            // The bound includes totalDays itself; for example, day 3 over a two-day span checks
            // days 3, 4 and 5 against visitDays, and the first match sets hasVisit.
            for (int i = 0; i < totalDays + 1 && running.isRunning(); i++) {
                if (visitDays.contains(dayNumber + i)) {
                    hasVisit = true;
                    break;
                }
            }
        }

        // && binds tighter than ||, so the item is open when the main-trip value is not positive
        // and the item is active, or when the trip shows all items and is unlocked, or when a
        // visit was found.
        this.isOpen = d_2.getInt("ZDS_ZMAINTRIP", cursor) <= 0 && isActive() || (trip != null && trip.showAllItems && !TripRole.isLocked(trip.role)) || hasVisit;

        final OffsetDateTime startDate = this.startDate, endDate = this.endDate;
        final int baseDay = this.baseDay;
        int position;

        // today's day number when the item spans several days, otherwise its first day
        if (startDate != null && !(endDate == null | TimeUtils.daysBetween(startDate, endDate) < 1)) {
            final OffsetDateTime now = OffsetDateTime.now();
            final ZoneOffset offset = now.getOffset();
            final OffsetDateTime start = startDate.atZoneSimilarLocal(offset).toOffsetDateTime(), end = endDate.atZoneSimilarLocal(offset).toOffsetDateTime();
            int dayIndex = TimeUtils.dayIndexInRange(now, start, end);

            if (dayIndex > 1) position = baseDay + (dayIndex - 1);
            else position = Math.max(1, baseDay);
        } else position = Math.max(1, baseDay);

        this.dayNumber = position;
    }

    /**
     * Builds the entry from the row alone: never locked, with no map, data, category or title
     * font, with fixed download values, and closed with no visit.
     */
    public GuideItem(final Cursor cursor, Context context) {
        super(
                d_2.getInt("_id", cursor),
                d_2.getInt("ZTIDES_ZID", cursor),
                d_2.getInt("ZTIDES_ZDAYDESTINATION", cursor),
                d_2.getInt("ZTIDES_ZDAYNUMBER", cursor),
                false,
                AppHelper.toUtcDateTime(d_2.getLong("ZTIDES_ZSTARTDATE", cursor)),
                AppHelper.toUtcDateTime(d_2.getLong("ZTIDES_ZENDDATE", cursor)),
                false, cursor
        );

        this.startTime = this.endTime = null;
        this.hasMap = false;
        this.guideSku = d_2.getString("ZTIDES_ZGUIDESKU", cursor);
        this.itemGuideName = d_2.getString("ZTIDES_ZGUIDENAME", cursor);
        this.displayTitle = "ghost_city".equalsIgnoreCase(guideSku) ? AppUtils.nonNullOr(d_2.I("ZTIDES_ZNAME", cursor), "") : AppUtils.nonNullOr(d_2.getString("ZDS_ZNAME", cursor), itemGuideName);

        this.downloadStatus = 10;
        this.downloadProgress = 100;
        this.progressMax = 10;
        this.hasData = false;
        this.accentColor = ColorUtils.isAccent(color);
        final boolean dark = ColorUtils.isDark(color);
        this.isDarkTheme = dark;

        this.categoryId = -1;
        this.picture = createPicture(context, d_2.getString("ZTIDES_ZPICTUREURI", cursor));
        this.title = buildTitle(cursor);
        this.titleFont = null;
        this.subtitle = buildLabel(context) + "";
        this.hasVisit = this.isOpen = false;
        this.dayNumber = d_2.getInt("ZTIDES_ZDAYNUMBER", cursor);
    }

    /**
     * Returns a record only when isHttpUrl accepts the URI, naming it by the URL's file name under
     * the app's graphics directory; any other input yields null.
     */
    public static ItemRecord createPicture(final Context context, final String pictureUri) {
        if (AppUtils.isHttpUrl(pictureUri)) {
            return new ItemRecord(AppUtils.getFileNameFromUrl(pictureUri), pictureUri, StoragePaths.getInstance(context).graphicsDir());
        }

        return null;
    }

    /**
     * Locked items take the destination name from TripHelpers with no visit record; otherwise the
     * ghost_city rule used for displayTitle applies. Call this only after guideSku and
     * itemGuideName are set, as both constructors do.
     */
    public final String buildTitle(final Cursor cursor) {
        return locked ? TripHelpers.getDestinationName(null, itemGuideName, cursor) : "ghost_city".equalsIgnoreCase(guideSku) ? AppUtils.nonNullOr(d_2.I("ZTIDES_ZNAME", cursor), "") : AppUtils.nonNullOr(d_2.getString("ZDS_ZNAME", cursor), itemGuideName);
    }

    @Override
    public final boolean equals(final Object other) {
        // Requires the exact same class and superclass equality, then compares every display
        // field.
        if (other == null || getClass() != other.getClass() || !super.equals(other)) return false;
        final GuideItem item = (GuideItem) other;
        return hasMap == item.hasMap && hasData == item.hasData
                && accentColor == item.accentColor && isDarkTheme == item.isDarkTheme
                && isOpen == item.isOpen && categoryId == item.categoryId
                && hasVisit == item.hasVisit && dayNumber == item.dayNumber
                && Objects.equals(picture, item.picture)
                && Objects.equals(itemGuideName, item.itemGuideName)
                && Objects.equals(subtitle, item.subtitle)
                && Objects.equals(title, item.title)
                && Objects.equals(titleFont, item.titleFont)
                && Objects.equals(categoryName, item.categoryName)
                && Objects.equals(startTime, item.startTime)
                && Objects.equals(endTime, item.endTime)
                && Objects.equals(categorySymbol, item.categorySymbol);
    }

    @Override
    public final int hashCode() {
        // Mixes the same fields that equals compares, so equal items hash alike.
        return Objects.hash(super.hashCode(), picture, itemGuideName, hasMap, null, hasData, subtitle, accentColor, title, titleFont, isDarkTheme, isOpen, false, categoryId, categoryName, categorySymbol, hasVisit, dayNumber, startTime, endTime);
    }
}
