/*
 * Public boolean flags and a poiName string, all false or null until a caller sets them.
 */
package app.visitinfo;

public class VisitInfo {
    public boolean canDelete;
    public boolean canRate;
    public boolean hasDirections;
    public boolean hasReview;
    public boolean isAccommodation;
    public boolean isTemplate;
    public String poiName;
    public boolean rateEnabled;

    public VisitInfo() {
    }
}
