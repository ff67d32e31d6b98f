/*
 * Click handler for the geofence settings dialog, where kind chooses between closing the fragment
 * and starting its location request.
 */
package app.geofence;

import android.view.View;

import adapters.LocationAwareFragment;

import locating.ActivityNavigator;

public final class GeofenceSettingsClickListener implements View.OnClickListener {
    // 0 closes the dialog, any other value asks for a location before saving
    public final int kind;
    public final GeofenceSettingsFragment fragment;

    public GeofenceSettingsClickListener(GeofenceSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.fragment.dismiss();
                return;
            default:
                LocationAwareFragment locationAwareFragment = this.fragment;
                // The fragment passes its own location manager and then itself, so the same
                // fragment that holds the manager takes part in the request.
                ActivityNavigator.requestLocation(locationAwareFragment.locationManager, locationAwareFragment);
                return;
        }
    }
}
