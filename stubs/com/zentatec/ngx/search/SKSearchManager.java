/*
 * Stand-in for the offline map SDK's address search. With no offline address index on this
 * machine, each step asks the platform Geocoder: cities in the country, then streets in the
 * chosen city, then house numbers in the chosen street. Results go to the listener on a
 * background thread.
 */
package com.zentatec.ngx.search;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.zentatec.ngx.SKCoordinate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import androidx.fragment.app.Fragment;

public class SKSearchManager {

    public enum SKListLevel {
        SK_LIST_LEVEL_CITY,
        SK_LIST_LEVEL_STREET,
        SK_LIST_LEVEL_HOUSENUMBER
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final AtomicLong IDS = new AtomicLong();
    /** Each result given out, by id, with the text that places it. */
    private static final Map<Long, String> PLACES = new ConcurrentHashMap<>();

    private final SKSearchListener listener;

    public SKSearchManager(SKSearchListener listener) {
        this.listener = listener;
    }

    public void multistepSearch(SKMultiStepSearchSettings settings) {
        final Context context = listener instanceof Fragment ? ((Fragment) listener).getContext() : null;
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            String within = settings.parentId >= 0 ? PLACES.get(settings.parentId) : null;
            String country = settings.countryCode == null ? "" : ", " + new Locale("", settings.countryCode).getDisplayCountry(Locale.ENGLISH);
            String query = within == null ? settings.searchText + country : settings.searchText + ", " + within;
            new Geocoder(appContext, Locale.getDefault()).getFromLocationName(query, 10, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) {
                    List<SKSearchResult> results = new ArrayList<>();
                    for (Address address : found) {
                        SKSearchResult result = toResult(address, settings, within);
                        if (result != null) {
                            results.add(result);
                        }
                    }
                    listener.onReceivedSearchResults(results, true);
                }

                @Override
                public void onError(String message) {
                    listener.onReceivedSearchResults(new ArrayList<>(), true);
                }
            });
        });
    }

    private static SKSearchResult toResult(Address address, SKMultiStepSearchSettings settings, String within) {
        String name;
        SKSearchResult.SKSearchResultType type;
        switch (settings.listLevel) {
            case SK_LIST_LEVEL_CITY:
                name = address.getLocality();
                type = SKSearchResult.SKSearchResultType.CITY;
                break;
            case SK_LIST_LEVEL_STREET:
                name = address.getThoroughfare();
                type = SKSearchResult.SKSearchResultType.STREET;
                break;
            default:
                name = address.getSubThoroughfare();
                type = SKSearchResult.SKSearchResultType.HOUSE_NUMBER;
        }
        if (name == null) {
            return null;
        }
        long id = IDS.incrementAndGet();
        String place = within == null ? name + (address.getCountryName() == null ? "" : ", " + address.getCountryName())
                : (type == SKSearchResult.SKSearchResultType.HOUSE_NUMBER ? name + " " : name + ", ") + within;
        PLACES.put(id, place);
        return new SKSearchResult(id, type, name, new SKCoordinate(address.getLatitude(), address.getLongitude()));
    }
}
