package app.transport2;

import app.guide.deeplink.CruiseLine;
import app.model.ItemRecord;
import android.content.Context;
import android.database.Cursor;
import java.time.OffsetDateTime;

public class Cruise {
    public int count;
    public int cruiseId;
    public String cruiseName;
    public int dayOffset;
    public CruiseLine deepLink;
    public CharSequence depArrValue;
    public Object details;
    public OffsetDateTime endDate;
    public int excursionCount;
    public String excursionsIcon;
    public String excursionsSubtitle;
    public Object info;
    public int optionalId;
    public ItemRecord picture;
    public int sortOrder;
    public OffsetDateTime startDate;

    public Cruise(Cursor arg0, Object arg1, Context arg2) {
    }
}
