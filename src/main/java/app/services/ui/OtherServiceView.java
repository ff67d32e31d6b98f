/*
 * Binds one ScheduleItem onto five text views of a service row, each looked up once from the item
 * view.
 */
package app.services.ui;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

import app.transport2.ScheduleItem;

public final class OtherServiceView {
    public final View itemView;
    public final TextView iconView;
    public final TextView titleView;
    public final TextView commentView;
    public final TextView airportNameView;
    public final TextView dateView;

    public OtherServiceView(View itemView) {
        this.itemView = itemView;
        iconView = itemView.findViewById(R.id.iconOtherServiceTV);
        titleView = itemView.findViewById(R.id.titleOtherServiceTV);
        commentView = itemView.findViewById(R.id.commentOtherServiceTV);
        airportNameView = itemView.findViewById(R.id.airportNameTV);
        dateView = itemView.findViewById(R.id.dateOnlyTV);
    }

    /**
     * title and subtitle are set directly into iconView and titleView, even when empty. notes,
     * location and summary go through AppUtils.setTextOrHide into the comment, airport name and
     * date views.
     */
    public final void bind(ScheduleItem scheduleItem) {
        iconView.setText(scheduleItem.title);
        titleView.setText(scheduleItem.subtitle);
        AppUtils.setTextOrHide(commentView, scheduleItem.notes);
        AppUtils.setTextOrHide(airportNameView, scheduleItem.location);
        AppUtils.setTextOrHide(dateView, scheduleItem.summary);
    }
}
