/*
 * Dialog listing sort choices for a subject, with month ranges for date-based keys, that reports
 * the choice to a DateFilterListener parent fragment or activity. showDialog packs the current
 * subject, sort key and dates into arguments, and onCreate reads them back. getItemList turns the
 * rows from queryCursor into DateRangeItem rows and marks the current choice. A tap is delivered
 * at once, except for a distance sort outside the accommodation and on-my-way lists: that first
 * requests a location and is delivered from onLocationReceived.
 */
package app.sort;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.DelegatingAdapter;
import adapters.LocationAwareFragment;

import app.adapter2.BaseViewHolder;
import app.transport.TaskDispatcher;
import app.guide.onmyway.OnMyWayListFragment;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.locale.UserPrefs;
import app.location.ActivityNavigator;
import app.helpers.AppHelper;
import app.nearby.NearAccommodationListFragment;
import app.poi3.SubjectItem;
import app.poi3.Trip;
import app.time.TimeUtils;
import app.dialogs3.ActionDialogFragment;
import app.util2.AppUtils;
import app.viewholders.ItemViewHolder;

import com.globus.cosmos.guides.R;

import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ui.list.BaseListAdapter;
import ui.list.Consumer2;
import ui.list.Identifiable;

public class DateSortDialog extends LocationAwareFragment<DateRangeItem>
{
    public String sortKey;

    public OffsetDateTime startDate;

    public OffsetDateTime endDate;

    public DateTimeFormatter dateFormatter;

    public int subjectId;

    public DateRangeItem pendingItem;

    public static void showDialog(final int subjectId, final String currentSortKey, final OffsetDateTime currentstartDate, final OffsetDateTime currentEndDate, final boolean isNearMyAccoSort, final boolean isOnMyWaySort, final FragmentManager fm)
    {
        // Clears the tag that show() uses below through ActionDialogFragment.removeFragmentByTag
        // before the new instance is added.
        ActionDialogFragment.removeFragmentByTag(fm, DateSortDialog.class.toString());

        final DateSortDialog dialog = new DateSortDialog();

        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MtripAlertDialogStyle_translucent);

        final Bundle args = new Bundle();

        args.putInt("KY_CURRENT_SUBJECT", subjectId);

        args.putBoolean("is_near_my_acco", isNearMyAccoSort);

        args.putBoolean("is_on_my_way", isOnMyWaySort);

        args.putString("currentSortKey", currentSortKey);

        // A long argument cannot be null, so missing dates go in as TimeUtils.emptyDateMillis();
        // onCreate reads them back through TimeUtils.fromEpochMillis with a null default.
        args.putLong("currentStartDate", currentstartDate == null ? TimeUtils.emptyDateMillis() : TimeUtils.toEpochMillis(currentstartDate));

        args.putLong("currentEndDate", currentEndDate == null ? TimeUtils.emptyDateMillis() : TimeUtils.toEpochMillis(currentEndDate));

        dialog.setArguments(args);

