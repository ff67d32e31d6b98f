/*
 * Binds one TextView per row for many kinds of list items. The viewType, fixed at construction,
 * picks both the layout view that is looked up and the item class that setItem casts to. The
 * two-argument constructor serves rows without a click listener (types 2 and 7, with all others
 * falling to its default). The three-argument one serves clickable rows (types 3 to 12, plus its
 * default). setItem must receive the item class matching viewType, since each case casts directly;
 * only case 4 also accepts article list items. Every case stores the item in the inherited item
 * field before setting text.
 */
package app.rows;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.adapter2.BaseViewHolder;
import app.flights.FlightItem;
import app.chat.Conversation;
import app.chat.UserProfile;
import app.guide.category2.CategoryItem;
import app.itinerary.ui.ActionClickListener;
import app.shareoptions.ShareOptionItem;
import app.util2.FontCache;
import adapters.StableKeyItem;
import contacts.ContactGroup;
import flightinfo.FlightInfoItem;
import app.article.ArticleListItem;
import journal.diff.ItemKey;
import selection.SelectionItem;
import status.StatusItem;
import ui.list.Consumer2;
import ui.list.Identifiable;
import compat.ColorCompat;

/**
 * Single-text row holder; the view type selects both the layout view used and how items are bound.
 */
public final class MultiRowHolder extends BaseViewHolder {
    public final int viewType;
    /**
     * Which layout id this view comes from depends on viewType, so the inflated layout must
     * contain that id for the chosen type.
     */
    public final TextView primaryText;

