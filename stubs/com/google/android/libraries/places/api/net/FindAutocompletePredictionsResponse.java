/*
 * Stand-in for the Places SDK's FindAutocompletePredictionsResponse.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

public final class FindAutocompletePredictionsResponse {

    private final List<AutocompletePrediction> predictions;

    FindAutocompletePredictionsResponse(List<AutocompletePrediction> predictions) {
        this.predictions = predictions;
    }

    public List<AutocompletePrediction> getAutocompletePredictions() {
        return predictions;
    }
}
