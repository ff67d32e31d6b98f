/*
 * Binds one Category into a picker row: its name as text, a toggle that is checked and shown only
 * for the selected entry, and, for kind 1 rows, the Category symbol drawn with the expenses font.
 * The kind passed to the constructor must match the layout inflated for it, because only kind 1
 * looks up the icon view.
 */
package app.expense2;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.globus.cosmos.guides.R;

import app.util2.FontCache;
import app.util2.AppUtils;

import ui.list.Consumer2;
import ui.list.Identifiable;

import app.expense3.Category;

import app.adapter2.BaseViewHolder;

public final class SelectionViewHolder extends BaseViewHolder {
    public final TextView itemITV;
    public final TextView iconITV;
    public final ToggleButton selectItemTB;
    public final int type;

    @Override
    public final void setItem(Identifiable listEntity) {
        Category category = (Category) listEntity;
        item = category;
        itemITV.setText(category.name);
        boolean isSelected = category.selected ;
        selectItemTB.setChecked(isSelected);
        // INVISIBLE rather than GONE keeps the toggle's space, so selected and unselected rows
        // line up.
        selectItemTB.setVisibility(category.selected?View.VISIBLE:View.INVISIBLE);
        if (type == 1){
            if (!AppUtils.isBlank(category.symbol)) {
                iconITV.setVisibility(View.VISIBLE);
                iconITV.setText(category.symbol);
            } else {
                iconITV.setVisibility(View.GONE);
            }
        }
    }
    public SelectionViewHolder(int type, View v, Consumer2 listener) {
        super(v, listener);
        this.type = type;
        itemITV = v.findViewById(R.id.itemBtn1);
        itemITV.setTextColor(n1.a_2.getColor(v.getContext(), R.color.darkGreyColor));
        if (type == 1) {
            iconITV = v.findViewById(R.id.iconITV);
            iconITV.setTypeface(FontCache.getExpensesFont(v.getContext()));
        } else {
            // iconITV stays null for other kinds, and setItem only touches it when type is 1.
            iconITV = null;
        }
        selectItemTB = v.findViewById(R.id.checkItemToggle);

    }
}
