/*
 * Binds one contact entry, cast to UserInfoItem, into a list row with a section title, a glyph
 * icon and a chevron. The constructor looks up the three text views and reads two typefaces and a
 * background colour once. Each rebind in setItem then only chooses between those stored values.
 * setItem reads the item's url as the title, iconUrl as the icon text, code to pick the icon font,
 * and visible to decide whether the row is drawn as selectable.
 */
package app.guide.cell;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.adapter2.BaseViewHolder;
import app.compat.ColorCompat;
import app.itemmodel.UserInfoItem;
import app.ui.decoration.RowDecoration;
import app.util2.AppUtils;
import app.util2.FontCache;

import com.globus.cosmos.guides.R;

import ui.list.Consumer2;
import ui.list.Identifiable;

public final class GuideContactHolder extends BaseViewHolder implements RowDecoration {

    public final TextView sectionTitleTv;
    public final TextView iconTv;
    public final TextView chevronTv;

    public final Typeface chatTypeface;
    public final Typeface defaultTypeface;
    public final int rowBackgroundColor;

    public GuideContactHolder(View parent, Consumer2 itemInitialiser) {
        super(parent, itemInitialiser);
        sectionTitleTv = parent.findViewById(R.id.group_contact_section_title_Tv);
        iconTv = parent.findViewById(R.id.iconITV);
        chevronTv = parent.findViewById(R.id.chevronTV);

        final Context context = parent.getContext();
        chatTypeface = FontCache.getAncillariesFont(context);
        defaultTypeface = FontCache.getMtripFont(context);
        rowBackgroundColor = ColorCompat.getColor(context, R.color.cell_background_color);
    }

    @Override
    public final void setItem(Identifiable item) {
        // Any item that is not a UserInfoItem fails this cast with a ClassCastException.
        final var contactInfoItem = (UserInfoItem) item;
        this.item = contactInfoItem;

        final String sectionTitle = contactInfoItem.url;
        final boolean isItemSelectable = contactInfoItem.visible;

        // A null url shows as an empty title, so stale text from a recycled row is always
        // overwritten.
        sectionTitleTv.setText(AppUtils.nonNullOr(sectionTitle, ""));

        final String iconName = contactInfoItem.iconUrl;
        iconTv.setText(iconName);

        // Chat contacts draw their icon with a separate font
        final var itemCode = contactInfoItem.code;
        // The literal comes first, so a null code returns false instead of throwing and falls
        // through to defaultTypeface. Case is ignored, so a code of "Messenger" or "ZOHO_CHAT"
        // still gets chatTypeface.
        final Typeface iconTypeface = ("messenger".equalsIgnoreCase(itemCode) ||
                "zoho_chat".equalsIgnoreCase(itemCode) || "zendesk_chat".equalsIgnoreCase(itemCode) ||
                "zendesk_chat_account".equalsIgnoreCase(itemCode))
                ? chatTypeface : defaultTypeface;
        iconTv.setTypeface(iconTypeface);

        // Both branches set the background, so a recycled row never keeps the previous item's
        // look. Only selectable rows show the chevron; for the others it is GONE and takes no
        // space.
        if (isItemSelectable) {
            itemView.setBackgroundResource(R.drawable.guide_html_bkg_row_items_with_selection);
        } else {
            itemView.setBackgroundColor(rowBackgroundColor);
        }

        final int visibility = isItemSelectable ? View.VISIBLE : View.GONE;
        chevronTv.setVisibility(visibility);
    }
}
