/*
 * Helpers for the POI screens of a trip guide. They maintain excluded-POI rows and hidden flags,
 * build POI SQL queries, and bind traveler lists and transport tags into views. They also compose
 * address and turn-by-turn text, convert between latitude/longitude and pixels on a map made of
 * 256-pixel tiles, and parse binary headers from chunked audio input and from a memory-mapped
 * file. importJsonIntegers is the main data path: it resolves guide SKUs with buildGuideIdMap,
 * clears old exclusions with resetExcludedPois, then saves new exclusion records. The projection
 * helpers all size the map through getMapSize. Everything is static; the five abstract text-view
 * hooks at the end are not used by any of the helpers here.
 */
package app.delegate;

import app.poi.ExcludedPoiRecord;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.maps.model.LatLng;
import com.velbevik.view.component.list.LinearLayoutListView;
import com.velbevik.view.component.waiting.StaticDotProgressView;
import com.velbevik.view.poi.items.pager.PoiPagerFragment;

import app.util2.AppSettings;
import util.StringUtils;
import app.util2.UserPreferences;

import extractor.ChunkInput;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import errors.MediaParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.poi3.Poi;
import app.poi3.VisitDao;

import app.dialogs3.PhotoPickerDialog;
import app.dialogs3.UserMessageDialog;

import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;

import app.concurrent.AppExecutors;
import app.concurrent.ObjectPair;
import app.running.RunningState;
import app.login.TaskCallback;
import app.tasks.SqlBuilder;
import app.action.GuideActionTask;
import app.guide.utils.GuideUtilsKt;
import app.guides.accommodation.AccommodationAdapter;
import adapters.BindableListAdapter;
import app.poi2.PoiAnalyticsTask;
import app.poi2.PoiLoadTask;
import app.poi2.ShareOrCalendarTask;
import app.transport.MultiActionClickListener;
import app.guide.poi.PoiDetailFragment;
import app.guides.NavigationHelper;
import format.MiscUtils;
import app.util3.WebUtils;
import trip.documents.ReservationDetails;
import model.InfoType;
import enums.ManeuverType;
import device.AppUtils;
import app.media.CursorQuery;
import pending.ResultLauncher;
import wav.ChunkHeader;
import common.ByteArrayReader;
import common.Logger;
import androidx.media3.datasource.DataSource;
import metadata.MetadataTable;
import time.TimeUtils;
import animation.TypedComparator;

public abstract class PoiHelper {
    /**
     * guideIds is a comma-separated list of numeric guide ids placed directly inside the SQL
     * "in(...)" clauses. Three steps run in order: unhide, re-hide, then delete the exclusion
     * rows. The flag updates must come first, because both of them select POIs through the
     * ZEXCLUDEDPOI rows that the last step removes.
     */
    public static void resetExcludedPois(String guideIds, BaseDao baseDao) {
        // Unhides active, hidden POIs listed in ZEXCLUDEDPOI for these guides, but only when their
        // category belongs to one of the guides' configured subject categories.
        baseDao.execSqlSafely(MiscUtils.concat5("update zpoi set zhidden=0 where  zhidden=1 and zpoi.zidmtrip in( select ZEXCLUDEDPOI.ZPOIID from ZEXCLUDEDPOI  where    ZEXCLUDEDPOI.ZGUIDEID in (",
                guideIds,
                ")  AND ZPOI.ZISACTIVE = 1   AND zpoi.ZHIDDEN  = 1    AND zpoi.zcategory IN (                SELECT zsubjectconfcategoryitem.ZCATEGORY                  FROM ZGUIDE                   LEFT JOIN zsubjectconfcategoryitem ON zsubjectconfcategoryitem.zsubjectconf = zguide.zsubjectconf                 WHERE ZGUIDE.ZIDMTRIP in(",
                guideIds, ")            ) ) "), null);
        // The fragments describe the opposite case: active, visible POIs with a positive zidmtrip
        // that are listed for these guides but whose category is outside the guides' configured
        // categories get zhidden=1.
        baseDao.execSqlSafely(MiscUtils.appendAndBuild(") )  and zpoi.zidmtrip>0  AND ZPOI.ZISACTIVE = 1  AND zpoi.ZHIDDEN  = 0  and zpoi.zcategory not in  (               SELECT zsubjectconfcategoryitem.ZCATEGORY                FROM ZGUIDE                     left join zsubjectconfcategoryitem on zsubjectconfcategoryitem.zsubjectconf=zguide.zsubjectconf                 WHERE ZGUIDE.ZIDMTRIP in(",
                guideIds, ") )",
                new StringBuilder("update zpoi set zhidden=1 where  zhidden=0 and zpoi.zidmtrip in( select ZEXCLUDEDPOI.ZPOIID from ZEXCLUDEDPOI  where    ZEXCLUDEDPOI.ZGUIDEID in (")
                        .append(guideIds)), null);
        // Drops every exclusion row for these guides, so a later import starts from an empty set.
        baseDao.deleteRowsWithArgs("ZEXCLUDEDPOI", " ZEXCLUDEDPOI.ZGUIDEID in(" + guideIds + ")", null);
    }

    public static void notifyGuideUpdated(int guideId, Context context) {
        // Ids of zero or below are ignored, so no analytics task is queued for a missing guide.
        if (guideId <= 0) {
            return;
        }
        AppExecutors.runNetwork(new PoiAnalyticsTask(guideId, context, 0));
    }

