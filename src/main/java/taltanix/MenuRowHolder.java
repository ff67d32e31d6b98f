/*
 * Binds one TripLink to a menu row. The title comes from the link's text for the user's language,
 * the icon text from its subtitle, and the title color marks the booking entry. The constructor
 * fixes fonts, color lists and the language once per holder. It also hands the row's waiting
 * button an ActionHandler built from this holder, the lock flag and the dialog's callback.
 */
package taltanix;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import app.itinerary.action.ActionHandler;
import app.adapter2.BaseViewHolder;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;
import compat.ColorCompat;
import app.guide.deeplink.TripLink;
import ui.list.Identifiable;
import app.locale.UserPrefs;
import app.util2.FontCache;

public final class MenuRowHolder extends BaseViewHolder {

    public final TextView titleView;
    public final TextView iconView;
    public final ColorStateList mainColorStates;
    public final ColorStateList darkColorStates;
    public final String languageCode;

    public MenuRowHolder(boolean isLock, View itemView, MenuRowCallback callback) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.itemBtn1);
        Context context = itemView.getContext();
        // This fixed color is replaced by one of the two state lists on each setItem.
        titleView.setTextColor(ColorCompat.getColor(context, R.color.darkGreyColor));
        iconView = (TextView) itemView.findViewById(R.id.iconITV);
        iconView.setTypeface(FontCache.getAncillariesFont(context));
        mainColorStates = ColorCompat.getColorStateList(context, R.drawable._txt_icon_button_main_color);
        darkColorStates = ColorCompat.getColorStateList(context, R.drawable._txt_icon_dark_gray_color);
        iconView.setTextColor(mainColorStates);
        // Read once here, so a change of app language shows only in rows whose holders are created
        // afterwards.
        languageCode = UserPrefs.getInstance(context).locale.getLanguage();

        WaitingButton button = itemView.findViewById(R.id.openMenuWaitingButton);
        button.setWaitingTask(new ActionHandler(this, isLock, context, callback));
    }

    @Override
    public final void setItem(Identifiable data) {
        TripLink tripLink = (TripLink) data;
        this.item = tripLink;

        String text = tripLink.getExtra(languageCode);
        titleView.setText(text);
        iconView.setText(tripLink.subtitle);
        // The "book new trip" entry is highlighted with the main color
        titleView.setTextColor("mtrip://book_new_trip".equalsIgnoreCase(tripLink.deeplink) ? mainColorStates : darkColorStates);
    }
}
