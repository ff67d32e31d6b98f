package app.transport2;

import android.content.Context;
import android.database.Cursor;
import java.time.OffsetDateTime;

public class Accommodation {
    public String address;
    public Object checkInTime;
    public Object checkOutTime;
    public String cityName;
    public String dateLabel;
    public int dayIndex;
    public int dayOffset;
    public OffsetDateTime endDate;
    public int endDay;
    public boolean hasMap;
    public int hotelId;
    public int index;
    public boolean isPublic;
    public String location;
    public String logoCode;
    public String name;
    public String sku;
    public int sortOrder;
    public OffsetDateTime startDate;
    public int startDay;
    public int status;
    public int tripId;

    public Accommodation(Cursor arg0, Object arg1, Context arg2) {
    }
}
