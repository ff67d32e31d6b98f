/*
 * Callback through which GuideDialog reports the chosen guide and its context.
 */
package guide2;

public interface GuideSelectListener {

    void onGuideSelected(int viewMode, int guideId, int travelId, String sku, int dayNumber);
}
