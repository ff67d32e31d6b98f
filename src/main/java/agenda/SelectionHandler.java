/*
 * Links agenda rows to their fragment. It is handed to the adapter, to each event holder and to
 * each type listener. Its accept method uses an item's expanded flag as its picked state and
 * mirrors that flag in the fragment's items list.
 */
package agenda;

import android.view.View;

import java.util.ArrayList;

import app.guide.utils.GuideUtilsKt;
import items.ActivityItem;
import ui.list.Consumer2;

public final class SelectionHandler implements Consumer2
{
    public final AgendaFragment fragment;

    public SelectionHandler(AgendaFragment fragment)
    {
        this.fragment = fragment;
    }

    // Toggles the item's selection and keeps the import button in sync with the selected items
    @Override
    public void accept(Object item)
    {
        ActivityItem activityItem = (ActivityItem) item;
        AgendaFragment fragment = this.fragment;

        // Nothing changes while the fragment is unavailable, so the flag and the list stay in
        // step.
        if (!GuideUtilsKt.isFragmentUnavailable(fragment))
        {
            boolean prevState = activityItem.expanded;

            activityItem.expanded = !prevState;

            // Switching the flag on adds the item and switching it off removes the first equal
            // entry.
            if (!prevState)
            {
                fragment.items.add(activityItem);
            }
            else
            {
                fragment.items.remove(activityItem);
            }

            if (!GuideUtilsKt.isFragmentUnavailable(fragment))
            {
                View view = fragment.importButton;

                if (view != null)
                {
                    ArrayList items = fragment.items;

                    // For example, picking one event enables the button, and unpicking the last
                    // one disables it.
                    view.setEnabled((items != null) && (items.size() > 0));
                }
            }
        }
    }
}
