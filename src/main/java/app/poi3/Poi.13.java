package app.poi3;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import app.guide.store.BaseDao;
import app.locale.UserPrefs;
import app.util2.AppUtils;
import com.globus.cosmos.guides.R;
import geo.GeoPoint;
import java.util.ArrayList;
import java.util.Collections;
import schedule.DayRangeType;
import ui.list.Identifiable;

/**
 * An object representing a POI of a Guide subject
 */
public class Poi extends GeoPoint implements Parcelable, Identifiable {

    public String cachedDescription;
    public String address;
    public ArrayList<String> photoUrls = null;
    public String createdAt;
    public String subjectType;
    public String pictureName;
    public String categoryName;
    public String symbol;
    public int primaryKey;
    public int subjectId;
    public int mainColor;
    public int categoryId;
    public int creatorId;
    public String creatorType;
    public boolean active;
    public boolean archived;
    public double averageRating;
    public double endLongitude;
    public boolean hasReviews;

    public int numberOfVotes;
    public String homepage;

    public String categoryName2;

    public  ArrayList<OperationHours> entries = null;


    /**
     * Returns text describing when this POI is open, closed or active.
     * It is based on its open-close list, given an application-context.
     * The result is cached after the first successful build.
     * @param context Context from fragment or activity
     * @param dao DAO used to load the OperationHours and to resolve strings
     * @return a description of the opening hours of this POI, including possible special hours and coupon validity
     */
    public final String buildDescription(Context context, BaseDao dao) {
        // This runs on every call, including when a cached description already exists, because it
        // comes before the cache check.
        getRulesFor(null, null, dao);

        // An empty result here is not cached, so later calls build the description again.
        if (context == null || (entries == null || entries.isEmpty())) {
            return "";
        }

        if (cachedDescription != null) {
            return cachedDescription;
        }

        try {
            StringBuilder allHours = new StringBuilder();
            String allYearHours = "";
            String isClosed = "";
            String isClose = "";
            // This sorts the shared entries list in place by the natural order of OperationHours,
            // so the lines come out in that order.
            Collections.sort(entries);

            String lang = UserPrefs.getLocale(context).getLanguage();

            for (int i = 0; entries != null && i < entries.size(); i++) {
                OperationHours o = entries.get(i);
                if (o.isOpenState()) { // IF OPEN_STATE=1

                    if ("coupon".equalsIgnoreCase(subjectType)) {
                        // This sets a static field on AppUtils, so the language choice also
                        // applies to other users of AppUtils.
                        AppUtils.languageCode = lang;
                        String cv = "";
                        if (o.rangeType == DayRangeType.FOR_PERIOD) {
                            // Coupon validity period: Valid from "DATE" to "DATE"
                            if (o.startDate != null && o.endDate != null) {
                                // The validity text appears only for FOR_PERIOD entries that have
                                // both dates. Coupon texts are appended without a line break.
                                cv = context.getString(R.string.Valid_from_STRING_to_STRING,
                                        o.startDate.format(AppUtils.getLongDateFormatter(context)), o.endDate.format(AppUtils.getLongDateFormatter(context)));
                            }
                        }
                        allHours.append(cv);
                    } else {
                        allHours.append(AppUtils.formatOpeningHoursFull(o, lang, context) + "\n");
                    }

                } else { // if OPEN_STATE=0, then the hours are "ALL DAY CLOSED" or "ONLY ON", etc.
                    // A non-blank free text is shown for state value 2; a blank one adds nothing.
                    if (o.stateValue == 2) { // If the subject is temporarily closed then inform user
                        if (!AppUtils.isBlank(o.freeText)) {
                            allHours.append(o.freeText).append("\n");
                        }

                    } else if (o.rangeType == DayRangeType.FOR_PERIOD) {
                        allHours.append(AppUtils.formatOpeningHoursFull(o, lang, context)).append("\n");
                    } else if (o.rangeType == DayRangeType.ON_DATE) {
                        // Special hours: Not for a period, but a DATE only
                        if (AppUtils.isBlank(AppUtils.formatHours(dao.appContext, o))) {
                            // Build a string of "DATE1, DATE2, ..." for the closed dates
                            isClosed += o.onDate.format(AppUtils.getMediumDateFormatter(context));
                            isClosed += ", ";
                        } else {
                            // Show details of date + hours
                            isClose += AppUtils.formatOpeningHoursFull(o, lang, context);
                            isClose += ", ";
                        }
                    } else if (o.rangeType == DayRangeType.ALL_YEAR) {
                        allYearHours += AppUtils.formatOpeningHoursFull(o, lang, context);
                    }
                }
            }
            // ===================== Final step: Assemble all parts accumulated above into one text string ================
            String shows = allHours.toString();
            // Only one trailing newline is removed, so all-year and closed-date parts do not start
            // after a blank line.
            int lastIndex = shows.lastIndexOf("\n");
            if (lastIndex != -1 && lastIndex == shows.length() - 1) {
                allHours = new StringBuilder(allHours.substring(0, lastIndex));
            }

            // ===================== append the all-year rules
            if (!allYearHours.isEmpty()) {
                // The separator is added only when earlier hours exist, so the text never starts
                // with a newline.
                if (allHours.length() > 0) {
                    allHours.append("\n");
                }
                allHours.append(allYearHours).append("\n");
            }
            // append the closed dates, without the trailing separator
            if (isClosed.length() > 2) {
                // This drops the trailing ", " separator, e.g. "3 May, 4 May, " becomes "3 May, 4
                // May".
                isClosed = isClosed.substring(0, isClosed.length() - 2);
            }

            if (!isClosed.isEmpty()) {
                // The result looks like "3 May, 4 May: Closed" on its own line.
                allHours.append("\n").append(isClosed).append(": ").append(dao.appContext.getString(R.string.Closed));
            }
            if (isClose.length() > 2) {
                isClose = isClose.substring(0, isClose.length() - 2);
            }
            if (!isClose.isEmpty()) {
                allHours.append(isClose);
            }
            cachedDescription = allHours.toString();
        } catch (Exception ex) {
            // Any failure caches an empty string. Later calls with non-empty entries return it
            // without trying again.
            cachedDescription = "";
        }
        return cachedDescription;
    }

    // =================== Parcelable Implementation ===============================//
    @Override
    public void writeToParcel(final Parcel parcel, int i) {
        // The write order defines the parcel layout, so a reader must read fields in exactly this
        // order.
        parcel.writeString(this.createdAt);
        parcel.writeString(this.subjectType);
        parcel.writeString(this.pictureName);
        parcel.writeString(this.categoryName);
        parcel.writeString(this.symbol);
        parcel.writeInt(this.primaryKey);
        parcel.writeInt(this.subjectId);
        parcel.writeInt(this.mainColor);
        parcel.writeInt(this.categoryId);
        parcel.writeInt(this.creatorId);
        parcel.writeString(this.creatorType);
        // Booleans are written as 1 or 0 ints.
        parcel.writeInt(this.active ? 1 : 0);
        parcel.writeInt(this.archived ? 1 : 0);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeDouble(this.averageRating);
        parcel.writeDouble(this.endLongitude);
        parcel.writeString(this.address);
        parcel.writeStringList(photoUrls);
    }
}
