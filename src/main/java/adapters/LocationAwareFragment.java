/*
 * Selectable list fragment that keeps one ActivityNavigator location helper per created view,
 * built with a new request code, the subclass's location source and this fragment as listener.
 * Dialog button clicks pass their request code and the current helper to ActivityNavigator's
 * static handlers. onDestroy releases the helper and clears the field; the location callbacks are
 * empty hooks.
 */
package adapters;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import app.dialogs3.SelectableListFragment;
import app.location4.LocationListener;
import navigation.ActivityNavigator;
import app.helpers.AppHelper;
import ui.list.Identifiable;

public abstract class LocationAwareFragment<T extends Identifiable>
        extends SelectableListFragment<Void, T>
        implements LocationListener {

    public ActivityNavigator locationManager;

    /**
     * The add happens before the constructor call, so the first view uses 130 and the second 140.
     */
    public int locationRequestCode= 120; // raised by 10 each time the view is created

    @Override
    public final void onPositiveBtnClick(int reqCode, String btnLabel, Object data) {
        // The helper is null before the first onViewCreated and after onDestroy, and is passed as
        // it is.
        ActivityNavigator.handlePositive(reqCode, this, locationManager);
    }

    @Override
    public final void onNegativeBtnClick(int reqCode, String btnLabel, Object data) {
        ActivityNavigator.handleNegative(reqCode, this, locationManager);
    }

    @Override
    public final void onNeutralBtnClick(int reqCode, String btnLabel, Object data) {
        ActivityNavigator.handleNeutral(reqCode, this, locationManager);
    }

    public int getLocationMaxAge(){
        return 2460000;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper from an earlier view is released before being replaced.
        if (locationManager != null) {
            ActivityNavigator.release(locationManager);
        }
        locationManager = new ActivityNavigator(locationRequestCode+=10, getLocationMaxAge(), false, createLocationSource(), this);
    }

    public abstract AppHelper createLocationSource();

    @Override
    public final void onLocationOutOfBound(int reqCode, Location current) {}

    @Override
    public void onLocationReceived(int reqCode, Location current) {}

    @Override
    public void onLocationWaitingStart(int reqCode) {}

    @Override
    public void onLocationWaitingEnd(int reqCode) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityNavigator.release(locationManager);
        locationManager =null;
    }
}
