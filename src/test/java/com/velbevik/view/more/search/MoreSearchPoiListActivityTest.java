/*
 * Checks the place search screen in two ways. First, it opens with its search fragment. Second,
 * typing a city and a street lists what the device geocoder returns, and the list is cleared when
 * the geocoder returns nothing. The geocoder is replaced by a Robolectric shadow that answers from
 * a static map filled before the activity is built. A polling helper runs the main looper until
 * each expected state appears.
 */
package com.velbevik.view.more.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import search.SearchFragment2;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
public class MoreSearchPoiListActivityTest {

    @Test
    public void showsThePlaceSearch() {
        MoreSearchPoiListActivity activity = Robolectric.buildActivity(MoreSearchPoiListActivity.class).setup().get();
        // Runs the posts queued during setup, so the fragment's view exists before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        Fragment search = activity.getSupportFragmentManager().findFragmentById(R.id.search_street_fragment);
        assertTrue(search instanceof SearchFragment2);
        assertNotNull(search.getView());
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void anAddressSearchListsThePlacesThatTheGeocoderFindsAndNothingWhenItFindsNone() throws Exception {
        Address lisbon = new Address(Locale.ENGLISH);
        lisbon.setLocality("Lisbon");
        lisbon.setCountryName("Portugal");
        lisbon.setLatitude(38.72);
        lisbon.setLongitude(-9.14);
        DeviceGeocoder.PLACES.put("Lisbon", List.of(lisbon));
        Address street = new Address(Locale.ENGLISH);
        street.setThoroughfare("Rua Augusta");
        street.setLocality("Lisbon");
        street.setLatitude(38.71);
        street.setLongitude(-9.14);
        DeviceGeocoder.PLACES.put("Rua Augusta", List.of(street));
        MoreSearchPoiListActivity activity = Robolectric.buildActivity(MoreSearchPoiListActivity.class).setup().get();
        Fragment search = activity.getSupportFragmentManager().findFragmentById(R.id.search_street_fragment);
        RecyclerView list = search.requireView().findViewById(R.id.recyclerViewList);
        EditText city = search.requireView().findViewById(R.id.searchCityEditText);
        EditText streetField = search.requireView().findViewById(R.id.searchStreetEditText);
        // The user types the city: the geocoder's city fills the field; then a street in it.
        city.setText("Lisb");
        await(() -> "Lisbon".contentEquals(city.getText()));
        streetField.setText("Rua Augusta");
        await(() -> {
            Screen.layOut(list);
            return Screen.texts(list).contains("Rua Augusta");
        });
        // await returns quietly when it times out, so the condition is asserted again here to make
        // a timeout fail the test.
        assertTrue(Screen.texts(list).contains("Rua Augusta"));
        // Rua Inexistente is a prefix of neither key. The geocoder therefore answers with an empty
        // list, and the screen is expected to drop the list's adapter.
        streetField.setText("Rua Inexistente");
        await(() -> list.getAdapter() == null);
        assertNull(list.getAdapter());
    }

    /** The device's geocoder: the places whose name starts with the name asked for (before the first comma). */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Keyed by place name. It is static so the test can fill it before the activity exists,
         * and the shadow reads that same map.
         */
        static final Map<String, List<Address>> PLACES = new HashMap<>();

        /**
         * Stands in for the listener form of getFromLocationName. maxResults is ignored, and the
         * listener is called at once, on the calling thread, with every match.
         */
        @Implementation
        protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
            List<Address> found = new ArrayList<>();
            // Only the part of the query before the first comma is matched, so Rua Augusta, Lisbon
            // is looked up as Rua Augusta. The addresses of all matching keys are merged into one
            // list.
            PLACES.forEach((place, addresses) -> found.addAll(place.startsWith(name.split(",")[0]) ? addresses : List.of()));
            listener.onGeocode(found);
        }
    }

    /**
     * Checks the condition every 50 ms for up to 5 seconds, idling the main looper between checks.
     * It then idles once more, so work posted by the last step runs before the caller's
     * assertions.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
