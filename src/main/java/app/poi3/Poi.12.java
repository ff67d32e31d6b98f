package app.poi3;

import android.content.Context;
import android.os.Parcelable;
import android.text.Spanned;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ui.list.Identifiable;
import dates.DateUtils;
import geo.GeoPoint;
import app.poi.PictureRecord;
import org.json.JSONException;
import org.json.JSONObject;
import schedule.CompareResult;
import schedule.DayRangeType;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.util2.AppUtils;
import app.util2.GeoUtils;

import java.time.DayOfWeek;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public class Poi extends GeoPoint implements Parcelable, Identifiable {
    public int sortRank;
    public int linkedId;
    public String linkedName;
    public int linkedType;
    public OffsetDateTime updatedAt;
    public final HashMap<OffsetDateTime, Boolean> openCache = new HashMap<>();
    public float rating = 1.0F;
    public boolean isSelected;
    public int numberOfVotes;
    public int priceRange;
    public int selectedIndex;
    public int lastIndex;
    public boolean isOpenNow;
    public boolean hasTourPass;
    public boolean hasBookingInfo;
    public int tripId;
    public int shareId;
    public String address2;
    public String bookingUrl;
    public String cachedDescription;
    public ArrayList<OperationHours> entries;
    public ArrayList closingRules;
    public int primaryKey;
    public String name;
    public String subjectType;
    public String pictureName;
    public String categoryName;
    public String symbol;
    public int subjectId;
    public int mainColor;
    public int categoryId;
    public int creatorId;
    public String creatorType;
    public boolean active;
    public double averageRating;
    public double endLongitude;
    public int chainCode1;
    public String chainCode2;
    public String address4;
    public String cityName;
    public String countryName;
    public String categoryName2;
    public String regionName;
    public String localizedName;
    public String localizedDescription;
    public String cuisine;
    public String phone;
    public String address3;
    public String homepage;
    public boolean favorite;
    public String zip;
    public String municipality;
    public String email;
    public double distanceKm;
    public String distanceText;
    public boolean usedInTrip;
    public String descriptionHtml;
    public Spanned formattedDescription;
    public String facebookUrl;
    public String street;
    public String houseNo;
    public double duration;
    public int categoryId2;
    public long createdAt;
    public int duration2;
    public boolean isPaid;
    public boolean isPrivate;
    public String localId;
    public boolean deleted;
    public boolean isActive;
    public String cityAreaName;
    public boolean alreadySuggested;
    public boolean manuallyDeleted;
    public String sourceUrl;
    public int cityId2;
    public int priority2;
    public boolean featured;
    public boolean hasReviews;
    public int pictureId;
    public String translatedName;
    public boolean hasReview;
    public String sourceUrl2;
    public boolean hasValidPeriod;
    public String areaName;
    public int orderIndex;
    public String cityName2;
    public String code;
    public int cityAreaId;
    public String audioUrl;
    public PictureRecord[] pictures;
    public boolean isReviewable;
    public String bookingUrl2;
    public boolean hasMetro;
    public int capacity;
    public String analyticsCategory;
    public Double utcOffset;
    public String note;

    /**
     * Answers whether this place is open at the given moment and caches the answer under that
     * exact timestamp. Any rule with state 0 and all four times at zero that matches closes the
     * place for the whole day and returns at once. Otherwise the place is open if no rule has
     * state 1, or if a rule with state 1 matches today. Start and end times are never compared
     * with the clock time of now; only the day is checked.
     */
    public final boolean isOpenOn(OffsetDateTime now, BaseDao db) {
        Boolean cached = this.openCache.get(now);
        if (cached != null) {
            return cached;
        }
        ArrayList<OperationHours> rules = this.getRulesFor(now, now, db);
        if (rules.isEmpty()) {
            // The XOR negates the lookup. With no rules for this date, the place counts as open
            // when the trip has no opening hours at all, and as closed when hours exist but none
            // apply.
            boolean hasOperationHours = OperationHours.hasOpenHours(this.tripId, db) ^ true;
            this.openCache.put(now, hasOperationHours);
            return hasOperationHours;
        }
        // Only day, month and weekday are read from now. The year is ignored, so date rules repeat
        // every year.
        int dayNow = now.getDayOfMonth();
        DayOfWeek dayOfWeekNow = now.getDayOfWeek();
        int monthNow = now.getMonthValue();
        boolean calculated = false;
        boolean hasAlwaysRule = false;
        for (OperationHours operationHours : rules) {
            DayRangeType rangeType = operationHours.rangeType;
            // A dated rule matches on day and month only, so 25 Dec in any year matches a rule for
            // 25 Dec.
            if (rangeType == DayRangeType.ON_DATE) {
                OffsetDateTime onDate = operationHours.onDate;
                if (onDate != null) {
                    int dayOfMonth = onDate.getDayOfMonth();
                    int monthValue = operationHours.onDate.getMonthValue();
                    if (dayNow == dayOfMonth) {
                        if (monthNow == monthValue) {
                            int i = operationHours.stateValue;
                            // State 0 with every time at zero means closed all day. State 0 with
                            // any other times has no effect here.
                            if (i == 0) {
                                if (operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                    this.openCache.put(now, false);
                                    return false;
                                }
                            } else if (i == 1) {
                                this.openCache.put(now, true);
                                return true;
                            }
                        }
                    }
                    // Set for every rule with state 1, whether or not it matched today. This
                    // switches the final answer from "open by default" to "open only if some rule
                    // matched".
                    if (operationHours.stateValue == 1) {
                        hasAlwaysRule = true;
                    }
                }
            } else if (rangeType == DayRangeType.ALL_YEAR) {
                // Each weekday flag is 1 when the rule applies on that day. The default branch
                // cannot run while DayOfWeek keeps its seven constants.
                switch (dayOfWeekNow) {
                    case SUNDAY:
                        if (operationHours.sunday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    case MONDAY:
                        if (operationHours.monday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    case TUESDAY:
                        if (operationHours.tuesday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    case WEDNESDAY:
                        if (operationHours.wednesday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    case THURSDAY:
                        if (operationHours.thursday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    case FRIDAY:
                        if (operationHours.friday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    case SATURDAY:
                        if (operationHours.saturday == 1) {
                            int i = operationHours.stateValue;
                            if (i == 1) {
                                calculated = true;
                            } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                                this.openCache.put(now, false);
                                return false;
                            }
                        }
                        break;
                    default:
                        throw new IncompatibleClassChangeError();
                }
                if (operationHours.stateValue == 1) {
                    hasAlwaysRule = true;
                }
            } else if (rangeType == DayRangeType.FOR_PERIOD) {
                boolean daysScheduleValid;
                switch (dayOfWeekNow) {
                    case MONDAY:
                        daysScheduleValid = operationHours.monday == 1;
                        break;
                    case TUESDAY:
                        daysScheduleValid = operationHours.tuesday == 1;
                        break;
                    case WEDNESDAY:
                        daysScheduleValid = operationHours.wednesday == 1;
                        break;
                    case THURSDAY:
                        daysScheduleValid = operationHours.thursday == 1;
                        break;
                    case FRIDAY:
                        daysScheduleValid = operationHours.friday == 1;
                        break;
                    case SATURDAY:
                        daysScheduleValid = operationHours.saturday == 1;
                        break;
                    case SUNDAY:
                        daysScheduleValid = operationHours.sunday == 1;
                        break;
                    default:
                        throw new IncompatibleClassChangeError();
                }
                boolean dateScheduleValid = false;
                // Window bounds are compared as month and day and are inclusive at both ends. For
                // example, a start of 1 Mar and an end of 31 May match 1 Mar through 31 May of any
                // year.
                if (operationHours.startDate != null && operationHours.endDate != null) {
                    int dayStart = operationHours.startDate.getDayOfMonth();
                    int monthStart = operationHours.startDate.getMonthValue();
                    int dayEnd = operationHours.endDate.getDayOfMonth();
                    int monthEnd = operationHours.endDate.getMonthValue();
                    int compare = operationHours.endDate.compareTo(operationHours.startDate);
                    if (compare == CompareResult.LESS.id) {// end date lies before start date
                        boolean before = monthNow < monthStart || (monthNow == monthStart && dayNow <= dayStart);
                        boolean after = monthNow > monthEnd || (monthNow == monthEnd && dayNow >= dayEnd);
                        dateScheduleValid = before || after;
                    } else {
                        boolean after = monthNow > monthStart || (monthNow == monthStart && dayNow >= dayStart);
                        boolean before = monthNow < monthEnd || (monthNow == monthEnd && dayNow <= dayEnd);
                        dateScheduleValid = after && before;
                        // Second try on full timestamps, year included, with both ends exclusive.
                        if (!dateScheduleValid) {
                            dateScheduleValid = now.isAfter(operationHours.startDate) && now.isBefore(operationHours.endDate);
                        }
                    }
                } else if (operationHours.startDate != null) {
                    int dayStart = operationHours.startDate.getDayOfMonth();
                    int monthStart = operationHours.startDate.getMonthValue();
                    dateScheduleValid = monthNow > monthStart || (monthNow == monthStart && dayNow >= dayStart);
                } else if (operationHours.endDate != null) {
                    int dayEnd = operationHours.endDate.getDayOfMonth();
                    int monthEnd = operationHours.endDate.getMonthValue();
                    dateScheduleValid = monthNow < monthEnd || (monthNow == monthEnd && dayNow <= dayEnd);
                } else {
                    // No dates means the rule applies every matching weekday of the year.
                    dateScheduleValid = true;
                }
                if (daysScheduleValid && dateScheduleValid) {
                    int i = operationHours.stateValue;
                    if (i == 1) {
                        calculated = true;
                    } else if (i == 0 && operationHours.endTimeHour == 0 && operationHours.startTimeHour == 0 && operationHours.endTimeMin == 0 && operationHours.startTimeMin == 0) {
                        this.openCache.put(now, false);
                        return false;
                    }
                }
                if (operationHours.stateValue == 1) {
                    hasAlwaysRule = true;
                }
            }
        }
        // No rule with state 1 anywhere means nothing limits the opening, so the place is open.
        // The all-day closures were already handled inside the loop.
        if (!hasAlwaysRule) {
            this.openCache.put(now, true);
            return true;
        } else {
            this.openCache.put(now, calculated);
            return calculated;
        }
    }

    @Override
    public int getId() {
        return this.primaryKey;
    }

    /**
     * Drops the loaded rules and cached text fields. openCache is left as it is, so earlier
     * answers from isOpenOn still hold after this call. entries is left null, and getRulesFor
     * needs it non-null.
     */
    public final void clearCache() {
        if (this.entries != null) {
            this.entries.clear();
            this.entries = null;
        }
        if (this.closingRules != null) {
            this.closingRules.clear();
            this.closingRules = null;
        }
        String str = null;
        this.descriptionHtml = str;
        this.address2 = str;
        this.audioUrl = str;
        this.bookingUrl = str;
        this.cachedDescription = str;
    }

    /**
     * Rules are loaded only while entries is empty, so the dates count on the first load alone.
     * Later calls return the same list whatever dates are passed. entries must not be null here.
     */
    public final ArrayList<OperationHours> getRulesFor(OffsetDateTime startDate, OffsetDateTime endDate, BaseDao db) {
        if (this.entries.isEmpty()) {
            this.entries = OperationHours.getOperationHours(this.tripId, startDate, endDate, db);
        }
        return this.entries;
    }

    @Override
    public int hashCode() {
        // Includes many mutable fields, so the hash changes whenever one of them changes. Do not
        // modify an instance while it sits in a hash-based collection. The literal 0, null and
        // false values take fixed slots in the argument order. The pictures array is hashed by
        // content and added after the multiply by 31.
        int result = Objects.hash(super.hashCode(), this.primaryKey, this.name, this.translatedName, this.phone, this.address3, this.rating, this.homepage, this.pictureName, this.pictureId, this.favorite, this.hasReview, this.cityId2, this.cityAreaId, this.categoryId2, this.categoryName, this.subjectId, this.mainColor, this.isSelected, this.zip, this.municipality, 0, this.numberOfVotes, this.email, this.distanceKm, this.distanceText, this.priceRange, null, this.usedInTrip, this.selectedIndex, this.lastIndex, this.chainCode1, this.chainCode2, false, this.isOpenNow, this.hasTourPass, this.hasBookingInfo, this.tripId, this.descriptionHtml, this.formattedDescription, this.facebookUrl, this.street, this.houseNo, this.sortRank, this.duration, this.sourceUrl, this.createdAt, this.duration2, this.isPaid, this.isPrivate, this.shareId, this.localId, this.deleted, this.cityAreaName, this.alreadySuggested, this.manuallyDeleted, this.updatedAt, this.categoryId, this.isActive, this.priority2, this.featured, this.symbol, this.subjectType, this.hasReviews, this.address4, this.cityName, this.countryName, this.categoryName2, this.regionName, this.localizedDescription, this.cuisine, this.localizedName, this.areaName, this.bookingUrl2, this.hasMetro, this.hasValidPeriod, this.sourceUrl2, 0, this.orderIndex, this.cityName2, this.code, this.audioUrl, this.isReviewable, this.capacity, this.creatorId, this.creatorType, this.active, this.analyticsCategory, this.utcOffset, this.averageRating, this.endLongitude) * 31;
        return result + Arrays.hashCode(this.pictures);
    }

    /**
     * Returns the trimmed description, "" when it is blank, and null when it is empty or when
     * anything throws.
     */
    public final String readText(TripDatabase db) {
        try {
            String text;
            StringBuilder sb = new StringBuilder();
            Context context = db.appContext;
            String desc = this.buildDescription(context, db);
            if (desc == null || desc.isEmpty()) {
                return null;
            }
            text = sb.append(desc.trim()).toString();
            if (!(AppUtils.isBlank(sb.toString()))) {
                text = sb.toString();
            } else {
                text = "";
            }
            if (sb.toString().endsWith("\n")) {
                try {
                    String last = "\n";
                    String last2 = text.substring(0, text.lastIndexOf(last));
                    return last2;
                } catch (Exception ignored) {
                    //Just ignore
                }
            }
            return text;
        } catch (Exception ignored) {
            return null;
        }
    }

    public final boolean hasSubject(int categoryId) {

        // Returns true when creatorId or the given categoryId is below 1. Otherwise it returns the
        // active flag.
        if (this.creatorId < 1) return true;
        if (categoryId < 1) return true;
        return this.active;
    }


    /**
     * Positions 0 to 29 are fixed, and readers of this array depend on them, so only append new
     * values at the end. Booleans are stored as 1 or 0.
     */
    public final Object[] toRowValues() {

        ArrayList<Object> cValues = new ArrayList<>();


        cValues.add(this.primaryKey);//0
        cValues.add(this.name);//1
        cValues.add(this.rating);//2
        cValues.add(this.pictureName);//3
        cValues.add(this.priceRange);//4
        cValues.add(this.categoryName);//5
        cValues.add(this.distanceText);//6
        cValues.add(this.usedInTrip ? 1 : 0);//7
        cValues.add(this.subjectId);//8
        cValues.add(this.tripId);//9
        cValues.add(this.favorite ? 1 : 0);//10
        cValues.add(this.localId);//11
        cValues.add(this.municipality);//12
        cValues.add(this.featured ? 1 : 0);//13
        cValues.add(this.symbol);//14
        cValues.add(this.hasReviews ? 1 : 0);//15
        cValues.add(this.subjectType);//16
        cValues.add(this.pictureId);//17
        cValues.add(this.orderIndex);//18
        cValues.add(this.mainColor);//19
        cValues.add(this.note);//20
        cValues.add(this.deleted ? 1 : 0);//21
        cValues.add(this.linkedId);//22
        cValues.add(this.linkedName);//23
        cValues.add(this.linkedType);//24
        cValues.add(this.latitude);//25
        cValues.add(this.longitude);//26
        cValues.add(this.isSelected ? 1 : 0);//27
        cValues.add(this.selectedIndex);//28
        cValues.add(this.categoryId);//29

        return cValues.toArray();
    }

    /**
     * Returns null if building the JSON fails.
     */
    public final String toPoiJson() {
        String value = null;
        JSONObject poiJson = new JSONObject();
        try {
            poiJson.put("iphone_poi_id", this.sourceUrl);
            poiJson.put("subject_id", this.subjectId);
            poiJson.put("category_id", this.categoryId2);
            poiJson.put("latitude", this.latitude);
            poiJson.put("longitude", this.longitude);
            poiJson.put("name", this.name);
            poiJson.put("description", this.descriptionHtml);
            poiJson.put("phone", this.phone);
            poiJson.put("zip", this.zip);
            poiJson.put("street", this.street);
            poiJson.put("email", this.email);
            poiJson.put("house_no", this.houseNo);
            value = poiJson.toString();
        } catch (Exception ignored) {
        }

        return value;
    }

    /**
     * A null place gives 0.0, the same result as two identical positions.
     */
    public final double distanceToPlace(GeoPoint place) {
        return place == null ? 0.0d : GeoUtils.distanceMeters(this.latitude, this.longitude, place.latitude, place.longitude);
    }

    /**
     * Returns null on JSONException. "id" is sent only once shareId is positive. createdAt of zero
     * or less falls back to the current timestamp.
     */
    public final JSONObject loadCategory(int userId) {
        JSONObject poi = new JSONObject();
        try {

            poi.put("id_local", this.sourceUrl);

            if (this.shareId > 0) {
                poi.put("id", this.shareId);
            }

            poi.put("subject_id", this.subjectId);
            poi.put("category_id", this.categoryId2);
            poi.put("created_at", this.createdAt > 0 ? this.createdAt : DateUtils.currentTimestamp());
            poi.put("city_id", this.cityId2);
            poi.put("name", this.name);
            poi.put("latitude", this.latitude);
            poi.put("longitude", this.longitude);
            poi.put("house_number", this.houseNo);
            poi.put("street", this.street);
            poi.put("zip", this.zip);
            poi.put("phone", this.phone);
            poi.put("email", this.email);
            poi.put("isPrivate", this.isPrivate);
            poi.put("usedInTrip", this.usedInTrip);
            poi.put("alreadySuggested", this.alreadySuggested);
            poi.put("manuallyDeletedFromTrip", this.manuallyDeleted);
            poi.put("description", this.descriptionHtml);
            poi.put("user_id", userId);
            return poi;
        } catch (JSONException poi2) {
            return null;
        }
    }

    /**
     * poi must not be null.
     */
    public final double distanceTo(Poi poi) {
        return GeoUtils.distanceMeters(this.latitude, this.longitude, poi.latitude, poi.longitude);
    }

    /**
     * The snippet is comma-separated. For example, primaryKey 12, rating 4.5, subjectId 3,
     * mainColor 255, symbol "x", name "Museum" and tripId 7 give "12,4.5,3,255,x,-1,Museum,7". A
     * comma inside the name or picture name adds an extra field, and code splitting on commas
     * would then misread every field after it.
     */
    public final MarkerOptions toMarkerOptions(BitmapDescriptor bitmap, boolean includePictureName) {
        String str;
        StringBuilder snippet = new StringBuilder().append(this.primaryKey).append(",").append(this.rating).append(",").append(this.subjectId).append(",").append(this.mainColor).append(",").append(this.symbol).append(",-1,");
        if (includePictureName) {
            str = this.pictureName;
        } else {
            str = this.name;
        }
        return this.basicMarkerOptions(bitmap).snippet(snippet + str + "," + this.tripId).title(this.name);
    }

    /**
     * An anchor of 0.5, 0.5 centers the icon on the position instead of placing its bottom edge
     * there.
     */
    public final MarkerOptions basicMarkerOptions(BitmapDescriptor bitmap) {
        return new MarkerOptions().position(new LatLng(this.latitude, this.longitude)).icon(bitmap).anchor(0.5f, 0.5f);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
