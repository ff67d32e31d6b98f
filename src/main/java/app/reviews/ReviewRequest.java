/*
 * Pairs one POI with its review settings and a flag for whether it was saved.
 */
package app.reviews;

import app.poi3.Poi;
import app.poi3.Review;

public final class ReviewRequest {
    public final Poi poi;
    public Review reviewSettings;
    public boolean isSaved;

    public ReviewRequest(Poi poi) {
        this.poi = poi;
    }
}
