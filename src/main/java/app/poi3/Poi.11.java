package app.poi3;

import android.os.Parcelable;

import geo.GeoPoint;
import schedule.CompareResult;
import schedule.DayRangeType;
import schedule.TimePeriod;
import app.guide.store.TripDatabase;
import ui.list.Identifiable;
import app.util2.AppUtils;

import java.time.DayOfWeek;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A geographic point with trip metadata and operation-hour rules. Equality goes by identifiers
 * rather than by position.
 */
public class Poi extends GeoPoint implements Parcelable, Identifiable {

    // Cache of isOpenAt results, keyed by "<epoch seconds>_<period id>"
    public final HashMap extraTags = new HashMap<>();
    public int tripId;
    public int shareId;
    public ArrayList<OperationHours> entries;
    public int primaryKey;
    public String name;
    public int categoryId;
    public boolean visited;
    public String notes;
    public boolean deleted;
    public String localId;
    public int rating;
    public boolean favorite;
    public String address;
    public String phone;
    public String website;

    @Override
    public boolean equals(Object o) {
        if (o instanceof Poi) {
            Poi that = (Poi) o;
            // Two POIs are equal when any identifier that is positive (or, for localId, non-blank)
            // on this side matches, localId ignoring case. Both must also agree on deleted and
            // categoryId, so the same POI in another category is not equal.
            return (primaryKey > 0 && this.primaryKey == that.primaryKey ||
                    tripId > 0 && this.tripId == that.tripId ||
                    shareId > 0 && this.shareId == that.shareId ||
                    !AppUtils.isBlank(this.localId) && this.localId.equalsIgnoreCase(that.localId)) &&
                    (this.deleted == that.deleted && this.categoryId == that.categoryId);
        }
        return false;
    }

