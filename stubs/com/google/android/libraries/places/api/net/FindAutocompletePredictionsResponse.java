/* SKELETON */
package com.google.android.libraries.places.api.net;

public class FindAutocompletePredictionsResponse {
}