    /**
     * Fills the traveler section of view: it sets the title and shows at most ten rows, leaving
     * the rest to the "more" button.
     */
    public static void bindTravelers(View view, List list, TaskCallback taskCallback) {
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.travelerContainerTableLayout);
        TextView titleView = (TextView) viewGroup.findViewById(R.id.travellerTitleTV);
        // When the list is empty the container and title keep whatever visibility the layout gave
        // them. The adapter is still bound, with an empty sublist.
        if (!list.isEmpty()) {
            viewGroup.setVisibility(0);
            titleView.setVisibility(0);
            // One traveler gets the singular label; two or more get the plural.
            titleView.setText(list.size() > 1 ? view.getContext().getString(R.string.button_text_travelers) : view.getContext().getString(R.string.button_text_traveler));
        }
        LinearLayoutListView listView = (LinearLayoutListView) viewGroup.findViewById(R.id.checkInOutTravellersRV);
        // subList is a view backed by list and capped at ten, which matches the threshold in
        // bindMoreButton.
        AccommodationAdapter accommodationAdapter = new AccommodationAdapter(list.subList(0, Math.min(10, list.size())), taskCallback, 1);
        listView.setAdapter(accommodationAdapter);
        bindMoreButton(list, viewGroup, accommodationAdapter, listView);
    }

    /**
     * Shows the button only when list holds more than ten items. The click listener gets the full
     * list, so it can feed the remaining items into the adapter.
     */
    public static void bindMoreButton(List list, View view, BindableListAdapter bindableListAdapter, LinearLayoutListView linearLayoutListView) {
        TextView moreButton = (TextView) view.findViewById(R.id.moreItemBtn);
        StaticDotProgressView progressView = (StaticDotProgressView) view.findViewById(R.id.moreLoadingViewProgress);
        if (list.size() > 10) {
            // The label is lowercased before being wrapped as underlined HTML. Visibility 0 is
            // View.VISIBLE and 8 is View.GONE.
            moreButton.setText(StringUtils.fromHtml(WebUtils.underline(view.getContext().getString(R.string.View_more).toLowerCase())));
            moreButton.setVisibility(0);
            moreButton.setOnClickListener(new MultiActionClickListener(progressView, moreButton, bindableListAdapter, list, linearLayoutListView, 1));
            return;
        }
        // With ten or fewer items nothing is left to load, so the progress dots are hidden and the
        // button is removed from layout.
        progressView.hideProgress();
        moreButton.setVisibility(8);
    }

    /**
     * Walks chunk headers until one has the requested id and returns that header. Each
     * non-matching chunk is skipped whole: its 8 header bytes plus its payload.
     */
    public static ChunkHeader findWavChunk(int chunkId, ChunkInput input, ByteArrayReader scratch) throws MediaParseException {
        ChunkHeader header = ChunkHeader.peek(input, scratch);
        int currentId;
        while (true) {
            currentId = header.id;
            if (currentId == chunkId) {
                return header;
            }
            MiscUtils.withPrefix(currentId, "Ignoring unknown WAV chunk: ");
            long size = header.size;
            // Header plus payload, padded to an even length
            long bytesToSkip = 8L + size;
            // Odd-sized payloads carry one pad byte. For example, size 5 skips 8 + 5 + 1 = 14
            // bytes, while size 6 skips 14 as well.
            if (size % 2L != 0L) {
                bytesToSkip = 9L + size;
            }
            // skipFully takes an int, so any skip above Integer.MAX_VALUE ends the loop and raises
            // the parse error below instead of truncating the length.
            if (bytesToSkip > 2147483647L) {
                break;
            }
            input.skipFully((int) bytesToSkip);
            header = ChunkHeader.peek(input, scratch);
        }
        throw MediaParseException.ofMessage("Chunk is too large (~2GB+) to skip; id: " + currentId);
    }

    /**
     * A null input becomes "". For example, "+44 (20) 7946-0000" becomes "442079460000". Only
     * spaces, plus signs, hyphens and parentheses are removed; other characters pass through.
     */
    public static String normalizePhoneNumber(String phone) {
        return StringUtils.nonNullOr(phone, "").replace(" ", "").replace("+", "").replace("-", "").replace(")", "").replace("(", "");
    }

    /**
     * Appends one block per reservation to prefix, then appends the POI's tripId and a final
     * separator. With an empty list the result is just prefix, tripId and separator.
     */
    public static String buildAddressText(Poi poi, ArrayList reservations, String prefix, String separator, Context context) {
        Iterator it = reservations.iterator();
        String text = prefix;
        while (it.hasNext()) {
            ReservationDetails reservationDetails = (ReservationDetails) it.next();
            String title = reservationDetails.title;
            String subtitle = reservationDetails.subtitle;
            String reservationCode = reservationDetails.reservationCode;
            String roomType = reservationDetails.roomType;
            String guestName = reservationDetails.guestName;
            String contactEmail = reservationDetails.contactEmail;
            String phone = reservationDetails.phone;
            String address = reservationDetails.address;
            String notes = reservationDetails.benefits;
            String cancellationConditions = reservationDetails.cancellationConditions;
            String line = SqlBuilder.concat(text, title);
            // The phone, when present, follows the title after a comma. The localized "to" word
            // comes next, and the subtitle is joined after a space.
            String entry = com.google.android.gms.internal.firebase_auth_api.a_2.o(StringUtils.isBlank(phone)
                    ? MiscUtils.newBuilderPair(line, " ").append(context.getString(R.string.to)).toString()
                    : line + ", " + phone + " " + context.getString(R.string.to), " ", subtitle);
            // Each optional field is added only when non-blank. Reservation code and room type get
            // their localized label, each followed by a separator.
            if (!StringUtils.isBlank(address)) {
                entry = com.google.android.gms.internal.firebase_auth_api.a_2.o(entry, ", ", address);
            }
            if (!StringUtils.isBlank(reservationCode)) {
                entry = MiscUtils.newBuilderPair(entry, separator).append(context.getString(R.string.Reservation___tow_points_)).append(separator)
                        .append(reservationCode).append(separator).toString();
            }
            if (!StringUtils.isBlank(roomType)) {
                entry = MiscUtils.newBuilderPair(entry, separator).append(context.getString(R.string.Room_type_tow_points_)).append(separator)
                        .append(roomType).append(separator).toString();
            }
            // Guest name, benefits and cancellation conditions are each preceded by two
            // separators, which leaves a blank line between them when separator is a newline.
            if (!StringUtils.isBlank(guestName)) {
                entry = entry + separator + separator + guestName + separator;
            }
            if (!StringUtils.isBlank(contactEmail)) {
                entry = MiscUtils.concat4(entry, separator, contactEmail, separator);
            }
            if (!StringUtils.isBlank(notes)) {
                entry = entry + separator + separator + notes + separator;
            }
            if (!StringUtils.isBlank(cancellationConditions)) {
                entry = entry + separator + separator + cancellationConditions + separator;
            }
            // The finished block plus a separator becomes the prefix for the next reservation, so
            // blocks follow one another in list order.
            text = SqlBuilder.concat(entry, separator);
        }
        return SqlBuilder.appendTwo(MiscUtils.newBuilderOf(text), poi.tripId, separator);
    }

    /**
     * Expects an object that maps each guide SKU to an array of POI ids. Any exception, including
     * a bad value or an unmatched SKU, is swallowed and ends the import at that point.
     */
    public static void importJsonIntegers(JSONObject jsonObject, RunningState runningState, BaseDao baseDao) {
        if (jsonObject != null) {
            try {
                Iterator<String> keys = jsonObject.keys();
                // An empty object does nothing, so existing exclusions survive.
                if (keys.hasNext()) {
                    // buildGuideIdMap reads its own iterator, so the loop below still sees every key.
                    ObjectPair guideIdMap = buildGuideIdMap(jsonObject.keys(), runningState, baseDao);
                    // Old exclusions for the guides found are reset and deleted before any new
                    // record is written.
                    resetExcludedPois((String) guideIdMap.first, baseDao);
                    GuideDataStore guideDataStore = GuideDataStore.getInstance(baseDao.appContext);
                    // runningState is checked before each key and each array element, so a stop
                    // request ends the loops early. flushPending still runs afterwards.
                    while (keys.hasNext() && runningState.isRunning()) {
                        String key = keys.next();
                        if (StringUtils.isBlank(key)) {
                            continue;
                        }
                        JSONArray poiIds = jsonObject.optJSONArray(key);
                        // A key with no matching guide returns null here, and the unboxing throws.
                        // The outer catch then ends the whole import without reaching
                        // flushPending.
                        int guideId = (Integer) ((HashMap) guideIdMap.second).get(key);
                        for (int index = 0; poiIds != null && index < poiIds.length() && runningState.isRunning(); index++) {
                            ExcludedPoiRecord excludedPoiRecord = new ExcludedPoiRecord();
                            excludedPoiRecord.guideId = guideId;
                            Object value = poiIds.get(index);
                            int poiId;
                            // Numbers are truncated with intValue and other values are parsed as
                            // text. For example, 12.9 gives 12 and "15" gives 15, while "abc"
                            // throws the JSONException.
                            if (value instanceof Number) {
                                poiId = ((Number) value).intValue();
                            } else {
                                try {
                                    poiId = Integer.parseInt(value.toString());
                                } catch (Exception e) {
                                    throw new JSONException("JSONArray[" + index + "] is not a int (" + value + ").", e);
                                }
                            }
                            excludedPoiRecord.poiId = poiId;
                            guideDataStore.saveItemSafely(excludedPoiRecord, false);
                        }
                    }
                    // Runs once after all saves, which were queued through saveItemSafely with
                    // false.
                    guideDataStore.flushPending();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Rebuilds the tag row from scratch. When hidden is true or tags is blank, the layout is set
     * to GONE.
     */
    public static void bindTransportTags(FlexboxLayout flexboxLayout, String tags, boolean hidden) {
        // Old tag views are removed first, so binding the same layout again does not duplicate
        // tags.
        if (flexboxLayout.getChildCount() > 0) {
            flexboxLayout.removeAllViews();
        }
        if (hidden) {
            flexboxLayout.setVisibility(8);
            return;
        }
        if (StringUtils.isBlank(tags)) {
            flexboxLayout.setVisibility(8);
            return;
        }
        // Tags are split on the literal "---###---" and sorted in natural String order, which is
        // case-sensitive. Sorting works because Arrays.asList is backed by the split array.
        List<String> asList = Arrays.asList(tags.split("---###---"));
        Collections.sort(asList);
        for (String tag : asList) {
            if (!StringUtils.isBlank(tag)) {
                TextView textView = (TextView) GuideUtilsKt.inflateLayoutInto(flexboxLayout, R.layout.trip_transport_tag_child_row);
                textView.setText(tag);
                flexboxLayout.addView(textView);
            }
        }
        // When every piece was blank, no child is added and visibility is left as it was.
        if (flexboxLayout.getChildCount() > 0) {
            flexboxLayout.setVisibility(0);
        }
    }

    /**
     * Checks the first chunk header id against two accepted values, then checks the next four
     * bytes as the form type. The input is only peeked, never advanced.
     */
    public static boolean isRiffFormat(ChunkInput input) {
        ByteArrayReader scratch = new ByteArrayReader(8);
        int chunkId = ChunkHeader.peek(input, scratch).id;
        if (chunkId != 1380533830 && chunkId != 1380333108) {
            return false;
        }
        // Reuses the 8-byte scratch array for the four form-type bytes and resets its position so
        // readInt starts at the beginning.
        input.peek(0, 4, scratch.data);
        scratch.setPosition(0);
        int formType = scratch.readInt();
        if (formType != 1463899717) {
            Logger.warn("Unsupported form type: " + formType);
            return false;
        }
        return true;
    }

    /**
     * Requires strictly increasing values: minimum < medium < maximum. For example, 1, 1, 3 fails
     * the first check, and 1, 3, 3 fails the second.
     */
    public static void checkZoomLevels(float minimumZoom, float mediumZoom, float maximumZoom) {
        if (minimumZoom >= mediumZoom) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
        }
        if (mediumZoom >= maximumZoom) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value");
        }
    }

    /**
     * A null source is ignored, and an IOException from close is discarded, so callers can use
     * this in cleanup paths.
     */
    public static void closeQuietly(DataSource dataSource) {
        if (dataSource != null) {
            try {
                dataSource.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Moves a point by a distance in meters along a heading in degrees
    public static LatLng offsetLatLng(LatLng latLng, double distance, double heading) {
        // Dividing the meters by the radius constant gives an angular distance in radians on a
        // sphere. For example, about 111,195 m with heading 0 from (0, 0) gives roughly (1, 0).
        double angularDistance = distance / 6.371009E06;
        double headingRadians = Math.toRadians(heading);
        double latitudeRadians = Math.toRadians(latLng.latitude);
        double longitudeRadians = Math.toRadians(latLng.longitude);
        double cos = Math.cos(angularDistance);
        double sin = Math.sin(angularDistance);
        double sinLatitude = Math.sin(latitudeRadians);
        double sinCosLatitude = sin * Math.cos(latitudeRadians);
        // This is the sine of the destination latitude from the spherical law of cosines. Heading
        // 0 points north and 90 points east.
        double sinNewLatitude = Math.cos(headingRadians) * sinCosLatitude + cos * sinLatitude;
        // atan2 gives the longitude change with the correct sign on every side of the start point.
        // The result is added to the start longitude without wrapping it into a range.
        double deltaLongitude = Math.atan2(Math.sin(headingRadians) * sinCosLatitude, cos - sinLatitude * sinNewLatitude);
        return new LatLng(Math.toDegrees(Math.asin(sinNewLatitude)), Math.toDegrees(longitudeRadians + deltaLongitude));
    }

    /**
     * Chooses a localized instruction for the maneuver. Most turn types fall back to the
     * street-free string when street is blank. A null or unlisted type returns "".
     */
    public static String getManeuverText(ManeuverType maneuverType, String street, Context context) {
        if (maneuverType == ManeuverType.HEAD) {
            // HEAD has no street-free string of its own, so it formats the same text with an empty
            // argument.
            return StringUtils.isBlank(street) ? context.getString(R.string.Head_STRING, "") : context.getString(R.string.Head_STRING, street);
        }
        if (maneuverType == ManeuverType.CONTINUE) {
            return StringUtils.isBlank(street) ? context.getString(R.string.Continue) : context.getString(R.string.Continue_onto_STRING, street);
        }
        if (maneuverType == ManeuverType.RIGHT) {
            String direction = context.getString(R.string.Right);
            return StringUtils.isBlank(street) ? context.getString(R.string.Turn_STRING, direction) : context.getString(R.string.Turn_STRING_at_STRING, direction, street);
        }
        if (maneuverType == ManeuverType.LEFT) {
            String direction = context.getString(R.string.Left);
            if (StringUtils.isBlank(street)) {
                return context.getString(R.string.Turn_STRING, direction);
            }
            // Only LEFT also treats a street of exactly "\n" as missing.
            if (street.equals("\n")) {
                return context.getString(R.string.Turn_STRING, direction);
            }
            return context.getString(R.string.Turn_STRING_at_STRING, direction, street);
        }
        if (maneuverType == ManeuverType.SLIGHT_LEFT) {
            String direction = context.getString(R.string.Left);
            return StringUtils.isBlank(street) ? context.getString(R.string.Slight_STRING, direction) : context.getString(R.string.Slight_STRING_at_STRING, direction, street);
        }
        if (maneuverType == ManeuverType.SLIGHT_RIGHT) {
            String direction = context.getString(R.string.Right);
            return StringUtils.isBlank(street) ? context.getString(R.string.Slight_STRING, direction) : context.getString(R.string.Slight_STRING_at_STRING, direction, street);
        }
        if (maneuverType == ManeuverType.ENTER) {
            // The metro and transit variants substitute "" only for null, so a blank street is
            // passed into the format as it is.
            return context.getString(R.string.Enter_Metro_at_Station_STRING, StringUtils.nonNullOr(street, ""));
        }
        if (maneuverType == ManeuverType.EXIT) {
            return context.getString(R.string.Stop_and_Exit_Metro_at_Station_STRING, StringUtils.nonNullOr(street, ""));
        }
        if (maneuverType == ManeuverType.STOP) {
            return context.getString(R.string.Stop_at_Station_STRING, StringUtils.nonNullOr(street, ""));
        }
        if (maneuverType == ManeuverType.TAKEMETRO) {
            return context.getString(R.string.Take_line_STRING, StringUtils.nonNullOr(street, ""));
        }
        return maneuverType == ManeuverType.TRANSIT ? context.getString(R.string.Transit_to_Station_STRING, StringUtils.nonNullOr(street, "")) : "";
    }

    /**
     * Only the "ac_date" and "trip_dates" sort keys, compared case-insensitively, take the date
     * path. Every other key delegates to the location query, with distance sorting enabled only
     * for "distance".
     */
    public static Cursor queryPoisByDate(String sortKey, OffsetDateTime start, OffsetDateTime end, String query, boolean openDayOnly, TripDatabase tripDatabase) {
        if (!"ac_date".equalsIgnoreCase(sortKey) && !"trip_dates".equalsIgnoreCase(sortKey)) {
            return Poi.queryPoisByLocation(query, sortKey, "distance".equalsIgnoreCase(sortKey), Poi.findAccommodation(tripDatabase), tripDatabase);
        }
        ArrayList pois = new ArrayList();
        // A missing start or end date, or no accommodation, leaves the list empty, so an empty
        // cursor with the POI row columns is returned.
        if (start != null && end != null) {
            Poi accommodation = Poi.findAccommodation(tripDatabase);
            if (accommodation != null) {
                try (Cursor cursor = Poi.queryPoisByLocation(query, sortKey, false, accommodation, tripDatabase)) {
                    boolean newUser = AppSettings.getInstance(tripDatabase.appContext).isNewUser;
                    double days = TimeUtils.daysBetween(start, end);
                    while (cursor != null && cursor.moveToNext()) {
                        Poi poi = Poi.fromCursorWithOpenDay(days, start, end, newUser, cursor, openDayOnly, tripDatabase);
                        // Rows whose open-day computation leaves updatedAt null are dropped.
                        if (poi.updatedAt != null) {
                            pois.add(poi);
                        }
                    }
                    // An exception here is swallowed. Whatever POIs were collected up to that
                    // point are still copied out, possibly unsorted.
                    pois.sort(new TypedComparator(5));
                } catch (Exception ignored) {
                }
            }
        }
        // The sorted POIs are copied into an in-memory cursor, so the database cursor can close
        // before the caller reads the results.
        MatrixCursor resultCursor = com.bumptech.glide.e_2.newPoiRowsCursor();
        Iterator it = pois.iterator();
        while (it.hasNext()) {
            resultCursor.addRow(((Poi) it.next()).toRowValues());
        }
        return resultCursor;
    }

    /**
     * Returns a single-POI cursor with a translated name, share id and the current user's review.
     * It is empty when poiPk does not exist or the POI is not reviewable.
     */
    public static Cursor queryPoiDetails(int poiPk, TripDatabase tripDatabase) {
        // The translated name wins, and coalesce falls back to the POI's own name when no
        // translation row joins.
        StringBuilder sql = new StringBuilder("select coalesce(POITRANSLATION.zname,zpoi.zname) as ZA_ZNAME_TRADUCTION,");
        sql.append("zpoi.zidshare as ZA_ZIDSHARE,");
        sql.append("ZUserReview.zrating as ZA_ZRATING,");
        sql.append("ZUserReview.ztext as ZA_USER_REVIEW ,");
        sql.append("ZUSERREVIEW.ZUSERID as ZR_ZIDSHARE from zpoi  left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1 ");
        // The review join refers to ZTI_TRIPROLE_RELATION, so it must come after the trip-role
        // join above.
        sql.append(userReviewJoinClause(tripDatabase.appContext));
        sql.append(BaseDao.poiCityJoin());
        // When some language row is flagged as the user language, that language is used; otherwise
        // the guide's default language is used. Translations can match on either the id or the
        // share id.
        sql.append(" left join zguide on  city.zguide=zguide.zidmtrip  left join ZLANGUAGECONFITEM on ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF  and ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1  left join ZLANGUAGE LANGUAGEDEFAULT on LANGUAGEDEFAULT.ZIDMTRIP=ZLANGUAGECONFITEM.ZLANGUAGE  left join ZLANGUAGE LANGUAGE on case  when  (select ZUSERLANGUAGE  from zlanguage  where ZUSERLANGUAGE=1  limit 1)==1 then LANGUAGE.ZUSERLANGUAGE =1  else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP  end  left join ZTRANSLATION POITRANSLATION on POITRANSLATION.zlanguage=LANGUAGE.ZCODE and POITRANSLATION.ZMODELTYPE='poi' and (ZPOI.ZIDMTRIP = POITRANSLATION.ZMODELID or ZPOI.ZIDshare = POITRANSLATION.ZMODELIDshare)  where  ZPOI.Z_PK=");
        sql.append(poiPk);
        sql.append(" and ZPOI.zreviewable=1 ");
        return tripDatabase.rawQuery2(sql.toString(), null);
    }

    // Maps each guide SKU to its id and collects the ids as a comma separated list
    public static ObjectPair buildGuideIdMap(Iterator iterator, RunningState runningState, BaseDao baseDao) {
        String guideIds = "";
        String skus = "";
        while (iterator.hasNext() && runningState.isRunning()) {
            // Single quotes are doubled inside each literal. For example, the keys A and O'B
            // become 'A','O''B'.
            skus = SqlBuilder.appendTwo(MiscUtils.newBuilderPair(skus, "'"), ((String) iterator.next()).replace("'", "''"), "'");
            if (iterator.hasNext()) {
                skus = SqlBuilder.concat(skus, ",");
            }
        }
        HashMap hashMap = new HashMap();
        try {
            Cursor cursor = null;
            // With no SKUs the query is skipped; the null cursor skips the loop and the result is
            // an empty string and an empty map.
            if (!StringUtils.isBlank(skus)) {
                cursor = baseDao.rawQuery2("select  zguide.zidmtrip as _ID, zguide.zsku as ZGUIDE_zsku from zguide where zsku in("
                        + skus + ")", null);
            }
            try (Cursor rows = cursor) {
                while (rows != null && rows.moveToNext() && runningState.isRunning()) {
                    int guideId = com.bumptech.glide.d_2.getInt("_ID", rows);
                    hashMap.put(com.bumptech.glide.d_2.getString("ZGUIDE_zsku", rows), guideId);
                    guideIds = guideIds + guideId;
                    // Commas go between rows. For example, rows (7, A) and (9, B) yield "7,9" and
                    // {A=7, B=9}.
                    if (!rows.isLast()) {
                        guideIds = guideIds + ",";
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return new ObjectPair(guideIds, hashMap);
    }

    /**
     * Limits reviews to the current user's share id and to the same voyage and POI identifiers. It
     * expects ZTI_TRIPROLE_RELATION and ZPOI to be in scope.
     */
    public static String userReviewJoinClause(Context context) {
        return " left join ZUSERREVIEW on ZTI_TRIPROLE_RELATION.ZVOYAGEID=ZUSERREVIEW.zvoyageid  and ZUSERREVIEW.ZUSERID="
                + UserPreferences.getShareId(context)
                + " and ZUSERREVIEW.ZPOIIDSHARE=ZPOI.ZIDSHARE and ZUSERREVIEW.ZPOI=ZPOI.ZIDMTRIP  and ZUSERREVIEW.ZPOIIDLOCAL=ZPOI.ZIDLOCAL ";
    }

    // Map width in pixels at the given zoom level
    public static long getMapSize(byte zoomLevel) {
        // The map is square, with 256 pixels per tile side, doubling at each zoom level. For
        // example, zoom 0 gives 256 and zoom 3 gives 2048.
        if (zoomLevel < 0) {
            throw new IllegalArgumentException(SqlBuilder.prefixed(zoomLevel, "zoom level must not be negative: "));
        }
        return 256L << zoomLevel;
    }

    /**
     * The header is the translated name plus a separator, followed by the POI's accommodation
     * reservations loaded from the trip database.
     */
    public static String buildAddressFor(Poi poi, String separator, Context context) {
        String header = SqlBuilder.appendTwo(new StringBuilder(""), poi.translatedName, separator);
        return buildAddressText(poi, VisitDao.loadAccommodationItems(poi, false, false, TripDatabase.getInstance(context)), header, separator, context);
    }

    /**
     * Folds the high 32 bits into the low ones with XOR. For example, 1L << 32 hashes to 1.
     */
    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }

    public static double latitudeToPixelY(double latitude, byte zoomLevel) {
        long mapSize = getMapSize(zoomLevel);
        double sin = Math.sin(latitude * 0.017453292519943295);
        // Mercator projection: 0.0174533 is π/180 and 12.566 is 4π. For example, latitude 0 gives
        // relativeY 0.5, which is 128 at zoom 0.
        double relativeY = 0.5 - Math.log((sin + 1.0) / (1.0 - sin)) / 12.566370614359172;
        double size = mapSize;
        // The result is clamped to [0, size]. Latitude 90 drives the log to infinity and clamps to
        // 0.
        return Math.min(Math.max(0.0, relativeY * size), size);
    }

    public static double longitudeToPixelX(double longitude, byte zoomLevel) {
        // Linear in longitude and unclamped. For example, -180 maps to 0, 0 to half the map, and
        // 180 to the full size.
        return (longitude + 180.0) / 360.0 * getMapSize(zoomLevel);
    }

    /**
     * first must be the same length as second or exactly one longer. For example, "ace" and "bd"
     * give "abcde".
     */
    public static String interleave(String first, String second) {
        int lengthDifference = first.length() - second.length();
        if (lengthDifference < 0 || lengthDifference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder builder = new StringBuilder(first.length() + second.length());
        int index = 0;
        while (index < first.length()) {
            builder.append(first.charAt(index));
            if (second.length() > index) {
                builder.append(second.charAt(index));
            }
            index++;
        }
        return builder.toString();
    }

    /**
     * Acts only for request code 84, a non-null poi and an available fragment. itemId is the
     * string resource of the chosen entry, and unknown ids do nothing.
     */
    public static void handleMenuClick(int itemId, int requestCode, Poi poi, ResultLauncher resultLauncher, PoiDetailFragment poiDetailFragment) {
        if (GuideUtilsKt.isFragmentUnavailable(poiDetailFragment) || poi == null || requestCode != 84) {
            return;
        }
        if (itemId == R.string.Suggest_a_picture) {
            // The storage check runs first. When a camera exists, a dialog offers the choice;
            // otherwise the gallery picker is launched directly.
            if (!StringUtils.checkStorageSpace(poiDetailFragment)) {
                return;
            }
            if (AppUtils.hasCamera(poiDetailFragment.getContext())) {
                PhotoPickerDialog.showPhotoPicker(false, poiDetailFragment.getChildFragmentManager());
                return;
            }
            CursorQuery.launchPicker(resultLauncher);
            return;
        }
        if (itemId == R.string.Description) {
            UserMessageDialog.showMessageDialog(R.string.Description, poiDetailFragment.getString(R.string.Description), "", poi.tripId, poiDetailFragment.getChildFragmentManager());
            return;
        }
        if (itemId == R.string.Location_on_Map) {
            // Map and closed-POI reports go through reportProblem with a fixed problem text, and
            // description and other reports open a message dialog. Contact, hours, prices and
            // transport each open a share with their own InfoType.
            reportProblem(R.string.Location_on_Map, poi.tripId, poiDetailFragment, "location problem");
            return;
        }
        if (itemId == R.string.Address___Contact) {
            NavigationHelper.shareItem(poiDetailFragment.getString(R.string.Address___Contact), poi.getAddress(), InfoType.CONTACT_INFOS, poi.tripId, poiDetailFragment.getChildFragmentManager());
            return;
        }
        if (itemId == R.string.Opening_Hours) {
            String title = poiDetailFragment.getString(R.string.Opening_Hours);
            TripDatabase tripDatabase = poiDetailFragment.getDateHelper();
            NavigationHelper.shareItem(title, poi.buildDescription(poiDetailFragment.getContext(), tripDatabase), InfoType.OPENING_HOURS, poi.tripId, poiDetailFragment.getChildFragmentManager());
            return;
        }
        if (itemId == R.string.Prices) {
            String title = poiDetailFragment.getString(R.string.Prices);
            TripDatabase tripDatabase = poiDetailFragment.getDateHelper();
            NavigationHelper.shareItem(title, poi.getPriceDescription(poiDetailFragment.getContext(), tripDatabase), InfoType.PRICING_INFOS, poi.tripId, poiDetailFragment.getChildFragmentManager());
            return;
        }
        if (itemId == R.string.Transport) {
            NavigationHelper.shareItem(poiDetailFragment.getString(R.string.Transport), poi.audioUrl, InfoType.TRANSPORT_INFOS, poi.tripId, poiDetailFragment.getChildFragmentManager());
        } else if (itemId == R.string.Closed) {
            reportProblem(R.string.Closed, poi.tripId, poiDetailFragment, "poi closed");
        } else if (itemId == R.string.Others) {
            UserMessageDialog.showMessageDialog(R.string.Others, poiDetailFragment.getString(R.string.Others), "", poi.tripId, poiDetailFragment.getChildFragmentManager());
        }
    }

    /**
     * Queues a task on the disk executor only while the activity is available. Action 0 loads the
     * POI. Actions 1 and 2 use the two ShareOrCalendarTask constructors, whose argument order
     * differs. Other values do nothing.
     */
    public static void launchPoiAction(int poiId, int guideId, int action, PoiPagerFragment poiPagerFragment, FragmentActivity fragmentActivity) {
        if (GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity)) {
            return;
        }
        if (action == 0) {
            AppExecutors.runDisk(new PoiLoadTask(fragmentActivity, poiId, guideId, 0));
        } else if (action == 1) {
            AppExecutors.runDisk(new ShareOrCalendarTask(poiId, fragmentActivity, poiPagerFragment));
        } else if (action == 2) {
            AppExecutors.runDisk(new ShareOrCalendarTask(fragmentActivity, poiId, poiPagerFragment));
        }
    }

    public static void reportProblem(int titleRes, int poiId, androidx.fragment.app.Fragment fragment, String problem) {
        // The task is not queued when the host is finishing, has no context, or the problem text
        // is blank.
        if (GuideUtilsKt.isHostFinishing(fragment)) {
            return;
        }
        Context hostContext = GuideUtilsKt.getHostContext(fragment);
        if (hostContext != null) {
            if (StringUtils.isBlank(problem)) {
                return;
            }
            AppExecutors.runDisk(new GuideActionTask(hostContext, titleRes, poiId, problem, fragment));
        }
    }

    /**
     * Input outside [0, size] is shifted by one map width before the linear inverse. For example,
     * at zoom 0, pixelX -64 becomes 192, which gives longitude 90.
     */
    public static double pixelXToLongitude(double pixelX, byte zoomLevel) {
        long mapSize = getMapSize(zoomLevel);
        if (pixelX < 0.0) {
            pixelX += (double) mapSize;
        } else {
            double size = mapSize;
            if (pixelX > size) {
                pixelX -= size;
            }
        }
        return (pixelX / mapSize - 0.5) * 360.0;
    }

    public static long pixelToTileX(double pixelX, byte zoomLevel) {
        // Pixel to tile index, clamped to the last tile at that zoom. For example, at zoom 2, 600
        // gives tile 2 and 2000 clamps to 3.
        return (long) Math.min(Math.max(pixelX / 256.0, 0.0), Math.pow(2.0, zoomLevel) - 1.0);
    }

    public static double pixelYToLatitude(double pixelY, byte zoomLevel) {
        long mapSize = getMapSize(zoomLevel);
        // Unlike the X inverse, values outside [0, size] throw instead of wrapping.
        if (!(pixelY < 0.0)) {
            double size = mapSize;
            if (!(pixelY > size)) {
                // Inverse Mercator. pixelY equal to size/2 gives exp(0) = 1 and atan(1) = π/4, so
                // latitude 0. The top edge gives about 85.05.
                return 90.0 - Math.atan(Math.exp(-(0.5 - pixelY / size) * 6.283185307179586)) * 360.0 / 3.141592653589793;
            }
        }
        throw new IllegalArgumentException("invalid pixelY coordinate at zoom level " + (int) zoomLevel + ": " + pixelY);
    }

    public static long pixelToTileY(double pixelY, byte zoomLevel) {
        // Same clamping as the X version, for the row index.
        return (long) Math.min(Math.max(pixelY / 256.0, 0.0), Math.pow(2.0, zoomLevel) - 1.0);
    }

    // Locates the metadata table in the mapped file and reads its root entry
    public static MetadataTable readMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        // Works on a duplicate, so the caller's buffer position and byte order stay unchanged. The
        // returned table keeps this duplicate.
        ByteBuffer buffer = mappedByteBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(buffer.position() + 4);
        // The big-endian header skips 4 bytes, reads an unsigned 16-bit table count, then skips 6
        // more bytes. More than 100 tables is rejected before the directory is read.
        int tableCount = buffer.getShort() & 0xffff;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        ((Buffer) buffer).position(buffer.position() + 6);
        int entryIndex = 0;
        int tableIndex = 0;
        long metadataOffset;
        while (true) {
            if (tableIndex >= tableCount) {
                metadataOffset = -1L;
                break;
            }
            // Each directory record is 16 bytes: tag, 4 skipped bytes, unsigned 32-bit offset, 4
            // skipped bytes. A scan that finds no matching tag leaves offset -1.
            int tableTag = buffer.getInt();
            ((Buffer) buffer).position(buffer.position() + 4);
            metadataOffset = buffer.getInt() & 0xffffffffL;
            ((Buffer) buffer).position(buffer.position() + 4);
            if (1835365473 == tableTag) {
                break;
            }
            tableIndex++;
        }
        if (metadataOffset != -1L) {
            // Moves to the metadata table's absolute offset, then skips its first 12 bytes to
            // reach the entry count.
            int skip = (int) (metadataOffset - buffer.position());
            ((Buffer) buffer).position(buffer.position() + skip);
            ((Buffer) buffer).position(buffer.position() + 12);
            long entryCount = buffer.getInt() & 0xffffffffL;
            while (entryIndex < entryCount) {
                // Each entry is 12 bytes: tag, offset relative to the metadata table, and an
                // ignored value. The first entry with either accepted tag is used.
                int entryTag = buffer.getInt();
                long dataOffset = buffer.getInt() & 0xffffffffL;
                buffer.getInt();
                if (1164798569 != entryTag && 1701669481 != entryTag) {
                    entryIndex++;
                    continue;
                }
                ((Buffer) buffer).position((int) (dataOffset + metadataOffset));
                MetadataTable metadataTable = new MetadataTable();
                // The entry data is little-endian. The root offset is read without advancing and
                // is added to the current position to find the table.
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                int rootOffset = buffer.getInt(buffer.position());
                int tablePosition = buffer.position() + rootOffset;
                metadataTable.buffer = buffer;
                metadataTable.tablePosition = tablePosition;
                // The vtable sits before the table by the signed distance stored at the table
                // start, and its first short holds its size.
                int vtablePosition = metadataTable.vtablePosition = tablePosition - buffer.getInt(tablePosition);
                metadataTable.vtableSize = ((ByteBuffer) metadataTable.buffer).getShort(vtablePosition);
                return metadataTable;
            }
        }
        // Reached when no table or no entry matches.
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Five abstract text-view style hooks that subclasses implement.
     */
    public abstract InputFilter[] applyInputFilters(InputFilter[] inputFilters);

    public abstract boolean isActive();

    public abstract void setClickable(boolean clickable);

    public abstract void setSelectable(boolean selectable);

    public abstract TransformationMethod setTransformationMethod(TransformationMethod transformationMethod);
}
