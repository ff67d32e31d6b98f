package app.visitinfo;

public class VisitInfo {
    public Object canDelete;
    public boolean canRate;
    public boolean hasDirections;
    public boolean hasReview;
    public boolean isAccommodation;
    public boolean isTemplate;
    public Object poiName;
    public Object rateEnabled;

    public VisitInfo() {
    }
}
