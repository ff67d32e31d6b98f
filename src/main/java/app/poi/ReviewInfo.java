package app.poi;

import java.time.OffsetDateTime;

public class ReviewInfo {
    public OffsetDateTime createdAt;
    public String name;
    public Object poiIdShare;
    public Object rating;
    public String text;
    public Object travelId;
    public Object updatedAt;
    public Object user_id;
}
