/*
 * Serves several list layouts from one row holder, chosen by an integer view type. Each
 * constructor decides which two TextViews become primaryTv and secondaryTv and applies fonts and
 * colours once. setItem then switches on the same viewType, casts the item to the class that type
 * expects, and writes its fields into those two views. The type passed to the constructor must
 * therefore match both the inflated layout and the item class bound later, or a view lookup or a
 * cast fails. The single-argument constructor fixes the type at 1 and binds through bindPair.
 */
package app.guide.cell;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.adapter2.BaseViewHolder;
import app.cards.CardItem;
import app.compat.ColorCompat;
import app.itemmodel.UserInfoItem;
import app.items.ListItem;
import app.textpair.TextPairItem;
import app.util2.AppUtils;
import app.util2.FontCache;
import contacts.ContactInfoItem;
import journal.model.TripSummary;
import zalronor.TripFilterItem;
import trip.documents.RoomItem;
import ui.list.Consumer2;
import ui.list.Identifiable;

import com.globus.cosmos.guides.R;

public class GuideRowHolder extends BaseViewHolder {

    public final int viewType;
    public final TextView primaryTv;
    public final TextView secondaryTv;

    /**
     * Used for type 1 rows: the icon view is primary and gets a glyph font kept in a static
     * FontCache field. After one successful load the asset is not read again, and every later
     * holder reuses it.
     */
    public GuideRowHolder(View parent) {
        super(parent);
        viewType = 1;
        primaryTv = parent.findViewById(R.id.iconITV);
        final Context context = parent.getContext();
        // If loading throws, the field stays null. The next holder tries again, and this one is
        // given a null typeface.
        if (FontCache.flightAmenitiesFont == null) {
            try {
                FontCache.flightAmenitiesFont = Typeface.createFromAsset(context.getAssets(), "fonts/flight-amenities.ttf");
            } catch (Exception e) {
                // the font stays unset when the asset can't be loaded
            }
        }
        primaryTv.setTypeface(FontCache.flightAmenitiesFont);
        secondaryTv = parent.findViewById(R.id.itemBtn1);
    }

    /**
     * Maps the type to view ids and one-time styling; types 0 and 1 and any unlisted value take
     * the group contact ids of the default branch. Type 8 has no setItem case of its own, so its
     * rows are bound by the TripFilterItem default branch there.
     */
    public GuideRowHolder(int type, View parent, Consumer2 initialiser) {
        super(parent, initialiser);
        viewType = type;
        switch (type) {
            case 4:
                final int colorResId = R.color.darkGreyColor;
                primaryTv = parent.findViewById(R.id.itemBtn1);
                final int darkGreyColor = ColorCompat.getColor(parent.getContext(), colorResId);
                primaryTv.setTextColor(darkGreyColor);

                secondaryTv = parent.findViewById(R.id.iconITV);
                secondaryTv.setTextColor(darkGreyColor);
                break;
            case 8:
                secondaryTv = parent.findViewById(R.id.iconITV);
                Context context = parent.getContext();
                secondaryTv.setTextColor(ColorCompat.getColorStateList(context, R.drawable._txt_icon_button_main_color));

                primaryTv = parent.findViewById(R.id.itemBtn1);
                primaryTv.setTextColor(ColorCompat.getColorStateList(context, R.drawable._txt_color_dark_enable_mode));
                break;
            // Type 7 makes the whole row selectable and shows the icon view in the Mtrip font on a
            // transparent background, in the main button colour.
            case 7:
                parent.setBackgroundResource(R.drawable.guide_html_bkg_row_items_with_selection);
                primaryTv = parent.findViewById(R.id.iconITV);
                final var ctx = parent.getContext();
                primaryTv.setTypeface(FontCache.getMtripFont(ctx));
                primaryTv.setBackgroundColor(Color.TRANSPARENT);
                primaryTv.setTextColor(ColorCompat.getColor(ctx, R.color.buttonMainColor));

                secondaryTv = parent.findViewById(R.id.itemBtn1);
                secondaryTv.setTextColor(ColorCompat.getColor(ctx, R.color.darkGreyColor));
                break;
            // Type 6 only looks up its views; the swatch colour is applied per item in setItem.
            case 6:
                primaryTv = parent.findViewById(R.id.agendaColorTV);
                secondaryTv = parent.findViewById(R.id.agendaNameTV);
                break;
            case 3:
                primaryTv = parent.findViewById(R.id.itemBtn1);
                final int darkGreyColor1 = ColorCompat.getColor(parent.getContext(), R.color.darkGreyColor);
                primaryTv.setTextColor(darkGreyColor1);

                secondaryTv = parent.findViewById(R.id.iconITV);
                secondaryTv.setTypeface(FontCache.getAncillariesFont(parent.getContext()));
                secondaryTv.setTextColor(darkGreyColor1);
                break;
            case 5:
                primaryTv = parent.findViewById(R.id.titleNameTV);
                secondaryTv = parent.findViewById(R.id.emailTV);
                break;
            case 2:
                primaryTv = parent.findViewById(R.id.titleNameTV);
                secondaryTv = parent.findViewById(R.id.dateTV);
                break;
            case 0:
            default:
                primaryTv = parent.findViewById(R.id.group_contact_item_content_tv);
                secondaryTv = parent.findViewById(R.id.group_contact_item_title_tv);
        }
    }

