/*
 * Lists calendar events in a time window as a sticky-header agenda and lets the user pick events
 * to import. onCreate reads the window and an event id from the arguments. getItemList queries the
 * calendar provider, inserting a checked date row before the first event of each local date and
 * one ActivityItem per event. SelectionHandler adds and removes picked items in the shared items
 * list, which drives the import button, while EventTypeListener edits the type of items found
 * there. onListReady shows the empty view for an empty list, and onDestroy releases the waiting
 * button and drops view references.
 */
package agenda;

import android.content.Context;
import android.database.Cursor;
import android.location.Geocoder;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.adapter2.BaseViewHolder;
import app.guide.utils.GuideUtilsKt;
import app.helpers.AppHelper;
import app.task.WaitingTaskRunner;
import app.ui.click.FragmentClickListener;
import app.ui.decoration.HeaderOverlayDecoration;
import app.ui.separator.SeparatorViewHolder;
import app.util2.AppUtils;
import adapters.DelegatingAdapter;
import adapters.ItemDelegate;
import calendar.CalendarQuery;
import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;
import com.velbevik.view.component.police.WaitingButton;
import datetime.TimeUtils;
import items.ActivityItem;
import items.DurationParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ui.list.BaseListAdapter;
import ui.list.Consumer2;
import ui.list.Identifiable;

@SuppressWarnings({"ConstantConditions", "unused", "WeakerAccess"})
public class AgendaFragment extends ItemDelegate<Void, ActivityItem, BaseViewHolder, SelectionHandler, StickyListHeadersRecyclerGridView>
{
    // Treated as seconds: both bounds are multiplied by 1000 before the calendar query.
    public long startMillis;
    public long endMillis;
    // Passed to the query, and also the second constructor argument of every date row.
    public int eventId;

    public View noAgendaView;

    public View importButton;

    public WaitingButton waitingButton;
    public Geocoder geocoder;

    // Picked items, shared with SelectionHandler and EventTypeListener; onDestroy sets it to null,
    // so readers test it first.
    public ArrayList items = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Without arguments the window and the id stay 0.
        if (args != null)
        {
            startMillis = args.getLong("dtstart");
            endMillis = args.getLong("dtend");
            eventId = args.getInt("_id");
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (waitingButton != null)
        {
            waitingButton.release();
            waitingButton = null;
        }

        if (items != null)
        {
            items.clear();
            items = null;
        }

        importButton = null;
        geocoder = null;
        noAgendaView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        noAgendaView = view.findViewById(R.id.noAgendaEventLL);

        // Index 0 places the header overlay ahead of any other decoration.
        recyclerView.addItemDecoration(new HeaderOverlayDecoration(), 0);

        View backBtn = view.findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new FragmentClickListener(this, 21));

        importButton = view.findViewById(R.id.importBtn);

        // Disabled until SelectionHandler sees at least one picked item.
        importButton.setEnabled(false);

        waitingButton = (WaitingButton) view.findViewById(R.id.waitingValidationBtn);

        waitingButton.setWaitingTask(new WaitingTaskRunner(this, 12));

        FragmentActivity activity = getActivity();

