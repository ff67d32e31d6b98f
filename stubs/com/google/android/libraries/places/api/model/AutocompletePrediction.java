/*
 * Stand-in for the Places SDK's AutocompletePrediction: a place that matches the typed text, with
 * its name as the primary text and the rest of its address as the secondary one.
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final String query;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText, String query) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.query = query;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, matchStyle);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondaryText, matchStyle);
    }

    /** The text, with the part that matches the query in matchStyle. */
    private SpannableString styled(String text, CharacterStyle matchStyle) {
        SpannableString out = new SpannableString(text);
        int at = query == null || query.isEmpty() ? -1 : text.toLowerCase().indexOf(query.toLowerCase());
        if (matchStyle != null && at >= 0) {
            out.setSpan(CharacterStyle.wrap(matchStyle), at, at + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return out;
    }
}
