package app.fenvoLio;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.itinerary.suggested.ItineraryCallback;

public final class ItineraryDatesViewHolder extends RecyclerView.ViewHolder {
    public final TextView dayNumberArrivalTV;
    public final TextView dayNumberDepartureTV;
    public final TextView monthDepartureTV;
    public final TextView monthArrivalTV;
    public final TextView dayNameDepartureTV;
    public final TextView dayNameArrivalTV;

    public ItineraryDatesViewHolder(View view, ItineraryCallback callback) {
        super(view);

        View createYourItineraryBtn = view.findViewById(R.id.createYourItineraryBtn);
        createYourItineraryBtn.setOnClickListener(new ItineraryClickListener(callback, 0));
        dayNumberArrivalTV = view.findViewById(R.id.dayNumberArrivalTV);
        dayNumberDepartureTV = view.findViewById(R.id.dayNumberDepartureTV);
        monthDepartureTV = view.findViewById(R.id.monthDepartureTV);
        monthArrivalTV = view.findViewById(R.id.monthArrivalTV);
        dayNameDepartureTV = view.findViewById(R.id.dayNameDepartureTV);
        dayNameArrivalTV = view.findViewById(R.id.dayNameArrivalTV);
        View dateTripArrivalLL = view.findViewById(R.id.dateTripArrivalLL);
        dateTripArrivalLL.setOnClickListener(new ItineraryClickListener(callback, 1));
        View dateTripDepartureLL = view.findViewById(R.id.dateTripDepartureLL);
        dateTripDepartureLL.setOnClickListener(new ItineraryClickListener(callback, 2));
    }
}
