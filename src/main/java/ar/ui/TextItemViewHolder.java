/*
 * View holder that binds either a subject symbol or a text option to one TextView. The item type
 * fixed at construction chooses how the TextView is found and which grey is the default colour,
 * and setItem casts each item according to that same type.
 */
package ar.ui;

import android.view.View;
import android.widget.TextView;

import app.adapter2.BaseViewHolder;
import compat.ColorCompat;
import subjects.SubjectItem;
import jalbera.DeleteOption2;
import ui.list.Consumer2;
import ui.list.Identifiable;

import com.globus.cosmos.guides.R;

public final class TextItemViewHolder extends BaseViewHolder {

    public final TextView textView;
    public final int defaultTextColor;
    public final int viewType;

    /**
     * Type 1 expects a layout containing iconITV and itemBtn1 and hides the icon. Any other type
     * needs the root view itself to be a TextView, or the cast throws.
     */
    public TextItemViewHolder(int itemType, View view, Consumer2 listener) {
        super(view, listener);
        this.viewType = itemType;
        switch (itemType) {
            case 1:
                view.findViewById(R.id.iconITV)
                        .setVisibility(View.GONE);
                textView = (TextView) view.findViewById(R.id.itemBtn1);
                this.defaultTextColor = ColorCompat.getColor(view.getContext(), R.color.darkGreyColor);
                break;
            default:
                textView = (TextView) view;
                this.defaultTextColor = ColorCompat.getColor(view.getContext(), R.color.lightGreyColor);
                break;
        }
    }

    @Override
    public final void setItem(Identifiable identifiable) {
        switch (viewType) {
            case 0:
                SubjectItem item = (SubjectItem) identifiable;
                this.item = item;
                String symbol = item.symbol;
                // An unselected subject gets the default grey as its background, which is light
                // grey for type 0; a selected one shows its own colour.
                int symbolColor = item.selected ? item.color : this.defaultTextColor;
                textView.setText(symbol);
                textView.setBackgroundColor(symbolColor);
                break;
            default:
                DeleteOption2 option = (DeleteOption2) identifiable;
                this.item = option;
                String name = option.title;
                textView.setText(name);
                // The option with id 12 gets white text (colour int -1), and every other option
                // keeps the type's default grey.
                if (option.id == 12) {
                    textView.setTextColor(-1);
                } else {
                    textView.setTextColor(this.defaultTextColor);
                }
                break;
        }
    }
}
