/*
 * Applies a radio-button choice in an event row to the item's type, then rebinds the row. It looks
 * for an item equal to the holder's item in the fragment's picked items. Only when one is found
 * does it write "restaurant", "meeting" or "activity" to that list entry.
 */
package agenda;

import android.widget.RadioGroup;

import app.guide.utils.GuideUtilsKt;
import com.globus.cosmos.guides.R;
import items.ActivityItem;

import java.util.ArrayList;

public final class EventTypeListener implements RadioGroup.OnCheckedChangeListener
{
    public final AgendaEventHolder holder;
    public final SelectionHandler handler;

    public EventTypeListener(AgendaEventHolder holder_, SelectionHandler handler_)
    {
        this.holder = holder_;
        this.handler = handler_;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Starting from the holder's item lets the row still rebind when the fragment is
        // unavailable or the item is not picked.
        ActivityItem item = (ActivityItem) holder.item;
        AgendaFragment fragment = handler.fragment;

        if (!GuideUtilsKt.isFragmentUnavailable(fragment))
        {
            ArrayList items = fragment.items;

            if (items != null)
            {
                int indexOf = items.indexOf(item);

                if (indexOf >= 0)
                {
                    // The list's instance is used; it may be a different object that is equal to
                    // the holder's item.
                    ActivityItem item2 = (ActivityItem) fragment.items.get(indexOf); // reload current state

                    if (item2 != null)
                    {
                        item = item2;

                        if (checkedId == R.id.restaurantRB)
                        {
                            item.type = "restaurant";
                        }
                        else if (checkedId == R.id.meetingRB)
                        {
                            item.type = "meeting";
                        }
                        else
                        {
                            // Any other id, including -1 when the group is cleared, becomes
                            // "activity".
                            item.type = "activity";
                        }
                    }
                }
            }
        }

        // Always rebinds; the check inside bind matches the new type, so it does not fire this
        // listener again.
        holder.bind(item);
    }
}