    @Override
    public void setItem(Identifiable item) {
        // Each case stores the cast item in this.item before writing the views. For example,
        // viewType 2 expects a TripSummary and shows its name and dateRange, with a null value
        // replaced by an empty string.
        switch (viewType) {
            case 0:
                final var contactItem = (UserInfoItem) item;
                this.item = contactItem;
                final String typeName = contactItem.code;
                // Codes are compared ignoring case. For these five codes the description goes to
                // secondaryTv, and primaryTv shows header, or label when header is null. Any other
                // code, such as "messenger", hides secondaryTv and shows the url in primaryTv.
                if ("phone".equalsIgnoreCase(typeName) || "email".equalsIgnoreCase(typeName) ||
                        "website".equalsIgnoreCase(typeName) ||
                        "sms".equalsIgnoreCase(typeName) || "whatsapp".equalsIgnoreCase(typeName)) {
                    AppUtils.setTextOrHide(secondaryTv, contactItem.description);
                    AppUtils.setTextOrHide(primaryTv, AppUtils.nonNullOr(contactItem.header, contactItem.label));
                } else {
                    secondaryTv.setVisibility(View.GONE);
                    AppUtils.setTextOrHide(primaryTv, contactItem.url);
                }
                break;
            case 1:
                bindPair((ListItem) item);
                break;
            case 2:
                final var tripSummary = (TripSummary) item;
                this.item = tripSummary;
                primaryTv.setText(AppUtils.nonNullOr(tripSummary.name, ""));
                secondaryTv.setText(AppUtils.nonNullOr(tripSummary.dateRange, ""));
                break;
            case 3:
                final var dlgItem = (app.dialog3.ListItem) item;
                this.item = dlgItem;
                primaryTv.setText(dlgItem.subtitle);
                secondaryTv.setText(dlgItem.detail);
                break;
            case 4:
                final var contactInfoItem = (ContactInfoItem) item;
                this.item = contactInfoItem;
                primaryTv.setText(contactInfoItem.label);
                secondaryTv.setText(contactInfoItem.iconName);
                break;
            case 5:
                final var emailItem = (TextPairItem) item;
                this.item = emailItem;
                primaryTv.setText(emailItem.title);
                secondaryTv.setText(emailItem.email);
                break;
            case 6:
                final var agenda = (items.ListItem) item;
                this.item = agenda;
                final var agendaName = agenda.title;
                secondaryTv.setText(agendaName);
                // The item's count field is used as a colour value, tinting the swatch text rather
                // than being printed.
                primaryTv.setTextColor(agenda.count);
                break;
            case 7:
                final var card = (CardItem) item;
                this.item = card;
                primaryTv.setText(card.icon);
                secondaryTv.setText(card.label);
                break;
            // Reached for type 8 and any type without its own case. The enabled state of both
            // views follows checked, so an unchecked filter leaves both views disabled.
            default:
                final RoomItem grp = (TripFilterItem) item;
                this.item = grp;
                final var groupName = grp.code;
                primaryTv.setText(groupName);
                primaryTv.setEnabled(((TripFilterItem) this.item).checked);
                secondaryTv.setText(((TripFilterItem) this.item).name);
                secondaryTv.setEnabled(((TripFilterItem) this.item).checked);
        }
    }

    /**
     * Binds a ListItem for type 1 rows. Its count field sets the text colour of both views, title
     * goes to primaryTv and subtitle to secondaryTv.
     */
    public void bindPair(ListItem item) {
        this.item = item;
        primaryTv.setTextColor(item.count);
        primaryTv.setText(item.title);
        secondaryTv.setTextColor(item.count);
        secondaryTv.setText(item.subtitle);
    }
}
