/*
 * Stand-in for the Places SDK's PlacesClient. Predictions come from the device's Geocoder's
 * matches for the typed text; a place id holds the match's coordinates and name, and fetching a
 * place asks the Geocoder for the address at those coordinates. All clients ask the one Geocoder
 * of the application (geocoder(context)). Work runs off the main thread.
 */
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * This stub is a class that is built straight from a Context, whereas in the Places SDK
 * PlacesClient is an interface that Places.createClient returns.
 */
public class PlacesClient {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static Geocoder geocoder;
    private final Context context;

    public PlacesClient(Context context) {
        this.context = context;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return run(() -> {
            List<AutocompletePrediction> out = new ArrayList<>();
            String query = request.query == null ? "" : request.query.trim();
            if (query.isEmpty()) {
                return new FindAutocompletePredictionsResponse(out);
            }
            CompletableFuture<List<Address>> answer = new CompletableFuture<>();
            geocoder(context).getFromLocationName(query, 5, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer.complete(addresses);
                }

                @Override
                public void onError(String message) {
                    answer.completeExceptionally(new IOException(message));
                }
            });
            List<Address> found = answer.get(60, TimeUnit.SECONDS);
            if (found != null) {
                for (Address address : found) {
                    String name = nameOf(address, query);
                    String rest = addressLine(address);
                    // The id packs latitude, longitude and the encoded name, for example
                    // "48.85,2.35,Paris", while the Places SDK hands out opaque ids; fetchPlace
                    // splits this shape back apart.
                    String placeId = address.getLatitude() + "," + address.getLongitude() + "," + Uri.encode(name);
                    out.add(new AutocompletePrediction(placeId, name, rest, query));
                }
            }
            return new FindAutocompletePredictionsResponse(out);
        });
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return run(() -> {
            String[] parts = request.placeId.split(",", 3);
            // An id without two commas, such as one the Places SDK itself issued, fails here,
            // though the SDK would fetch it.
            if (parts.length < 3) {
                throw new IllegalArgumentException("Unknown place id: " + request.placeId);
            }
            double latitude = Double.parseDouble(parts[0]);
            double longitude = Double.parseDouble(parts[1]);
            String name = Uri.decode(parts[2]);
            List<Address> found = geocoder(context).getFromLocation(latitude, longitude, 1);
            Address address = found == null || found.isEmpty() ? null : found.get(0);
            List<AddressComponent> components = new ArrayList<>();
            if (address != null) {
                addComponent(components, address.getLocality(), "locality");
                addComponent(components, address.getSubAdminArea(), "administrative_area_level_2");
                addComponent(components, address.getAdminArea(), "administrative_area_level_1");
                addComponent(components, address.getCountryName(), "country");
                addComponent(components, address.getPostalCode(), "postal_code");
            }
            String url = address == null ? null : address.getUrl();
            // This offset is the device's current one, while the Places SDK gives the offset at
            // the place itself.
            int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
            // Every field is filled whatever request.fields lists, since that list is never read.
            return new FetchPlaceResponse(new Place(request.placeId, name, new LatLng(latitude, longitude),
                    address == null ? null : addressLine(address), new AddressComponents(components), offset,
                    address == null ? null : address.getPhone(), url == null ? null : Uri.parse(url)));
        });
    }

    /** The application's Geocoder, which every client asks. */
    public static synchronized Geocoder geocoder(Context context) {
        if (geocoder == null) {
            geocoder = new Geocoder(context.getApplicationContext(), Locale.getDefault());
        }
        return geocoder;
    }

    private static void addComponent(List<AddressComponent> components, String name, String type) {
        if (name != null && !name.isEmpty()) {
            components.add(new AddressComponent(name, Collections.singletonList(type)));
        }
    }

    private static String nameOf(Address address, String query) {
        if (address.getFeatureName() != null) {
            return address.getFeatureName();
        }
        return address.getLocality() != null ? address.getLocality() : query;
    }

    private static String addressLine(Address address) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(address.getAddressLine(i));
        }
        return sb.toString();
    }

    private static <T> Task<T> run(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
