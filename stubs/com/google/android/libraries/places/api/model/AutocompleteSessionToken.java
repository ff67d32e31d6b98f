/*
 * Stand-in for the Places SDK's AutocompleteSessionToken: groups the requests of one search.
 */
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {

    private final String id;

    private AutocompleteSessionToken(String id) {
        this.id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }
}
