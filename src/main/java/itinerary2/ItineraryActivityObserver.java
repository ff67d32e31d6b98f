/*
 * Updates the itinerary activity from two streams chosen by kind. Kind 0 restarts the activity on
 * a MessageEvent of type 84, unless it is already finishing. Kind 1, or any other value, stores an
 * incoming Trip as itineraryPresenter, but only when Trip.haveSameTemplateFlag accepts the current
 * and the new trip.
 */
package itinerary2;

import androidx.lifecycle.Observer;

import com.velbevik.view.itinerary.ItineraryActivity;

import app.events.MessageEvent;
import app.poi3.Trip;

public final class ItineraryActivityObserver implements Observer {
	public final int kind;
	public final ItineraryActivity activity;

	public ItineraryActivityObserver(ItineraryActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onChanged(Object event) {
		int kind = this.kind;
		ItineraryActivity activity = this.activity;
		switch (kind) {
			case 0: {
				int defaultValue = ItineraryActivity.DEFAULT_VALUE;
				if (!activity.isFinishing() && MessageEvent.matchesType((MessageEvent) event, 84)) {
					activity.restartActivity();
				}
				return;
			}
			case 1:
			default: {
				Trip trip = (Trip) event;
				if (Trip.haveSameTemplateFlag(activity.itineraryPresenter, trip)) {
					activity.itineraryPresenter = trip;
					return;
				}
				return;
			}
		}
	}
}
