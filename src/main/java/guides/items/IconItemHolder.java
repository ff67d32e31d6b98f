/*
 * View holder that draws a RoomItem as an icon label and a code button, using three colors
 * resolved once in the constructor.
 */
package guides.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.adapter2.BaseViewHolder;

import com.globus.cosmos.guides.R;

import compat.ColorCompat;

import trip.documents.RoomItem;

import ui.list.Consumer2;
import ui.list.Identifiable;

public class IconItemHolder extends BaseViewHolder {

    public final TextView iconView;
    public final TextView itemButton;

    public final int mainColor;

    public final int greyColor;
    public final int pressedColor;

    public IconItemHolder(View itemView, Consumer2 clip) {
        super(itemView, clip);
        iconView = itemView.findViewById(R.id.iconITV);
        itemButton = itemView.findViewById(R.id.itemBtn1);

        Context context = itemView.getContext();
        mainColor = ColorCompat.getColor(context, R.color.buttonMainColor);
        greyColor = ColorCompat.getColor(context, R.color.darkGreyColor);
        pressedColor = ColorCompat.getColor(context, R.color.ultraUltraLightGreyColor_pressed);
    }

    @Override
    public final void setItem(Identifiable item) {
        // Any item that is not a RoomItem fails this cast.
        this.item = (RoomItem) item;
        renderItem((RoomItem) item);
    }

    public void renderItem(RoomItem roomItem) {
        // Cached items take raw color ints from position and groupId. Other items get color 0,
        // which is fully transparent, as background, and the main color when checked or the
        // pressed color when not.
        int bgColor = roomItem.fromCache ? roomItem.position : 0;
        int textColor = roomItem.fromCache ? roomItem.groupId : roomItem.checked ? mainColor : pressedColor;
        // The button text is grey when checked and the pressed color otherwise, whether or not the
        // item is cached.
        int buttonColor = roomItem.checked ? greyColor : pressedColor;

        iconView.setBackgroundColor(bgColor);
        iconView.setText(roomItem.name);
        iconView.setTextColor(textColor);

        itemButton.setTextColor(buttonColor);
        itemButton.setText(roomItem.code);
    }
}
