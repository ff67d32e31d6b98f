/*
 * Row holder for a list separator that shows an ActivityItem's name as its title.
 */
package app.ui.separator;

import android.view.View;
import android.widget.TextView;

import app.adapter2.BaseViewHolder;
import com.globus.cosmos.guides.R;
import items.ActivityItem;
import ui.list.Identifiable;

/**
 * List separator row holder
 */
public final class SeparatorViewHolder extends BaseViewHolder
{
    public final TextView titleView;

    public SeparatorViewHolder(View v)
    {
        super(v);
        // The view with this id must be a TextView.
        titleView = v.findViewById(R.id.separatorLL);
    }

    @Override
    public final void setItem(Identifiable item)
    {
        // setItem expects an ActivityItem; any other Identifiable fails the cast.
        this.item = (ActivityItem) item;
        titleView.setText(((ActivityItem)item).name);
    }
}
