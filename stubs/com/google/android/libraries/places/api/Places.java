/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry
 * here serves. Its client finds and describes places with the platform's Geocoder on this
 * device instead of the Places web service; the API key is kept but not sent anywhere.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        return new PlacesClient(context.getApplicationContext());
    }
}
