/*
 * Adds a safety score button to download-capable rows. The button starts hidden and is wired to
 * ActionClickListener action 6. bindSafetyScore stores the trip item with its colour and icon
 * values, then shows the button with the safety name and symbol texts unless both are blank.
 */
package app.itinerary.holder;

import android.view.View;
import android.widget.TextView;

import app.itinerary.ui.ActionClickListener;
import app.transport2.TripItem;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;

public abstract class BaseSafetyHolder extends BaseDownloadHolder {
    public final View safetyButton;
    public final TextView scoreText;
    public final TextView scoreIconText;

    public int scoreColor;
    public TripItem safetyInfo;
    public int scoreIcon;

    public BaseSafetyHolder(View parent, TripEntryCallbacks callbacks) {
        super(parent, callbacks);
        this.safetyButton = parent.findViewById(R.id.safetyScoreBtn);
        this.safetyButton.setOnClickListener(new ActionClickListener(this, callbacks, 6));
        this.safetyButton.setVisibility(View.GONE);
        this.scoreIconText = parent.findViewById(R.id.iconSafetyScoreTV);
        this.scoreText = parent.findViewById(R.id.safetyScoreTV);
    }

    public final void bindSafetyScore(TripItem tripItem) {
        // The item and its score values are stored even when the button stays hidden.
        this.safetyInfo = tripItem;
        this.scoreColor = tripItem.scoreColor;
        this.scoreIcon = tripItem.scoreIcon;

        // The button shows when either string has content; a missing one is shown as empty text
        // through nonNullOr.
        if ((AppUtils.isBlank(tripItem.safetySymbol) && AppUtils.isBlank(tripItem.safetyName))) {
            safetyButton.setVisibility(View.GONE);
            return;
        }

        safetyButton.setVisibility(View.VISIBLE);

        String scoreValue = AppUtils.nonNullOr(tripItem.safetyName, "");
        scoreText.setText(scoreValue);

        String scoreIconValue = AppUtils.nonNullOr(tripItem.safetySymbol, "");
        scoreIconText.setText(scoreIconValue);
    }
}
