/*
 * Lets a parent fragment or activity learn that ReviewSaveTask has finished.
 */
package app.reviews;

public interface ReviewCallback {
    void onReviewFinished();
}
