/*
 * Location listener for RouteDialog that asks LocationHelper for a location. Requests carry code
 * 732 when built with requestCode 0 and 731 otherwise, and RouteDialog's callbacks branch on those
 * two codes.
 */
package route;

import app.helpers.AppHelper;

import app.location4.LocationHelper;

public final class LocationTask extends AppHelper  {

	public final int requestCode;
	public final RouteDialog dialog;

	public LocationTask(final RouteDialog dialog, final int requestCode) {
		this.requestCode = requestCode;
		this.dialog = dialog;
	}

	@Override
	public void requestLocation() {
		RouteDialog d = dialog;
		final int res;
		switch(requestCode) {
			case 0:
				res = 732;
				break;
			default:
				res = 731;
				break;
		}
		LocationHelper.requestLocation(res, true, true, d);
	}
}
