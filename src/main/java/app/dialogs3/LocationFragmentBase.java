/*
 * Dialog base that owns an ActivityNavigator built from createLocationListener. Its positive,
 * negative and neutral button results go to ActivityNavigator's static handlers together with that
 * helper. The helper is built on each onViewCreated and released in onDestroy, and the location
 * callbacks are left empty for subclasses.
 */
package app.dialogs3;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import app.location4.LocationListener;
import navigation.ActivityNavigator;
import app.helpers.AppHelper;

public abstract class LocationFragmentBase extends ActionDialogFragment implements LocationListener
{
	/**
	 * Raised by 10 before each helper is built, so the first view uses 60 and a recreated view
	 * uses 70.
	 */
	public int requestCode = 50;
	public ActivityNavigator locationHelper;

	public abstract AppHelper createLocationListener();

	@Override
	public void onNegativeBtnClick(int requestCode, String data, Object custData)
	{
		// Uses the request code passed in by the dispatching dialog, not this fragment's
		// requestCode field.
		ActivityNavigator.handleNegative(requestCode, this, this.locationHelper);
	}

	@Override
	public void onNeutralBtnClick(int requestCode, String data, Object custData)
	{
		ActivityNavigator.handleNeutral(requestCode, this, this.locationHelper);
	}

	@Override
	public void onLocationReceived(int requestCode, Location locationObject)
	{
	}

	@Override
	public void onLocationOutOfBound(int requestCode, Location locationObject)
	{
	}

	@Override
	public void onLocationWaitingStart(int requestCode)
	{
	}

	@Override
	public void onLocationWaitingEnd(int requestCode)
	{
	}

	public void initLocationHelper()
	{
		requestCode += 10;
		locationHelper = new ActivityNavigator(requestCode, 2460000, false, this.createLocationListener(), this);
	}

	@Override
	public void onPositiveBtnClick(int requestCode, String data, Object custData)
	{
		ActivityNavigator.handlePositive(requestCode, this, this.locationHelper);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initLocationHelper();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ActivityNavigator.release(locationHelper);
		locationHelper = null;
	}
}
