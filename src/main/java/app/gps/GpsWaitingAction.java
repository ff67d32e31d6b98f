/*
 * Binds a WaitingGPSFragment to a mode and turns the release and requestLocation hooks into calls
 * on that fragment. For requestLocation, the mode picks a request code (mode 1, mode 0, or any
 * other value). Every mode asks LocationHelper with the second flag set to true and the fragment
 * as the last argument.
 */
package app.gps;

import app.helpers.AppHelper;

import com.velbevik.view.map.gps.WaitingGPSFragment;

import app.location4.LocationHelper;

public final class GpsWaitingAction extends AppHelper {

    public final WaitingGPSFragment fragment;
    public final int mode;


    public GpsWaitingAction(WaitingGPSFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }


    @Override
    public final void release() {
        // Whatever the mode, each branch passes the same value to saveGpsMode, so release behaves
        // identically for all modes.
        switch (mode) {
            case 1 : {
                fragment.saveGpsMode(739);
                return;
            }
            case 0 : {
                fragment.saveGpsMode(739);
                return;
            }
            default : {
                fragment.saveGpsMode(739);
            }
        }
    }


    @Override
    public final void requestLocation() {
        // Only the first argument and, for mode 0, the permission flag differ between branches:
        // 739 for mode 1, 729 for mode 0, 738 otherwise.
        switch (mode) {
            case 1 : {
                final var fragment = this.fragment;
                LocationHelper.requestLocation(739, true, !fragment.hasLocationPermission(), fragment);
                return;
            }
            case 0 : {
                final var fragment = this.fragment;
                // Mode 0 passes the missing-permission flag only when modeSet is set; the other
                // modes pass it whenever permission is missing.
                LocationHelper.requestLocation(729, true, fragment.modeSet && !fragment.hasLocationPermission(), fragment);
                return;
            }
            default : {
                final var fragment = this.fragment;
                LocationHelper.requestLocation(738, true, !fragment.hasLocationPermission(), fragment);
            }
        }
    }

} // GpsWaitingAction
