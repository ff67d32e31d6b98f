package items;

import app.model.ItemRecord;
import com.velbevik.dao.model.container.travel.TripRole;

public class TravelItem {
    public CharSequence dateText;
    public Object ownerId;
    public CharSequence pendingDays;
    public int position;
    public ItemRecord record;
    public CharSequence statusText;
    public Object textColor;
    public String title;
    public Object titleColor;
    public TripRole travel;
    public Object viewType;
}
