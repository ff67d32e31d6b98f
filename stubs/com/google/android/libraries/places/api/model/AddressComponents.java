/* SKELETON */
package com.google.android.libraries.places.api.model;

public class AddressComponents {
}
