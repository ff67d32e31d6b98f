package app.poi;

import java.util.Date;

public class ReviewInfo {
    public Date createdAt;
    public String name;
    public Object poiIdShare;
    public Object rating;
    public String text;
    public Object travelId;
    public Object updatedAt;
    public Object user_id;
}