    /**
     * Answers whether the POI is open during tp on the date of when. tp bounds are whole hours and
     * are compared in minutes, so each is multiplied by 60. A null tp or when counts as open and
     * is not cached.
     */
    public boolean isOpenAt(OffsetDateTime when, TimePeriod tp, TripDatabase db)
    {
        // Null tp or when is treated as open and never stored in the cache.
        if (tp == null || when == null) return true;

        // The key combines the instant and the tp id, so repeated calls for the same pair reuse
        // the first answer. This method never removes entries, so rules changed after a call do
        // not affect keys already cached.
        String id = String.valueOf(when.toEpochSecond()) + "_" + tp.id;
        if (extraTags.containsKey(id)) return (Boolean)extraTags.get(id);

        ArrayList<OperationHours> hours = getRulesFor(when, when, db);

        // If there's no working hour for the current tp, then it's closed if the operation hour is enabled for the Poi
        // Otherwise this means that operation hours info is absent for the given tp, so we treat it as open
        if (hours.isEmpty()) {
            // The trip's open-hours flag decides this case, and the result is cached like any
            // other.
            boolean result = !OperationHours.hasOpenHours(tripId, db);
            extraTags.put(String.valueOf(when.toEpochSecond()) + "_" + tp.id, result);
            return result;
        }

        boolean hasAnyOpenRule = false;

        final int day = when.getDayOfMonth();
        final DayOfWeek weekDay = when.getDayOfWeek();
        final int month = when.getMonthValue();
        final OffsetDateTime now = when;

        // Rules are checked in list order, and the first rule that decides returns, so reordering
        // entries can change the result. Hour fields at -1 or below mean the time is unset.
        for(OperationHours rule : entries) {
            if (rule.dayRangeType == DayRangeType.ON_DATE)
            {
                int day2 = rule.date.getDayOfMonth();
                int month2 = rule.date.getMonthValue();
                // Set before the date match, so an open rule for any other date still counts
                // towards the fallback at the end.
                if (rule.openStatus == 1) hasAnyOpenRule = true;
                if (day == day2 && month == month2) {
                    // An all-day rule: both times are unset, or both are 00:00.
                    if (rule.endHour <= -1 && rule.startHour <= -1 || rule.endHour == 0 && rule.startHour == 0 && rule.endMinute == 0 && rule.startMinute == 0)
                    {
                        if (rule.openStatus == 0) {
                            extraTags.put(id, false);
                            return false;
                        } else if (rule.openStatus == 1) {
                            extraTags.put(id, true);
                            return true;
                        }
                    } else if (rule.endHour > -1 && rule.startHour > -1) {
                        // A closed rule decides only when it spans the whole tp. Example: tp 9 to
                        // 13 with closed 08:00 to 14:00 gives 840 >= 780 and 480 <= 540, so it is
                        // closed.
                        if (rule.openStatus == 0 && rule.endHour * 60 + rule.endMinute >= tp.endPeriod * 60 && rule.startHour * 60 + rule.startMinute <= tp.startPeriod * 60) {
                            extraTags.put(id, false);
                            return false;
                        } else if (
                                rule.openStatus == 1 &&
                                (rule.endHour * 60 + rule.endMinute >= tp.startPeriod * 60) &&
                                (rule.startHour * 60 + rule.startMinute <= tp.endPeriod * 60))
                        {
                            // Clamp the open interval to one hour either side of tp, then require
                            // at least 60 minutes. Example: tp 9 to 13 with open 12:30 to 20:00
                            // gives 750 to 1200, clamped to 750 to 840, so 90 minutes counts as
                            // open.
                            int work_start = rule.startHour * 60 + rule.startMinute, work_end = rule.endHour * 60 + rule.endMinute;
                            if (work_start <= ((tp.startPeriod - 1) * 60)) work_start = (tp.startPeriod - 1) * 60;
                            if (work_end >= ((tp.endPeriod + 1) * 60)) work_end = (tp.endPeriod + 1) * 60;
                            // Check for at least 1-hour openness inside the given tp
                            if (work_end - work_start >= 60) {
                                extraTags.put(id, true);
                                return true;
                            }
                        }
                    } else if (rule.endHour > -1 && rule.startHour <= -1) {
                        // Only an end time is set, so the rule runs from the start of the day
                        // until that time.
                        if (rule.openStatus == 0 && rule.endHour * 60 + rule.endMinute >= tp.endPeriod * 60) {
                            return false;
                        } else if (rule.openStatus == 1 && rule.endHour * 60 + rule.endMinute >= tp.startPeriod * 60) {
                            extraTags.put(id, true);
                            return true;
                        }
                    } else if (rule.endHour <= -1 && rule.startHour > -1) {
                        // Only a start time is set, so the rule runs from that time to the end of
                        // the day.
                        if (rule.openStatus == 0 && rule.startHour * 60 + rule.startMinute <= tp.startPeriod * 60) {
                            extraTags.put(id, false);
                            return false;
                        } else if (rule.openStatus == 1 && rule.startHour * 60 + rule.startMinute <= tp.endPeriod * 60) {
                            extraTags.put(id, Boolean.TRUE);
                            return true;
                        }
                    }
                }
            }
            else if (rule.dayRangeType == DayRangeType.FOR_PERIOD)
            {
                // A weekday flag of 1 means the rule applies on that day. Any other value leaves
                // the rule inactive.
                int weekDayIndex = 0;
                switch (weekDay)
                {
                    case MONDAY: weekDayIndex = rule.monday; break;
                    case TUESDAY: weekDayIndex = rule.tuesday; break;
                    case WEDNESDAY: weekDayIndex = rule.wednesday; break;
                    case THURSDAY: weekDayIndex = rule.thursday; break;
                    case FRIDAY: weekDayIndex = rule.friday; break;
                    case SATURDAY: weekDayIndex = rule.saturday; break;
                    case SUNDAY: weekDayIndex = rule.sunday; break;
                }
                if (rule.openStatus == 1) hasAnyOpenRule = true;
                boolean isActive = true;
                if (rule.fromDate != null && rule.toDate != null) {
                    int day1 = rule.fromDate.getDayOfMonth(), month1 = rule.fromDate.getMonthValue();
                    int day2 = rule.toDate.getDayOfMonth(), month2 = rule.toDate.getMonthValue();

                    // Dates are compared by month and day only, so the range repeats every year.
                    // The full-date check below is a second chance for instants inside the exact
                    // range.
                    if (rule.toDate.compareTo(rule.fromDate) != CompareResult.LESS.id) {
                        isActive = (month > month1 || month == month1 && day >= day1) && (month < month2 || month == month2 && day <= day2);
                        if (!isActive) {
                            isActive = now.isAfter(rule.fromDate) && now.isBefore(rule.toDate);
                        }
                    }
                    else {
                        isActive = month < month1 || month == month1 && day <= day1 || month > month2 || month == month2 && day >= day2;
                    }
                } else if (rule.fromDate != null) {
                    int day1 = rule.fromDate.getDayOfMonth();
                    int month1 = rule.fromDate.getMonthValue();
                    // Only a start bound is set, so the rule is active from that month and day
                    // until the end of each year.
                    isActive = now.getMonthValue() > month1 || (now.getMonthValue() == month1 && day >= day1);
                } else if (rule.toDate != null) {
                    int day1 = rule.toDate.getDayOfMonth();
                    int month1 = rule.toDate.getMonthValue();
                    // Only an end bound is set, so the rule is active from the start of each year
                    // through that month and day.
                    isActive = now.getMonthValue() < month1 || (now.getMonthValue() == month1 && day <= day1);
                }
                if (weekDayIndex == 1 && isActive) {
                    if (rule.endHour <= -1 && rule.startHour <= -1 || rule.endHour == 0 && rule.startHour == 0 && rule.endMinute == 0 && rule.startMinute == 0) {
                        if (rule.openStatus == 0) {
                            extraTags.put(id, Boolean.FALSE);
                            return false;
                        } else if (rule.openStatus == 1) {
                            extraTags.put(id, Boolean.TRUE);
                            return true;
                        }
                    } else if (rule.endHour > -1 && rule.startHour > -1) {
                        if (rule.openStatus == 0 && rule.endHour * 60 + rule.endMinute >= 720 && rule.startHour * 60 + rule.startMinute <= tp.startPeriod * 60) {
                            int work_start = rule.startHour * 60 + rule.startMinute, work_end = rule.endHour * 60 + rule.endMinute;
                            if (work_start <= ((tp.startPeriod - 1) * 60)) work_start = (tp.startPeriod - 1) * 60;
                            if (work_end >= ((tp.endPeriod + 1) * 60)) work_end = (tp.endPeriod + 1) * 60;
                            // Closed only when the closed hours cover the tp with at least one extra hour
                            if (work_end - work_start >= (tp.endPeriod - tp.startPeriod + 1) * 60) {
                                extraTags.put(id, false);
                                return false;
                            }
                        } else if (
                                rule.openStatus == 1 &&
                                (rule.endHour * 60 + rule.endMinute >= tp.startPeriod * 60) &&
                                (rule.startHour * 60 + rule.startMinute <= tp.endPeriod * 60))
                        {
                            int work_start = rule.startHour * 60 + rule.startMinute, work_end = rule.endHour * 60 + rule.endMinute;
                            if (work_start <= ((tp.startPeriod - 1) * 60)) work_start = (tp.startPeriod - 1) * 60;
                            if (work_end >= ((tp.endPeriod + 1) * 60)) work_end = (tp.endPeriod + 1) * 60;
                            // Check for at least 1-hour openness inside the given tp
                            if (work_end - work_start >= 60) {
                                extraTags.put(id, true);
                                return true;
                            }
                        }
                    } else if (rule.endHour > -1 && rule.startHour <= -1) {
                        if (rule.openStatus == 0 && rule.endHour * 60 + rule.endMinute >= tp.endPeriod * 60) {
                            extraTags.put(id, false);
                            return false;
                        } else if (rule.openStatus == 1 && rule.endHour * 60 + rule.endMinute >= tp.startPeriod * 60) {
                            extraTags.put(id, true);
                            return true;
                        }
                    } else if (rule.endHour <= -1 && rule.startHour > -1) {
                        if (rule.openStatus == 0 && rule.startHour * 60 + rule.startMinute <= tp.startPeriod * 60) {
                            extraTags.put(id, false);
                            return false;
                        } else if (rule.openStatus == 1 && rule.startHour * 60 + rule.startMinute <= tp.endPeriod * 60) {
                            extraTags.put(id, true);
                            return true;
                        }
                    }
                }
            }
            else if (rule.dayRangeType == DayRangeType.ALL_YEAR)
            {
                // All-year rules apply on flagged weekdays, with no date bounds.
                boolean activeDay = false;
                switch (weekDay) {
                    case MONDAY:
                        if (rule.monday == 1) activeDay = true;
                        break;
                    case TUESDAY:
                        if (rule.tuesday == 1) activeDay = true;
                        break;
                    case WEDNESDAY:
                        if (rule.wednesday == 1) activeDay = true;
                        break;
                    case THURSDAY:
                        if (rule.thursday == 1) activeDay = true;
                        break;
                    case FRIDAY:
                        if (rule.friday == 1) activeDay = true;
                        break;
                    case SATURDAY:
                        if (rule.saturday == 1) activeDay = true;
                        break;
                    case SUNDAY:
                        if (rule.sunday == 1) activeDay = true;
                        break;
                }

                if (rule.openStatus == 1) hasAnyOpenRule = true;
                if (activeDay) {
                    if (rule.endHour <= -1 && rule.startHour <= -1 || rule.endHour == 0 && rule.startHour == 0 && rule.endMinute == 0 && rule.startMinute == 0) {
                        if (rule.openStatus == 0) {
                            return false;
                        } else if (rule.openStatus == 1) {
                            extraTags.put(id, true);
                            return true;
                        }
                    } else if (rule.endHour > -1 && rule.startHour > -1) {
                        if (rule.openStatus == 0 && rule.endHour * 60 + rule.endMinute >= tp.endPeriod * 60 && rule.startHour * 60 + rule.startMinute <= tp.startPeriod * 60) {
                            int work_start = rule.startHour * 60 + rule.startMinute, work_end = rule.endHour * 60 + rule.endMinute;
                            if (work_start <= ((tp.startPeriod - 1) * 60)) work_start = (tp.startPeriod - 1) * 60;
                            if (work_end >= ((tp.endPeriod + 1) * 60)) work_end = (tp.endPeriod + 1) * 60;
                            // Closed only when the closed hours cover the tp with at least one extra hour
                            if (work_end - work_start >= (tp.endPeriod - tp.startPeriod + 1) * 60) {
                                extraTags.put(id, false);
                                return false;
                            }
                        } else if (rule.openStatus == 1)
                        {
                            int work_start = rule.startHour * 60 + rule.startMinute, work_end = rule.endHour * 60 + rule.endMinute;
                            // For all-year open rules, the open interval has to reach the end of
                            // tp before the one-hour check is done.
                            if (work_start <= tp.endPeriod * 60 && work_end >= tp.endPeriod * 60) {
                                if (work_start <= ((tp.startPeriod - 1) * 60)) work_start = (tp.startPeriod - 1) * 60;
                                if (work_end >= ((tp.endPeriod + 1) * 60)) work_end = (tp.endPeriod + 1) * 60;
                                // Check for at least 1-hour openness inside the given tp
                                if (work_end - work_start >= 60) {
                                    extraTags.put(id, true);
                                    return true;
                                }
                            } else if (work_start > work_end && work_start <= (tp.startPeriod - 1) * 60) {
                                // Opening hours that run past midnight
                                extraTags.put(id, true);
                                return true;
                            }
                        }
                    } else if (rule.endHour > -1 && rule.startHour <= -1) {
                        if (rule.openStatus == 0 && rule.endHour * 60 + rule.endMinute >= tp.endPeriod * 60) {
                            extraTags.put(id, false);
                            return false;
                        } else if (rule.openStatus == 1 && rule.endHour * 60 + rule.endMinute >= tp.startPeriod * 60) {
                            extraTags.put(id, true);
                            return true;
                        }
                    } else if (rule.endHour <= -1 && rule.startHour > -1) {
                        if (rule.openStatus == 0 && rule.startHour * 60 + rule.startMinute <= tp.startPeriod * 60) {
                            extraTags.put(id, false);
                            return false;
                        } else if (rule.openStatus == 1 && rule.startHour * 60 + rule.startMinute <= tp.endPeriod * 60) {
                            extraTags.put(id, true);
                            return true;
                        }
                    }
                }
            }
        }

        // At this point, we have no conflicting operation hours for the given tp
        boolean result = !hasAnyOpenRule;
        extraTags.put(id, result);
        return result;
    }

}
