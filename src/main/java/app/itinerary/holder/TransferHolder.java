/*
 * Holds a transfer row's departure, arrival, city and date text views, and sends row taps to
 * ActionClickListener with action 9.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.itinerary.ui.ActionClickListener;
import app.transport2.Segment;
import app.trip4.TripEntryCallbacks;

import com.globus.cosmos.guides.R;

public final class TransferHolder extends RecyclerView.ViewHolder {
    public final TextView departureText;
    public final TextView arrivalText;
    public final TextView departureCityText;
    public final TextView arrivalCityText;
    public final TextView dateText;
    /**
     * The constructor does not set this; it stays null until a bind assigns it.
     */
    public Segment transferInfo;

    public TransferHolder(View view, TripEntryCallbacks callbacks) {
        super(view);
        view.setOnClickListener(new ActionClickListener(this, callbacks, 9));
        this.departureText = view.findViewById(R.id.departureTV);
        this.arrivalText = view.findViewById(R.id.arrivalTV);
        this.departureCityText = view.findViewById(R.id.departureCityTV);
        this.arrivalCityText = view.findViewById(R.id.arrivalCityTV);
        this.dateText = view.findViewById(R.id.dateTV);

    }
}
