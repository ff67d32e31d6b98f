package app.json;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.util2.AppUtils;

/** The JSON bodies of the travel API's item requests. */
public final class CursorQuery {
    private CursorQuery() {
    }

    /**
     * One activity of a travel, under the keys the stored activities have (name, venue, address,
     * city, latitude, longitude, utc_offset, start_time, end_time, comment, phone, email, website);
     * null values are left out. Without an address, the location text is sent as the address. Without
     * a position, the geocodeQuery text is looked up with the geocoder, which also gives the city
     * when none is given.
     */
    public static org.json.c_2 buildActivity(String name, String venue, String address, Double utcOffset,
                                             String startTime, String endTime, String comment, String phone,
                                             String location, String email, String website, String city,
                                             String geocodeQuery, Geocoder geocoder, LatLng position) {
        org.json.c_2 activity = new org.json.c_2();
        activity.put("name", name);
        activity.put("venue", venue);
        activity.put("address", AppUtils.isBlank(address) ? location : address);
        if (position == null && geocoder != null && !AppUtils.isBlank(geocodeQuery)) {
            try {
                List<Address> found = geocoder.getFromLocationName(geocodeQuery, 1);
                if (found != null && !found.isEmpty() && found.get(0).hasLatitude() && found.get(0).hasLongitude()) {
                    Address place = found.get(0);
                    position = new LatLng(place.getLatitude(), place.getLongitude());
                    if (AppUtils.isBlank(city)) {
                        city = place.getLocality();
                    }
                }
            } catch (Exception e) {
                // no position: the activity is sent without one
            }
        }
        if (position != null) {
            activity.put("latitude", position.latitude);
            activity.put("longitude", position.longitude);
        }
        activity.put("city", city);
        activity.put("utc_offset", utcOffset);
        activity.put("start_time", startTime);
        activity.put("end_time", endTime);
        activity.put("comment", comment);
        activity.put("phone", phone);
        activity.put("email", email);
        activity.put("website", website);
        return activity;
    }
}
