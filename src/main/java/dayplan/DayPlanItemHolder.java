package dayplan;

public class DayPlanItemHolder {
    public Object poiId;
    public Object statusTV;
}