        geocoder = new Geocoder(activity, Locale.getDefault());
    }

    @Override
    public BaseListAdapter createAdapter(Consumer2 eventHandler)
    {
        return new AgendaAdapter(this, (SelectionHandler) eventHandler);
    }

    @Override
    public Consumer2 createEventHandler()
    {
        return new SelectionHandler(this);
    }

    @Override
    public int getItemViewTypeForItem(Identifiable item)
    {
        // Checked items are date rows and get type 0, which means a separator holder and a sticky
        // header; events get 1001.
        return ((ActivityItem) item).checked ? 0 : 1001;
    }

    @Override
    public DelegatingAdapter createAdapter2(Consumer2 eventHandler)
    {
        return new AgendaAdapter(this, (SelectionHandler) eventHandler);
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 eventHandler)
    {
        SelectionHandler handler = (SelectionHandler) eventHandler;

        // Type 0 inflates the separator header layout; every other type gets an event row bound to
        // the shared handler.
        return viewType == 0 ? new SeparatorViewHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.add_item_to_travel_header_holder))
            : new AgendaEventHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.agenda_event_row), handler)
        ;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.agenda_event_list_dialog;
    }

    @Override
    public List getItemList()
    {
        Context context = getContext();
        ArrayList list = new ArrayList();

        // contains() relies on LocalDate.equals, so a date row is added only for a date not
        // already in the list.
        ArrayList<LocalDate> dateTimes = new ArrayList<>(); // for dropping the dupes

        // The query runs in milliseconds and try-with-resources closes the cursor. Any exception
        // ends the loop and returns the rows built so far.
        try (Cursor cursor = CalendarQuery.queryEvents(eventId, startMillis * 1000, endMillis * 1000, context))
        {
            while (cursor != null && cursor.moveToNext())
            {
                String timezone = d_2.getString(CalendarContract.Events.EVENT_TIMEZONE, cursor);
                // The provider gives milliseconds; dividing by 1000 keeps item times in seconds,
                // the same unit as the window and the parsed duration added below.
                long ts = d_2.getLong(CalendarContract.Events.DTSTART, cursor) / 1000;
                long te = d_2.getLong(CalendarContract.Events.DTEND, cursor) / 1000;
                boolean allDay = d_2.getInt(CalendarContract.Events.ALL_DAY, cursor) == 1;

                // one header item per distinct local date
                ZonedDateTime zonedDateTime = AppHelper.toZonedDateTime(ts, timezone);
                OffsetDateTime offsetDt = TimeUtils.toOffsetDateTime(zonedDateTime);

                // A date row goes in just before the first event on that date in cursor order; a
                // null offset time skips the date row but still adds the event.
                if (offsetDt != null && !(dateTimes.contains(offsetDt.toLocalDate())))
                {
                    dateTimes.add(offsetDt.toLocalDate());

                    // Built from the negated cursor position (position 3 gives -3) and eventId.
                    ActivityItem item = new ActivityItem(-cursor.getPosition(), eventId);

                    item.name = offsetDt.format(AppUtils.getLongDateFormatter(context));
                    item.checked = true;

                    list.add(item);
                }

                // Several fields are reused: code holds the start timezone, title the end
                // timezone, position the colour, label the location, and selected the all-day
                // flag, which AgendaEventHolder reads.
                ActivityItem item = new ActivityItem(d_2.getInt(CalendarContract.Events._ID, cursor), d_2.getInt(CalendarContract.Events.CALENDAR_ID, cursor));

                item.name = AppUtils.nonNullOr(d_2.getString(CalendarContract.Events.TITLE, cursor), context.getString(R.string.New_event));
                item.code = timezone;
                item.title = d_2.getString(CalendarContract.Events.EVENT_END_TIMEZONE, cursor);
                item.position = d_2.getInt(CalendarContract.Events.EVENT_COLOR, cursor);
                item.label = d_2.getString(CalendarContract.Events.EVENT_LOCATION, cursor);
                item.description = d_2.getString(CalendarContract.Events.DESCRIPTION, cursor);
                item.duration = ts;
                item.end = te;
                item.selected = allDay;

                String duration1 = d_2.getString(CalendarContract.Events.DURATION, cursor);

                // An end below 1 means DTEND was not set. The derived end is measured from the
                // start, and a parsed value of zero or less becomes
                // 3600 seconds.
                if (item.end < 1 && !AppUtils.isBlank(duration1)) // no end set: derive it from the duration
                {
                    try
                    {
                        // Example: ts 1000 with a parsed 1800 gives an end of 2800, and a parsed 0
                        // gives an end of 4600. A parse failure leaves the end below 1, so the row
                        // shows only its start.
                        int int1 = (int) DurationParser.parseDuration(duration1);

                        if (int1 <= 0) int1 = 3600;

                        item.end = ts + int1;
                    }
                    catch (Exception e)
                    {
                    }
                }

                // The raw DURATION text is kept even when the end came from DTEND.
                item.subtitle = duration1;
                list.add(item);
            }
        }
        catch (Exception e)
        {
        }

        return list;
    }

    @Override
    public void onListReady()
    {
        View view = noAgendaView;

        if (view != null)
        {
            // Reads the loaded list from the live data; null counts as empty, so the empty view
            // shows.
            List list = (List) lifecycleHelper.liveData.getValue();

            if (list == null) list = new ArrayList();

            view.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** The voyage whose agenda this is: the main one. */
    public String getVoyageId()
    {
        return String.valueOf(app.time.TimeUtils.getVoyageId(app.guide.store.TripDatabase.getInstance(requireContext())));
    }
}