        dialog.show(fm, DateSortDialog.class.toString());
    }

    @Override
    public final BaseViewHolder createViewHolder(final ViewGroup vg, final int viewType, final Consumer2 consumer2)
    {
        return new ItemViewHolder(GuideUtilsKt.inflateLayoutInto(vg, R.layout.list_view_v3_item_checked_only), consumer2);
    }

    @Override
    public final void onItemSelected(final Identifiable item)
    {
        final DateRangeItem dateRangeItem = (DateRangeItem) item;

        // Any key other than distance, or distance inside the accommodation or on-my-way lists, is
        // delivered and the dialog closes at once.
        if (!"distance".equalsIgnoreCase(dateRangeItem.sortKey) || getParentFragment() instanceof NearAccommodationListFragment || getParentFragment() instanceof OnMyWayListFragment)
        {
            notifyChosen(dateRangeItem);

            dismiss();

            return;
        }

        // distance sorting needs a location first; the choice is delivered once it arrives
        if ("distance".equalsIgnoreCase(dateRangeItem.sortKey))
        {
            // Held until onLocationReceived; a later distance tap replaces it and onDestroy clears
            // it.
            pendingItem = dateRangeItem;

            ActivityNavigator.requestLocation(locationManager, this);
        }
    }

    @Override
    public final AppHelper createLocationSource()
    {
        return new TaskDispatcher(this, 3);
    }

    /**
     * Built on first use and cached until onDestroy drops it, so a locale or 24-hour setting
     * change shows only in a new dialog instance.
     */
    public final DateTimeFormatter getDateFormatter()
    {
        if (dateFormatter == null)
        {
            final Context context = getContext();

            final Locale locale = UserPrefs.getLocale(context);

            // Japanese is detected by comparing display language names and gets the LONG style,
            // while other locales get MEDIUM. The pattern then loses each run of d together with
            // the separators and quoted literals on both sides of it.
            final boolean isJapanese = Locale.JAPAN.getDisplayLanguage().equalsIgnoreCase(locale.getDisplayLanguage());

            // month and year only: the day part is stripped from the localized pattern
            String localizedPattern = DateTimeFormatterBuilder
                    .getLocalizedDateTimePattern(isJapanese ? FormatStyle.LONG : FormatStyle.MEDIUM, null, IsoChronology.INSTANCE, locale)
                    .replaceAll("([^\\p{Alpha}']|('[\\p{Alpha}]+'))*d+([^\\p{Alpha}']|('[\\p{Alpha}]+'))*", "")
                    .replaceAll("\u5e74", "");

            // A comma and the time follow, using HH:mm or hh:mm with an AM/PM marker according to
            // the device's 24-hour setting.
            localizedPattern += ", " + (DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a");

            dateFormatter = DateTimeFormatter.ofPattern(localizedPattern, locale);
        }

        return dateFormatter;
    }

    /**
     * Returns a cursor only when it holds at least one row. An empty cursor is closed, and any
     * error is swallowed; both give null, which getItemList treats as no items.
     */
    public Cursor queryCursor()
    {
        final TripDatabase dao = getSettings();

        try
        {
            Cursor c = SubjectItem.querySortKeys(subjectId, dao);

            if (c != null && c.getCount() > 0)
            {
                return c;
            }

            AppUtils.closeCursor(c);
        }
        catch (Throwable ignored)
        {
        }

        return null;
    }

    public final void notifyChosen(final DateRangeItem dateRangeItem)
    {
        // The parent fragment takes precedence over the activity, and with neither one a listener
        // the choice is dropped. The last argument is true in both branches, whatever the item.
        if (getParentFragment() instanceof DateFilterListener)
        {
            ((DateFilterListener) getParentFragment()).onDateFilterChosen(dateRangeItem.sortKey, dateRangeItem.startDate, dateRangeItem.endDate, dateRangeItem.nearAccommodation, true);
        }
        else if (getActivity() instanceof DateFilterListener)
        {
            ((DateFilterListener) getActivity()).onDateFilterChosen(dateRangeItem.sortKey, dateRangeItem.startDate, dateRangeItem.endDate, dateRangeItem.nearAccommodation, true);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Reads back the arguments from showDialog; a missing sort key becomes an empty string.
        subjectId = GuideUtilsKt.getIntArgument(getArguments(), "KY_CURRENT_SUBJECT");

        sortKey = GuideUtilsKt.getStringOrDefault("currentSortKey", "", getArguments());

        startDate = TimeUtils.fromEpochMillis(GuideUtilsKt.getLongArgument(getArguments(), "currentStartDate"), null);

        endDate = TimeUtils.fromEpochMillis(GuideUtilsKt.getLongArgument(getArguments(), "currentEndDate"), null);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // With pendingItem cleared, a location arriving after destruction has nothing to deliver.
        sortKey = null;

        dateFormatter = null;

        pendingItem = null;
    }

    @Override
    public final void onLocationReceived(int requestId, Location newLocation)
    {
        // Acts only on request 728 while the fragment is available. It delivers only when the list
        // has an adapter and an item is pending, and newLocation itself is not passed on.
        if (requestId == 728 && !GuideUtilsKt.isFragmentUnavailable(this))
        {
            final RecyclerView list = recyclerView;

            final DelegatingAdapter delegatingAdapter = (DelegatingAdapter) (list != null && list.getAdapter() != null ? (BaseListAdapter) recyclerView.getAdapter() : null);

            if (delegatingAdapter != null)
            {
                final DateRangeItem item = pendingItem;

                if (item != null)
                {
                    notifyChosen(item);

                    dismiss();
                }
            }
        }
    }

    @Override
    public final List getItemList()
    {
        final List result = new ArrayList<>();

        // try-with-resources closes the cursor after reading and skips closing when queryCursor
        // returned null. Any exception ends the list early, keeping the rows already added.
        try (Cursor c = queryCursor())
        {
            while (c != null && c.moveToNext())
            {
                // Columns are read by position: 0 is the row id, 1 the title, 2 the sort key.
                final int id = c.getInt(0);

                final String sortKey = c.getString(2);

                // The first trip_dates or ac_date row is expanded into date ranges, and the break
                // below stops reading, so rows after it are never listed.
                if ("trip_dates".equalsIgnoreCase(sortKey) || "ac_date".equalsIgnoreCase(sortKey))
                {
                    // Generated rows are numbered from 1 rather than taking the cursor's id.
                    int startIndex = 1;

                    final Trip currentTrip = Trip.getCurrentOrLoad(true, getSettings());

                    // A trip with a date range adds one row spanning it, marked when its key
                    // matches the current sort key.
                    if (currentTrip.hasDateRange())
                    {
                        result.add(new DateRangeItem(startIndex++, sortKey, c.getString(1), currentTrip.startDate, currentTrip.endDate, com.bumptech.glide.d_2.getInt("ZSORTKEYCONFITEM_ZASCEND", c) == 1, sortKey.equalsIgnoreCase(this.sortKey)));
                    }

                    OffsetDateTime startDate = OffsetDateTime.now();

                    // The first month runs from now to the end of this month's last day, so it
                    // covers only the rest of the current month.
                    OffsetDateTime endDate = OffsetDateTime.now().with(LocalTime.MAX).with(TemporalAdjusters.lastDayOfMonth());

                    final OffsetDateTime tripStartDateCopy = this.startDate == null ? null : this.startDate;

                    final OffsetDateTime tripEndDateCopy = this.endDate == null ? null : this.endDate;

                    // one entry per month, starting with the current one
                    for (int i = 0; i < 13; i++)
                    {
                        final OffsetDateTime monthStart = startDate;

                        final OffsetDateTime monthEnd = endDate;

                        // Marks a month lying wholly inside the saved range, and only while
                        // ac_date is the current key. Its start must be on or after the saved
                        // start, and its start and end must both fall before the day after the
                        // saved end.
                        final boolean hasChip = "ac_date".equalsIgnoreCase(this.sortKey) && tripStartDateCopy != null && tripEndDateCopy != null && !monthStart.isBefore(tripStartDateCopy) && monthStart.isBefore(tripEndDateCopy.plusDays(1)) && monthEnd.isBefore(tripEndDateCopy.plusDays(1)) && !monthEnd.isBefore(tripStartDateCopy);

                        // Every month row uses ac_date as its key, even under trip_dates, with the
                        // formatted month start as its title.
                        result.add(new DateRangeItem(startIndex++, "ac_date", startDate.format(getDateFormatter()), monthStart, monthEnd, com.bumptech.glide.d_2.getInt("ZSORTKEYCONFITEM_ZASCEND", c) == 1, hasChip));

                        // Later months run from the first day at 00:00 to the last day at end of
                        // day. For example, if now is the 20th, row one covers the 20th to month
                        // end and row two the whole next month; 13 rows reach twelve months past
                        // the current one.
                        startDate = startDate.plusMonths(1).withDayOfMonth(1).with(LocalTime.MIN);

                        endDate = startDate.with(TemporalAdjusters.lastDayOfMonth()).with(LocalTime.MAX);
                    }

                    break;
                }
                else if (id > 0)
                {
                    // Every other key becomes one row under its cursor id; rows with an id of 0 or
                    // less are skipped.
                    result.add(new DateRangeItem(id, sortKey, c.getString(1), null, null, com.bumptech.glide.d_2.getInt("ZSORTKEYCONFITEM_ZASCEND", c) == 1, sortKey.equalsIgnoreCase(this.sortKey)));
                }
            }
        }
        catch (final Exception ignored)
        {
        }

        return result;
    }
}
