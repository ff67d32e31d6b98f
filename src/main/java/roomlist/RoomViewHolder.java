/*
 * Binds a RoomItem to a list row. The constructor looks up the views, hides the collapsible
 * benefits and cancellation sections, and wires their title toggles and the long-press copy.
 * bindItem then shows each group only when its text is not blank, and renders the comment as HTML
 * with clickable links.
 */
package roomlist;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.listener.ItemViewHolder;
import util.AppUtils;
import app.util2.ViewCallback;
import app.util3.WebUtils;
import app.itinerary.ui.ActionClickListener;

import ui.list.Identifiable;

import compat.ColorCompat;

public final class RoomViewHolder extends ItemViewHolder {
    public static final int ZERO_FLAG = 0;

    public final View topSpace;
    public final TextView userName;
    public final View roomTypeGroup;
    public final View reservationCodeGroup;
    public final TextView roomType;
    public final TextView reservationCode;
    public final View benefitsTitle;
    public final TextView benefits;
    public final View cancellationConditionsTitle;
    public final TextView cancellationConditions;
    public final TextView commentView;

    /**
     * Passed to the HTML conversion so that taps on links in the comment are handled here.
     */
    public final ViewCallback linkHandler;

    public RoomViewHolder(final View container, final ViewCallback callback) {
        super(container);
        linkHandler = callback;
        topSpace = container.findViewById(R.id.topSpace);
        userName = container.findViewById(R.id.userNameTV);
        userName.setVisibility(View.VISIBLE);
        roomType = container.findViewById(R.id.roomTypeTV);
        reservationCode = container.findViewById(R.id.reservationCodeTV);
        // The listener reads the view's text at press time, so it copies whatever bindItem set
        // last on a recycled row.
        reservationCode.setOnLongClickListener(new ReservationCodeLongClickListener(this));
        reservationCodeGroup = container.findViewById(R.id.reservationCodeGroup);
        roomTypeGroup = container.findViewById(R.id.roomTypeGroup);

        benefits = container.findViewById(R.id.benefitsTV);
        benefitsTitle = container.findViewById(R.id.benefitsTitleLL);
        final View benefitsDropDownIcon = container.findViewById(R.id.benefitsDropDownIV);

        // Both parts start hidden; bindItem shows only the title when there is text, so the body
        // stays collapsed until the title is tapped.
        benefitsTitle.setVisibility(View.GONE);
        benefits.setVisibility(View.GONE);
        // the title toggles the text below it
        benefitsTitle.setOnClickListener(new ActionClickListener(benefits, benefitsDropDownIcon, 20));

        cancellationConditions = container.findViewById(R.id.cancellationConditionsTV);
        cancellationConditionsTitle = container.findViewById(R.id.cancellationConditionsTitleLL);
        final View cancellationConditionsDropDownIcon = container.findViewById(R.id.cancellationConditionsDropDownIV);

        cancellationConditionsTitle.setVisibility(View.GONE);
        cancellationConditions.setVisibility(View.GONE);
        cancellationConditionsTitle.setOnClickListener(new ActionClickListener(cancellationConditions, cancellationConditionsDropDownIcon, 20));

        commentView = container.findViewById(R.id.commentRefTV);
    }

    @Override
    public void setItem(final Identifiable item) {
        bindItem((RoomItem) item);
    }

    public final void bindItem(final RoomItem item) {
        if (item != null) {
            this.item = item;
        }

        final int id = item.roomId;
        final String reservationCode = item.reservationCode;
        final String roomType = item.roomType;
        final String benefits = item.benefits;
        final String cancellationConditions = item.cancellationConditions;
        final String remark = item.comment;

        // Rows with roomId 1 or lower hide the top spacer: roomId 1 gives GONE and roomId 2 gives
        // VISIBLE.
        final int visibility = id <= 1 ? View.GONE : View.VISIBLE;
        topSpace.setVisibility(visibility);

        final String displayName = AppUtils.nonNullOr(item.title, "");

        userName.setText(displayName);

        // roomType is null when the item was not built as a booking, which also hides its group.
        boolean isEmpty = AppUtils.isBlank(roomType);
        if (isEmpty) {
            roomTypeGroup.setVisibility(View.GONE);
        } else {
            roomTypeGroup.setVisibility(View.VISIBLE);
            this.roomType.setText(roomType);
        }
        isEmpty = AppUtils.isBlank(reservationCode);
        if (isEmpty) {
            reservationCodeGroup.setVisibility(View.GONE);
        } else {
            reservationCodeGroup.setVisibility(View.VISIBLE);
            this.reservationCode.setText(reservationCode);
        }

        // The non-blank branch sets the text and shows the title but leaves the body's visibility
        // as it was, so the expanded or collapsed state is kept.
        if (AppUtils.isBlank(benefits)) {
            benefitsTitle.setVisibility(View.GONE);
            this.benefits.setVisibility(View.GONE);
        } else {
            this.benefits.setText(benefits);
            benefitsTitle.setVisibility(View.VISIBLE);
        }
        if (AppUtils.isBlank(cancellationConditions)) {
            cancellationConditionsTitle.setVisibility(View.GONE);
            this.cancellationConditions.setVisibility(View.GONE);
        } else {
            this.cancellationConditions.setText(cancellationConditions);
            cancellationConditionsTitle.setVisibility(View.VISIBLE);
        }

        if (AppUtils.isBlank(remark)) {
            commentView.setVisibility(View.GONE);
        } else {
            commentView.setVisibility(View.VISIBLE);
            // Line breaks become HTML lines before normalisation, and links are coloured with
            // mainColor.
            final String html = AppUtils.normalizeHtml(WebUtils.toHtmlLines(remark));
            final Context context = commentView.getContext();
            int linkColor = ColorCompat.getColor(context, R.color.mainColor);
            final CharSequence remarkText = AppUtils.htmlToSpanned(html,
                    true, linkHandler, linkColor, commentView.getResources());
            commentView.setText(remarkText);
            // Without LinkMovementMethod, the link spans in a TextView do not respond to taps.
            commentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
