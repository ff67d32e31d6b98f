/*
 * Holds and binds one agenda event row. The constructor routes a click on the row to the shared
 * SelectionHandler through an ActionClickListener, and routes the type radio group to an
 * EventTypeListener, which calls back into bind after changing the item's type. bind drives
 * visibility and background from the item's expanded flag and checks the radio button that matches
 * item.type. It then builds the date line from the all-day flag, the start and end seconds and the
 * location label.
 */
package agenda;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.adapter2.BaseViewHolder;
import app.itinerary.ui.ActionClickListener;
import app.util2.AppUtils;
import com.globus.cosmos.guides.R;
import datetime.TimeUtils;
import items.ActivityItem;

import java.time.format.DateTimeFormatter;

import ui.list.Identifiable;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class AgendaEventHolder extends BaseViewHolder
{
    public final TextView nameView;
    public final TextView dateView;
    public final View selectedIcon;
    public final TextView descriptionView;
    public final RadioGroup eventTypeGroup;
    public final DateTimeFormatter formatter;

    public AgendaEventHolder(View view, SelectionHandler handler)
    {
        super(view, handler);

        view.setOnClickListener(new ActionClickListener(this, handler, 17));

        // The formatter is fetched once per holder and reused on every bind.
        formatter = AppUtils.getTimeFormatter(view.getContext());

        nameView = (TextView) view.findViewById(R.id.agendaNameTV);
        dateView = (TextView) view.findViewById(R.id.dateTV);
        selectedIcon = view.findViewById(R.id.selectedIconTV);

        // Stays hidden until bind sees an expanded item.
        selectedIcon.setVisibility(View.GONE);

        descriptionView = (TextView) view.findViewById(R.id.descriptionTV);
        eventTypeGroup = (RadioGroup) view.findViewById(R.id.evenTypeRG);
        eventTypeGroup.setOnCheckedChangeListener(new EventTypeListener(this, handler));
    }

    @Override
    public void setItem(Identifiable item)
    {
        bind((ActivityItem) item);
    }

    public void bind(ActivityItem item)
    {
        this.item = item;

        selectedIcon.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        eventTypeGroup.setVisibility(item.expanded ? View.VISIBLE : View.GONE);

        // check() can fire EventTypeListener, which calls bind again; the second check picks the
        // same button, so nothing changes further. Any type other than these two shows as
        // activity.
        if (item.type.equals("restaurant"))
        {
            eventTypeGroup.check(R.id.restaurantRB);
        }
        else if (item.type.equals("meeting"))
        {
            eventTypeGroup.check(R.id.meetingRB);
        }
        else
        {
            eventTypeGroup.check(R.id.activityRB);
        }

        // An expanded item is a selected one, so it gets the selected background.
        if (item.expanded)
        {
            itemView.setBackgroundResource(R.drawable.guide_html_bkg_row_items_with_selection_selected2);
        }
        else
        {
            itemView.setBackgroundResource(R.drawable.guide_html_bkg_row_items_with_selection);
        }

        AppUtils.setTextOrHide(nameView, item.name);

        // selected carries the all-day flag set in AgendaFragment, giving "All day" plus " •
        // label" when a location is present.
        if (item.selected)
        {
            dateView.setText((dateView.getContext().getString(R.string.All_day))
                + (AppUtils.isBlank(item.label) ? "" : " \u2022 " + item.label))
            ;
        }
        else if (item.duration > 0 && item.end > 0 && (item.duration != item.end))
        {
            String ts = TimeUtils.toLocalDateTime(item.duration).format(formatter);
            String te = TimeUtils.toLocalDateTime(item.end).format(formatter);

            dateView.setText(!AppUtils.isBlank(item.label) ? (ts + " - " + te + " \u2022 " + item.label) : (ts + " - " + te));
        }
        else if (item.duration > 0)
        {
            String ts = TimeUtils.toLocalDateTime(item.duration).format(formatter);

            dateView.setText(ts + " " + (AppUtils.isBlank(item.label) ? "" : "\u2022 " + item.label) + " ");
        }
        else
        {
            // No start time: the label alone, or empty text.
            dateView.setText(AppUtils.isBlank(item.label) ? "" : item.label);
        }

        AppUtils.setTextOrHide(descriptionView, item.description);
    }
}
