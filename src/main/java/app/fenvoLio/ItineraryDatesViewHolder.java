/*
 * Holds the itinerary header row that shows the trip's start and end dates. It wires its three
 * tappable areas to ItineraryClickListener actions: the create button to action 0, the arrival
 * block to 1 and the departure block to 2.
 */
package app.fenvoLio;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.itinerary.suggested.ItineraryCallback;

public final class ItineraryDatesViewHolder extends RecyclerView.ViewHolder {
    /**
     * The start views read the arrival IDs and the end views read the departure IDs, each split
     * into day number, month and weekday.
     */
    public final TextView startDayView;
    public final TextView endDayView;
    public final TextView endMonthView;
    public final TextView startMonthView;
    public final TextView endWeekdayView;
    public final TextView startWeekdayView;

    public ItineraryDatesViewHolder(View view, ItineraryCallback callback) {
        super(view);

        View createYourItineraryBtn = view.findViewById(R.id.createYourItineraryBtn);
        createYourItineraryBtn.setOnClickListener(new ItineraryClickListener(callback, 0));
        startDayView = view.findViewById(R.id.dayNumberArrivalTV);
        endDayView = view.findViewById(R.id.dayNumberDepartureTV);
        endMonthView = view.findViewById(R.id.monthDepartureTV);
        startMonthView = view.findViewById(R.id.monthArrivalTV);
        endWeekdayView = view.findViewById(R.id.dayNameDepartureTV);
        startWeekdayView = view.findViewById(R.id.dayNameArrivalTV);
        View dateTripArrivalLL = view.findViewById(R.id.dateTripArrivalLL);
        dateTripArrivalLL.setOnClickListener(new ItineraryClickListener(callback, 1));
        View dateTripDepartureLL = view.findViewById(R.id.dateTripDepartureLL);
        dateTripDepartureLL.setOnClickListener(new ItineraryClickListener(callback, 2));
    }
}
