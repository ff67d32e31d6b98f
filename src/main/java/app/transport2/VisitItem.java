/*
 * Builds the display model for a visit from one cursor row. The payload's "visit" object supplies
 * the period, day number, start, end and duration. The row's two place ids are used to load an
 * optional Poi through TripDatabase, and the times are turned into formatted texts and an HTML
 * summary. Without a "visit" object the constructor stops early and leaves the place, summary and
 * all times unset. equals and hashCode use the place, times, summary and ids, but not the
 * formatted strings.
 */
package app.transport2;

import android.content.Context;
import android.database.Cursor;
import android.text.Spanned;

import app.helpers.AppHelper;
import app.helpers2.TravelUtils;
import app.guide.store.TripDatabase;
import app.poi3.Poi;
import app.time.TimeUtils;
import app.util2.AppUtils;
import com.bumptech.glide.d_2;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class VisitItem extends StopSelection {
    public final Poi place;
    public final Spanned summary;
    public final int periodTypeId;
    public final int dayNumber;
    public boolean hasDocument;
    /** The visit's questionnaire, which the row's document icon opens. */
    public int questionnaireId;
    public LocalTime startTime;
    public LocalTime endTime;
    public String startText;
    /**
     * Filled from the computed end time, or, when there is none, from the payload's end_time
     * value.
     */
    public String endText;
    public String durationText;

    public VisitItem(Cursor cursor, Context context) {
        // The superclass arguments are read straight from the row, so none of them may use this.
        super(d_2.getInt("_id", cursor), d_2.getInt("ZTIMAI_ZID", cursor), d_2.getInt("ZTI_R_ZIDM", cursor),
                d_2.getDecryptedString("ZTIMAI_ZDATA", cursor, context),
                d_2.getInt("ZTIMAI_ZDAYDESTINATION", cursor),
                d_2.getInt("ZTIMAI_ZDAYNUMBER", cursor),
                AppHelper.toUtcDateTime(d_2.getLong("ZTIMAI_ZSTARTDATE", cursor)),
                AppHelper.toUtcDateTime(d_2.getLong("ZTIMAI_ZENDDATE", cursor))
        );
        final String json = this.json;
        final var petaItem = AppUtils.parseJsonObject(json).optJSONObject("visit");
        // Without a "visit" object the final fields get placeholders of -1 or null, and
        // questionnaireId stays 0 rather than -1.
        if (petaItem == null) {
            place = null;
            summary = null;
            periodTypeId = -1;
            dayNumber = -1;
            return;
        }
        // -1 when the visit object has no questionnaire id.
        questionnaireId = petaItem.optInt("questionnaire_id", -1);
        final int poiId = d_2.getInt("ZTIMAI_ZPOIIDMTRIP", cursor);
        final int sharePoiId = d_2.getInt("ZTIMAI_ZPOIIDSHARE", cursor);
        final TripDatabase guide = TripDatabase.getInstance(context);
        Poi poi = null;
        // The place lookup runs only when at least one of the two ids is 1 or greater; ids of 0 or
        // below mean no place.
        if (poiId >= 1 || sharePoiId >= 1) {
            // try-with-resources closes the place cursor even when reading a column throws.
            try (final Cursor place = Poi.queryPoiDetails(poiId, sharePoiId, guide)) {
                if (place != null && place.moveToFirst()) {
                    final int id = d_2.getInt("_id", place);
                    // A returned row with an id below 1 is ignored and leaves poi null.
                    if (id >= 1) {
                        poi = new Poi(id);
                        poi.tripId = d_2.getInt("ZA_ZIDMTRIP", place);
                        poi.shareId = d_2.getInt("ZA_ZIDSHARE", place);
                        poi.street = d_2.getString("ZA_ZSTREET", place);
                        poi.houseNo = d_2.getString("ZA_ZHOUSE_NUMBER", place);
                        poi.phone = d_2.getString("ZA_ZPHONE", place);
                        poi.name = d_2.getString("ZA_ZNAME", place);
                        // The plain name is passed as the fallback for the translated name.
                        poi.translatedName = AppUtils.nonNullOr(d_2.getString("ZA_ZNAME_TRADUCTION", place), poi.name);
                        poi.categoryId2 = d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", place);
                        poi.subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", place);
                        poi.subjectType = d_2.getString("ZSUBJECT_ZTYPE", place);
                        // 0 is the fallback passed for the main color.
                        poi.mainColor = AppUtils.parseColorOr(0, d_2.getString("ZA_MAINCOLOR", place));
                        poi.symbol = d_2.getString("ZSYMBOL", place);
                        poi.zip = d_2.getString("ZA_ZZIP", place);
                        poi.municipality = d_2.getString("ZA_ZMUNICIPALITY", place);
                        poi.pictureName = d_2.getString("ZA_ZPICTURE", place);
                        // The translated category name wins; the base category name is used only
                        // when the translation is blank.
                        final String categoryName = d_2.getString("ZCATEGORYTRANSLATION_zname", place);
                        if (AppUtils.isBlank(categoryName)) {
                            poi.categoryName = d_2.getString("ZCATEGORY_ZNAME", place);
                        } else {
                            poi.categoryName = categoryName;
                        }
                        // The category symbol is blanked for the "Not classified" category,
                        // compared ignoring case.
                        poi.categoryName2 = "Not classified".equalsIgnoreCase(poi.categoryName) ? "" : d_2.I("ZCATEGORY_ZSYMBOL", place);
                        poi.cityId2 = d_2.getInt("ZA_ZCITY", place);
                        poi.cityAreaId = d_2.getInt("ZA_ZCITYAREA", place);
                        poi.address3 = Poi.readTextField("ZA_ZADDRESS_PATERN", place);
                        poi.localId = d_2.getString("ZA_ZIDLOCAL", place);
                        poi.areaName = d_2.getString("ZCITYAREA_ZNAME", place);
                        // Any positive stored count marks the place as having a document, which
                        // hasDocument below relies on.
                        poi.isLoaded = d_2.getInt("ZHAS_DOCUMENT", place) > 0;
                    }
                }
            } catch (final Throwable ignored) {
                // a failed read leaves the visit without a place
                poi = null;
            }
        }
        place = poi;
        hasDocument = poi != null && poi.isLoaded;
        periodTypeId = petaItem.optInt("period_type_id");
        dayNumber = petaItem.optInt("day_number");
        // optInt gives 0 for a missing duration, which skips the duration branch below.
        final int duration = petaItem.optInt("visit_duration");
        final String startTimeRaw = petaItem.optString("start_t");
        // With a positive duration and a start text, the end is the start plus the duration, so
        // "10:00" with 90 gives 11:30 and a duration text for 5400 seconds. If parseTime returns
        // null, durationText is still set but both times stay null.
        if (duration > 0 && !AppUtils.isBlank(startTimeRaw)) {
            startTime = TimeUtils.parseTime(startTimeRaw);
            if (startTime != null) {
                endTime = startTime.plusMinutes(duration);
            }
            durationText = AppUtils.formatSecondsDuration(TimeUnit.MINUTES.toSeconds(duration), context).trim();
        }
        // startText is set only when start_t is present, and stays empty if it cannot be parsed.
        if (!AppUtils.isBlank(startTimeRaw)) {
            if (startTime == null) {
                startTime = TimeUtils.parseTime(startTimeRaw);
            }
            String startText = "";
            if (!AppUtils.isBlank(startTimeRaw)) {
                final LocalTime startTime = TimeUtils.parseTime(startTimeRaw);
                if (startTime != null) {
                    startText = startTime.format(AppUtils.getTimeFormatter(context));
                }
            }
            this.startText = startText;
        }
        // The payload's end_time is used only when no duration produced an end; the end time and
        // its text then come from the parsed OffsetDateTime.
        if (endTime == null) {
            final String endTimeRaw = petaItem.optString("end_time");
            if (!AppUtils.isBlank(endTimeRaw)) {
                final OffsetDateTime endDate = AppHelper.parseOffsetDateTime(endTimeRaw);
                endTime = endDate.toLocalTime();
                endText = endDate.format(AppUtils.getTimeFormatter(context));
            }
        } else {
            endText = endTime.format(AppUtils.getTimeFormatter(context));
        }
        // These flags track whether the formatted texts exist, not whether the parsed times do.
        final boolean hasStart = !AppUtils.isBlank(startText);
        final boolean hasEnd = !AppUtils.isBlank(endText);
        // A missing or blank utc_offset means 0. The cast drops any fraction, so 5.5 gives +05:00,
        // and ZoneOffset.ofHours throws for values beyond ±18.
        final double utcOffset = petaItem.has("utc_offset") && !AppUtils.isNullOrBlank(petaItem.opt("utc_offset")) ? petaItem.optDouble("utc_offset", 0) : 0.0;
        final LocalDateTime parseTimeStart = AppHelper.parseLocalDateTime(petaItem.optString("start"));
        final LocalDateTime parseTimeEnd = AppHelper.parseLocalDateTime(petaItem.optString("end_time"));
        // The payload's start and end_time local date-times get that offset; either one is null
        // when its text does not parse.
        final OffsetDateTime[] dating = new OffsetDateTime[]{parseTimeStart == null ? null : parseTimeStart.atOffset(ZoneOffset.ofHours((int) utcOffset)), parseTimeEnd == null ? null : parseTimeEnd.atOffset(ZoneOffset.ofHours((int) utcOffset))};
        OffsetDateTime startDate = dating[0];
        OffsetDateTime endDate = dating[1];
        // When a start text exists, the start keeps its date and offset but takes its time of day
        // from start_t.
        if (hasStart && startDate != null) {
            final LocalTime timeStart = AppHelper.parseLocalTime(startTimeRaw);
            startDate = OffsetDateTime.of(startDate.toLocalDate(), timeStart, startDate.getOffset());
        }
        // A positive duration replaces any end_time from the payload with start plus duration;
        // without a start, the end stays as parsed.
        if (duration > 0) {
            if (startDate != null) {
                endDate = startDate.plusMinutes(duration);
            }
        }
        final String timeValue = TravelUtils.formatDateRange(startDate, endDate, hasStart, hasEnd, true, false, context);
        // A blank range text leaves summary null; otherwise the text is read as HTML.
        summary = !AppUtils.isBlank(timeValue) ? AppUtils.fromHtml(timeValue) : null;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null || VisitItem.class != o.getClass()) {
            return false;
        }
        final VisitItem visitItem = (VisitItem) o;
        // The formatted texts, questionnaireId and hasDocument are left out, so items that differ
        // only there compare equal. hashCode uses the same eight values.
        return itemId == visitItem.itemId && periodTypeId == visitItem.periodTypeId && dayNumber == visitItem.dayNumber && Objects.equals(summary, visitItem.summary) && Objects.equals(itemKey, visitItem.itemKey) && Objects.equals(startTime, visitItem.startTime) && Objects.equals(endTime, visitItem.endTime) && Objects.equals(place, visitItem.place);
    }

    @Override
    public int hashCode() {
        return Objects.hash(summary, itemId, periodTypeId, dayNumber, itemKey, place, startTime, endTime);
    }
}
