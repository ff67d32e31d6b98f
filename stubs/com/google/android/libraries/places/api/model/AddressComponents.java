/*
 * Stand-in for the Places SDK's AddressComponents.
 */
package com.google.android.libraries.places.api.model;

import java.util.List;

/**
 * Made with a public constructor here, where the Places SDK's class is abstract and built by
 * newInstance.
 */
public final class AddressComponents {

    private final List<AddressComponent> components;

    public AddressComponents(List<AddressComponent> components) {
        this.components = components;
    }

    public List<AddressComponent> asList() {
        return components;
    }
}
