/*
 * Builds a list of points of interest off the main thread. It reads rows from the cursor returned
 * by PoiListViewModel.queryGuides and wraps each row in a PointOfInterest. The filled ItemList
 * goes back to the same view model through postResult. When the device reports compass and
 * location support, each item's rating is set from MagneticBearing.correctBearing, or to null when
 * the needed inputs are unusable.
 */
package poi;


import device.DeviceFeatures;
import android.database.Cursor;
import android.location.Location;

import app.location3.MagneticBearing;
import app.geo.CityBounds;
import app.geo.GatePoint;
import app.travel.helpers.TripHelpers;
import app.poi4.ItemList;
import app.poi4.PointOfInterest;
import app.ui.BaseTask;

public final class NearbyPoiLoader extends BaseTask {
	public final PoiListViewModel repository;
	public final int cityId;
	public final GatePoint filter;
	public final CityBounds geoFilter;
	public final Location location;
	public final int subjectId;
	public final MagneticBearing sortOrder;

	public NearbyPoiLoader(PoiListViewModel repository, int cityId, GatePoint filter, CityBounds geoFilter, Location location, int subjectId, MagneticBearing sortOrder) {
		this.repository = repository;
		this.cityId = cityId;
		this.filter = filter;
		this.geoFilter = geoFilter;
		this.location = location;
		this.subjectId = subjectId;
		this.sortOrder = sortOrder;
	}

	@Override
	public final Object loadInBackground() {
		PoiListViewModel repository = this.repository;
		int cityId = this.cityId;
		GatePoint filter = this.filter;
		int subjectId = this.subjectId;
		MagneticBearing sortOrder = this.sortOrder;
		ItemList itemList = new ItemList();
		// try-with-resources closes the cursor even on failure, and a null cursor skips the loop
		// because of the check in the while condition.
		try (Cursor cursor = repository.queryGuides(cityId, filter)) {
			// Checked once per load rather than per row.
			boolean hasCast = DeviceFeatures.hasCompassAndLocation(repository.context);
			while (cursor != null && cursor.moveToNext()) {
				PointOfInterest pointOfInterest = new PointOfInterest(cityId, subjectId, cursor);
				if (hasCast) {
					double latitude = pointOfInterest.latitude;
					double longitude = pointOfInterest.longitude;
					Float distance = null;
					// Only computed when both the item and the current location are usable
					if (TripHelpers.isValidCoordinate(latitude, longitude) && this.geoFilter != null && this.location != null
							&& TripHelpers.isValidCoordinate(this.location.getLatitude(), this.location.getLongitude())
							&& this.geoFilter.containsLocation(this.location)) {
						distance = sortOrder.correctBearing(latitude, longitude, sortOrder.bearing);
					}
					// Assigned even when null, so an item failing the checks gets a null rating
					// rather than the one its constructor set.
					pointOfInterest.rating = distance;
				}
				itemList.items.add(pointOfInterest);
			}
		} catch (Exception ignored) {}
		return itemList;
	}

	@Override
	public final void deliverResult(Object data) {
		repository.postResult((ItemList) data);
	}
}
