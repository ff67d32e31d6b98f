/*
 * Forwards clicks to the itinerary fragment by kind: 0 runs its back handling, 1 passes the
 * set-period menu id to onFabMenuClick, and any other kind passes the genius menu id.
 */
package itinerary2;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.ItineraryFragment;

public final class ItineraryClickListener implements View.OnClickListener {
	public final int kind;
	public final ItineraryFragment fragment;

	public ItineraryClickListener(ItineraryFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		int kind = this.kind;
		ItineraryFragment fragment = this.fragment;
		switch (kind) {
			case 0:
				fragment.onBackClick();
				return;
			case 1:
				fragment.onFabMenuClick(R.id.setPeriodITV);
				return;
			default:
				fragment.onFabMenuClick(R.id.genius);
		}
	}
}
