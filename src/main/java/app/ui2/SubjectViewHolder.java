/*
 * Renders a RoomItem row as two texts, name in iconView and code in itemButton, coloured by its
 * selected and checked flags.
 */
package app.ui2;

import android.view.View;

import guides.items.IconItemHolder;
import ui.list.Consumer2;
import trip.documents.RoomItem;

public final class SubjectViewHolder extends IconItemHolder {
    public SubjectViewHolder(View view, Consumer2 listener) {
        super(view, listener);
    }

    @Override
    public final void renderItem(RoomItem item) {
        this.iconView.setText(item.name);
        this.itemButton.setText(item.code);
        // Only a row that is both selected and checked gets colours other than pressedColor:
        // groupId on the icon text and grey on the button. Any other state uses pressedColor for
        // both.
        if (item.selected) {
            this.iconView.setBackgroundColor(0);
            this.iconView.setTextColor(item.checked ? item.groupId : this.pressedColor);
            this.itemButton.setTextColor(item.checked ? this.greyColor : this.pressedColor);
            return;
        }
        this.iconView.setBackgroundColor(0);
        this.iconView.setTextColor(this.pressedColor);
        this.itemButton.setTextColor(this.pressedColor);
    }
}