    /**
     * Constructor.
     *
     * @param v        clickable item view.
     * @param viewType the row variant.
     */
    public MultiRowHolder(final View v, int viewType) {
        super(v);
        this.viewType = viewType;
        switch (viewType) {
            case 2:
                primaryText = (TextView) v.findViewById(R.id.itemName);
                break;
            case 7:
                primaryText = (TextView) v.findViewById(R.id.list_header_title);
                break;
            // Only this branch forces the header title visible; for type 1, setItem later
            // overrides visibility per item.
            default:
                primaryText = (TextView) v.findViewById(R.id.list_header_title);
                primaryText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Constructor.
     *
     * @param v                clickable item view.
     * @param clickListener an instance of a ClickListener to handle click and long-click events.
     */
    public MultiRowHolder(final int viewType, final View v, final Consumer2 clickListener) {
        super(v, clickListener);
        this.viewType = viewType;
        switch (viewType) {
            case 3:
                primaryText = (TextView) v.findViewById(R.id.itemBtn1);
                primaryText.setTextColor(ColorCompat.getColor( v.getContext(), R.color.darkGreyColor));
                break;
            case 4:
                primaryText = (TextView) v.findViewById(R.id.itemBtn1);
                break;
            case 5:
                primaryText = (TextView) v.findViewById(R.id.itemBtn1);
                primaryText.setTextColor(ColorCompat.getColor( v.getContext(), R.color.darkGreyColor));
                break;
            case 6:
                // The icon view gets the FontCache typeface but is not kept in a field, so setItem
                // never changes its text.
                TextView iconITV = (TextView) v.findViewById(R.id.iconITV);
                primaryText = (TextView) v.findViewById(R.id.itemBtn1);
                iconITV.setTypeface(FontCache.getMtripFont(v.getContext()));
                primaryText.setTextColor(ColorCompat.getColor( v.getContext(), R.color.darkGreyColor));
                break;
            case 8:
                // Type 8 hides the icon and centres the label.
                v.findViewById(R.id.iconITV).setVisibility(View.GONE);
                primaryText = (TextView) v.findViewById(R.id.itemBtn1);
                primaryText.setTextColor(ColorCompat.getColor( v.getContext(), R.color.darkGreyColor));
                primaryText.setGravity(Gravity.CENTER);
                break;
            case 9:
                primaryText = (TextView) v.findViewById(R.id.trip_contact_item_title_tv);
                break;
            case 10:
                primaryText = (TextView) v.findViewById(R.id.itemBtn1);
                primaryText.setTextColor(ColorCompat.getColor( v.getContext(), R.color.darkGreyColor));
                // Type 10 sets an ActionClickListener built with the value 28 on the row view,
                // replacing any click listener previously set on v.
                v.setOnClickListener(new ActionClickListener(this, clickListener, 28));
                break;
            case 11:
                primaryText = (TextView) v.findViewById(R.id.itemBtn1);
                primaryText.setTextColor(ColorCompat.getColor( v.getContext(), R.color.darkGreyColor));
                break;
            case 12:
                // Type 12 has no setItem case, so it binds through the default branch as a
                // StatusItem.
                primaryText = (TextView) v.findViewById(R.id.separatorLL);
                break;
            default:
                primaryText = (TextView) v.findViewById(R.id.notificationIconTV);
                break;
        }
    }

    @Override
    public final void setItem(final Identifiable item) {
        switch (viewType) {
            case 3:
                final CategoryItem category = (CategoryItem) item;
                this.item = category;
                primaryText.setText(category.categoryName);
                break;
            case 4:
                // Article lists (help, article search, article tree) bind their rows here too.
                if (item instanceof ArticleListItem) {
                    this.item = item;
                    primaryText.setText(((ArticleListItem) item).title);
                    break;
                }
                // Any non-article item must be an ItemKey; a null item fails the instanceof test,
                // passes this cast and shows an empty label.
                final ItemKey itemKey = (ItemKey) item;
                this.item = itemKey;
                primaryText.setText(itemKey != null ? itemKey.label : "");
                break;
            case 5:
                final CategoryItem categoryItem = (CategoryItem) item;
                this.item = categoryItem;
                primaryText.setText(categoryItem.categoryName);
                break;
            case 6:
                final FlightItem flightItem = (FlightItem) item;
                this.item = flightItem;
                primaryText.setText(flightItem.routeText);
                break;
            case 7:
                final Conversation chat = (Conversation) item;
                this.item = chat;
                primaryText.setText(chat.photoUrl);
                break;
            case 8:
                final ShareOptionItem shareOptionItem = (ShareOptionItem) item;
                this.item = shareOptionItem;
                primaryText.setText(shareOptionItem.label);
                break;
            case 9:
                final ContactGroup contactGroup = (ContactGroup) item;
                this.item = contactGroup;
                primaryText.setText(contactGroup.label);
                break;
            case 0:
                final UserProfile profile = (UserProfile) item;
                this.item = profile;
                // The text comes from one of two string resources chosen by isAdmin, not from the
                // profile's own fields.
                primaryText.setText(profile.isAdmin ? R.string.Tour_leaders: R.string.Participants);
                break;
            case 1:
                final UserProfile userProfile = (UserProfile) item;
                this.item = userProfile;
                // Unselected profiles leave the view INVISIBLE, so it keeps its space; selected
                // ones are coloured with level, used directly as a colour int.
                final int visibility = userProfile.isSelected ? View.VISIBLE : View.INVISIBLE;
                primaryText.setVisibility(visibility);
                if (userProfile.isSelected) {
                    primaryText.setTextColor(userProfile.level);
                }
                break;
            case 2:
                final StableKeyItem giItem = (StableKeyItem) item;
                this.item = giItem;
                primaryText.setText(giItem.key);
                break;
            case 10:
                final FlightInfoItem flightInfoItem = (FlightInfoItem) item;
                this.item = flightInfoItem;
                primaryText.setText(flightInfoItem.label);
                break;
            case 11:
                final SelectionItem selectionItem = (SelectionItem) item;
                this.item = selectionItem;
                primaryText.setText(selectionItem.label);
                break;
            default:
                // Any type not listed above, including 12 and the two-argument constructor's
                // default types, expects a StatusItem and shows its icon text.
                final StatusItem statusItem = (StatusItem) item;
                this.item = statusItem;
                primaryText.setText(statusItem.icon);
        }
    }
}
