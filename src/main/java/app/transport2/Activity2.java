package app.transport2;

import android.location.Location;
import android.content.Context;
import android.database.Cursor;
import java.time.OffsetDateTime;
import settings.TripSettings;

public class Activity2 {
    public String address;
    public int dayOffset;
    public String description;
    public OffsetDateTime endDate;
    public boolean expanded;
    public Object iconSubject;
    public Location location;
    public String name;
    public String searchText;
    public int sortOrder;
    public OffsetDateTime startDate;

    public Activity2(Context arg0, Cursor arg1, TripSettings arg2) {
    }
}
