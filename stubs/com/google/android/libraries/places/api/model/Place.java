/*
 * Stand-in for the Places SDK's Place: what the client of the stand-in learned about one place.
 */
package com.google.android.libraries.places.api.model;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    public enum Field {
        ID,
        DISPLAY_NAME,
        LOCATION,
        FORMATTED_ADDRESS,
        ADDRESS_COMPONENTS,
        UTC_OFFSET,
        INTERNATIONAL_PHONE_NUMBER,
        WEBSITE_URI
    }

    private final String id;
    private final String name;
    private final LatLng location;
    private final String address;
    private final AddressComponents addressComponents;
    private final Integer utcOffsetMinutes;
    private final String phoneNumber;
    private final Uri websiteUri;

    /**
     * Each getter returns what was passed here, whatever fields the request asked for; the Places
     * SDK leaves fields that the request did not name as null.
     */
    public Place(String id, String name, LatLng location, String address, AddressComponents addressComponents,
            Integer utcOffsetMinutes, String phoneNumber, Uri websiteUri) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.address = address;
        this.addressComponents = addressComponents;
        this.utcOffsetMinutes = utcOffsetMinutes;
        this.phoneNumber = phoneNumber;
        this.websiteUri = websiteUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public LatLng getLatLng() {
        return location;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getFormattedAddress() {
        return address;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    public Integer getUtcOffsetMinutes() {
        return utcOffsetMinutes;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getInternationalPhoneNumber() {
        return phoneNumber;
    }

    public Uri getWebsiteUri() {
        return websiteUri;
    }
}
