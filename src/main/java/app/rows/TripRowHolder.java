/*
 * Binds three TextViews per row (title, detail and extra) for several item kinds. The viewType,
 * set once, decides which layout ids fill those fields and which item class setItem casts to. Type
 * 0 shows user profiles, type 1 VccItem entries with a validity range, and type 2 articles. Type 3
 * and any other value show status items. Type 3 also shares one ViewClickHandler between its title
 * and extra views.
 */
package app.rows;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import app.adapter2.BaseViewHolder;
import app.chat.UserProfile;
import app.helpers2.TravelUtils;
import app.listeners.ViewClickHandler;
import app.poi3.ArticleItem;
import app.util2.AppUtils;
import app.pelterex.VccItem;

import com.globus.cosmos.guides.R;

import java.time.OffsetDateTime;

import status.StatusItem;
import ui.list.Consumer2;
import ui.list.Identifiable;

/**
 * Three-text row holder; the view type selects both the layout views used and how items are bound.
 */
public final class TripRowHolder extends BaseViewHolder {
    public final int viewType;
    public final TextView extraView;
    public final TextView titleView;
    public final TextView detailView;

    /**
     * Constructor.
     *
     * @param v              clickable item view.
     * @param clickListener an instance of a ClickListener to handle click and long-click events.
     */
    public TripRowHolder(final int viewType, final View v, final Consumer2 clickListener) {
        super(v, clickListener);
        this.viewType = viewType;
        // Field names do not follow layout ids: in type 1 the title field holds the date view and
        // the detail field holds the title view, so setItem writes the date range into titleView.
        switch (viewType) {
            case 1:
                extraView = (TextView) v.findViewById(R.id.iconITV);
                detailView = (TextView) v.findViewById(R.id.titleTV);
                titleView = (TextView) v.findViewById(R.id.dateTV);
                break;
            case 2:
                detailView = (TextView) v.findViewById(R.id.itemIconIV);
                titleView = (TextView) v.findViewById(R.id.itemTitleTV);
                extraView = (TextView) v.findViewById(R.id.itemToBeShareTV);
                break;
            case 3:
                titleView = (TextView) v.findViewById(R.id.emailTV);
                extraView = (TextView) v.findViewById(R.id.copyEmailTV);
                ((TextView)v.findViewById(R.id.forwardInsTv)).setText(v.getContext().getString(R.string.Forward_your_confirmation_email_to_STRING, ""));
                detailView = (TextView) v.findViewById(R.id.userEmailTV);
                // One handler built with the value 2 serves both views, so taps on either are
                // handled the same way.
                ViewClickHandler viewClickHandler = new ViewClickHandler(this, clickListener, 2);
                titleView.setOnClickListener(viewClickHandler);
                extraView.setOnClickListener(viewClickHandler);
                break;
            default:
                titleView = (TextView) v.findViewById(R.id.titleNameTV);
                detailView = (TextView) v.findViewById(R.id.travelImg);
                extraView = (TextView) v.findViewById(R.id.notificationIconTV);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void setItem(final Identifiable item) {
        switch (viewType) {
            case 0:
                final UserProfile profile = (UserProfile) item;
                this.item = profile;
                // Admins and other users get different one-character labels in the detail view.
                String userLabel = profile.isAdmin ? "\u023d" : "R";
                detailView.setText(userLabel);
                titleView.setText(profile.userName);
                // isFavorite sets the enabled state of the row view and both texts together.
                if (profile.isFavorite) {
                    itemView.setEnabled(true);
                    titleView.setEnabled(true);
                    detailView.setEnabled(true);
                } else {
                    itemView.setEnabled(false);
                    titleView.setEnabled(false);
                    detailView.setEnabled(false);
                }
                // Unselected profiles leave the extra view INVISIBLE so it keeps its space;
                // selected ones colour it with level used as a colour int.
                int visibility = profile.isSelected ? View.VISIBLE : View.INVISIBLE;
                extraView.setVisibility(visibility);
                if (profile.isSelected) {
                    extraView.setTextColor(profile.level);
                }
                break;
            case 1:
                final VccItem vccItem = (VccItem) item;
                this.item = vccItem;
                detailView.setText(vccItem.title);
                // Accommodation entries always use the accommodation icon. Example: category
                // "accommodation" with transportType "bus" still passes "accommodation"; any other
                // category passes its transportType.
                String icon = AppUtils.getTransportIcon("accommodation".equals(vccItem.category) ? "accommodation" : vccItem.transportType);
                extraView.setText(icon);
                OffsetDateTime from = vccItem.validFrom;
                OffsetDateTime validUntil = vccItem.validUntil;
                titleView.setText(TravelUtils.formatDateRangePlain(from, validUntil, false, titleView.getContext()));
                break;
            case 2:
                final ArticleItem article = (ArticleItem) item;
                this.item = article;
                // A null article stores null in item and leaves the row's previous texts in place.
                if (null != article) {
                    // findViewById returns null when the layout lacks the view, so the share label
                    // is applied only if the view exists.
                    if (null != extraView) {
                        extraView.setText(article.shareLabel);
                    }
                    // The icon text falls back to an empty string and is trimmed before display.
                    String sub = AppUtils.nonNullOr(article.iconText, "").trim();
                    detailView.setText(sub);
                    titleView.setText(article.buildTitle(titleView.getContext()));
                }
                break;
            default:
                final StatusItem statusItem = (StatusItem) item;
                this.item = statusItem;
                titleView.setText(statusItem.title);
                // The extra view shows only when the title has text, and is GONE (taking no space)
                // otherwise.
                if (!AppUtils.isBlank(statusItem.title)) {
                    extraView.setVisibility(View.VISIBLE);
                } else {
                    extraView.setVisibility(View.GONE);
                }
                // The detail text is formatted from a string resource, with the sender email as
                // its argument.
                detailView.setText(detailView.getContext().getString(R.string.Please_make_sure_to_send_it_from_STRING__and_that_the_booking_dates_fall_within_the_trip_dates,  statusItem.senderEmail));
        }
    }
}
