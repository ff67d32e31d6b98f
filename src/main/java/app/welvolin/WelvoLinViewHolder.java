/*
 * Binds one row for two kinds of list. The first constructor serves WelvoLinItem rows with a label
 * and a toggle, and the second serves SubjectItem rows with a symbol and a name. viewType is set
 * by whichever constructor ran and picks the branch in setItem. The same two label fields hold
 * different views for each kind.
 */
package app.welvolin;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.globus.cosmos.guides.R;

import app.adapter2.BaseViewHolder;
import app.compat.ColorCompat;
import app.poi3.SubjectItem;
import app.util2.FontCache;

import ui.list.Consumer2;
import ui.list.Identifiable;

public final class WelvoLinViewHolder extends BaseViewHolder {
    public final int viewType;
    public final int defaultColor;
    public final TextView primaryLabel;
    public final TextView secondaryLabel;

    public WelvoLinViewHolder(int typeA, int typeB, View itemView, Consumer2 consumer2) {
        super(itemView, consumer2);
        // In this form defaultColor stores the selected type's text resource id, and setItem
        // compares each row against it.
        defaultColor = typeB;
        viewType = 0;
        this.primaryLabel = (TextView) itemView.findViewById(R.id.itemBtn1);

        this.primaryLabel.setTextColor(ColorCompat.getColor(itemView.getContext(), R.color.darkGreyColor));
        // A typeA of 1 switches the icon view to the expenses font, and any other value leaves the
        // icon view's font unchanged.
        if (typeA == 1) {
            ((TextView) itemView.findViewById(R.id.iconITV)).setTypeface(FontCache.getExpensesFont(itemView.getContext()));
        }

        // The field is typed as TextView but holds the toggle, which setItem casts back to
        // ToggleButton.
        this.secondaryLabel  = (ToggleButton) itemView.findViewById(R.id.checkItemToggle);
    }

    public WelvoLinViewHolder(View view, Consumer2 itemEventSink) {
        super(view,itemEventSink);
        viewType = 1;
        defaultColor = ColorCompat.getColor(view.getContext(), R.color.darkGreyColor);

        primaryLabel = view.findViewById(R.id.iconITV);
        secondaryLabel = view.findViewById(R.id.itemBtn1);
    }

    @Override
    public void setItem(Identifiable identifiable) {
        switch (this.viewType) {
            case 1:
                SubjectItem subjectItem = (SubjectItem) identifiable;
                item = subjectItem;
                String str = subjectItem.symbol;
                TextView textView = this.primaryLabel;
                textView.setText(str);
                textView.setBackgroundColor(0);
                // The symbol is coloured with the int held in subjectItem.sortable, and the name
                // with defaultColor.
                textView.setTextColor(subjectItem.sortable);
                String str2 = subjectItem.translatedName;
                TextView textView2 = this.secondaryLabel;
                textView2.setText(str2);
                textView2.setTextColor(defaultColor);
                return;
            default:
                WelvoLinItem orderItem = (WelvoLinItem) identifiable;
                ToggleButton toggleButton = (ToggleButton) secondaryLabel;
                this.item = orderItem;
                int i = orderItem.welvoLin.textResId;
                this.primaryLabel.setText(i);
                int i2 = orderItem.welvoLin.textResId;
                // For example, when defaultColor equals a row's textResId, that row's toggle is
                // checked and visible. Every other row's toggle is unchecked and INVISIBLE, which
                // still keeps its space in the layout.
                boolean isChecked = this.defaultColor == i2;
                toggleButton.setChecked(isChecked);

                toggleButton.setVisibility(!isChecked ? View.INVISIBLE : 0);
        }
    }

}
