/*
 * Holds a satisfaction survey row: the survey button's text view, plus a click listener with
 * action 6 on the button when callbacks are given.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task2.ActionClickListener;
import app.trip4.TripEntryCallbacks;

import com.globus.cosmos.guides.R;

public final class SurveyHolder extends RecyclerView.ViewHolder {
    public final TextView surveyText;

    public SurveyHolder(View view, TripEntryCallbacks listener) {
        super(view);
        this.surveyText = view.findViewById(R.id.surveyBtnTv);
        // A null listener leaves the button without a click handler.
        if (listener != null) {
            view.findViewById(R.id.satisfactionSurveyBtn).setOnClickListener(new ActionClickListener(listener, 6));
        }
    }
}
