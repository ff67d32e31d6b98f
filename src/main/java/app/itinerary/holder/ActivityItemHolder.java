/*
 * Holds the views of an activity row and wires its three click targets. The whole row uses
 * ActivityClickListener action 0, which opens the place dialog. The document icon uses action 1,
 * which runs the questionnaire task, and the circular download progress view gets a ClickAction
 * with code 2. The itinerary field is not set here, and both listeners read it at tap time, so the
 * bind step must assign it first.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.TextView;

import app.listener.ClickAction;
import app.trip4.TripEntryCallbacks;
import app.transport2.VisitItem;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.waiting.CircularDownloadProgressView;

import guides.items.BaseItemHolder;

public final class ActivityItemHolder extends BaseItemHolder {
    public VisitItem itinerary;

    public final View bannerTimeLayout;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView dateText;
    public final TextView iconSubjectText;
    public final View timeSeparatorText;
    public final View iconDocumentView;
    public final CircularDownloadProgressView downloadProgressView;


    public static final int DEFAULT_VIEW_TYPE = 0;

    public ActivityItemHolder(View view, TripEntryCallbacks callbacks) {
        super(view);
        view.setOnClickListener(new ActivityClickListener(this, callbacks, 0));
        this.nameText = view.findViewById(R.id.nameTV);
        this.addressText = view.findViewById(R.id.addressTV);
        this.dateText = view.findViewById(R.id.dateTV);
        this.iconSubjectText = view.findViewById(R.id.iconSubject1ITV);
        // The start time, end time and start separator views are looked up into locals only and
        // are not kept on the holder.
        TextView durationText = view.findViewById(R.id.startTimeTV);
        TextView durationHourText = view.findViewById(R.id.endTimeTV);
        this.bannerTimeLayout = view.findViewById(R.id.bannerTimeLL);
        this.timeSeparatorText = view.findViewById(R.id.timeSeparatorTV);
        TextView timeImageText = view.findViewById(R.id.timeStartSeparatorTV);
        this.iconDocumentView = view.findViewById(R.id.iconDocumentTV);
        this.iconDocumentView.setOnClickListener(new ActivityClickListener(this, callbacks, 1));
        this.downloadProgressView = view.findViewById(R.id.circularDownloadProgressView);
        this.downloadProgressView.setOnClickListener(new ClickAction(2));
    }

    
}
