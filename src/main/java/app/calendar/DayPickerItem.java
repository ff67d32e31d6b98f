/*
 * Wraps a day list in a navigator that shows its current entry in a TextView, so two of these can
 * step through a trip's days side by side. PickerLoadTask builds one of kind 0 (day numbers or
 * dates) and one of kind 1 (weekday or "Day" labels). On retreat, advance, select or new items,
 * only kind 1 passes its index on to the item stored in the owner's pager.f, and only while
 * pager.c is true. After that it calls g1_2.v with the index plus one. Colors for the prev/next
 * views follow the owner's darkTheme flag.
 */
package app.calendar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.impl.g1_2;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.IconTextView;

import java.util.ArrayList;

import app.compat.ColorCompat;
import app.tripchange.TripChangeNavigator;

public final class DayPickerItem extends TripChangeNavigator
{
    public final int kind;
    public final PickerLoadTask owner;
    public TextView label;

    /**
     * kind and owner are assigned before setItems because the overridden setItems reads both.
     * label is assigned after it, so the label is first filled by the explicit setLabelText call
     * at the end.
     */
    public DayPickerItem(PickerLoadTask owner, ArrayList items, View startView, View endView, int index, TextView label, int kind)
    {
        this.kind = kind;
        this.owner = owner;
        singleItem = false;
        bindViews(startView, endView);
        setItems(items, index);
        this.label = label;
        setLabelText(current);
    }

    @Override
    public final int getGreyColor(Context ctx)
    {
        // Returns ultraLightGreyColor whatever the kind or theme.
        switch (kind) {
            default: return owner.darkTheme ? ColorCompat.getColor(ctx, R.color.ultraLightGreyColor) : ColorCompat.getColor(ctx, R.color.ultraLightGreyColor);
            case 0: return owner.darkTheme ? ColorCompat.getColor(ctx, R.color.ultraLightGreyColor) : ColorCompat.getColor(ctx, R.color.ultraLightGreyColor);
        }
    }

    @Override
    public final int getWhiteColor(Context ctx)
    {
        // Dark theme gets white and light theme gets darkGreyColor, for either kind.
        switch (kind) {
            default: return owner.darkTheme ? ColorCompat.getColor(ctx, R.color.white) : ColorCompat.getColor(ctx, R.color.darkGreyColor);
            case 0: return owner.darkTheme ? ColorCompat.getColor(ctx, R.color.white) : ColorCompat.getColor(ctx, R.color.darkGreyColor);
        }
    }

    @Override
    public void setNextEnabled(View view, boolean enabled)
    {
        // Only an IconTextView is recolored, using the inherited whiteColor or greyColor field;
        // every view still has its enabled state set.
        if (view instanceof IconTextView) {
            if (enabled) {
                ((IconTextView) view).setTextColor(whiteColor);
            } else {
                ((IconTextView) view).setTextColor(greyColor);
            }
        }
        view.setEnabled(enabled);
    }

    @Override
    public final void setPrevEnabled(View view, boolean enabled)
    {
        // Same coloring rule as setNextEnabled.
        if (view instanceof IconTextView) {
            if (enabled) {
                ((IconTextView) view).setTextColor(whiteColor);
            } else {
                ((IconTextView) view).setTextColor(greyColor);
            }
        }
        view.setEnabled(enabled);
    }

    @Override
    public void onRetreat()
    {
        switch (kind) {
            default : refreshLabel(); return;
            case 1:
                refreshLabel();
                // The item in pager.f is the kind-0 item built in showResult, so its selectIndex
                // takes the default branch and does not call back here.
                g1_2 state = owner.pager;
                if (state.c) {
                    ((DayPickerItem) state.f).selectIndex(index);
                    g1_2.v(state, index + 1, g1_2.w(state), false);
                }
                return;
        }
    }


    @Override
    public void onAdvance()
    {
        switch (kind) {
            default : refreshDisplay(); return;
            case 1:
                refreshDisplay();
                // Same mirroring as onRetreat, done after the label refresh.
                g1_2 state = owner.pager;
                if (state.c) {
                    ((DayPickerItem) state.f).selectIndex(index);
                    g1_2.v(state, index + 1, g1_2.w(state), false);
                }
                return;
        }
    }

    @Override
    public void selectIndex(int i)
    {
        switch (kind) {
            default : super.selectIndex(i); return;
            case 1:
                super.selectIndex(i);
                g1_2 state = owner.pager;
                // Copies the requested index i to the item in pager.f.
                if (state.c) { ((DayPickerItem) state.f).selectIndex(i); }
        }
    }

    @Override
    public void setItems(ArrayList items, int index)
    {
        switch (kind) {
            default : applyItems(index, items); return;
            case 1:
                applyItems(index, items);
                g1_2 state = owner.pager;
                if (state.c) {
                    ((DayPickerItem)state.f).selectIndex(index);
                    // Unlike onRetreat and onAdvance, this passes true as the last argument to
                    // g1_2.v.
                    g1_2.v(state, this.index + 1, g1_2.w(state), true);
                }
        }
    }

    public final void clear() {
        // Empties the held list before dropping the references. After this, setLabelText does
        // nothing because label and current are null.
        if (items != null) items.clear();
        current = null;
        items = null;
        label = null;
    }

    public final void refreshLabel() { setLabelText(current); }

    public final void refreshDisplay() { setLabelText(current); }

    public final void applyItems(int index, ArrayList items) {
        super.setItems(items, index);
        setLabelText(current);
    }

    /**
     * A null label or item is skipped, so a cleared item or an empty selection leaves the text as
     * it is.
     */
    public final void setLabelText(Object item) {
        if (label != null && item != null) label.setText(item.toString());
    }
}
