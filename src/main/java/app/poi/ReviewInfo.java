package app.poi;

public class ReviewInfo {
    public long createdAt;
    public String name;
    public Object poiIdShare;
    public Object rating;
    public String text;
    public Object travelId;
    public Object updatedAt;
    public Object user_id;
}
